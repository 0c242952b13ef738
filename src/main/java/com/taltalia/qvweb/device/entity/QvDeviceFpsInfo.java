/*
 * Holds the per-channel frame rates of one stream as a list handed in at construction; each
 * Channel pairs a channel id with its frames per second and has no setters.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Frame rate of each channel of one stream.
 */
public class QvDeviceFpsInfo {
    /**
     * The constructor stores the list reference as passed, so a null or shared list shows through
     * getChannelList.
     */
    private List<Channel> channelList;

    public QvDeviceFpsInfo(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public static class Channel {
        private int id;
        private int fps;

        public Channel(int id, int fps) {
            this.id = id;
            this.fps = fps;
        }

        public int getId() {
            return id;
        }

        public int getFps() {
            return fps;
        }
    }
}
