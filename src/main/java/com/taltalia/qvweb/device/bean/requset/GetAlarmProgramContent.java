package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

/**
 * Empty content of the schedule and channel-name reads.
 */
@Root(name = "content")
public class GetAlarmProgramContent {
}
