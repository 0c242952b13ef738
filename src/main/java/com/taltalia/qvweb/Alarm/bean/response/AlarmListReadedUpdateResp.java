package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of alarm-list-readed-update.
 */
@Root(name = "envelope", strict = false)
public class AlarmListReadedUpdateResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }
}
