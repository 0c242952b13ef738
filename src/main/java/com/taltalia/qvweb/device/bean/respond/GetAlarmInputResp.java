/*
 * Maps an XML reply to Java objects through the Simple XML framework. An envelope holds a body,
 * the body holds a content element listing channels, and each channel may carry an alarm-input
 * description. Every class sets strict = false, so elements not declared here are skipped instead
 * of failing the read. The Persister creates each object through its no-argument constructor and
 * fills the fields directly, and the getters return what was read.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetAlarmInputResp {
    /**
     * Required by default, so a reply with no body element makes deserialization throw instead of
     * producing null.
     */
    @Element
    private Body body;

    public Body getBody() {
        return body;
    }


    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Also required, so a body that carries only an error code and no content fails to parse.
         */
        @Element
        private Content content;
        /**
         * Integer rather than int, so an absent error element stays null instead of reading as 0.
         */
        @Element(name = "error", required = false)
        private Integer error;

        public Content getContent() {
            return content;
        }

        public Integer getError() {
            return error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Inline, so channel elements sit directly under content with no wrapper element. When
         * none appear, the field keeps its null and is not an empty list.
         */
        @ElementList(inline = true, required = false)
        private List<Channel> channelList;

        public Content() {
        }

        public List<Channel> getChannel() {
            return channelList;
        }

        public Content(List<Channel> channelList) {
            this.channelList = channelList;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * The initializer survives when the id element is missing, so such a channel reports 1
         * from getId().
         */
        @Element(name = "id", required = false)
        private int id=1;
        @Element(name = "alarmin", required = false)
        private Alarmin alarmin;

        public Channel() {
        }

        public Alarmin getAlarmin() {
            return alarmin;
        }

        public int getId() {
            return id;
        }

        public Channel(int id, Alarmin alarmin) {
            this.id = id;
            this.alarmin = alarmin;
        }
    }

    @Root(name = "alarmin", strict = false)
    public static class Alarmin {
        @Element(name = "enabled", required = false)
        private Boolean enabled;
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "name", required = false)
        private String name;

        public Alarmin() {
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Alarmin(Boolean enabled, String type, String name) {
            this.enabled = enabled;
            this.type = type;
            this.name = name;
        }
    }

}
