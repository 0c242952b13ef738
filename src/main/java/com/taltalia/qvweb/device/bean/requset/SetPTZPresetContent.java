/*
 * presetname is optional, so a null name writes an empty preset element instead of failing.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Adds a preset at the current position under the given (Base64) name.
 */
@Root(name = "content")
public class SetPTZPresetContent {
    @Element(name = "preset")
    private Preset preset;

    public SetPTZPresetContent(String presetName) {
        this.preset = new Preset(presetName);
    }

    @Root(name = "preset")
    public static class Preset {
        @Element(name = "presetname", required = false)
        private String presetName;

        public Preset(String presetName) {
            this.presetName = presetName;
        }
    }
}
