/*
 * Lock sub-device with only the shared SubDevice columns. SubChannel's lock queries read its id
 * and enabled flag.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class SubLock extends SubDevice {

    public SubLock(SubDeviceBean bean) {
        super(bean);
    }

    public SubLock(QvDeviceAttachmentInfo.Lock info, String uid, int source) {
        super(info, uid, source);
    }
}
