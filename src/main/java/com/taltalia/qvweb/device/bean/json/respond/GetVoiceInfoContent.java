/*
 * Reply content of the voice settings: the id of the file in use, the mode and every stored file's
 * id and name.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * Voice messages of the device. The field names are the device's own, "currenr" included.
 */
public class GetVoiceInfoContent {
    private Integer currenrVoiceFileid;
    private String mode;
    private List<FilelistBean> filelist;

    public Integer getCurrenrVoiceFileid() {
        return currenrVoiceFileid;
    }

    public String getMode() {
        return mode;
    }

    public List<FilelistBean> getFilelist() {
        return filelist;
    }

    public static class FilelistBean {
        /**
         * A boxed id, whereas the request entries take an int. A null must be handled before
         * passing it to DeleteVoiceInfoContent, ModifyVoiceInfoNameContent or SetVoiceInfoContent,
         * since unboxing null throws NullPointerException.
         */
        private Integer fileid;
        private String name;

        public Integer getFileid() {
            return fileid;
        }

        public String getName() {
            return name;
        }
    }
}
