/*
 * Binds the preset reply to beans: body carries the error code and content, content holds a
 * wrapped list of presets, and each preset has an id and a name kept as strings exactly as sent.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Stored PTZ presets; names are Base64.
 */
@Root(name = "envelope", strict = false)
public class GetPTZPresetResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Not inline: presets sit inside a presetlist wrapper, as in
         * <presetlist><preset><presetid>1</presetid>…</preset></presetlist>. The field has no
         * initializer, so the list is null when presetlist is missing and callers must null-check
         * it.
         */
        @ElementList(name = "presetlist", entry = "preset", required = false)
        private List<Preset> presetList;

        public List<Preset> getPresetList() {
            return presetList;
        }
    }

    @Root(name = "preset", strict = false)
    public static class Preset {
        @Element(name = "presetid", required = false)
        private String presetId;
        @Element(name = "presetname", required = false)
        private String presetName;

        public String getPresetId() {
            return presetId;
        }

        public String getPresetName() {
            return presetName;
        }
    }
}
