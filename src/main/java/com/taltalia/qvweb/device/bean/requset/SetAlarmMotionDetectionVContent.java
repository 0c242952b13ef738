/*
 * Sends one channel element built from the entity by GetAlarmMotionDetectionVResp.Channel's
 * constructor. Sending and reading therefore share one class, and any change to that class changes
 * both.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sends one channel's motion-detection alarm in the shape get.alarm.motiondetection returns it.
 */
@Root(name = "content")
public class SetAlarmMotionDetectionVContent {
    @Element(name = "channel")
    private GetAlarmMotionDetectionVResp.Channel channel;

    public SetAlarmMotionDetectionVContent(QvAlarmMotionDetectionVInfo info) {
        this.channel = new GetAlarmMotionDetectionVResp.Channel(info);
    }
}
