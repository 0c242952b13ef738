/*
 * Wraps one page of resource records: the records in list plus the paging figures pageNum,
 * pageSize, pages and total, stored as given. Each record is a ListBean, which carries the same
 * fields as QvCFileInfo except the two URLs. Unlike QvCFileInfo, ListBean has no toString, so
 * printing one shows only the default class name and hash.
 */
package com.taltalia.cloud.storage.bean.respson;

import java.util.List;

public class QvCResInfo {
    /**
     * Stays null unless set, so a caller iterating it has to allow for null as well as an empty
     * list.
     */
    private List<ListBean> list;
    /**
     * The four paging numbers are stored with no checks between them. Nothing here enforces that
     * list holds at most pageSize entries or that pages times pageSize covers total.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class, so it can be created without an outer QvCResInfo. It has only the
     * implicit public no-arg constructor, so every field is filled through setters.
     */
    public static class ListBean{

        private String createDate;
        private String devCloudId;
        /**
         * Int fields such as devPassageNo, duration, fromShare and size stay 0 when not set, so a
         * real 0 cannot be told apart from a missing value.
         */
        private int devPassageNo;
        private int duration;
        private String endTime;
        private String fileType;
        private int fromShare;
        private String id;
        private String resId;
        private int size;
        private String src;
        /**
         * startTime and endTime stay unparsed strings, and nothing checks their format or their
         * order.
         */
        private String startTime;
        private String subResId;
        private String userId;
        private String userPkgId;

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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPkgId(String userPkgId) {
            this.userPkgId = userPkgId;
        }
    }
}
