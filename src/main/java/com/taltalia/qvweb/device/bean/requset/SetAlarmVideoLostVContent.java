/*
 * Models the XML body that sets one channel's video-loss or video-shelter alarm settings: a
 * content root with a single optional channel element. Each constructor reads a source info object
 * and builds that Channel with its id and one block. The block is either videolost, holding an
 * enabled flag, or videoshelter, holding an enabled flag and a sensitivity.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class SetAlarmVideoLostVContent {

    @Element(name = "channel",required = false)
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel",strict = false)
    public static class Channel {

        /**
         * A primitive int, so it is always written, as 0 when unset.
         */
        @Element(name = "id",required = false)
        private int id;

        @Element(name = "videolost",required = false)
        private Videolost videolost;

        /**
         * Only the constructor taking a Videoshelter sets this field, and that constructor leaves
         * videolost null, so a channel built by either constructor carries just one of the two
         * blocks.
         */
        @Element(name = "videoshelter",required = false)
        private Videoshelter videoshelter;

        public int getId() {
            return id;
        }

        public Videolost getVideolost() {
            return videolost;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setVideolost(Videolost videolost) {
            this.videolost = videolost;
        }

        public Channel(int id, Videolost videolost) {
            this.id = id;
            this.videolost = videolost;
        }

        public Channel(int id, Videoshelter videoshelter) {
            this.id = id;
            this.videoshelter = videoshelter;
        }

        public Channel() {
        }

        @Root(name = "videolost",strict = false)
        public static class Videolost {
            @Element(name = "enabled",required = false)
            private boolean enabled;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public Videolost(boolean enabled) {
                this.enabled = enabled;
            }

            public Videolost() {
            }
        }
    }

    /**
     * Sensitivity starts at 1, but the only constructor overwrites it with the value passed in.
     */
    @Root(name = "videoshelter",strict = false)
    public static class Videoshelter{
        @Element(name = "sensitivity",required = false)
        private int sensitivity = 1;

        @Element(name = "enabled",required = false)
        private boolean enabled;

        public Videoshelter(boolean enabled,int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

    }

    /**
     * A null source leaves channel null, so the content element is written with no children.
     */
    public SetAlarmVideoLostVContent(QvAlarmVideoLostVInfo qvAlarmVideoLostVInfo) {
        if(qvAlarmVideoLostVInfo == null) return;
        Channel.Videolost videolost = new Channel.Videolost(qvAlarmVideoLostVInfo.isEnabled());
        this.channel = new Channel(qvAlarmVideoLostVInfo.getChannelNo(), videolost);
    }

    /**
     * Checks videoshelter first and videolost second, and each builds a fresh Channel with the
     * same id. When both are present, the second assignment replaces the first, so only the
     * videolost block is sent. When neither is present, channel stays null.
     */
    public SetAlarmVideoLostVContent(QvAlarmVideoLostInfo qvAlarmVideoLostInfo) {
        if(qvAlarmVideoLostInfo == null) return;
        if(qvAlarmVideoLostInfo.getVideoshelter() != null){
            Videoshelter videoshelter = new Videoshelter(
                    qvAlarmVideoLostInfo.getVideoshelter().isEnabled(),
                    qvAlarmVideoLostInfo.getVideoshelter().getSensitivity());
            this.channel = new Channel(qvAlarmVideoLostInfo.getId(), videoshelter);
        }
        if(qvAlarmVideoLostInfo.getVideolost() != null){
            Channel.Videolost videolost = new Channel.Videolost(qvAlarmVideoLostInfo.getVideolost().isEnabled());
            this.channel = new Channel(qvAlarmVideoLostInfo.getId(), videolost);
        }
    }
}
