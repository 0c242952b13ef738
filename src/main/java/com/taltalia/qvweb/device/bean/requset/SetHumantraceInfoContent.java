/*
 * Turns human tracing on or off with a single primitive flag that is always written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetHumantraceInfoContent {
    @Element(name = "enabled")
    private boolean enabled;

    public SetHumantraceInfoContent(boolean enabled) {
        this.enabled = enabled;
    }
}
