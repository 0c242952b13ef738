/*
 * Holds a record search's result. isHaveMultipleStreams looks only at the main-stream and
 * sub-stream lists, so it stays false when only fileList has entries. Each list starts empty. The
 * setters replace the list object itself, so setting a stream list to null makes
 * isHaveMultipleStreams throw.
 */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files a record search found. The native search fills fileList in place.
 */
public class QvSearchMedia implements Serializable {

    private String uid;
    /**
     * Stored as given; nothing here keeps it equal to fileList.size().
     */
    private int count;
    private QvSearchParam searchParam;
    public List<QvMediaFile> fileList = new ArrayList<>();
    private List<QvMediaFile> mainStreamFileList = new ArrayList<>();
    private List<QvMediaFile> subStreamFileList = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    public List<QvMediaFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<QvMediaFile> fileList) {
        this.fileList = fileList;
    }

    public List<QvMediaFile> getMainStreamFileList() {
        return mainStreamFileList;
    }

    public void setMainStreamFileList(List<QvMediaFile> mainStreamFileList) {
        this.mainStreamFileList = mainStreamFileList;
    }

    public List<QvMediaFile> getSubStreamFileList() {
        return subStreamFileList;
    }

    public void setSubStreamFileList(List<QvMediaFile> subStreamFileList) {
        this.subStreamFileList = subStreamFileList;
    }

    /**
     * True when recordings were found on both the main and the sub stream.
     */
    public boolean isHaveMultipleStreams() {
        return !mainStreamFileList.isEmpty() && !subStreamFileList.isEmpty();
    }
}
