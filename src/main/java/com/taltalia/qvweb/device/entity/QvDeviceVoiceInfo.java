/*
 * Mutable voice-message settings filled through setters: the id of the file in use, the play mode
 * and the list of available files.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Voice messages of the device: the one in use, mode 0 automatic or 1 manual, and the files.
 */
public class QvDeviceVoiceInfo {
    /**
     * Nothing checks that this id matches an entry in fileList; an unset value reads 0.
     */
    private int currentFileId;
    private int mode;
    /**
     * Null until setFileList runs, unlike the final, pre-created lists in the other holders here.
     */
    private List<File> fileList;

    public int getCurrentFileId() {
        return currentFileId;
    }

    public void setCurrentFileId(int currentFileId) {
        this.currentFileId = currentFileId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public static class File {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
