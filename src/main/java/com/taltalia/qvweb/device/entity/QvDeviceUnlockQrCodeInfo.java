/*
 * Three-level tree of unlock QR codes, each with the channels it covers and the locks per channel,
 * plus one URL for the whole set. The lists are final and created empty, so they are filled
 * through their getters. QrCode, Channel and Lock implement Serializable, so a single code with
 * its channels and locks can go through Java serialization; the outer holder does not implement
 * it, so serializing the holder itself throws NotSerializableException.
 */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlock QR codes of the device and the URL they are shown under.
 */
public class QvDeviceUnlockQrCodeInfo {
    /**
     * One URL shared by every code in the list.
     */
    private String url;
    /**
     * Never null; getQrCodeList returns this live list for callers to fill.
     */
    private final List<QrCode> qrCodeList = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<QrCode> getQrCodeList() {
        return qrCodeList;
    }

    /**
     * Start time "yyyy-MM-dd HH:mm:ss", times = duration in minutes (-1 no limit), validTime =
     * minutes left.
     */
    public static class QrCode implements Serializable {
        private String qrCodeName;
        private String startTime;
        private int times;
        /**
         * Stored as given; nothing here recomputes it from startTime and times, so it does not
         * count down on its own.
         */
        private long validTime;
        /**
         * This string is also what QvDeviceModifyUnlockQrCodeName uses to name the code to rename.
         */
        private String qrCodeInfo;
        /**
         * The channels travel with the code when it is serialized, since ArrayList and Channel are
         * both serializable.
         */
        private final List<Channel> channelList = new ArrayList<>();

        public String getQrCodeName() {
            return qrCodeName;
        }

        public void setQrCodeName(String qrCodeName) {
            this.qrCodeName = qrCodeName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        public String getQrCodeInfo() {
            return qrCodeInfo;
        }

        public void setQrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        public List<Channel> getChannelList() {
            return channelList;
        }
    }

    /**
     * Serializable so it can be written out as part of its QrCode.
     */
    public static class Channel implements Serializable {
        private int channelNum;
        private String channelName;
        private final List<Lock> lockList = new ArrayList<>();

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public List<Lock> getLockList() {
            return lockList;
        }
    }

    public static class Lock implements Serializable {
        /**
         * Lock numbers are stored as set; nothing checks them for duplicates within a channel.
         */
        private int lockNum;
        private String lockDescribe;
        /**
         * Stored and returned unchanged; nothing here bounds it.
         */
        private int numbers;

        public int getLockNum() {
            return lockNum;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }

        public String getLockDescribe() {
            return lockDescribe;
        }

        public void setLockDescribe(String lockDescribe) {
            this.lockDescribe = lockDescribe;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }
    }
}
