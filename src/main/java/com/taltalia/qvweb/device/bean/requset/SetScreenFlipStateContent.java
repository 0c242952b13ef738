/*
 * Mirror and rotate are both optional, so setting only one of them sends only that one. Mirror
 * takes its value in the constructor, while Rotate gets it through setValue. A Rotate whose value
 * is never set writes an empty rotate element.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetScreenFlipStateContent {
    @Element(name = "mirror", required = false)
    private Mirror mirror;

    @Element(name = "rotate", required = false)
    private Rotate rotate;

    public void setMirror(Mirror mirror) {
        this.mirror = mirror;
    }

    public void setRotate(Rotate rotate) {
        this.rotate = rotate;
    }

    /**
     * "up_down" or "close".
     */
    @Root(name = "mirror")
    public static class Mirror {
        @Element(name = "value", required = false)
        private String value;

        public Mirror(String value) {
            this.value = value;
        }
    }

    /**
     * "close", "r90", "r180" or "r270".
     */
    @Root(name = "rotate")
    public static class Rotate {
        @Element(name = "value", required = false)
        private String value;

        public void setValue(String value) {
            this.value = value;
        }
    }
}
