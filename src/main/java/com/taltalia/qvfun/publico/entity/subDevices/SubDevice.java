/*
 * Wraps a SubDeviceBean so the rest of the app reads sub-devices through typed accessors while the
 * bean handles storage. One constructor wraps a row loaded from the table. The other copies an SDK
 * entry's shared fields into a new bean, stamps the uid, source and current auth mode, and builds
 * the row key. toQvSubDevice goes the other way and rebuilds an SDK object of the matching class
 * from the bean.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

/**
 * One sub-device of a device (channel, lock, elevator, alarm, smart switch or light), kept as a
 * row of tb_sub_device. Source 0 is the list from the service, source 1 the one read from the
 * device itself.
 */
public class SubDevice {
    /**
     * Shared with subclasses, which keep their own values in the bean's generic slots.
     */
    protected final SubDeviceBean bean;

    protected SubDevice(SubDeviceBean bean) {
        this.bean = bean;
    }

    protected SubDevice(QvDeviceAttachmentInfo.SubDevice info, String uid, int source) {
        bean = new SubDeviceBean();
        bean.setUid(uid);
        bean.setSource(source);
        // Read once at construction, so the row keeps whatever auth mode was current when it was
        // built.
        bean.setAuthMode(AppVariates.getAuthMode());
        bean.setType(info.getType());
        bean.setSubType(info.getSubType());
        bean.setId(info.getId());
        bean.setCode(info.getCode());
        bean.setParentCode(info.getParentCode());
        bean.setName(info.getName());
        bean.setEnable(info.isEnable());
        bean.setVisibility(info.getVisibility() != null && info.getVisibility());
        // Name, id and enabled flag are not part of the key, so two entries that differ only in
        // these produce the same key.
        bean.setKey(uid + "_" + bean.getAuthMode() + "_" + source + "_" + info.getType() + "_" + info.getParentCode() + "_" + info.getCode());
    }

    public int getId() {
        return bean.getId();
    }

    public int getType() {
        return bean.getType();
    }

    public int getSubType() {
        return bean.getSubType();
    }

    public String getCode() {
        return bean.getCode();
    }

    public String getParentCode() {
        return bean.getParentCode();
    }

    public String getName() {
        return bean.getName();
    }

    public boolean isEnable() {
        return bean.isEnable();
    }

    public boolean isVisibility() {
        return bean.isVisibility();
    }

    public void setVisibility(boolean visibility) {
        bean.setVisibility(visibility);
    }

    /** The entry that stands for the device itself: its code is the device's uid. */
    public boolean isRootDevice() {
        // A null code is never treated as the root device.
        return bean.getCode() != null && bean.getCode().equals(bean.getUid());
    }

    public boolean save() {
        return bean.save();
    }

    public boolean update() {
        return bean.update();
    }

    public boolean delete() {
        return bean.delete();
    }

    /** The SDK's form of this sub-device, for the service. */
    public QvDeviceAttachmentInfo.SubDevice toQvSubDevice() {
        QvDeviceAttachmentInfo.SubDevice s;
        // Any type outside the five listed produces a SmartLight object, matching the default in
        // GetTypeIcon.
        switch (getType()) {
            case QvDeviceAttachmentInfo.SubDevice.TYPE_CHANNEL: s = new QvDeviceAttachmentInfo.Channel(); break;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_LOCK: s = new QvDeviceAttachmentInfo.Lock(); break;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_ELEVATOR: s = new QvDeviceAttachmentInfo.Elevator(); break;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_ALARM: s = new QvDeviceAttachmentInfo.AlarmInfo(); break;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_SMART_SWITCH: s = new QvDeviceAttachmentInfo.SmartSwitch(); break;
            default: s = new QvDeviceAttachmentInfo.SmartLight(); break;
        }
        // Copies only the shared fields. The uid and the values subclasses keep in the int slots,
        // such as channel video or alarm mode, are not set on the result.
        s.setId(getId());
        s.setSubType(getSubType());
        s.setCode(getCode());
        s.setParentCode(getParentCode());
        s.setName(getName());
        s.setEnable(isEnable());
        s.setVisibility(isVisibility());
        return s;
    }

    @Override
    public String toString() {
        return "SubDevice{type=" + getType() + ", subType=" + getSubType() + ", id=" + getId() + ", code=" + getCode() + ", name=" + getName() + "}";
    }
}
