package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A user-auth request: header and content, written as XML (SimpleXML) or JSON (Gson), whichever
 * protocol the request uses.
 */
@Root(name = "envelope")
public class Envelope<T> {
    @Element(name = "header")
    private Header header;

    @Element(name = "content", required = false)
    private T content;

    public Envelope(Header header, T content) {
        this.header = header;
        this.content = content;
    }

    public Header getHeader() {
        return header;
    }

    public T getContent() {
        return content;
    }
}
