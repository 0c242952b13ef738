/*
 * Turns server responses about devices into the SDK's device and attachment models, and works out
 * each device's model, protocol type and category. Device-list responses become QvDevice objects;
 * each is classified through setDeviceModelInfo and getDeviceModel, shared copies of devices the
 * account also owns are dropped, and the list is stored in QvVariates. Attachment data arrives in
 * two formats, a sub-device list and a device-attachment body, and both are mapped to
 * QvDeviceAttachmentInfo with channels, locks, lights, alarms, elevators and switches. The single
 * instance also holds the platform-to-category tables and a set of player cores that receive
 * port-reset and device-info calls by uid. correctDeviceParam re-reads a device's channel count
 * and pushes any change back through QvOpenSDK.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reached only through getInstance because the constructor is private, so the tables below are
 * filled once, when SingletonHolder creates the instance.
 */
public class QvDeviceHelper {
    /**
     * Platform-string to category tables. getDeviceCategory and getDeviceModel check them in the
     * order VSU, VDP, IOT, so a key found in an earlier table wins. In getDeviceModel the table
     * that matches also decides the model: VSU gives model 3 with protocol 1, VDP gives model 1
     * and IOT gives model 2.
     */
    private Map<String, Integer> listIOT = new HashMap<>();
    private Map<String, Integer> listVDP = new HashMap<>();
    private Map<String, Integer> listVSU = new HashMap<>();

    /**
     * Fallbacks copied into each DeviceInfo before classification; any field the chosen branch
     * does not set keeps these values. They can be changed through the setters further down.
     */
    private int defaultModel;
    private int defaultProtocol;
    private int defaultCategory;

    /**
     * A HashSet, so adding the same core twice keeps a single entry. onDevicePortReset and
     * updateDeviceInfo walk it and call only the cores whose getCid equals the given uid.
     */
    private Set<QvPlayerCore> deviceInfoChangeListenerMap = new HashSet<>();
    /**
     * Writes and reads the HsInfo JSON that holds a username and password inside a device's
     * dynamic password string.
     */
    private Gson gson = new Gson();

    /**
     * Defaults are model 2, protocol 0 and category 0. Several platforms share a category: IOT
     * maps both PT and IOT to 0, and VSU maps UVR and XVR to 5 and both IPC and V-BULLET to 6.
     */
    private QvDeviceHelper() {
        defaultModel = 2;
        defaultProtocol = 0;
        defaultCategory = 0;
        listIOT.put("PT", 0);
        listIOT.put("CARD", 1);
        listIOT.put("BULLET", 3);
        listIOT.put("VR", 4);
        listIOT.put("IOT", 0);

        // VDP
        listVDP.put("IDS", 2);
        listVDP.put("ODS", 13);
        listVDP.put("BOX", 12);

        // VSU
        listVSU.put("V-BULLET", 6);
        listVSU.put("TUBE", 7);
        listVSU.put("HEMISPHERE", 8);
        listVSU.put("CONCH", 9);
        listVSU.put("FLYSAUCER", 10);
        listVSU.put("UVR", 5);
        listVSU.put("NVR", 11);
        listVSU.put("XVR", 5);
        listVSU.put("IPC", 6);
    }

    /**
     * Each call returns the same instance, which is created the first time the holder class is
     * touched.
     */
    public static QvDeviceHelper getInstance() {
        return QvDeviceHelper.SingletonHolder.instance;
    }

    /**
     * A core stays registered until removeDeviceInfoChangeListener is called with the same object.
     */
    public void addDeviceInfoChangeListener(QvPlayerCore core) {
        deviceInfoChangeListenerMap.add(core);
    }

    /**
     * Queries the device's current channel count asynchronously and, if the count or the ability
     * string changed, writes the new values back and publishes them. The old values are captured
     * before the query, and the new ability string is read from the same device object inside the
     * callback, so any change made to the device during the query is detected. The listener
     * receives the device on success or the error code on failure.
     */
    public void correctDeviceParam(QvDevice device, final LoadListener<QvDevice> listener) {
        final int oldChannelNum = device.getChannelNum();
        final String oldTransparentData = device.getTransparentBasedata();
        getChannelNum(device, result -> {
            int ret = result.getCode();
            // A code of 0 means success, and the result then carries the channel count.
            if (ret == 0) {
                int newChannelNum = result.getResult();
                String newTransparentData = device.getTransparentBasedata();
                LogUtil.d("correctDeviceParam success " +
                        " uid = " + device.getUmid()
                        + ", cgiScheme = " + device.getCgiScheme()
                        + ", cgiType = " + device.getCgiType()
                        + ", oldChannelNum = " + oldChannelNum + ", newChannelNum = " + newChannelNum
                        + ", oldTransParentData = " + oldTransparentData
                        + ", newTransparentData = " + newTransparentData);
                device.getQvDeviceAbility().showInfo();
                // Only a real difference starts an update. TextUtils.equals treats two nulls as
                // equal, so a device with no ability data both before and after is left alone.
                // Example: old count 4 and new count 8 triggers an update, while old 4 and new 4
                // with the same data goes straight to the listener.
                if (oldChannelNum != newChannelNum || !TextUtils.equals(oldTransparentData, newTransparentData)) {
                    device.setChannelNum(newChannelNum);
                    // Empty ability data is not written back, so the device keeps whatever string
                    // it already holds.
                    if (!TextUtils.isEmpty(newTransparentData)) {
                        device.setTransparentBasedata(newTransparentData);
                    }
                    // Local-mode devices are written to the local store and announced at once.
                    // Cloud devices are announced only after updateHsDevice reports 0.
                    if (device.isLocalMode()) {
                        QvOpenSDK.getInstance().updateIpDeviceInfo(device, false, null);
                        QvOpenSDK.getInstance().notifyDeviceInfoChange(device);
                    } else {
                        QvOpenSDK.getInstance().updateHsDevice(device, resultCode -> {
                            if (resultCode == 0) {
                                QvOpenSDK.getInstance().notifyDeviceInfoChange(device);
                            } else {
                                // When the cloud update fails, the uid is taken out of the
                                // checked-device list, the same as when the query itself fails
                                // below.
                                SDKVariates.getCheckedDevUidList().remove(device.getUmid());
                            }
                        });
                    }
                }
                // The listener gets the device here whatever the outcome of updateHsDevice; that
                // outcome is reported only through its own callback.
                listener.onResult(new QvResult<>(device));
            } else {
                LogUtil.e("correctDeviceParam fail " +
                        " uid = " + device.getUmid()
                        + ", ret = " + ret);
                SDKVariates.getCheckedDevUidList().remove(device.getUmid());
                listener.onResult(new QvResult<>(ret));
            }
        });
    }

    /**
     * Both overloads hand the work to QvDeviceSDK. The listener receives a QvResult whose code 0
     * means the result holds the channel count, which correctDeviceParam relies on.
     */
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        QvDeviceSDK.getInstance().getChannelNum(device, listener);
    }

    public void getChannelNum(final String uid, LoadListener<Integer> listener) {
        QvDeviceSDK.getInstance().getChannelNum(uid, listener);
    }

    /**
     * Builds one channel entry per channel, numbered from 1. It returns null when the count is 0
     * or 1, so single-channel devices get no list. With ACCEPT_SUB_SHARE the name is just the
     * number; otherwise it is the device name, a colon and the number. Example: a device named
     * Gate with 3 channels gives Gate:1, Gate:2 and Gate:3.
     */
    public List<QvDevice.Channel> generateChannelInfo(QvDevice device) {
        int total = device.getChannelNum();
        if (total > 1) {
            List<QvDevice.Channel> list = new ArrayList<>(total);
            for (int i = 1; i <= total; i++)
                if (SDKConfig.ACCEPT_SUB_SHARE) {
                    list.add(new QvDevice.Channel(i, String.valueOf(i)));
                } else {
                    list.add(new QvDevice.Channel(i, device.getDevName() + ":" + i));
                }
            return list;
        }
        return null;
    }

    /**
     * Builds attachment info from the device's own channel list, with nvrOrPt set true and
     * simultaneous preview enabled. Every channel becomes sub type 1 with the code cctv_ followed
     * by its number, enabled, with cctv type -1.
     */
    public QvDeviceAttachmentInfo generateDeviceAttachmentInfo(QvDevice device) {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(true);
        info.setUid(device.getUmid());
        info.setSupportSimultaneousPreview(true);
        List<QvDeviceAttachmentInfo.Channel> channelList = new ArrayList<>();
        // A null or empty channel list falls through to a single channel 1 named after the device.
        if (device.getChannelList() != null && device.getChannelList().size() > 0) {
            for (QvDevice.Channel channel : device.getChannelList()) {
                QvDeviceAttachmentInfo.Channel c = new QvDeviceAttachmentInfo.Channel();
                c.setSubType(1);
                c.setId(channel.getChannel());
                c.setName(channel.getName());
                c.setCode("cctv_" + channel.getChannel());
                c.setEnable(true);
                c.setCctvType(-1);
                channelList.add(c);
            }
        } else {
            QvDeviceAttachmentInfo.Channel c = new QvDeviceAttachmentInfo.Channel();
            c.setSubType(1);
            c.setId(1);
            c.setName(device.getDevName());
            c.setCode("cctv_1");
            c.setEnable(true);
            c.setCctvType(-1);
            channelList.add(c);
        }
        info.setChannelList(channelList);
        // The channel count is passed as both the first and the third profile value, so a
        // 4-channel device gets (4, 0, 4, 0, 0, 0).
        info.setProfile(new QvDeviceAttachmentInfo.Profile(channelList.size(), 0, channelList.size(), 0, 0, 0));
        return info;
    }

    /**
     * Serializes the username and password into the JSON form that
     * setHsDeviceInfoFromDynamicPassword parses back.
     */
    public String generateHsDeviceDynamicPassword(QvDevice device) {
        HsInfo info = new HsInfo(device.getUsername(), device.getPassword());
        return gson.toJson(info);
    }

    /**
     * Returns null unless the response and its header exist and the header result is 0. Each
     * content entry is converted with nvrOrPt set true, and an empty content list gives an empty
     * list.
     */
    public List<QvDeviceAttachmentInfo> getAttachmentInfo(GetSubDeviceListResp response) {
        if (response != null
                && response.getHeader() != null
                && response.getHeader().getResult() == 0) {
            List<QvDeviceAttachmentInfo> attachmentInfoList = new ArrayList<>();
            for (GetSubDeviceListResp.ContentBean content : response.getContent()) {
                final QvDeviceAttachmentInfo info = getAttachmentInfo(content, true);
                attachmentInfoList.add(info);
            }
            return attachmentInfoList;
        }
        return null;
    }

    public int getDefaultCategory() {
        return defaultCategory;
    }

    public int getDefaultModel() {
        return defaultModel;
    }

    public Observable<QvDeviceAttachmentInfo> getDeviceAttachmentInfo(final GetDeviceAttachmentResp response) {
        // Observable.create defers the work until subscription. An exception thrown while
        // converting therefore reaches the subscriber through onError instead of the caller.
        return Observable.create(emitter -> {
            GetDeviceAttachmentResp.Body body = response.getBody();
            // A nonzero body error goes to EmitterUtils.onError and no item is emitted. Otherwise
            // exactly one item is emitted, followed by completion.
            if (body.getError() != 0) {
                EmitterUtils.onError(emitter, body.getError());
            } else {
                emitter.onNext(getDeviceAttachmentInfoEx(body));
                emitter.onComplete();
            }
        });
    }

    /**
     * Converts the device-attachment body into attachment info with nvrOrPt set false. Each
     * section (channels, elevators, alarm, smart switch) is optional, and a missing section leaves
     * its list unset rather than empty. sortList runs last, after every list is filled.
     */
    public QvDeviceAttachmentInfo getDeviceAttachmentInfoEx(GetDeviceAttachmentResp.Body body) {
        GetDeviceAttachmentResp.Content content = body.getContent();
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(false);
        List<QvDeviceAttachmentInfo.Channel> channelList;
        GetDeviceAttachmentResp.ChannelInfo ChannelInfo = content.getChannelInfo();
        if (ChannelInfo != null) {
            if (ChannelInfo.getAbility() != null) {
                // Any switchDirectly value above 0 turns direct switching on.
                info.setSwitchDirect(ChannelInfo.getAbility().getSwitchDirectly() > 0);
            }

            // Here each count comes from its own field in the body, whereas getAttachmentInfo
            // collects them from a catalog list.
            QvDeviceAttachmentInfo.Profile profile = new QvDeviceAttachmentInfo.Profile();
            profile.setTotalChannelNum(ChannelInfo.getTotalNum());
            profile.setCamNum(ChannelInfo.getCamNum());
            profile.setCctvNum(ChannelInfo.getCctvNum());
            profile.setIpgNum(ChannelInfo.getIpgNum());
            profile.setManageNum(ChannelInfo.getManagenum());
            info.setProfile(profile);

            channelList = new ArrayList<>();
            for (GetDeviceAttachmentResp.Channel channel : ChannelInfo.getChannelList()) {
                QvDeviceAttachmentInfo.Channel temp = new QvDeviceAttachmentInfo.Channel();
                // The type must not be null, because a switch on a null String throws
                // NullPointerException. The numbers match those in getAttachmentInfo, and cam or
                // any unknown type becomes 0.
                switch (channel.getType()) {
                    case "cctv":
                        temp.setSubType(1);
                        break;
                    case "ipg":
                        temp.setSubType(2);
                        break;
                    case "manage":
                        temp.setSubType(3);
                        break;
                    case "ep":
                        temp.setSubType(4);
                        break;
                    case "iot":
                        temp.setSubType(5);
                        break;
                    case "telephone":
                        temp.setSubType(6);
                        break;
                    case "cam":
                    default:
                        temp.setSubType(0);
                        break;
                }
                temp.setId(channel.getNum());
                temp.setName(channel.getName());
                // A missing enable flag counts as enabled, and a missing monitor flag two lines
                // down counts as video on.
                temp.setEnable(channel.getEnable() == null ? true : channel.getEnable() > 0);
                temp.setTalkEnable(channel.getTalkEnable() > 0);
                temp.setCctvType(channel.getCctvType());
                temp.setVideo(channel.getMonEnable() == null ? true : channel.getMonEnable() > 0);

                List<QvDeviceAttachmentInfo.Lock> lockList = new ArrayList<>();
                // Each lock is enabled for any nonzero value.
                for (GetDeviceAttachmentResp.Lock lock : channel.getLockList()) {
                    QvDeviceAttachmentInfo.Lock c = new QvDeviceAttachmentInfo.Lock();
                    c.setId(lock.getNum());
                    c.setName(lock.getName());
                    c.setEnable(lock.getEnable() == 0 ? false : true);
                    lockList.add(c);
                }
                temp.setLockList(lockList);
                channelList.add(temp);
            }
            info.setChannelList(channelList);
        }

        GetDeviceAttachmentResp.ElevatorInfo ElevatorInfo = content.getElevatorInfo();
        if (ElevatorInfo != null) {
            List<QvDeviceAttachmentInfo.Elevator> elevatorList = new ArrayList<>();
            // Only the enable flag and the number are kept for each elevator.
            for (GetDeviceAttachmentResp.Elevator elevator : ElevatorInfo.getElevatorlist()) {
                QvDeviceAttachmentInfo.Elevator e = new QvDeviceAttachmentInfo.Elevator();
                e.setEnable(elevator.getEnable() == 0 ? false : true);
                e.setId(elevator.getNumber());
                elevatorList.add(e);
            }
            info.setElevatorList(elevatorList);
        }

        GetDeviceAttachmentResp.Alarm alarm = content.getAlarm();
        if (alarm != null) {
            // The body carries at most one alarm, and likewise one smart switch below, so each of
            // these lists holds a single entry.
            List<QvDeviceAttachmentInfo.AlarmInfo> alarmInfoList = new ArrayList<>(1);
            QvDeviceAttachmentInfo.AlarmInfo alarmInfo = new QvDeviceAttachmentInfo.AlarmInfo();
            alarmInfo.setEnable(alarm.getEnable() == 0 ? false : true);
            alarmInfo.setMode(alarm.getMode());
            alarmInfo.setNumbers(alarm.getNumbers());
            // default arming type
            alarmInfo.setArmingType(3);
            alarmInfoList.add(alarmInfo);
            info.setAlarmInfoList(alarmInfoList);
        }

        GetDeviceAttachmentResp.SmartSwitch smartSwitch = content.getSmartSwitch();
        if (smartSwitch != null) {
            List<QvDeviceAttachmentInfo.SmartSwitch> smartSwitchList = new ArrayList<>(1);
            QvDeviceAttachmentInfo.SmartSwitch temp = new QvDeviceAttachmentInfo.SmartSwitch();
            temp.setEnable(smartSwitch.getEnable() == 0 ? false : true);
            temp.setRoom(smartSwitch.getRoom());
            // The switch count becomes the panel's total.
            temp.setTotal(smartSwitch.getSwitchNum());
            smartSwitchList.add(temp);
            info.setSmartSwitchList(smartSwitchList);
        }

        info.sortList();
        return info;
    }

    /**
     * Looks up the platform in VSU, then VDP, then IOT, and returns the first hit, or -1 when none
     * has it. Example: NVR gives 11, IDS gives 2, PT gives 0 and an unknown string gives -1.
     * HashMap accepts a null key, so a null platform simply misses all three tables.
     */
    public int getDeviceCategory(final String platform) {
        Integer nCategory;
        nCategory = listVSU.get(platform);
        if (nCategory != null) {
            return nCategory;
        }
        nCategory = listVDP.get(platform);
        if (nCategory != null) {
            return nCategory;
        }
        nCategory = listIOT.get(platform);
        if (nCategory != null) {
            return nCategory;
        }
        return -1;
    }

    /**
     * Turns the device-list response into QvDevice objects, classifies each one, removes shared
     * copies of devices the account also owns, and stores the result in QvVariates. A null
     * response or a missing list logs an error and then stores and returns an empty list, which
     * replaces any earlier list.
     */
    public List<QvDevice> getDeviceList(DeviceListResp response) {
        List<QvDevice> resultList = new ArrayList<>();
        Set<String> nonShareDevSet = new HashSet<>();
        if (response != null && response.getContent() != null && response.getContent().getDeviceList() != null) {
            for (DeviceListResp.Device device : response.getContent().getDeviceList()) {
                QvDevice dev = new QvDevice();

                dev.setUmid(device.getId());
                dev.setDevName(device.getName());
                dev.setAuthCode(device.getAuthCode());
                dev.setPwdExpiredTime(device.getPasswordExpired());
                dev.setDataEncodeKey(device.getDataEncodeKey());
                dev.setTransparentBasedata(device.getTransparentBasedata());
                dev.setIsDefaultOutAuthcode(device.getIsDefaultOutAuthcode());
                dev.setDefaultOutAuthcode(device.getDefaultOutAuthCode());
                dev.setFromShare(device.getFromShare());
                dev.setAccountId(device.getAccountId());
                dev.setMemoName(device.getMemoName());
                dev.setPowers(device.getPowers());
                dev.setPeriods(device.getPeriods());
                dev.setWeekdays(device.getWeekdays());
                dev.setIsRead(device.getIsRead());
                dev.setShareNum(device.getShareNum());
                dev.setShareLimits(device.getShareLimits());
                // A missing share state becomes -1.
                dev.setShareState(device.getShareState() != null ? device.getShareState() : -1);
                dev.setModel(device.getModel());
                dev.setType(device.getType());
                dev.setChannelNum(device.getChannelNum());
                if (device.getAuthChannel() != null) {
                    // The capacity comes from the reported count, but the entries come from the
                    // item list, so the two need not agree.
                    List<QvDevice.Channel> channelList = new ArrayList<>(device.getAuthChannel().getCount());
                    for (DeviceListResp.Device.Item channel : device.getAuthChannel().getItemList()) {
                        channelList.add(new QvDevice.Channel(channel.getChannel(), channel.getName()));
                    }
                    dev.setChannelList(channelList);
                }
                // Without the cloud flag the device is treated as cloud type 1; otherwise
                // setDeviceCloudTypeInfo derives the type from the flag.
                if (device.getIsHsDevice() != null) {
                    dev.setDeviceCloudTypeInfo(device.getIsHsDevice());
                } else {
                    dev.setCloudType(1);
                }
                // For cloud type 1 the dynamic password is used as the password itself. For any
                // other type it is JSON holding a username and password, which
                // setHsDeviceInfoFromDynamicPassword unpacks.
                if (dev.getCloudType() == 1) {
                    dev.setPassword(device.getDynamicPassword());
                } else {
                    getInstance().setHsDeviceInfoFromDynamicPassword(dev, device.getDynamicPassword());
                }
                // Classification must run after the cloud type is set, because getDeviceModel
                // branches on the cloud type first.
                getInstance().setDeviceModelInfo(dev);
                if (!TextUtils.isEmpty(device.getShareMode())) {
                    dev.setShareMode(device.getShareMode());
                }
                // Uids of devices not shared to this account are collected during the loop, so
                // duplicates can be removed once every device is known.
                if (!dev.isShareDevice()) {
                    nonShareDevSet.add(dev.getUmid());
                }
                resultList.add(dev);
            }
        } else {
            LogUtil.e("param is null");
        }

        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException. Example: if uid A appears once as owned and once
        // as shared, only the shared entry is removed; a device that appears only as shared stays.
        for (Iterator<QvDevice> iterator = resultList.iterator(); iterator.hasNext(); ) {
            QvDevice device = iterator.next();
            if (device.isShareDevice() && nonShareDevSet.contains(device.getUmid())) {
                LogUtil.i("remove duplicate device: " + device.getUmid());
                iterator.remove();
            }
        }

        QvVariates.setDeviceList(resultList);

        return resultList;
    }

    /**
     * @deprecated use {@link #getDeviceModel(String, String, int, int,
     * String)} instead
     */
    @Deprecated
    public DeviceInfo getDeviceModel(final String platform, final String transparentData) {
        // Uses cloud type 1, so classification goes through the platform or ability path, which
        // does not read the channel count of 1.
        return getDeviceModel(platform, transparentData, false, 1, "");
    }

    /**
     * @deprecated use {@link #getDeviceModel(String, String, int, int,
     * String)} instead
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String platform, String transparentStr,
                                     boolean isHsCloudDev, final int channelNum) {
        // Passing an empty model name means the ability path can only set model 1 through support
        // status 21, or else keep the default model.
        return getDeviceModel(platform, transparentStr, isHsCloudDev, channelNum, "");
    }

    /**
     * @deprecated use {@link #getDeviceModel(String, String, int, int,
     * String)} instead
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String platform, String transparentStr,
                                     boolean isHsCloudDev, final int channelNum, String deviceModelStr) {
        // true maps to cloud type 2 and false to 1, so cloud type 3 cannot be reached through this
        // overload.
        int cloudType = isHsCloudDev ? 2 : 1;
        return getDeviceModel(platform, transparentStr, cloudType, channelNum, deviceModelStr);
    }

    /**
     * @param platform           device type
     * @param transparentBasedata  device ability
     * @param cloudType          device cloud type
     * @param channelNum         channel num of NVR / DVR
     * @param deviceModelStr     model name
     */
    public DeviceInfo getDeviceModel(String platform, String transparentBasedata,
                                     int cloudType, final int channelNum, String deviceModelStr) {
        // Starts from the defaults and overrides model, protocol and category according to the
        // cloud type. Type 2 is decided by channel count alone and type 3 is fixed. Every other
        // value, 1 included, goes through the default branch, which uses the platform string first
        // and reads the ability string only when the platform is empty.
        DeviceInfo info = new DeviceInfo(defaultModel, defaultProtocol, defaultCategory);
        switch (cloudType) {
            // Although listed first, default is chosen only when neither 2 nor 3 matches.
            default:
                Integer nCategory = null;
                // With a platform string the tables decide, and the ability string is not read. A
                // VSU match gives model 3 with protocol 1, VDP gives model 1 and IOT gives model
                // 2; a platform found in no table returns the defaults unchanged. Example: BOX
                // gives model 1 and category 12, with the protocol left at its default.
                if (!TextUtils.isEmpty(platform)) {
                    nCategory = listVSU.get(platform);
                    if (nCategory != null) {
                        info.setModel(3);
                        info.setProtocolType(1);
                        info.setCategory(nCategory);
                        return info;
                    }
                    nCategory = listVDP.get(platform);
                    if (nCategory != null) {
                        info.setModel(1);
                        info.setCategory(nCategory);
                        return info;
                    }
                    nCategory = listIOT.get(platform);
                    if (nCategory != null) {
                        info.setModel(2);
                        info.setCategory(nCategory);
                    }
                    return info;
                } else if (!TextUtils.isEmpty(transparentBasedata)) {
                    try {
                        QvDeviceAbility qvDeviceAbility = new QvDeviceAbility("", transparentBasedata);

                        if (qvDeviceAbility.getSupportStatus(21)) {
                            info.setModel(1);
                        } else if (!TextUtils.isEmpty(deviceModelStr)) {
                            // Upper-casing makes the substring test case-insensitive, so names
                            // such as nvr8 or Nvr8 both match NVR.
                            deviceModelStr = deviceModelStr.toUpperCase();
                            // NVR and UVR are tested before IPC, so a name containing both, such
                            // as NVR-IPC, gets category 5.
                            if (deviceModelStr.contains("NVR") || deviceModelStr.contains("UVR")) {
                                info.setModel(3);
                                nCategory = 5;
                            } else if (deviceModelStr.contains("IPC")) {
                                info.setModel(3);
                                nCategory = 6;
                            } else {
                                info.setModel(2);
                            }
                        }

                        // set ProtocolType and category
                        switch (info.getModel()) {
                            // The category is then derived from the final model. For model 2,
                            // fish-eye support gives 4; otherwise the absence of support status 3
                            // gives 1, and its presence gives 0. A model outside 1 to 3, which can
                            // only come from a changed default, keeps the default category.
                            case 2:
                                if (qvDeviceAbility.getSupportStatus(QvDeviceAbility.TYPE_FISH_EYE)) {
                                    info.setCategory(4);
                                } else if (!qvDeviceAbility.getSupportStatus(3)) {
                                    info.setCategory(1);
                                } else {
                                    info.setCategory(0);
                                }
                                break;
                            // Model 1 gets category 12 with support status 27 and 2 without it,
                            // the same values the VDP table gives BOX and IDS.
                            case 1:
                                boolean isBoxDevice = qvDeviceAbility.getSupportStatus(27);
                                if (isBoxDevice) {
                                    info.setCategory(12);
                                } else {
                                    info.setCategory(2);
                                }
                                break;
                            // This branch sets protocol 1. The category comes only from the
                            // model-name match, so a model 3 that came from the defaults keeps the
                            // default category.
                            case 3:
                                info.setProtocolType(1);
                                if (nCategory != null) {
                                    info.setCategory(nCategory);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A parse or lookup failure is logged and the partly filled info is
                        // returned, so the model may already have changed while the category still
                        // holds the default.
                        LogUtil.e(e.toString());
                    }
                }
                break;
            // Cloud type 3 is fixed to model 1 with category 2.
            case 3:
                info.setModel(1);
                info.setCategory(2);
                break;
            // Cloud type 2 gets model 3 and protocol 1. One channel or fewer gives category 6 and
            // more gives 5; for example channelNum 16 gives 5, and 1 or 0 gives 6.
            case 2:
                info.setModel(3);
                info.setProtocolType(1);
                info.setCategory(channelNum <= 1 ? 6 : 5);
                break;
        }
        return info;
    }

    /**
     * Converts one sub-device entry into attachment info in two passes. First the chn entries
     * become channels. Then locks and lights go under the channel whose children map contains
     * their code, or into the device-level list when no channel does. Channels must be built first
     * because the second pass searches them. Alarms, elevators and switch panels go to
     * device-level lists.
     */
    public QvDeviceAttachmentInfo getAttachmentInfo(GetSubDeviceListResp.ContentBean content, boolean nvrOrPt) {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(nvrOrPt);
        info.setUid(content.getDuid());
        if (content.getProfile() != null && content.getProfile().getChns() != null) {
            GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean chnsBean = content.getProfile().getChns();
            if (chnsBean.getAbility() != null) {
                info.setSwitchDirect(chnsBean.getAbility().getSwitchdirectly() > 0);
            }
            QvDeviceAttachmentInfo.Profile profile = new QvDeviceAttachmentInfo.Profile();
            profile.setTotalChannelNum(chnsBean.getTotal());
            // Catalog totals fill the per-type counts. Unknown types are ignored, and a type
            // listed twice keeps its last total.
            for (GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean.CatalogsBean temp : chnsBean.getCatalogs()) {
                switch (temp.getType()) {
                    case "cctv":
                        profile.setCctvNum(temp.getTotal());
                        break;
                    case "ipg":
                        profile.setIpgNum(temp.getTotal());
                        break;
                    case "manage":
                        profile.setManageNum(temp.getTotal());
                        break;
                    case "cam":
                        profile.setCamNum(temp.getTotal());
                        break;
                    case "ep":
                        profile.setEpNum(temp.getTotal());
                        break;
                    case "icam":
                        profile.setICamNum(temp.getTotal());
                        break;
                    case "icctv":
                        profile.setICctvNum(temp.getTotal());
                        break;
                    default:
                        break;
                }
            }
            info.setProfile(profile);
        }

        if (content.getSubdevlist() != null) {
            // init channelList first
            List<QvDeviceAttachmentInfo.Channel> devChannelList = new ArrayList<>();
            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlistBean : content.getSubdevlist()) {
                if ("chn".equals(subdevlistBean.getType())) {
                    if (info.getChannelList() == null) {
                        info.setChannelList(new ArrayList<>());
                    }
                } else {
                    continue;
                }

                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                initSubDeviceData(channel, subdevlistBean);
                channel.setTalkEnable(subdevlistBean.getTalkenable() > 0);
                channel.setVideo(subdevlistBean.getMonenable() > 0);
                channel.setCctvType(subdevlistBean.getCctvsrc());
                channel.setEnable(subdevlistBean.getEnable() > 0);
                // The sub types match those in getDeviceAttachmentInfoEx, with icctv added as 7
                // and icam as 8. Those two also keep a per-channel ability string when one is
                // present.
                switch (subdevlistBean.getSubtype()) {
                    case "cctv":
                        channel.setSubType(1);
                        break;
                    case "ipg":
                        channel.setSubType(2);
                        break;
                    case "manage":
                        channel.setSubType(3);
                        break;
                    case "ep":
                        channel.setSubType(4);
                        break;
                    case "iot":
                        channel.setSubType(5);
                        break;
                    case "telephone":
                        channel.setSubType(6);
                        break;
                    case "icctv":
                        channel.setSubType(7);
                        if (!TextUtils.isEmpty(subdevlistBean.getSubChannelAbility())) {
                            channel.setSubChannelTransparentBasedata(subdevlistBean.getSubChannelAbility());
                        }
                        break;
                    case "icam":
                        channel.setSubType(8);
                        if (!TextUtils.isEmpty(subdevlistBean.getSubChannelAbility())) {
                            channel.setSubChannelTransparentBasedata(subdevlistBean.getSubChannelAbility());
                        }
                        break;
                    case "cam":
                    default:
                        channel.setSubType(0);
                        break;
                }
                // Each child code is recorded with its visibility, and findParentChannel uses
                // these keys to attach locks and lights to this channel. A repeated code keeps the
                // last visibility.
                if (subdevlistBean.getChildren() != null) {
                    if (channel.getChildrenVisibilityMap() == null) {
                        channel.setChildrenVisibilityMap(new HashMap<>());
                    }
                    for (GetSubDeviceListResp.ContentBean.SubdevlistBean.ChildrenBean child : subdevlistBean.getChildren()) {
                        channel.getChildrenVisibilityMap().put(child.getCode(), child.getVisible());
                    }
                }
                devChannelList.add(channel);
            }
            // The channel list is set even when no entry has type chn, which leaves it empty
            // rather than null.
            info.setChannelList(devChannelList);

            // init other deviceList (lock etc.)
            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlistBean : content.getSubdevlist()) {
                // Channels were built in the first pass, so only the other types are handled here;
                // types the switch does not name are skipped.
                if (subdevlistBean.getType().equals("chn")) {
                    continue;
                }
                QvDeviceAttachmentInfo.Channel parent = null;
                switch (subdevlistBean.getType()) {
                    case "lock":
                        // A lock whose code is a child of a channel goes into that channel's list
                        // with the channel's code as its parent; otherwise it goes into the
                        // device-level lock list.
                        parent = findParentChannel(devChannelList, subdevlistBean.getCode());
                        if (parent != null) {
                            if (parent.getLockList() == null) {
                                parent.setLockList(new ArrayList<>(2));
                            }
                        } else {
                            if (info.getLockList() == null) {
                                info.setLockList(new ArrayList<>());
                            }
                        }
                        QvDeviceAttachmentInfo.Lock lock = new QvDeviceAttachmentInfo.Lock();
                        initSubDeviceData(lock, subdevlistBean);
                        if (parent != null) {
                            lock.setParentCode(parent.getCode());
                            parent.getLockList().add(lock);
                        } else {
                            info.getLockList().add(lock);
                        }
                        break;
                    case "light":
                        QvDeviceAttachmentInfo.SmartLight smartLight = new QvDeviceAttachmentInfo.SmartLight();
                        initSubDeviceData(smartLight, subdevlistBean);
                        // The subtype string maps first to an intermediate type and then to the
                        // light's sub type: channellight gives 2, backlight 1 and publiclight 3,
                        // while toplight or anything else gives 0.
                        int type = -1;
                        switch (subdevlistBean.getSubtype()) {
                            case "toplight":
                                type = 1;
                                break;
                            case "backlight":
                                type = 2;
                                break;
                            case "channellight":
                                type = 3;
                                break;
                            case "publiclight":
                                type = 4;
                                break;
                            default:
                                break;
                        }
                        switch (type) {
                            case 3:
                                smartLight.setSubType(2);
                                break;
                            case 2:
                                smartLight.setSubType(1);
                                break;
                            case 4:
                                smartLight.setSubType(3);
                                break;
                            default:
                                smartLight.setSubType(0);
                                break;
                        }

                        // Placement follows the same rule as locks: the parent channel's light
                        // list, else the device-level smart-light list.
                        parent = findParentChannel(devChannelList, subdevlistBean.getCode());
                        if (parent != null) {
                            if (parent.getLightList() == null) {
                                parent.setLightList(new ArrayList<>());
                            }
                        } else {
                            if (info.getSmartLightList() == null) {
                                info.setSmartLightList(new ArrayList<>());
                            }
                        }
                        if (parent != null) {
                            smartLight.setParentCode(parent.getCode());
                            parent.getLightList().add(smartLight);
                        } else {
                            info.getSmartLightList().add(smartLight);
                        }
                        break;
                    case "alarm":
                        if (info.getAlarmInfoList() == null) {
                            info.setAlarmInfoList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.AlarmInfo alarmInfo = new QvDeviceAttachmentInfo.AlarmInfo();
                        initSubDeviceData(alarmInfo, subdevlistBean);
                        // A missing mode or area count becomes 0, and a missing arming type
                        // becomes 3.
                        alarmInfo.setMode(subdevlistBean.getMode() != null ? subdevlistBean.getMode() : 0);
                        alarmInfo.setNumbers(subdevlistBean.getAreaNum() != null ? subdevlistBean.getAreaNum() : 0);
                        alarmInfo.setArmingType(subdevlistBean.getArmingType() != null ? subdevlistBean.getArmingType() : 3);
                        info.getAlarmInfoList().add(alarmInfo);
                        break;
                    case "elevator":
                        if (info.getElevatorList() == null) {
                            info.setElevatorList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.Elevator elevator = new QvDeviceAttachmentInfo.Elevator();
                        initSubDeviceData(elevator, subdevlistBean);
                        info.getElevatorList().add(elevator);
                        break;
                    case "switchpanel":
                        if (info.getSmartSwitchList() == null) {
                            info.setSmartSwitchList(new ArrayList<>());
                        }
                        QvDeviceAttachmentInfo.SmartSwitch smartSwitch = new QvDeviceAttachmentInfo.SmartSwitch();
                        initSubDeviceData(smartSwitch, subdevlistBean);
                        // F1 panels get sub type 1; every other subtype gets 0.
                        switch (subdevlistBean.getSubtype()) {
                            case "F1":
                                smartSwitch.setSubType(1);
                                break;
                            default:
                                smartSwitch.setSubType(0);
                                break;
                        }
                        info.getSmartSwitchList().add(smartSwitch);
                        break;
                }
            }
        }
        // Sorting runs once, after both passes have added all their entries.
        info.sortList();
        return info;
    }

    /**
     * Returns the part of OEM_ID before the first comma, or an empty string when OEM_ID is null.
     * Example: A,B gives A, and a value with no comma is returned whole.
     */
    public String getFirstOemId() {
        String oemId = SDKVariates.OEM_ID;
        if (oemId == null) {
            return "";
        }
        // A string made only of commas splits into an empty array; the index then throws, and the
        // catch leaves the result empty.
        String[] idArray = oemId.split(",");
        String id = "";
        try {
            id = idArray[0];
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
        return id;
    }

    /**
     * Each of these getters returns the live map, so changes made by a caller affect later
     * classification.
     */
    public Map<String, Integer> getListIOT() {
        return listIOT;
    }

    public Map<String, Integer> getListVDP() {
        return listVDP;
    }

    public Map<String, Integer> getListVSU() {
        return listVSU;
    }

    /**
     * Decides whether a device with the given OEM id is filtered out. The global switch is
     * computed once and cached in SDKVariates.isFilterOemDevice: under the old add-device protocol
     * filtering is on, and under the new one it is on only when this app's own OEM id is not a
     * main id. While filtering is on, a main-OEM device passes under the new protocol; otherwise a
     * device passes only if OEM_ID contains its id.
     */
    public boolean isFilterDevice(final String oemId) {
        if (SDKVariates.isFilterOemDevice == null) {
            if (!SDKConfig.NEW_ADD_DEVICE_PROTOCOL) {
                SDKVariates.isFilterOemDevice = true;
            } else {
                SDKVariates.isFilterOemDevice = !isMainOem(SDKVariates.OEM_ID);
            }
            LogUtil.i("is filter device: " + SDKVariates.isFilterOemDevice);
        }
        if (SDKVariates.isFilterOemDevice) {
            if (isMainOem(oemId)) {
                if (SDKConfig.NEW_ADD_DEVICE_PROTOCOL) {
                    return false;
                } else {
                    // contains is a substring test on the whole comma-separated string, not a
                    // match against each id in it.
                    return (SDKVariates.OEM_ID == null || !SDKVariates.OEM_ID.contains(oemId));
                }
            } else {
                return (SDKVariates.OEM_ID == null || !SDKVariates.OEM_ID.contains(oemId));
            }
        } else {
            return false;
        }
    }

    /**
     * An id counts as main when the first occurrence of 0000 in its first comma-separated part
     * sits at the very end. Example: 12340000 is main because 0000 starts at index 4 and 8 minus 4
     * is 4. 000000 is not, because its first 0000 starts at 0 and leaves two characters after it;
     * 100000 is not either.
     */
    public boolean isMainOem(final String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        String[] idArray = id.split(",");
        boolean isMainOem = false;
        try {
            isMainOem = idArray[0].indexOf("0000") >= 0
                    && idArray[0].length() - idArray[0].indexOf("0000") == "0000".length();
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }

        return isMainOem;
    }

    /**
     * Forwards a port reset to each registered core whose cid equals uid, skipping null entries.
     */
    public void onDevicePortReset(String uid) {
        LogUtil.i("onDevicePortReset: size = " + deviceInfoChangeListenerMap.size());
        for (QvPlayerCore core : deviceInfoChangeListenerMap) {
            if (core != null) {
                if (core.getCid().equals(uid)) {
                    core.onDevicePortReset();
                }
            }
        }
    }

    public void removeDeviceInfoChangeListener(QvPlayerCore core) {
        deviceInfoChangeListenerMap.remove(core);
    }

    /**
     * These setters affect only DeviceInfo objects created afterwards; devices already classified
     * keep their values.
     */
    public void setDefaultCategory(int defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    public void setDefaultModel(int defaultModel) {
        this.defaultModel = defaultModel;
    }

    public void setDefaultProtocol(int defaultProtocol) {
        this.defaultProtocol = defaultProtocol;
    }

    /**
     * Classifies the device from its type, ability data, cloud type, channel count and model name,
     * then stores the three results on it. A null device is ignored.
     */
    public void setDeviceModelInfo(QvDevice device) {
        if (device == null) {
            return;
        }
        DeviceInfo info = getDeviceModel(
                device.getType(),
                device.getTransparentBasedata(),
                device.getCloudType(),
                device.getChannelNum(),
                device.getModel());
        device.setDeviceModel(info.getModel());
        device.setProtocolType(info.getProtocolType());
        device.setDeviceCategory(info.getCategory());
    }

    /**
     * Parses the JSON dynamic password into a username and password. An empty string leaves the
     * device unchanged, and any parse or read failure is caught and logged.
     */
    public void setHsDeviceInfoFromDynamicPassword(QvDevice device, String dynamicPassword) {
        if (TextUtils.isEmpty(dynamicPassword)) {
            return;
        }

        try {
            HsInfo info = gson.fromJson(dynamicPassword, HsInfo.class);
            device.setUsername(info.getUser());
            device.setPassword(info.getPwd());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Applies per-channel share credentials to a device shared by channel. Only a successful
     * response with fromShare 1 and share mode subdev is processed; whole-device shares return
     * early. The stored device's channel list is replaced by just the channels whose code matches
     * a shared sub code. Example: channels a, b and c with a share for b leave only b, carrying
     * that share's password, powers, weekdays and periods.
     */
    public void updateAttachmentInfo(DevDynamicPwdResp response) {
        if (response != null
                && response.getHeader() != null
                && response.getHeader().getResult() == 0) {

            DevDynamicPwdResp.Content content = response.getContent();
            if (content != null && content.getFromShare() != null && content.getFromShare() == 1) {
                if (!"subdev".equals(content.getShareMode())) {
                    // device share
                    return;
                }
                List<DevDynamicPwdResp.ShareSubDev> shareSubDevs = content.getShareSubDevs();
                if (shareSubDevs != null && shareSubDevs.size() > 0) {
                    // Looks up the device already stored under this id; if the device or its
                    // channel list is missing, nothing changes.
                    QvDevice device = QvVariates.getDirectDevice(content.getDeviceid());

                    if (device != null && device.getQvDeviceAttachmentInfo() != null
                            && device.getQvDeviceAttachmentInfo().getChannelList() != null) {
                        List<QvDeviceAttachmentInfo.Channel> newChannelList = new ArrayList<>();
                        for (QvDeviceAttachmentInfo.Channel channel : device.getQvDeviceAttachmentInfo().getChannelList()) {
                            for (DevDynamicPwdResp.ShareSubDev shareSubDev : shareSubDevs) {
                                if (shareSubDev.getSubcode() != null &&
                                        shareSubDev.getSubcode().equals(channel.getCode())) {
                                    channel.setPassword(shareSubDev.getDynamicPassword());
                                    channel.setPowers(shareSubDev.getPowers());
                                    channel.setWeekdays(shareSubDev.getWeekdays());
                                    channel.setPeriods(shareSubDev.getPeriods());
                                    newChannelList.add(channel);
                                    // Stops at the first matching share, so each channel is added
                                    // at most once even if several shares carry its code.
                                    break;
                                }
                            }
                        }
                        device.getQvDeviceAttachmentInfo().setChannelList(newChannelList);
                    }
                }
            }
        }
    }

    /**
     * Uses the same matching as onDevicePortReset, but asks each matching core to refresh its
     * device info.
     */
    public void updateDeviceInfo(String uid) {
        LogUtil.i("updateDeviceInfo: size = " + deviceInfoChangeListenerMap.size());
        for (QvPlayerCore core : deviceInfoChangeListenerMap) {
            if (core != null) {
                if (core.getCid().equals(uid)) {
                    core.updateDeviceInfo();
                }
            }
        }
    }

    /**
     * Returns the first channel, in list order, whose children map has the code as a key, or null.
     * Channels without a map are skipped.
     */
    private QvDeviceAttachmentInfo.Channel findParentChannel(List<QvDeviceAttachmentInfo.Channel> list, String code) {
        for (QvDeviceAttachmentInfo.Channel channel : list) {
            if (channel.getChildrenVisibilityMap() == null) {
                continue;
            }
            if (channel.getChildrenVisibilityMap().containsKey(code)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Copies the fields that all sub-device kinds share. Enable is true for values above 0. A
     * missing visibility stays null instead of taking a default, while a present one is true only
     * above 0.
     */
    private <T extends QvDeviceAttachmentInfo.SubDevice> void initSubDeviceData(T device, GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlistBean) {
        device.setName(subdevlistBean.getName());
        device.setCode(subdevlistBean.getCode());
        device.setId(subdevlistBean.getId());
        device.setEnable(subdevlistBean.getEnable() > 0);
        device.setVisibility(subdevlistBean.getVisible() == null ? null : subdevlistBean.getVisible() > 0);
        device.setPassword(subdevlistBean.getDynamicPassword());
        device.setPowers(subdevlistBean.getPowers());
        device.setPeriods(subdevlistBean.getPeriods());
        device.setWeekdays(subdevlistBean.getWeekdays());
    }

    /**
     * Result of getDeviceModel. The model and protocol setters are package-private, so only code
     * in this package can change them after construction, while the category setter is public.
     */
    public static class DeviceInfo {
        private int category;
        private int model;
        private int protocolType;

        public DeviceInfo(int model, int protocolType, int category) {
            this.model = model;
            this.protocolType = protocolType;
            this.category = category;
        }

        public int getCategory() {
            return category;
        }

        public int getModel() {
            return model;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        void setModel(int model) {
            this.model = model;
        }

        void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }
    }

    /**
     * The JVM initializes this holder, and so creates the instance, on first access from
     * getInstance; class initialization runs only once, even when several callers arrive together.
     */
    private static class SingletonHolder {
        private static final QvDeviceHelper instance = new QvDeviceHelper();
    }
}
