/*
 * Wraps an elevator row with no fields of its own. Both constructors pass straight to SubDevice,
 * so an elevator carries only the shared columns.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

public class SubElevator extends SubDevice {

    public SubElevator(SubDeviceBean bean) {
        super(bean);
    }

    public SubElevator(QvDeviceAttachmentInfo.Elevator info, String uid, int source) {
        super(info, uid, source);
    }
}
