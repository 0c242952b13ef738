/*
 * Request content that renames voice files: a filelist where each entry pairs a file id with its
 * new name, both set once in the constructor.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyVoiceInfoNameContent {
    private List<FilelistBean> filelist;

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public static class FilelistBean {
        private int fileid;
        private String name;

        public FilelistBean(int fileid, String name) {
            this.fileid = fileid;
            this.name = name;
        }
    }
}
