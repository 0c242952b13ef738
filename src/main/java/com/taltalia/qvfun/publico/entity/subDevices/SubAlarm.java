package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

/** An alarm host: its arming mode and the modes it offers (bit mask). Row args: mode, arming type. */
public class SubAlarm extends SubDevice {

    public SubAlarm(SubDeviceBean bean) {
        super(bean);
    }

    public SubAlarm(QvDeviceAttachmentInfo.AlarmInfo info, String uid, int source) {
        super(info, uid, source);
        bean.setIntArg1(info.getMode());
        bean.setIntArg2(info.getArmingType());
    }

    public int getMode() {
        return bean.getIntArg1();
    }

    public void setMode(int mode) {
        bean.setIntArg1(mode);
    }

    public int getArmingType() {
        return bean.getIntArg2();
    }
}
