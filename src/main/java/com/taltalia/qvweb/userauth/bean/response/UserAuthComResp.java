package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Common part of every user-auth reply, XML or JSON: the header with seq and result. Typed
 * replies extend it with their content.
 */
@Root(name = "envelope", strict = false)
public class UserAuthComResp {
    @Element(name = "header", required = false)
    protected RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }
}
