/*
 * Smart switch sub-device holding only the shared SubDevice columns. Both constructors pass
 * straight to SubDevice, and DeviceAttachmentInfo keeps these entries in smartSwitchList.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class SubSmartSwitch extends SubDevice {

    public SubSmartSwitch(SubDeviceBean bean) {
        super(bean);
    }

    public SubSmartSwitch(QvDeviceAttachmentInfo.SmartSwitch info, String uid, int source) {
        super(info, uid, source);
    }
}
