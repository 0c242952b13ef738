/*
 * Wraps a Record query under the content element. The record element is required and must be set.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetRecordSessionContent {
    @Element(name = "record")
    private Record record;

    public GetRecordSessionContent(Record record) {
        this.record = record;
    }
}
