/*
 * Deletes PTZ presets, with every preset id listed inside a single presetlist element. The list is
 * inline, so each preset element sits directly under presetlist with no extra wrapper. For
 * example, ids "1" and "3" produce two preset elements, each holding its presetid.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class DeletePTZPresetContent {
    @Element(name = "presetlist")
    private Presetlist presetlist;

    public DeletePTZPresetContent(Presetlist presetlist) {
        this.presetlist = presetlist;
    }

    @Root(name = "presetlist")
    public static class Presetlist {
        @ElementList(inline = true, entry = "preset")
        private List<Preset> presets;

        public Presetlist(List<Preset> presets) {
            this.presets = presets;
        }
    }

    @Root(name = "preset")
    public static class Preset {
        @Element(name = "presetid")
        private String presetId;

        public Preset(String presetId) {
            this.presetId = presetId;
        }
    }
}
