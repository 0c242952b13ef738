/*
 * Wraps a Record under the content element. The record is required, so it must not be null.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetRecordMessageContent {
    @Element(name = "record")
    private Record record;

    public GetRecordMessageContent(Record record) {
        this.record = record;
    }
}
