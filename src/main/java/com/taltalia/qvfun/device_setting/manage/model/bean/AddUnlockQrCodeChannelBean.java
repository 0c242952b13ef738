/*
 * Holds one channel's number and name with a list of locks, each lock carrying a selection flag
 * the screen can change. The unlock QR code presenter fills the list through getLockList and later
 * reads back the numbers of the selected locks.
 */
package com.taltalia.qvfun.device_setting.manage.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the unlock QR code screen with its locks; a selected lock is opened by the code.
 */
public class AddUnlockQrCodeChannelBean {
    private final int channelNum;
    private final String channelName;
    /**
     * Created empty and never replaced, and getLockList returns this same list, so callers add
     * locks to it directly.
     */
    private final List<Lock> lockList = new ArrayList<>();

    public AddUnlockQrCodeChannelBean(int channelNum, String channelName) {
        this.channelNum = channelNum;
        this.channelName = channelName;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<Lock> getLockList() {
        return lockList;
    }

    public static class Lock {
        private final int lockNum;
        private final String lockName;
        /**
         * The only field that can change after construction: createQrCode sends just the locks
         * whose flag is true, and it leaves out a channel with none selected.
         */
        private boolean selected;

        public Lock(int lockNum, String lockName, boolean selected) {
            this.lockNum = lockNum;
            this.lockName = lockName;
            this.selected = selected;
        }

        public int getLockNum() {
            return lockNum;
        }

        public String getLockName() {
            return lockName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
