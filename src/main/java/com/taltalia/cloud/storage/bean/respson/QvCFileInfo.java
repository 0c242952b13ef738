/*
 * Describes one stored file with its owner, device, package, resource ids and time range. It is
 * the element type of the lists returned by getFileRes, getFileResFromId and getShareFileRes. It
 * repeats every field of QvCResInfo.ListBean and adds resUrl and subResUrl, so building one from a
 * ListBean leaves both URLs null.
 */
package com.taltalia.cloud.storage.bean.respson;

public class QvCFileInfo {

    private String id;
    private String userId;
    private String devCloudId;
    private int devPassageNo;// 设备通道号
    private String userPkgId;
    /**
     * resId and subResId pair with resUrl and subResUrl further down. Any of them may be null,
     * since nothing here requires them.
     */
    private String resId;
    private String subResId;
    private String fileType;
    private String src;
    /**
     * size and duration are ints whose unit this class does not fix, and both stay 0 when never
     * set.
     */
    private int size;
    private int duration;
    /**
     * Start, end and creation times are kept as raw strings. Nothing here parses them or checks
     * that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * An int flag rather than a boolean. A new instance holds 0, and the class names no values for
     * it.
     */
    private int fromShare;
    private String createDate;
    private String resUrl;
    private String subResUrl;

    public String getCreateDate() {
        return createDate;
    }

    public String getDevCloudId() {
        return devCloudId;
    }

    public int getDevPassageNo() {
        return devPassageNo;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileType() {
        return fileType;
    }

    public int getFromShare() {
        return fromShare;
    }

    public String getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getSize() {
        return size;
    }

    public String getSrc() {
        return src;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubResId() {
        return subResId;
    }

    public String getSubResUrl() {
        return subResUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPkgId() {
        return userPkgId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDevCloudId(String devCloudId) {
        this.devCloudId = devCloudId;
    }

    public void setDevPassageNo(int devPassageNo) {
        this.devPassageNo = devPassageNo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubResId(String subResId) {
        this.subResId = subResId;
    }

    public void setSubResUrl(String subResUrl) {
        this.subResUrl = subResUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPkgId(String userPkgId) {
        this.userPkgId = userPkgId;
    }

    @Override
    public String toString() {
        // Prints every field, including both URLs, straight from the fields, so unset strings
        // appear as null.
        return "QvCFileInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", devCloudId='" + devCloudId + '\'' +
                ", devPassageNo=" + devPassageNo +
                ", userPkgId='" + userPkgId + '\'' +
                ", resId='" + resId + '\'' +
                ", subResId='" + subResId + '\'' +
                ", fileType='" + fileType + '\'' +
                ", src='" + src + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", fromShare=" + fromShare +
                ", createDate='" + createDate + '\'' +
                ", resUrl='" + resUrl + '\'' +
                ", subResUrl='" + subResUrl + '\'' +
                '}';
    }

}
