/*
 * Holds a list of channels, each an id and a name set once in its constructor and exposed only
 * through getters.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Channel names of the device, as used by its alarm settings.
 */
public class QvAlarmChannelInfo {
    private List<Channel> channelList;

    public QvAlarmChannelInfo(List<Channel> channelList) {
        // Stores the list given, not a copy, so later changes made by the caller show through.
        this.channelList = channelList;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public static class Channel {
        private int id;
        private String name;

        public Channel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
