/*
 * One entry of the timeline returned by getLineRes and getShareLineRes. It carries only id, type,
 * source, duration and start time, a subset of QvCFileInfo's fields under the same names.
 */
package com.taltalia.cloud.storage.bean.respson;

public class QvCLineInfo {

    private String id;
    private String fileType;
    private String src;
    /**
     * No end time is kept, so a caller needing one must work it out from startTime and duration,
     * whose unit this class does not fix.
     */
    private int duration;
    private String startTime;

    public int getDuration() {
        return duration;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "QvCLineInfo{" +
                "id='" + id + '\'' +
                ", fileType='" + fileType + '\'' +
                ", src='" + src + '\'' +
                ", duration=" + duration +
                ", startTime='" + startTime + '\'' +
                '}';
    }
}
