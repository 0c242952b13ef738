/*
 * Holds per-device fisheye display settings as a DBFlow BaseModel: a uid, a channel number, and a
 * player mode and fix type for each of three contexts (preview, playback and local play). Each
 * player mode is stored as a plain int. The enum getters and setters translate between that int
 * and EapilSingleFishPlayerType through two mirrored switch tables, so the int setter and the enum
 * setter for a context write the same field. Fix types stay as ints and start at
 * QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL.
 */
package com.taltalia.qvfun.publico.entity;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class FishEyeConfigInfo extends BaseModel {

    /**
     * Boxed, so it stays null until it is set.
     */
    private Long id;
    private String uid;
    private int channelNum = 1;
    /**
     * Codes 0 to 9 map to the enum through parseEapilSingleFishPlayerType. playbackPlayerMode and
     * localPlayPlayerMode use the same coding.
     */
    private int previewPlayerMode = 0;

    private int previewFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    // 0 maps to SINGLEFISH_BALL_MODE

    private int playbackPlayerMode = 0;

    private int playbackFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    private int localPlayPlayerMode = 0;

    private int localPlayFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    /**
     * Any code outside 1 to 9, including 0, negative numbers and larger values, keeps the initial
     * ball mode, so this never returns null. For example, mode 7 gives the bowl mode and mode 12
     * gives the ball mode.
     */
    private EapilSingleFishPlayerType parseEapilSingleFishPlayerType(int mode) {
        EapilSingleFishPlayerType result = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
        switch (mode) {
            case 1:
                result = EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE;
                break;
            case 2:
                result = EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE;
                break;
            case 3:
                result = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE;
                break;
            case 4:
                result = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE;
                break;
            case 5:
                result = EapilSingleFishPlayerType.SINGLEFISH_SMALLPLANET_MODE;
                break;
            case 6:
                result = EapilSingleFishPlayerType.SINGLEFISH_MIX_MODE;
                break;
            case 7:
                result = EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
                break;
            case 8:
                result = EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE;
                break;
            case 9:
                result = EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE;
                break;
        }
        return result;
    }

    /**
     * Inverse of the table above: mode 5 becomes the small planet type and then 5 again. The ball
     * mode and any constant not listed fall through to 0. A null type throws NullPointerException,
     * because a switch on an enum dereferences its value.
     */
    private int parseInt(EapilSingleFishPlayerType type) {
        switch (type) {
            case SINGLEFISH_ONE_TO_ONE_MODE:
                return 1;
            case SINGLEFISH_FOUR_TO_ONE_MODE:
                return 2;
            case SINGLEFISH_FOURSCREEN_MODE:
                return 3;
            case SINGLEFISH_FOURSCREEN_H_MODE:
                return 4;
            case SINGLEFISH_SMALLPLANET_MODE:
                return 5;
            case SINGLEFISH_MIX_MODE:
                return 6;
            case SINGLEFISH_BOWL_MODE:
                return 7;
            case SINGLEFISH_MIX_SIXSCREEN_MODE:
                return 8;
            case SINGLEFISH_MIX_THREESCREEN_MODE:
                return 9;
        }
        return 0;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public Long getId() {
        return id;
    }

    public int getLocalPlayFixType() {
        return localPlayFixType;
    }

    public int getLocalPlayPlayerMode() {
        return localPlayPlayerMode;
    }

    public int getPlaybackFixType() {
        return playbackFixType;
    }

    public int getPlaybackPlayerMode() {
        return playbackPlayerMode;
    }

    /**
     * Decoded from the stored int on each call. A code outside 1 to 9 set through
     * setPreviewPlayerMode reads back here as the ball mode, while getPreviewPlayerMode still
     * returns the raw int.
     */
    public EapilSingleFishPlayerType getPreviewEapilSingleFishPlayerType() {
        return parseEapilSingleFishPlayerType(previewPlayerMode);
    }

    public int getPreviewFixType() {
        return previewFixType;
    }

    public int getPreviewPlayerMode() {
        return previewPlayerMode;
    }

    public String getUid() {
        return uid;
    }

    public EapilSingleFishPlayerType getlocalPlayEapilSingleFishPlayerType() {
        return parseEapilSingleFishPlayerType(localPlayPlayerMode);
    }

    public EapilSingleFishPlayerType getplaybackEapilSingleFishPlayerType() {
        return parseEapilSingleFishPlayerType(playbackPlayerMode);
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalPlayFixType(int localPlayFixType) {
        this.localPlayFixType = localPlayFixType;
    }

    public void setLocalPlayPlayerMode(int localPlayPlayerMode) {
        this.localPlayPlayerMode = localPlayPlayerMode;
    }

    public void setPlaybackFixType(int playbackFixType) {
        this.playbackFixType = playbackFixType;
    }

    public void setPlaybackPlayerMode(int playbackPlayerMode) {
        this.playbackPlayerMode = playbackPlayerMode;
    }

    public void setPreviewEapilSingleFishPlayerType(EapilSingleFishPlayerType previewEapilSingleFishPlayerType) {
        // Writes the same field as setPreviewPlayerMode, so whichever setter runs last wins. For
        // example, after setPreviewPlayerMode(12) followed by this call with the ball mode, the
        // field holds 0.
        previewPlayerMode = parseInt(previewEapilSingleFishPlayerType);
    }

    public void setPreviewFixType(int previewFixType) {
        this.previewFixType = previewFixType;
    }

    public void setPreviewPlayerMode(int previewPlayerMode) {
        this.previewPlayerMode = previewPlayerMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setlocalPlayEapilSingleFishPlayerType(EapilSingleFishPlayerType localPlayEapilSingleFishPlayerType) {
        // Shares localPlayPlayerMode with setLocalPlayPlayerMode, and a null type throws inside
        // parseInt.
        localPlayPlayerMode = parseInt(localPlayEapilSingleFishPlayerType);
    }

    public void setplaybackEapilSingleFishPlayerType(EapilSingleFishPlayerType playbackEapilSingleFishPlayerType) {
        // Shares playbackPlayerMode with setPlaybackPlayerMode, and a null type throws inside
        // parseInt.
        playbackPlayerMode = parseInt(playbackEapilSingleFishPlayerType);
    }

    @Override
    public String toString() {
        // Prints the raw int modes rather than the decoded enum types.
        return "FishEyeConfigInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", channelNum=" + channelNum +
                ", previewPlayerMode=" + previewPlayerMode +
                ", previewFixType=" + previewFixType +
                ", playbackPlayerMode=" + playbackPlayerMode +
                ", playbackFixType=" + playbackFixType +
                ", localPlayPlayerMode=" + localPlayPlayerMode +
                ", localPlayFixType=" + localPlayFixType +
                '}';
    }
}
