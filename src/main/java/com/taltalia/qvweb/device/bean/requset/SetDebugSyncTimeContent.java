/*
 * Sends year and day as two required strings that are written exactly as given, with no format
 * checked here.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetDebugSyncTimeContent {
    @Element(name = "year")
    private String year;

    @Element(name = "day")
    private String day;

    public SetDebugSyncTimeContent(String year, String day) {
        this.year = year;
        this.day = day;
    }
}
