/*
 * Carries a bitrate list string together with a Content block of channel, stream, resolution id
 * and frame rate values. Only bitratelist can be supplied, either at construction or by setter;
 * the class adds no logic.
 */
package com.taltalia.qvweb.device.entity;

import org.simpleframework.xml.Default;

public class QvChannelFpsInfo {

    private String bitratelist;
    /**
     * No setter or constructor argument assigns this field, so getContent returns null on an
     * object built only through this class's constructor and setter.
     */
    private Content content;

    public QvChannelFpsInfo(String bitratelist) {
        this.bitratelist = bitratelist;
    }

    public String getBitratelist() {
        return bitratelist;
    }

    public Content getContent() {
        return content;
    }

    public void setBitratelist(String bitratelist) {
        this.bitratelist = bitratelist;
    }

    @Default(required = false)
    public static class Content {

        private Integer channel;
        private Integer stream;
        private Integer resolutionid;
        private Integer fps;

        public Content(Integer channel, Integer stream, Integer resolutionid, Integer fps) {
            this.channel = channel;
            this.stream = stream;
            this.resolutionid = resolutionid;
            this.fps = fps;
        }

        public Integer getChannel() {
            return channel;
        }

        public Integer getFps() {
            return fps;
        }

        public Integer getResolutionid() {
            return resolutionid;
        }

        public Integer getStream() {
            return stream;
        }

        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setFps(Integer fps) {
            this.fps = fps;
        }

        public void setResolutionid(Integer resolutionid) {
            this.resolutionid = resolutionid;
        }

        public void setStream(Integer stream) {
            this.stream = stream;
        }
    }
}
