package com.taltalia.qvfun.me.bean;

/**
 * A file of the photo album: a snapshot or a recording, with the device it came from and the day
 * it was taken. Files of one day share a section (a header of the grid).
 */
public class GridItem {
    private final String path;
    private final String time;
    private final int type;
    private final String deviceUid;

    public GridItem(String path, String time, int type, String deviceUid) {
        this.path = path;
        this.time = time;
        this.type = type;
        this.deviceUid = deviceUid;
    }

    public String getPath() {
        return path;
    }

    /** The day the file was taken. */
    public String getTime() {
        return time;
    }

    /** The file type (picture or video). */
    public int getType() {
        return type;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    /** Equal for the files of one day. */
    public int getSection() {
        return time == null ? 0 : time.hashCode();
    }
}
