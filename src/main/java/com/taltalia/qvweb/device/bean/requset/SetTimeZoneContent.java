/*
 * Builds the request body that writes a <time> block. The caller builds a Time from the zone and
 * summer-time strings, may attach a Dstset, and hands the Time to the constructor.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetTimeZoneContent {
    @Element(name = "time")
    private Time time;

    public SetTimeZoneContent(Time time) {
        this.time = time;
    }

    /**
     * Zone, summer-time rule and DST block; each is left out when not set.
     */
    @Root(name = "time")
    public static class Time {
        @Element(name = "timezone", required = false)
        private String timezone;

        @Element(name = "summertime", required = false)
        private String summertime;

        @Element(name = "dstset", required = false)
        private Dstset dstset;

        /**
         * With the no-argument constructor every field stays null, so the block is written as an
         * empty <time/>.
         */
        public Time() {
        }

        public Time(String timezone, String summertime) {
            this.timezone = timezone;
            this.summertime = summertime;
        }

        public void setDstset(Dstset dstset) {
            this.dstset = dstset;
        }
    }

    /**
     * It has no fields, so when attached it is written as an empty <dstset/> element.
     */
    @Root(name = "dstset")
    public static class Dstset {
    }
}
