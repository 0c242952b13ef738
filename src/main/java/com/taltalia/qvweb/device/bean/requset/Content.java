package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

/**
 * Empty content for commands that take no arguments.
 */
@Root(name = "content")
public class Content {
}
