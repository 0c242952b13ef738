/*
 * Wraps the id of the preset to move to. presetid is a required string and must not be null.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Moves the PTZ to a stored preset.
 */
@Root(name = "content")
public class SetPTZPresetPositionContent {
    @Element(name = "ptz")
    private Ptz ptz;

    public SetPTZPresetPositionContent(Ptz ptz) {
        this.ptz = ptz;
    }

    @Root(name = "ptz")
    public static class Ptz {
        @Element(name = "presetid")
        private String presetId;

        public Ptz(String presetId) {
            this.presetId = presetId;
        }
    }
}
