package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

/** A smart light; its state, as last read from the device, is not stored. */
public class SubSmartLight extends SubDevice {
    private QvSmartLightInfo status;

    public SubSmartLight(SubDeviceBean bean) {
        super(bean);
    }

    public SubSmartLight(QvDeviceAttachmentInfo.SmartLight info, String uid, int source) {
        super(info, uid, source);
    }

    public QvSmartLightInfo getStatus() {
        return status;
    }

    public void setStatus(QvSmartLightInfo status) {
        this.status = status;
    }
}
