/*
 * Builds the request body that writes the device's general settings in one step from a
 * QvDeviceGeneralSettingInfo.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.bean.respond.GetSystemGeneralResp;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sends the general settings in the same shape get.system.general returns them.
 */
@Root(name = "content")
public class SetSystemGeneralContent {
    @Element(name = "general")
    private GetSystemGeneralResp.General general;

    /**
     * The mapping from the entity to XML fields happens entirely in the General constructor, so a
     * field added there is sent here too.
     */
    public SetSystemGeneralContent(QvDeviceGeneralSettingInfo info) {
        this.general = new GetSystemGeneralResp.General(info);
    }
}
