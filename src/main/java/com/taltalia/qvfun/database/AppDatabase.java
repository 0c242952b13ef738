/*
 * Static query helpers over the DBFlow SQLite cache of devices, channels, battery records, unlock
 * shortcuts, fish-eye settings, app tasks and sub-device rows. Most reads and deletes are scoped
 * to the current auth mode from AppVariates, which is compared against each table's addType or
 * authMode column, so switching mode changes which rows are visible. getDeviceAllInfoList is the
 * composite path: it takes getDeviceList, then for each device pulls its channels with
 * getChannelList and builds two attachment trees with getDeviceAttachmentInfo. The class holds no
 * state of its own; every call goes straight to the database.
 */
package com.taltalia.qvfun.database;

import android.text.TextUtils;

import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo_Table;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.AppTask;
import com.taltalia.qvfun.publico.entity.AppTask_Table;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo_Table;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo_Table;
import com.taltalia.qvfun.publico.entity.SubDeviceBean;
import com.taltalia.qvfun.publico.entity.SubDeviceBean_Table;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubElevator;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartSwitch;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class AppDatabase {
    public static final String NAME = "QvFun";
    //发布时请注意该版本号
    public static final int VERSION = 11;

    /**
     * Takes the mode from the caller and returns only rows whose addType equals it; the
     * no-argument overload appends further devices to the list returned here.
     */
    public static List<Device> getDeviceList(int authMode) {
        return SQLite.select().from(Device.class).where(Device_Table.addType.eq(authMode)).queryList();
    }

    public static void deleteAllCacheDevice() {
       SQLite.delete(Device.class).execute();
    }

    public static void deleteAllCacheChannel() {
        SQLite.delete(Channel.class).execute();
    }

    /**
     * Wipes both the device and channel tables across all auth modes, whereas deleteCacheData
     * removes only rows of the current mode.
     */
    public static void deleteAllCacheData() {
        deleteAllCacheDevice();
        deleteAllCacheChannel();
    }


    public static List<Device> getAllDeviceList() {
        return SQLite.select().from(Device.class).queryList();
    }

    /**
     * Matches on cid and the current auth mode, so a device cached under another addType returns
     * null here even if its cid exists.
     */
    public static Device getDevice(String cid) {
        return SQLite.select().from(Device.class).where(Device_Table.cid.eq(cid),
                Device_Table.addType.eq(AppVariates.getAuthMode()))
                .querySingle();
    }

    public static void deleteCacheData() {
        LogUtil.i("deleteCacheData");
        // Rows whose addType differs from the current mode stay in place.
        SQLite.delete(Device.class).where(Device_Table.addType.eq(AppVariates.getAuthMode()))
                .execute();
        SQLite.delete(Channel.class).where(Channel_Table.addType.eq(AppVariates.getAuthMode()))
                .execute();
    }


    /**
     * Channels are keyed by uid, and callers pass a device cid here, so a device's channels are
     * those whose uid equals its cid within the current auth mode.
     */
    public static List<Channel> getChannelList(String uid) {
        return SQLite.select().from(Channel.class).where(Channel_Table.uid.eq(uid),
                Channel_Table.addType.eq(AppVariates.getAuthMode()))
                .queryList();
    }

    /**
     * Merges devices of the current auth mode with rows of addType 4. In no-login mode, a type-4
     * row is added when isLanAddType holds and it has no user id. Otherwise it is added only when
     * an account id is set and matches the row's user id. Rows failing both checks are dropped.
     */
    public static List<Device> getDeviceList() {
        List<Device> devices = getDeviceList(AppVariates.getAuthMode());

        String userId = AppInfo.getInstance().getAccountId();
        List<Device> deviceLans = SQLite.select().from(Device.class).where(Device_Table.addType.eq(4)).queryList();
        boolean noLoginMode = AppVariates.isNoLoginMode();
        for (Device device : deviceLans) {
            if (noLoginMode && device.isLanAddType() && TextUtils.isEmpty(device.getUserId())) {
                //兼容体验模式下绑定的设备
                devices.add(device);
            } else if (!TextUtils.isEmpty(userId) && device.isLanAddType()) {
                //只过滤出当前账号的局域网设备
                if (userId.equals(device.getUserId())) {
                    devices.add(device);
                }
            }
        }

        return devices;
    }

    /**
     * Replaces the cached channels of one device with the given list. A differing count triggers a
     * full reset: with 4 stored and 5 given, all 4 are deleted and the 5 are saved. With equal
     * counts, rows are paired by index, so both lists must be in the same order. For an unequal
     * pair, uid, name, channel number and addType are copied onto the stored row, which is then
     * updated in place.
     */
    public static void updateChannelListInfo(String cid, List<Channel> channels) {
        List<Channel> oldChannels = getChannelList(cid);
        if (oldChannels.size() != channels.size()) {
            LogUtil.i("reset channel data");
            for (Channel channel : oldChannels) {
                channel.delete();
            }
            for (Channel channel : channels) {
                channel.save();
            }
        } else {
            for (int i = 0; i < oldChannels.size(); i++) {
                if (!oldChannels.get(i).equals(channels.get(i))) {
                    Channel oldChannel = oldChannels.get(i);
                    Channel newChannel = channels.get(i);
                    LogUtil.i("update channel " + oldChannel.getChannelNum());
                    oldChannel.setUid(newChannel.getUid());
                    oldChannel.setName(newChannel.getName());
                    oldChannel.setChannelNum(newChannel.getChannelNum());
                    oldChannel.setAddType(newChannel.getAddType());
                    oldChannel.update();
                }
            }
        }
    }

    public static void deleteBatterInfo(String uid) {
        SQLite.delete(DeviceBatterInfo.class).where(DeviceBatterInfo_Table.uid.eq(uid)).execute();
    }

    public static DeviceBatterInfo getBatterInfo(String uid) {
        return SQLite.select().from(DeviceBatterInfo.class).where(
                        DeviceBatterInfo_Table.uid.eq(uid)).querySingle();
    }

    /**
     * Returns null without querying when id is null or empty.
     */
    public static UnlockShortcutInfo getAppUnlockShortcutInfoById(String id){
        if(TextUtils.isEmpty(id)){return null;}
        return SQLite.select().from(UnlockShortcutInfo.class).where(UnlockShortcutInfo_Table.id.eq(id)).querySingle();
    }

    /**
     * Returns null, not an empty list, for a null or empty uid, so callers must check for null.
     */
    public static List<UnlockShortcutInfo> getAppUnlockShortcutInfoByUid(String uid){
        if(TextUtils.isEmpty(uid)){return null;}
        return SQLite.select().from(UnlockShortcutInfo.class).where(UnlockShortcutInfo_Table.uid.eq(uid)).queryList();
    }



    /**
     * Get-or-create: when no config exists for the channel's uid and number, a default one is
     * built and saved, so later calls find that row instead of creating another.
     */
    public static FishEyeConfigInfo getFishEyeConfigInfo(Channel channel) {
        FishEyeConfigInfo fishEyeConfigInfo = SQLite.select().from(FishEyeConfigInfo.class).where(
                        FishEyeConfigInfo_Table.uid.eq(channel.getUid()),
                        FishEyeConfigInfo_Table.channelNum.eq(channel.getChannelNum()))
                .querySingle();
        if (fishEyeConfigInfo == null) {
            fishEyeConfigInfo = new FishEyeConfigInfo();
            fishEyeConfigInfo.setUid(channel.getUid());
            fishEyeConfigInfo.setChannelNum(channel.getChannelNum());
            LogUtil.i("save fish eye config info");
            fishEyeConfigInfo.save();
        }
        return fishEyeConfigInfo;
    }

    public static void deleteAppTask(List<Long> list) {
        SQLite.delete(AppTask.class).where(AppTask_Table.id.in(list)).execute();
    }

    public static List<AppTask> getAppTask(int type) {
        return SQLite.select().from(AppTask.class).where(AppTask_Table.type.eq(type)).queryList();
    }

    /**
     * Each device gets its channels linked back to it; when it has none, its channel list is left
     * as it was. Source 1 rows fill the attachment info and source 0 rows the service attachment
     * info, and each is null when nothing matches.
     */
    public static List<Device> getDeviceAllInfoList() {
        //band device
        List<Device> deviceList = getDeviceList();
        for (Device device : deviceList) {
            List<Channel> channels = getChannelList(device.getCid());
            if (channels.size() > 0) {
                for (Channel channel : channels) {
                    channel.setDevice(device);
                }
                device.setChannelList(channels);
            }

            device.setDeviceAttachmentInfo(getDeviceAttachmentInfo(device.getCid(), 1));
            device.setDeviceServiceAttachmentInfo(getDeviceAttachmentInfo(device.getCid(), 0));
        }

        return deviceList;
    }

    /**
     * Builds a sub-device tree from the SubDeviceBean rows for one device, one source and the
     * current auth mode, returning null when there are none. Each collection stays null until a
     * row of its kind appears.
     */
    public static DeviceAttachmentInfo getDeviceAttachmentInfo(String cid, int source) {
        List<SubDeviceBean> attachList = SQLite.select().from(SubDeviceBean.class).where(
                SubDeviceBean_Table.uid.eq(cid),
                SubDeviceBean_Table.authMode.eq(AppVariates.getAuthMode()),
                SubDeviceBean_Table.source.eq(source)
        ).queryList();

        if (attachList.size() == 0) {
            return null;
        }

        DeviceAttachmentInfo deviceAttachmentInfo = new DeviceAttachmentInfo();
        Map<String, SubChannel> channelMap = new HashMap<>();
        int t_channelNum = 0, t_1 = 0, t_2 = 0, t_3 = 0, t_4 = 0, t_5 = 0;

        //channel
        for (SubDeviceBean s : attachList) {
            if (s.getType() != 0) {
                continue;
            }

            if (deviceAttachmentInfo.getChannelList() == null) {
                deviceAttachmentInfo.setChannelList(new ArrayList<>());
            }

            SubChannel sub_channel = new SubChannel(s);
            // A repeated code overwrites the map entry, so later children attach to the last
            // channel with that code, while both channels remain in the channel list.
            channelMap.put(sub_channel.getCode(), sub_channel);

            deviceAttachmentInfo.getChannelList().add(sub_channel);
            deviceAttachmentInfo.setChannel(sub_channel.getId(), sub_channel);

            t_channelNum++;

            // count channels per sub type
            switch (sub_channel.getSubType()) {
                case 0: t_1++; break;
                case 1: t_2++; break;
                case 2: t_3++; break;
                case 3: t_4++; break;
                case 4: t_5++; break;
            }
        }

        //other
        for (SubDeviceBean s : attachList) {
            if (s.getType() == 0) {
                continue;
            }

            switch (s.getType()) {
                case 1://单锁和多锁
                    // A lock whose parentCode names a known channel hangs under that channel; any
                    // other lock goes to the device-level lock list.
                    SubChannel lock_channel = channelMap.get(s.getParentCode());
                    if (lock_channel != null) {
                        if (lock_channel.getSubLockList() == null) {
                            lock_channel.setSubLockList(new ArrayList<>(2));
                        }
                        lock_channel.getSubLockList().add(new SubLock(s));
                    } else {
                        if (deviceAttachmentInfo.getLockList() == null) {
                            deviceAttachmentInfo.setLockList(new ArrayList<>());
                        }
                        deviceAttachmentInfo.getLockList().add(new SubLock(s));
                    }
                    break;
                // Types 2, 3 and 4 always go to device-level lists; types outside 1 to 5 are
                // skipped.
                case 2:
                    if (deviceAttachmentInfo.getElevatorList() == null) {
                        deviceAttachmentInfo.setElevatorList(new ArrayList<>(2));
                    }
                    deviceAttachmentInfo.getElevatorList().add(new SubElevator(s));
                    break;
                case 3:
                    if (deviceAttachmentInfo.getAlarmInfoList() == null) {
                        deviceAttachmentInfo.setAlarmInfoList(new ArrayList<>(1));
                    }
                    deviceAttachmentInfo.getAlarmInfoList().add(new SubAlarm(s));
                    break;
                case 4:
                    if (deviceAttachmentInfo.getSmartSwitchList() == null) {
                        deviceAttachmentInfo.setSmartSwitchList(new ArrayList<>(1));
                    }
                    deviceAttachmentInfo.getSmartSwitchList().add(new SubSmartSwitch(s));
                    break;
                case 5:
                    // Lights follow the same parent-or-device rule as locks.
                    SubChannel light_channel = channelMap.get(s.getParentCode());
                    if (light_channel != null) {
                        if (light_channel.getSubSmartLightList() == null) {
                            light_channel.setSubSmartLightList(new ArrayList<>(2));
                        }
                        light_channel.getSubSmartLightList().add(new SubSmartLight(s));
                    } else {
                        if (deviceAttachmentInfo.getSmartLightList() == null) {
                            deviceAttachmentInfo.setSmartLightList(new ArrayList<>());
                        }
                        deviceAttachmentInfo.getSmartLightList().add(new SubSmartLight(s));
                    }
                    break;
            }
        }

        deviceAttachmentInfo.setProfile(new DeviceAttachmentInfo.Profile(
                t_channelNum, t_1, t_2, t_3, t_4, t_5
        ));

        // Runs after both passes and the profile, so it sees the finished lists.
        deviceAttachmentInfo.updateSumSubDevice();
        return deviceAttachmentInfo;
    }
}
