/*
 * Carries one alarm's fields, all final, through Intents: PushHelper posts it on the event bus and
 * adds it as the alarm_message_info extra for the launch screen. Its Parcel form is the seven
 * fields in a fixed order, which both writeToParcel and the Parcel constructor follow.
 */
package com.taltalia.qvfun.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alarm that a push message announced: the device, channel and event, passed to the screens
 * that open for it.
 */
public class AlarmMessageInfo implements Parcelable {
    private final String cid;
    private final int channel;
    private final int alarmEvent;
    private final String alarmId;
    private final int cloudType;
    /** Where on the device the alarm came from (the detail channel). */
    private final String source;
    /** 1 when the call was already answered or ended. */
    private final int state;

    public AlarmMessageInfo(String cid, int channel, int alarmEvent, String alarmId, int cloudType, String source, int state) {
        this.cid = cid;
        this.channel = channel;
        this.alarmEvent = alarmEvent;
        this.alarmId = alarmId;
        this.cloudType = cloudType;
        this.source = source;
        this.state = state;
    }

    protected AlarmMessageInfo(Parcel in) {
        // Reads the fields in writeToParcel's order; adding or reordering a field means changing
        // both, or every later value lands in the wrong field.
        this(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeInt(channel);
        dest.writeInt(alarmEvent);
        dest.writeString(alarmId);
        dest.writeInt(cloudType);
        dest.writeString(source);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        // No fields need special Parcel handling such as file descriptors, so there are no content
        // flags.
        return 0;
    }

    /**
     * Rebuilds the object when the platform unparcels it, for example when the launch screen reads
     * its extra.
     */
    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel in) {
            return new AlarmMessageInfo(in);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };

    public String getCid() {
        return cid;
    }

    public int getChannel() {
        return channel;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }
}
