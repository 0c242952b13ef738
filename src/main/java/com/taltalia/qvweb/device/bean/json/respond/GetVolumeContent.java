/*
 * Reply content with talk and prompt volume. Each part holds the current level and its min and max
 * as boxed ints, each null when left out.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetVolumeContent {
    private TalkBean talk;
    private PromptBean prompt;

    public TalkBean getTalk() {
        return talk;
    }

    public PromptBean getPrompt() {
        return prompt;
    }

    public static class TalkBean {
        private Integer level;
        private Integer max_level;
        private Integer min_level;

        public Integer getLevel() {
            return level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }
    }

    /**
     * Adds no members, so prompt volume has exactly the same three fields as talk volume.
     */
    public static class PromptBean extends TalkBean {
    }
}
