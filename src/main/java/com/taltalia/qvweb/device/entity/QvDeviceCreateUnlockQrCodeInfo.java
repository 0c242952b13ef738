package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * A new unlock QR code: name, start time "yyyy-MM-dd HH:mm:ss", duration in minutes (-1 for no
 * limit) and the locks it opens per channel; sent as it is.
 */
public class QvDeviceCreateUnlockQrCodeInfo {
    private String name;
    private String starttime;
    private int times;
    private List<Channel> channels;

    public QvDeviceCreateUnlockQrCodeInfo(String name, String starttime, int times, List<Channel> channels) {
        this.name = name;
        this.starttime = starttime;
        this.times = times;
        this.channels = channels;
    }

    public static class Channel {
        private int number;
        private List<Integer> locks;

        public Channel(int number, List<Integer> locks) {
            this.number = number;
            this.locks = locks;
        }
    }
}
