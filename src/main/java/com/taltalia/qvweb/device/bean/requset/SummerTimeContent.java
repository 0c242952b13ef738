/*
 * Builds the request body that switches summer time by writing the wrapped value as
 * <content><summertime><value>.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SummerTimeContent {
    @Element(name = "summertime")
    private SummerTime summerTime;

    public SummerTimeContent(SummerTime summerTime) {
        this.summerTime = summerTime;
    }

    /**
     * "on" or "off".
     */
    @Root(name = "summertime")
    public static class SummerTime {
        /**
         * Unlike most fields in these bodies this one is required, so the value must be non-null
         * when the body is written.
         */
        @Element(name = "value")
        private String value;

        public SummerTime(String value) {
            this.value = value;
        }
    }
}
