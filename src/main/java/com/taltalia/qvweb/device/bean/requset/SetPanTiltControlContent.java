/*
 * Wraps a single position element whose value is required, so the direction string must be set.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetPanTiltControlContent {
    @Element(name = "position")
    private Position position;

    public SetPanTiltControlContent(Position position) {
        this.position = position;
    }

    /**
     * A move direction such as "up", or "stop".
     */
    @Root(name = "position")
    public static class Position {
        @Element(name = "value")
        private String value;

        public Position(String value) {
            this.value = value;
        }
    }
}
