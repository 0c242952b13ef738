/*
 * Request content with talk and prompt levels as two separate nested objects; a nested object left
 * unset stays null.
 */
package com.taltalia.qvweb.device.bean.json.request;

/**
 * Only the levels are sent; the device keeps its own limits.
 */
public class SetVolumeContent {
    private TalkBean talk;
    private PromptBean prompt;

    public void setTalk(TalkBean talk) {
        this.talk = talk;
    }

    public void setPrompt(PromptBean prompt) {
        this.prompt = prompt;
    }

    /**
     * Unlike the reply's boxed level, this level is a primitive int, so a bean created without
     * setLevel holds 0.
     */
    public static class TalkBean {
        private int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class PromptBean {
        private int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
