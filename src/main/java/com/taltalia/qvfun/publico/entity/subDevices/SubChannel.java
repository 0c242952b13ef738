/*
 * Wraps a channel row and adds two in-memory lists of the locks and lights it owns.
 * DeviceAttachmentInfo fills these lists; they are not part of the row. The video and talk flags
 * are packed as 1 or 0 into int slots of the bean, and the lock queries scan the owned lock list.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

/** A channel (camera, door station, ...); the locks and lights it owns hang under it. Row args: video, talk, cctv type. */
public class SubChannel extends SubDevice {
    private List<SubLock> subLockList;
    private List<SubSmartLight> subSmartLightList;

    /**
     * When rebuilt from a stored row, both owned lists start null until a caller sets them.
     */
    public SubChannel(SubDeviceBean bean) {
        super(bean);
    }

    public SubChannel(QvDeviceAttachmentInfo.Channel info, String uid, int source) {
        super(info, uid, source);
        bean.setIntArg1(info.isVideo() ? 1 : 0);
        bean.setIntArg2(info.isTalkEnable() ? 1 : 0);
        bean.setIntArg3(info.getCctvType());
    }

    public boolean isVideoEnable() {
        // Any slot value other than 1 reads back as false; the same holds for the talk flag.
        return bean.getIntArg1() == 1;
    }

    public boolean isTalkEnable() {
        return bean.getIntArg2() == 1;
    }

    public List<SubLock> getSubLockList() {
        return subLockList;
    }

    public void setSubLockList(List<SubLock> subLockList) {
        this.subLockList = subLockList;
    }

    public List<SubSmartLight> getSubSmartLightList() {
        return subSmartLightList;
    }

    public void setSubSmartLightList(List<SubSmartLight> subSmartLightList) {
        this.subSmartLightList = subSmartLightList;
    }

    /** Whether the channel's lock with this id exists and is enabled. */
    public boolean isLockEnable(int lockId) {
        // A null list or no lock with this id gives false. If ids repeat, the first match decides.
        if (subLockList != null) {
            for (SubLock lock : subLockList) {
                if (lock.getId() == lockId) {
                    return lock.isEnable();
                }
            }
        }
        return false;
    }

    public boolean isHaveEnableLock() {
        if (subLockList != null) {
            for (SubLock lock : subLockList) {
                if (lock.isEnable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
