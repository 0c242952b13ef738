/*
 * Holds one channel row plus the runtime state the player screens attach to it. Channel_Table
 * reads and writes the stored fields through the getters and setters, and loading a row calls
 * setChannelNum, which also resets showChannelNum. Three window and audio switches share the
 * single switchState long, each as one bit set by the private setSwitchState and read by
 * getSwitchState, so they reach the database as one column. equals and hashCode look only at
 * stored columns, so a channel read back from the table equals one in memory with the same column
 * values, whatever their ids or runtime fields.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.publico.entity.QvChannelAbility;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * One video channel of a device, kept in tb_channel under an autoincrement id. The window modes
 * and the audio choice are bits of switchState, so update() keeps them. The device, the stream,
 * the channel type and ability object and the talk flags live only in memory.
 */
public class Channel extends BaseModel {
    /**
     * Bit positions in switchState: position 0 is mask 1, position 1 is mask 2, position 2 is mask
     * 4. Each position must stay unique and below 64.
     */
    private static final int SWITCH_STATE_RATIO_SIZE = 0;
    private static final int SWITCH_STATE_PLAYBACK_RATIO_SIZE = 1;
    private static final int SWITCH_STATE_OPEN_TRACK = 2;

    /**
     * Null until the row is inserted. Channel_Table.updateAutoIncrement then writes the new row id
     * here.
     */
    private Long id;

    // The device's cid
    private String uid;

    private String name;

    private int channelNum;

    private int addType;

    // The channel's abilities as QvChannelAbility.getStringData() gives them
    private String ability;

    private String thumbnail;

    /**
     * Holds the switch bits below in one INTEGER column, so a new switch needs only a new position
     * constant, not a new column.
     */
    private long switchState;

    private int streamMode;

    private Device device;

    /**
     * The channel being switched to; setChannelNum sets it too, so it differs from channelNum only
     * while a switch is pending.
     */
    private int showChannelNum;

    /**
     * Not a column and set only by its setter. It appears in toString but not in equals.
     */
    private int previewSteam;

    private int channelType;

    private boolean supportTalkInner;

    private boolean talkInner;

    private QvChannelAbility channelAbility;

    /**
     * Sets or clears one bit and leaves the others alone. Example: with switchState 1 (ratio size
     * on), setSwitchState(2, true) gives 1 | 4 = 5, then setSwitchState(0, false) gives 5 & ~1 =
     * 4. The 1L shift keeps positions 32 to 63 inside the long.
     */
    private void setSwitchState(int position, boolean isOn) {
        switchState = isOn ? switchState | (1L << position) : switchState & ~(1L << position);
    }

    /**
     * True when the bit at position is set. With switchState 5, positions 0 and 2 read true and
     * position 1 reads false.
     */
    private boolean getSwitchState(int position) {
        return (switchState & (1L << position)) != 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelNum() {
        return channelNum;
    }

    /**
     * Also resets showChannelNum, so a pending switch set by setShowChannelNum is lost if this
     * runs afterwards. Call this first, then setShowChannelNum.
     */
    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
        this.showChannelNum = channelNum;
    }

    public int getShowChannelNum() {
        return showChannelNum;
    }

    public void setShowChannelNum(int showChannelNum) {
        this.showChannelNum = showChannelNum;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getAbility() {
        return ability;
    }

    /**
     * Sets only the string column. channelAbility is a separate in-memory object, and neither
     * setter updates the other.
     */
    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getSwitchState() {
        return switchState;
    }

    /**
     * Replaces all switch bits at once. Loading a row uses it, which overwrites any bits set
     * before.
     */
    public void setSwitchState(long switchState) {
        this.switchState = switchState;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public int getPreviewSteam() {
        return previewSteam;
    }

    public void setPreviewSteam(int previewSteam) {
        this.previewSteam = previewSteam;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isSupportTalkInner() {
        return supportTalkInner;
    }

    public void setSupportTalkInner(boolean supportTalkInner) {
        this.supportTalkInner = supportTalkInner;
    }

    public boolean isTalkInner() {
        return talkInner;
    }

    public void setTalkInner(boolean talkInner) {
        this.talkInner = talkInner;
    }

    public QvChannelAbility getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(QvChannelAbility channelAbility) {
        this.channelAbility = channelAbility;
    }

    public boolean isRationSize() {
        return getSwitchState(SWITCH_STATE_RATIO_SIZE);
    }

    public void setRatioSize(boolean ratioSize) {
        setSwitchState(SWITCH_STATE_RATIO_SIZE, ratioSize);
    }

    public boolean isPlaybackRationSize() {
        return getSwitchState(SWITCH_STATE_PLAYBACK_RATIO_SIZE);
    }

    public void setPlaybackRatioSize(boolean playbackRatioSize) {
        setSwitchState(SWITCH_STATE_PLAYBACK_RATIO_SIZE, playbackRatioSize);
    }

    public void setOpenTrack(boolean openTrack) {
        setSwitchState(SWITCH_STATE_OPEN_TRACK, openTrack);
    }

    /**
     * Compares the stored columns other than the id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        Channel channel = (Channel) o;
        return channelNum == channel.channelNum && addType == channel.addType
                && switchState == channel.switchState && streamMode == channel.streamMode
                && Objects.equals(uid, channel.uid) && Objects.equals(name, channel.name)
                && Objects.equals(ability, channel.ability) && Objects.equals(thumbnail, channel.thumbnail);
    }

    /**
     * Uses the same eight fields as equals, so equal channels hash alike. Changing any of these
     * fields while the channel is in a hash set or is a map key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid, name, channelNum, addType, ability, thumbnail, switchState, streamMode);
    }

    /**
     * Lists the stored columns except thumbnail, plus showChannelNum and previewSteam. It leaves
     * out the device, type, talk and ability-object fields.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", channelNum=" + channelNum +
                ", showChannelNum=" + showChannelNum +
                ", addType=" + addType +
                ", ability='" + ability + '\'' +
                ", switchState=" + switchState +
                ", streamMode=" + streamMode +
                ", previewSteam=" + previewSteam +
                '}';
    }
}
