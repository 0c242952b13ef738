/*
 * Reads only the error number from the card format reply; since strict is false, Simple XML skips
 * any content the device sends, and a missing error reads 0.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class SetTfCardFormatResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;

        public int getError() {
            return error;
        }
    }
}
