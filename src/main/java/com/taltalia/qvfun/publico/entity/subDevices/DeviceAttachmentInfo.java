/*
 * Turns one SDK attachment report into wrapped sub-devices and keeps them grouped three ways:
 * per-kind lists, a top-level sum, and a full sum that also holds each channel's own locks and
 * lights. The converting constructor also indexes channels by id and counts them by sub type into
 * a Profile. save, delete, getSubDevice and isHaveModifyDevice all walk the full sum, so
 * updateSumSubDevice must run after any list setter, or they still see the old lists. The empty
 * constructor leaves every list and the profile unset, for callers that fill them through the
 * setters.
 */
package com.taltalia.qvfun.publico.entity.subDevices;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvfun.publico.entity.SubDeviceBean_Table;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sub-devices of one device, from the service (source 0) or the device itself (source 1):
 * channels with their locks and lights, and the device-level locks, elevators, alarm hosts, smart
 * switches and lights. Saved as rows of tb_sub_device; AppDatabase.getDeviceAttachmentInfo reads
 * them back.
 */
public class DeviceAttachmentInfo {
    private String uid;
    private int source;
    private Profile profile;
    private List<SubChannel> channelList;
    /**
     * Channel lookup by id, filled only through setChannel. The converting constructor fills it
     * but setChannelList does not. A later channel with an id already present replaces the earlier
     * one.
     */
    private final Map<Integer, SubChannel> channelMap = new HashMap<>();
    private List<SubLock> lockList;
    private List<SubElevator> elevatorList;
    private List<SubAlarm> alarmInfoList;
    private List<SubSmartSwitch> smartSwitchList;
    private List<SubSmartLight> smartLightList;
    private List<SubDevice> subDeviceList = new ArrayList<>();
    /**
     * The top-level list followed by every channel's locks and lights. Saving, deleting and
     * looking up by code all walk this list.
     */
    private List<SubDevice> allSubDeviceList = new ArrayList<>();

    public DeviceAttachmentInfo() {
    }

    /**
     * Takes the uid from the SDK data and marks every created entry with source 0 if the data came
     * from the service, otherwise 1. A null sub-list stays null instead of becoming empty;
     * isHaveChannel and the sums treat null as having none.
     */
    public DeviceAttachmentInfo(QvDeviceAttachmentInfo info) {
        uid = info.getUid();
        source = info.isFormService() ? 0 : 1;
        int total = 0;
        // One counter per channel sub type 0 to 4, in the order Profile takes them. A sub type
        // outside that range still counts toward total but lands in no bucket. For example, sub
        // types 0, 1, 1 and 7 give total 4 and counts [1, 2, 0, 0, 0].
        int[] subTypeNum = new int[5];
        if (info.getChannelList() != null) {
            channelList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.Channel c : info.getChannelList()) {
                SubChannel channel = new SubChannel(c, uid, source);
                // Channel-owned locks and lights go only into their channel, not into lockList or
                // smartLightList. They therefore reach the full sum but not the top-level one.
                if (c.getLockList() != null) {
                    channel.setSubLockList(new ArrayList<>());
                    for (QvDeviceAttachmentInfo.Lock l : c.getLockList()) {
                        channel.getSubLockList().add(new SubLock(l, uid, source));
                    }
                }
                if (c.getLightList() != null) {
                    channel.setSubSmartLightList(new ArrayList<>());
                    for (QvDeviceAttachmentInfo.SmartLight l : c.getLightList()) {
                        channel.getSubSmartLightList().add(new SubSmartLight(l, uid, source));
                    }
                }
                channelList.add(channel);
                // Indexes the channel by its id for getChannel and isChannelEnable.
                setChannel(channel.getId(), channel);
                total++;
                if (channel.getSubType() >= 0 && channel.getSubType() < subTypeNum.length) {
                    subTypeNum[channel.getSubType()]++;
                }
            }
        }
        if (info.getLockList() != null) {
            lockList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.Lock l : info.getLockList()) {
                lockList.add(new SubLock(l, uid, source));
            }
        }
        if (info.getElevatorList() != null) {
            elevatorList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.Elevator e : info.getElevatorList()) {
                elevatorList.add(new SubElevator(e, uid, source));
            }
        }
        if (info.getAlarmInfoList() != null) {
            alarmInfoList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.AlarmInfo a : info.getAlarmInfoList()) {
                alarmInfoList.add(new SubAlarm(a, uid, source));
            }
        }
        if (info.getSmartSwitchList() != null) {
            smartSwitchList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.SmartSwitch s : info.getSmartSwitchList()) {
                smartSwitchList.add(new SubSmartSwitch(s, uid, source));
            }
        }
        if (info.getSmartLightList() != null) {
            smartLightList = new ArrayList<>();
            for (QvDeviceAttachmentInfo.SmartLight l : info.getSmartLightList()) {
                smartLightList.add(new SubSmartLight(l, uid, source));
            }
        }
        // The Profile is built even when there are no channels, in which case all its counts are
        // zero.
        profile = new Profile(total, subTypeNum[0], subTypeNum[1], subTypeNum[2], subTypeNum[3], subTypeNum[4]);
        // Must run last so the sums include the lists just built.
        updateSumSubDevice();
    }

    /** Replaces this device's stored rows of the same source with these sub-devices. */
    public void save() {
        // With an empty uid the delete is skipped, so the new rows are added without clearing any
        // old ones.
        if (!TextUtils.isEmpty(uid)) {
            // Removes only the rows with this uid, the current auth mode and this source. The
            // service list and the device list therefore each replace only their own rows.
            SQLite.delete(SubDeviceBean.class).where(SubDeviceBean_Table.uid.eq(uid),
                    SubDeviceBean_Table.authMode.eq(AppVariates.getAuthMode()),
                    SubDeviceBean_Table.source.eq(source)).execute();
        }
        // Saves from the full sum, so channel-owned locks and lights are written as well.
        for (SubDevice subDevice : allSubDeviceList) {
            subDevice.save();
        }
    }

    public void delete() {
        // Deletes each entry of the full sum as its own model, not with the uid-wide query save
        // uses. Stored rows that are no longer in these lists stay in the table.
        for (SubDevice subDevice : allSubDeviceList) {
            subDevice.delete();
        }
    }

    /** Gathers the sub-devices into the two sums: the top-level ones, and those with the channels' locks and lights. */
    public void updateSumSubDevice() {
        // Rebuilt on each call rather than appended to, so repeated calls never duplicate entries.
        // The order is channels, alarms, elevators, smart switches, locks, then lights.
        subDeviceList = new ArrayList<>();
        if (channelList != null) subDeviceList.addAll(channelList);
        if (alarmInfoList != null) subDeviceList.addAll(alarmInfoList);
        if (elevatorList != null) subDeviceList.addAll(elevatorList);
        if (smartSwitchList != null) subDeviceList.addAll(smartSwitchList);
        if (lockList != null) subDeviceList.addAll(lockList);
        if (smartLightList != null) subDeviceList.addAll(smartLightList);
        // A copy of the top-level list, so adding the channel children below leaves subDeviceList
        // unchanged.
        allSubDeviceList = new ArrayList<>(subDeviceList);
        if (channelList != null) {
            for (SubChannel channel : channelList) {
                if (channel.getSubLockList() != null) allSubDeviceList.addAll(channel.getSubLockList());
                if (channel.getSubSmartLightList() != null) allSubDeviceList.addAll(channel.getSubSmartLightList());
            }
        }
    }

    public List<SubDevice> getSubDeviceList() {
        return subDeviceList;
    }

    public List<SubDevice> getAllSubDeviceList() {
        return allSubDeviceList;
    }

    /** The sub-device with this code, the channels' locks and lights included; null if none. */
    public SubDevice getSubDevice(String code) {
        // A null or empty code matches nothing. Otherwise the first entry in full-sum order with
        // an equal code is returned.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        for (SubDevice subDevice : allSubDeviceList) {
            if (code.equals(subDevice.getCode())) {
                return subDevice;
            }
        }
        return null;
    }

    public SubChannel getChannel(int channelId) {
        // Null for an unknown id, which isChannelEnable turns into false.
        return channelMap.get(channelId);
    }

    public void setChannel(int channelId, SubChannel channel) {
        channelMap.put(channelId, channel);
    }

    public boolean isChannelEnable(int channelId) {
        return getChannel(channelId) != null && getChannel(channelId).isEnable();
    }

    public boolean isHaveChannel() {
        return channelList != null && !channelList.isEmpty();
    }

    /** Whether there is a sub-device besides the device itself, whose showing the user can change. */
    public boolean isHaveModifyDevice() {
        for (SubDevice subDevice : allSubDeviceList) {
            if (!subDevice.isRootDevice()) {
                return true;
            }
        }
        return false;
    }

    public int getTotalChannelNum() {
        // With no Profile, for example after the empty constructor without a setProfile call,
        // every count reads as 0.
        return profile == null ? 0 : profile.totalChannelNum;
    }

    public int getDeviceCctvNum() {
        return profile == null ? 0 : profile.cctvNum;
    }

    public int getDeviceCameraNum() {
        return profile == null ? 0 : profile.camNum;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<SubChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<SubChannel> channelList) {
        // Does not touch channelMap or the sums; call setChannel and updateSumSubDevice afterwards
        // as needed.
        this.channelList = channelList;
    }

    public List<SubLock> getLockList() {
        return lockList;
    }

    public void setLockList(List<SubLock> lockList) {
        this.lockList = lockList;
    }

    public List<SubElevator> getElevatorList() {
        return elevatorList;
    }

    public void setElevatorList(List<SubElevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public List<SubAlarm> getAlarmInfoList() {
        return alarmInfoList;
    }

    public void setAlarmInfoList(List<SubAlarm> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    public List<SubSmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    public void setSmartSwitchList(List<SubSmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public List<SubSmartLight> getSmartLightList() {
        return smartLightList;
    }

    public void setSmartLightList(List<SubSmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    /** The icon of a sub-device's type in the device list. */
    public static int GetTypeIcon(SubDevice subDevice) {
        // Chooses the icon by type, and channels are further split on sub type. Any type not
        // listed here, smart lights included, gets the light icon.
        switch (subDevice.getType()) {
            case QvDeviceAttachmentInfo.SubDevice.TYPE_CHANNEL:
                return subDevice.getSubType() == QvDeviceAttachmentInfo.Channel.TYPE_CCTV ? R.drawable.icon_item_cctv : R.drawable.icon_item_cam;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_LOCK:
                return R.drawable.device_attachment_lock_normal;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_ELEVATOR:
                return R.drawable.device_attachment_elevator;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_ALARM:
                return R.drawable.device_attachment_alarm_on_normal;
            case QvDeviceAttachmentInfo.SubDevice.TYPE_SMART_SWITCH:
                return R.drawable.btn_main_f1;
            default:
                return R.drawable.device_attachment_light;
        }
    }

    /** Channel counts: all, and per sub type (camera, CCTV, door station, management unit, extension). */
    public static class Profile {
        private final int totalChannelNum;
        private final int camNum;
        private final int cctvNum;
        private final int ipgNum;
        private final int manageNum;
        private final int epNum;

        public Profile(int totalChannelNum, int camNum, int cctvNum, int ipgNum, int manageNum, int epNum) {
            this.totalChannelNum = totalChannelNum;
            this.camNum = camNum;
            this.cctvNum = cctvNum;
            this.ipgNum = ipgNum;
            this.manageNum = manageNum;
            this.epNum = epNum;
        }
    }
}
