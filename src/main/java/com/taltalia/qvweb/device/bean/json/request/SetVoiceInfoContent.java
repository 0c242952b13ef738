/*
 * Request content choosing a mode string and one voice file by id, the same mode and fileid that
 * GetVoiceInfoContent reports.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetVoiceInfoContent {
    private String mode;
    private VoiceBean voice;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public static class VoiceBean {
        private int fileid;

        public VoiceBean(int fileid) {
            this.fileid = fileid;
        }
    }
}
