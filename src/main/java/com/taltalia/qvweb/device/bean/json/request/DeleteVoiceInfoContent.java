/*
 * Request content that names voice files to delete, as a filelist whose entries each hold only an
 * int fileid fixed at construction.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteVoiceInfoContent {
    private List<FilelistBean> filelist;

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public static class FilelistBean {
        private int fileid;

        public FilelistBean(int fileid) {
            this.fileid = fileid;
        }
    }
}
