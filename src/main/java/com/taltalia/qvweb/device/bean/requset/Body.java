package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The command the device runs and its content, written as the element content.
 */
@Root(name = "body")
public class Body {
    @Element(name = "command")
    private String command;

    @Element(name = "content", required = false)
    private Object content;

    public Body(String command, Object content) {
        this.command = command;
        this.content = content;
    }

    public String getCommand() {
        return command;
    }

    public Object getContent() {
        return content;
    }
}
