/*
 * Holds two volume settings, talk and prompt, each an immutable Info of maximum, minimum and
 * current level.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Talk and prompt volume with their ranges.
 */
public class QvDeviceVolumeInfo {
    /**
     * Both stay null until their setters run.
     */
    private Info talk;
    private Info prompt;

    public Info getTalk() {
        return talk;
    }

    public void setTalk(Info talk) {
        this.talk = talk;
    }

    public Info getPrompt() {
        return prompt;
    }

    public void setPrompt(Info prompt) {
        this.prompt = prompt;
    }

    public static class Info {
        private int max;
        private int min;
        private int level;

        /**
         * Argument order is max, then min, then level; nothing checks that level lies within min
         * to max.
         */
        public Info(int max, int min, int level) {
            this.max = max;
            this.min = min;
            this.level = level;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getLevel() {
            return level;
        }
    }
}
