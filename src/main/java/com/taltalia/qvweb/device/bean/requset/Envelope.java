package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Request envelope posted to /tdkcgi: the auth header and the body with command and content.
 */
@Root(name = "envelope")
public class Envelope {
    @Element(name = "header")
    private Header header;

    @Element(name = "body")
    private Body body;

    public Envelope(Header header, Body body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }
}
