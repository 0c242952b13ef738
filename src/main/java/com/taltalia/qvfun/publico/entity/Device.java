/*
 * Represents one device as a database model row, created either empty or from a QvDevice, and
 * answers the app's questions about its identity, online state, sharing, options and attached
 * sub-devices. Many yes/no options are packed as bit positions into three long fields (config,
 * switch and property) and read and written through DataUtil helpers. Channels, ability,
 * permission, alarm state, battery info and the two alarm configs are built on first get and
 * cached. The ability and permission objects ignore later changes to their source fields until
 * resetAbilityInfo or resetDevicePermissionInfo clears them. The lookup key is rebuilt from
 * addType, cid and userId whenever any of the three is set, and save and delete handle attachment
 * rows before the device row.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.sdk.entity.LightPlanInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the DBFlow BaseModel, so the overridden save and delete finish by calling the base row
 * write or removal after their own cascade steps.
 */
public class Device extends BaseModel {
    /**
     * Cloud protocol codes for cloudType; among this class's own comparisons only CLOUD_TYPE_LT is
     * tested, through isLtDevice, which picks the password source, the fixed username in
     * parseQvDevice and the channel-info rule.
     */
    public static final int CLOUD_TYPE_UNKNOWN = 0;
    public static final int CLOUD_TYPE_QV = 1;
    public static final int CLOUD_TYPE_HS = 2;
    public static final int CLOUD_TYPE_LT = 3;

    public static final int PREVIEW_STRATEGY_LIVE = 0;
    public static final int PREVIEW_STRATEGY_DELAY_AUTO_SET = 5;

    public static final int MODE_PREVIEW_HIGH = 0;
    public static final int MODE_PREVIEW_LOW = 1;
    public static final int MODE_PREVIEW_PICTURE = 2;

    // 设备Key 判断设备唯一标志
    private String key;

    // 设备别名，用户自定义的，设备名称
    private String deviceName;
    // 设备id
    private String cid;
    // 设备授权密码，用于获取流数据使用
    private String authCode;

    /**
     * Checked by isDefaultUnlockPassword against defaultOutAuthCode in the same way
     * isDefaultAuthCode checks authCode.
     */
    private String unlockPassword;

    // 设备权限
    private String permission = "";

    public static final String PERMISSION_INIT = "init";

    // 初始化密码
    private String defaultOutAuthCode;

    // 原始的EPDS数据
    private String transparentBasedata;

    // 云协议类型
    private int cloudType;

    // 设备模型(VDP, IOT, VSU)
    public static final int DEVICE_MODEL_VDP = 1;
    public static final int DEVICE_MODEL_IOT = 2;
    public static final int DEVICE_MODEL_VSU = 3;
    /**
     * Stays 0 when the model is unknown, in which case the QvDevice constructor asks
     * QvDeviceHelper to fill it in; supportDownloadRemoteVideo treats DEVICE_MODEL_VSU differently
     * from every other value.
     */
    private int deviceModel;

    // 报警布撤防状态
    private long alarmState;

    // 四分屏通道显示顺序、路数等信息
    private String channelsInfo;

    // 开关状态：设备某些操作方式的取反操作只适合bool值
    private Long deviceSwitchState;

    // 使用long的二进制值每一位代表开关状态
    private static final int DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE = 0;
    /**
     * Bit positions inside deviceSwitchState: 0 vertical display, 1 playback file list display and
     * 2 full-duplex talk. Positions 30 and 31 below are the two quick-unlock kinds, which
     * isQuickUnlock reads together.
     */
    private static final int DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE = 1;
    private static final int DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX = 2;

    // 一键开门类型：免密码开门、生物识别开门
    private static final int DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK = 30;
    private static final int DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK = 31;

    // 设备配置状态
    private long deviceConfigState = 0x00;

    // qsFlag
    private static final int CONFIG_ENABLE_MOTION_DETECTION = 0;
    /**
     * Positions inside deviceConfigState are 0 to 11 here plus 31 and 32 below. The public
     * CONFIG_ABILITY keys use 20 to 27, so the two sets share the one long without landing on the
     * same position.
     */
    private static final int CONFIG_ENABLE_MOVE_DETECTION = 1;
    private static final int CONFIG_ENABLE_VIDEO_SWITCH = 2;
    private static final int CONFIG_ENABLE_SUMMERTIME = 3;
    private static final int CONFIG_ENABLE_SCREEN_FLIP = 4;
    // 啼哭检测
    private static final int CONFIG_ENABLE_CRY_DETECTION = 5;
    // 人体检测
    private static final int CONFIG_ENABLE_HUMAN_DETECTION = 6;
    // 人体跟踪
    private static final int CONFIG_ENABLE_HUMAN_TRACE = 7;
    // led灯
    private static final int CONFIG_ENABLE_LED_LIGHT = 8;
    // 需要时间同步
    private static final int CONFIG_ENABLE_NEED_TIME_SYNC = 9;
    // 开启本地存储
    private static final int CONFIG_ENABLE_LOCAL_STORAGE = 10;
    // 是否自动设置通道参数
    private static final int CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO = 11;

    private static final int CONFIG_ENABLE_PREVIEW_ALARM = 31;
    private static final int CONFIG_ENABLE_STATE_IS_CCTV_ONLINE = 32;

    // qv_dev 的flag
    private static final int PROPERTY_IS_FROM_SHARE = 0;
    /**
     * Bit positions inside devicePropertyStatus: 0 from share, 1 bound to the server, 2 direct
     * mode.
     */
    private static final int PROPERTY_IS_BIND_TO_SERVICE = 1;
    private static final int PROPERTY_IS_LAN_MODE = 2;

    // 设备属性状态，每一位对应一个属性
    private Long devicePropertyStatus;

    // 设备预览状态信息
    private String screenInfo;

    /**
     * Playback counterpart of screenInfo; like it, it is only stored and handed back through its
     * getter and setter.
     */
    private String screenPlaybackInfo;

    // 项目id，一个用户下的设备是可能属于不同项目，
    private String accountId;
    // 备注，备注名
    private String memoName;
    // 周期
    private String weekdays;
    // 时间段
    private String periods;
    // 设备添加类型
    public static final int DEVICE_ADD_TYPE_LOGIN = 0;
    /**
     * Add-type codes for addType; no code 2 is defined. LAN (3) and LAN_ADD (4) each make
     * isBindDevice true on their own.
     */
    public static final int DEVICE_ADD_TYPE_NO_LOGIN = 1;
    public static final int DEVICE_ADD_TYPE_LAN = 3;
    public static final int DEVICE_ADD_TYPE_LAN_ADD = 4;
    /**
     * The add type is the first part of key, so two records with the same cid but different add
     * types get different keys, for example 0_X and 3_X.
     */
    private int addType = DEVICE_ADD_TYPE_LOGIN;

    // 设备账号id
    private String userId;
    // 设备型号
    private String deviceType;
    // 设备具体类别，包括ipc，xvr等
    private Integer deviceCategory;
    // 用于显示设备附属信息
    private String attachmentShowInfo;

    // 设备本地IP
    private String ip = "127.0.0.1";

    // 设备类型 IPC
    private String type;

    // 当前链接地址信息
    private String url;

    // 多状态播放设置
    private int mode;

    // 在线状态
    private QvDeviceOnlineStatus status;

    // 显示的在线状态
    private int showStatus = 0;

    // 设备封面路径
    private String coverPic;

    private int cgiPort;

    // 设备的MAC
    private String mac;

    // rom - 设备软件ROM版本号
    private String currentVersion;

    private String currentVersionReleaseTime;

    // 最新版本号
    private String latestVersion;

    // 更新版本的时间
    private String latestVersionReleaseTime;

    // 升级状态
    private int upgradeStatus;

    // 移动侦测灵敏度和范围
    private int motionDetectionSensitivity;
    private String motionDetectionRange;

    // sd卡状态
    private String sdCardState;

    // 设备的时区
    private String timeZone = "";

    // TF卡编号
    private int tfCardId;

    // 默认授权码
    private int isDefaultOutAuthCode = -1;

    /**
     * Starts at -1 rather than 0, as shareNum, shareLimits, videoProgram, shareStatus and
     * infraredLightMode do. A value later set to 0 can thus be told apart from one never set.
     */
    private int isRead = -1;

    // 设备能力信息
    private DeviceAbility deviceAbility;

    // 设备被分享数量
    private int shareNum = -1;

    // 支持最多分享的数量
    private int shareLimits = -1;

    // 视频方案
    private int videoProgram = -1;

    // 视频方案信息
    private List<QvDeviceVideoProgramInfo> videoProgramInfo;

    // 告警方案信息
    private List<QvDeviceAlarmProgramInfo> alarmProgramInfo;

    // 鱼眼播放模式
    private EapilSingleFishPlayerType fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;

    // 鱼眼安装方式
    private int fishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    // 设备附属设备
    private DeviceAttachmentInfo deviceAttachmentInfo;
    // 设备附属服务设备
    private DeviceAttachmentInfo deviceServiceAttachmentInfo;

    // 权限列表
    private DevicePermissionInfo devicePermissionInfo;

    // 分享状态，-1 或 1 视为接受分享
    private int shareStatus = -1;

    // 帧率
    private int fps;

    //四分屏通道显示相关
    private List<Channel> channelList;

    //局域网模式id
    private String lanModeId;

    // 设备的安防状态
    private DeviceAlarmState deviceAlarmState;

    //啼哭报警灵敏度等级
    private int crySensitivity;

    //网络配置信息
    private QvNetworkConfigInfo networkConfigInfo;

    //红外灯模式
    private int infraredLightMode = -1;

    //wifi ssid
    private String ssid;

    //wifi rssi
    private int rssi;

    //是否有线网络链接
    private boolean currentNetworkWired;

    //人体移动侦测报警设置
    private QvAlarmConfig humanDetectionAlarmConfig;

    //移动侦测报警设置
    private QvAlarmConfig motionAlarmConfig;

    // 光照方案信息
    private LightPlanInfo lightPlanInfo;

    //F1状态
    public static final int F1_STATE_DISABLE = 0;
    public static final int F1_STATE_OFF = 1;
    public static final int F1_STATE_ON = 2;
    /**
     * Stays null until setF1State runs, so getF1State can return null and a caller must check
     * before unboxing it to an int.
     */
    private Integer f1State = null;

    //电池信息
    private DeviceBatterInfo batterInfo;

    private QvDeviceSmartSwitchInfo smartSwitchInfo;

    /**
     * Leaves cid and key null; the key is formed only once setCid, setAddType, setUserId or setKey
     * runs.
     */
    public Device() {

    }

    public void setF1State(int f1State) {
        this.f1State = f1State;
    }

    public Integer getF1State() {
        return f1State;
    }

    /**
     * Creates a default config on first read, with false and three nulls, and keeps that instance.
     * Callers can therefore edit the returned object in place and see the change on the next get.
     */
    public QvAlarmConfig getHumanDetectionAlarmConfig() {
        if (humanDetectionAlarmConfig == null){
            humanDetectionAlarmConfig = new QvAlarmConfig(false,null,null,null);
        }
        return humanDetectionAlarmConfig;
    }

    public void setHumanDetectionAlarmConfig(QvAlarmConfig humanDetectionAlarmConfig) {
        this.humanDetectionAlarmConfig = humanDetectionAlarmConfig;
    }

    /**
     * Same lazy default as the human detection config, except that the second argument is 0 rather
     * than null.
     */
    public QvAlarmConfig getMotionAlarmConfig() {
        if (motionAlarmConfig == null){
            motionAlarmConfig = new QvAlarmConfig(false,0,null,null);
        }
        return motionAlarmConfig;
    }

    public void setMotionAlarmConfig(QvAlarmConfig motionAlarmConfig) {
        this.motionAlarmConfig = motionAlarmConfig;
    }

    public LightPlanInfo getLightPlanInfo() {
        return lightPlanInfo;
    }

    public void setLightPlanInfo(LightPlanInfo lightPlanInfo) {
        this.lightPlanInfo = lightPlanInfo;
    }

    /**
     * Field order matters here: cloudType must be set before isLtDevice picks where the passwords
     * come from, and cid before initKey. userId is not copied, so the key comes out as
     * addType_cid, for example 0_ABC with the default add type.
     */
    public Device(QvDevice qvDevice) {
        cid = qvDevice.getUmid();
        deviceName = qvDevice.getDevName();
        cloudType = qvDevice.getCloudType();

        transparentBasedata = qvDevice.getTransparentBasedata();
        isDefaultOutAuthCode = qvDevice.getIsDefaultOutAuthcode();
        // LT devices take authCode from the record's password and a fixed default from the app
        // config table. Every other cloud type takes both values from the record's auth-code
        // fields.
        if (isLtDevice()) {
            defaultOutAuthCode = AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD[1];
            authCode = qvDevice.getPassword();
        } else {
            defaultOutAuthCode = qvDevice.getDefaultOutAuthcode();
            authCode = qvDevice.getAuthCode();
        }
        // Read later only if the share flag set below is on; getDevicePermissionInfo ignores it
        // for devices that are not shared.
        permission = qvDevice.getPowers();

        weekdays = qvDevice.getWeekdays();
        periods = qvDevice.getPeriods();

        deviceModel = qvDevice.getDeviceModel();

        deviceType = qvDevice.getModel();
        deviceCategory = qvDevice.getDeviceCategory();

        accountId = qvDevice.getAccountId();
        memoName = qvDevice.getMemoName();
        shareStatus = qvDevice.getShareState();

        // Only attachment info marked as coming from the service is kept, and it is kept as the
        // service copy. The local deviceAttachmentInfo stays null.
        if (qvDevice.getQvDeviceAttachmentInfo() != null && qvDevice.getQvDeviceAttachmentInfo().isFormService()) {
            setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(qvDevice.getQvDeviceAttachmentInfo()));
        }
        initKey();

        // The share flag is on only when fromShare equals 1. The bind flag follows whether the
        // record carries a non-empty password, whatever the cloud type.
        setProperty(PROPERTY_IS_FROM_SHARE, qvDevice.getFromShare() == 1);
        setProperty(PROPERTY_IS_BIND_TO_SERVICE, !TextUtils.isEmpty(qvDevice.getPassword()));

        // 设备模型未知时，根据设备信息补全
        if (deviceModel == 0) {
            // The helper writes the model into qvDevice, so the value has to be read back after
            // the call.
            QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
            deviceModel = qvDevice.getDeviceModel();
        }

        // A null list leaves channelList null, so getChannelList loads channels from the database
        // later. An empty list gives an empty channelList, which getChannelList returns as it is
        // without adding a default channel.
        if (qvDevice.getChannelList() != null) {
            channelList = new ArrayList<>();
            for (QvDevice.Channel channel : qvDevice.getChannelList()) {
                Channel c = new Channel();
                // Each channel points back to this device and carries its cid. Its add type comes
                // from the app's current auth mode, not from this device's addType.
                c.setDevice(this);
                c.setChannelNum(channel.getChannel());
                c.setName(channel.getName());
                c.setUid(cid);
                c.setAddType(AppVariates.getAuthMode());
                channelList.add(c);
            }
        }
        qvDevice.showDeviceInfo();
    }

    public void updateDeviceServiceAttachmentInfo() {
    }

    /**
     * Creates the long at zero on first write. While the field is still null, getProperty reports
     * every flag as off.
     */
    private void setProperty(int position, boolean have) {
        if (devicePropertyStatus == null) {
            devicePropertyStatus = 0x00L;
        }
        devicePropertyStatus = DataUtil.setLongState(devicePropertyStatus, position, have);
    }

    private boolean getProperty(int position) {
        if (devicePropertyStatus == null) {
            return false;
        } else {
            return DataUtil.getLongState(devicePropertyStatus, position);
        }
    }

    /**
     * Same null-to-zero handling as setProperty, applied to deviceSwitchState.
     */
    private void setSwitchState(int position, boolean isOn) {
        if (deviceSwitchState == null) {
            deviceSwitchState = 0x00L;
        }
        deviceSwitchState = DataUtil.setLongState(deviceSwitchState, position, isOn);
    }

    private boolean getSwitchState(int position) {
        if (deviceSwitchState == null) {
            return false;
        } else {
            return DataUtil.getLongState(deviceSwitchState, position);
        }
    }

    /**
     * Uses the displayed status, which setStatus updates only for non-negative codes, and passes
     * it with 3 and 4, the same two codes isP2pOnline compares the live status with.
     */
    public boolean isP2pShowOnline() {
        return DataUtils.checkIntValue(showStatus, 3, 4);
    }

    /**
     * Shown as online if the displayed P2P status passes or the LAN check on the live status
     * passes.
     */
    public boolean isShowOnline() {
        return isP2pShowOnline() || isLanOnline();
    }

    /**
     * A null status counts as offline.
     */
    public boolean isP2pOnline() {
        return status != null && (status.getStatus() == 3 || status.getStatus() == 4);
    }

    /**
     * DeviceHelper decides from the live status and the cloud type; a null status is handed to it
     * unchanged.
     */
    public boolean isLanOnline() {
        return DeviceHelper.getInstance().checkLanOnline(status, cloudType);
    }

    /**
     * Live counterpart of isShowOnline. Because the two read different fields, they can disagree
     * after a negative status code.
     */
    public boolean isOnline() {
        return isP2pOnline() || isLanOnline();
    }

    /**
     * Removes dependent rows first: each channel from getChannelList, both attachment records and,
     * for battery-capable devices, the battery row. Only then does it remove the device row. The
     * returned result is only that of the final row delete; the earlier results are ignored.
     */
    @Override
    public boolean delete() {

        // 删除通道
        for (Channel channel : getChannelList()) {
            channel.delete();
        }

        // 删除附属信息
        if (deviceAttachmentInfo != null) {
            deviceAttachmentInfo.delete();
        }

        if (deviceServiceAttachmentInfo != null) {
            deviceServiceAttachmentInfo.delete();
        }

        // Battery support comes from the ability object, which may be built at this point from cid
        // and transparentBasedata.
        if (isBatterDevice()) {
            AppDatabase.deleteBatterInfo(cid);
        }

        return super.delete();
    }

    /**
     * Attachment rows are written before the device row and their results are ignored. Channels
     * and battery info are not saved by this method.
     */
    @Override
    public boolean save() {
        // 先保存附属信息
        if (deviceAttachmentInfo != null) {
            deviceAttachmentInfo.save();
        }

        if (deviceServiceAttachmentInfo != null) {
            deviceServiceAttachmentInfo.save();
        }
        return super.save();
    }

    /**
     * Clears only the in-memory reference; the stored attachment row is left untouched, and a
     * later save skips it.
     */
    public void resetDeviceAttachmentInfo() {
        this.deviceAttachmentInfo = null;
    }

    public void resetServiceDeviceAttachmentInfo() {
        this.deviceServiceAttachmentInfo = null;
    }

    public boolean isLtDevice() {
        return cloudType == CLOUD_TYPE_LT;
    }

    /**
     * Every cloud type other than LT counts as QV here, including UNKNOWN and HS.
     */
    public boolean isQvDevice() {
        return !isLtDevice();
    }

    /**
     * A null category is treated as not XVR instead of failing on unboxing.
     */
    public boolean isXvrDevice() {
        return deviceCategory != null && (deviceCategory == 5 || deviceCategory == 11);
    }

    /**
     * The channel helpers from here on work on the first entry of getChannelList and need it to be
     * non-empty. A list loaded by getChannelList always has at least one entry. One given through
     * setChannelList or the QvDevice constructor can be empty.
     */
    public int getCurrentShowChannel() {
        return getChannelList().get(0).getShowChannelNum();
    }

    public int getCurrentChannel() {
        return getChannelList().get(0).getChannelNum();
    }

    public void setCurrentChannel(int channel) {
        // Values below 1 are clamped to 1: 0 or -2 become 1, and 3 stays 3.
        getChannelList().get(0).setChannelNum((channel < 1 ? 1 : channel));
    }

    public Channel getOnlyChannel() {
        return getChannelList().get(0);
    }

    /**
     * Reads only the local attachment, never the service one; without a local attachment the
     * counts are 0 CCTV and 1 camera.
     */
    public int getDeviceCctvNum() {
        return getDeviceAttachmentInfo() != null ? getDeviceAttachmentInfo().getDeviceCctvNum() : 0;
    }

    public int getDeviceCameraNum() {
        return getDeviceAttachmentInfo() != null ? getDeviceAttachmentInfo().getDeviceCameraNum() : 1;
    }

    public boolean isSupportCCTV() {
        return getDeviceAbility().isSupportCCTV();
    }

    public boolean isBatterDevice() {
        return getDeviceAbility().isSupportBatter();
    }

    /**
     * Built once from the current alarmState and then cached.
     */
    public DeviceAlarmState getDeviceAlarmState() {
        if (deviceAlarmState == null) {
            deviceAlarmState = new DeviceAlarmState(this, alarmState);
        }
        return deviceAlarmState;
    }

    /**
     * Copies the given object's data into the cached object instead of replacing it, so anyone
     * holding the earlier reference sees the change. It then copies the same data into alarmState.
     * The argument must not be null.
     */
    public void setDeviceAlarmState(DeviceAlarmState deviceAlarmState) {
        getDeviceAlarmState().setData(deviceAlarmState.getData());
        this.alarmState = deviceAlarmState.getData();
    }

    /**
     * Needs the device to be bound (LAN, LAN add or server bind) and a service attachment whose
     * isHaveModifyDevice is true.
     */
    @SuppressWarnings("unused")
    public boolean isShowDeviceAttachmentAble() {
        return isBindDevice() && (getDeviceServiceAttachmentInfo() != null) && getDeviceServiceAttachmentInfo().isHaveModifyDevice();
    }

    /*是否有顶灯或背光灯*/
    @SuppressWarnings("all")
    public boolean isHaveTopOrBackLight() {
        // Looks only at the service attachment's smart lights. It returns true at the first light
        // with subtype 0 or 1, and false when there is no attachment or no list.
        if (deviceServiceAttachmentInfo != null && deviceServiceAttachmentInfo.getSmartLightList() != null) {
            for (SubSmartLight light : deviceServiceAttachmentInfo.getSmartLightList()) {
                if ((light.getSubType() == 0) || (light.getSubType() == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("all")
    public QvSmartLightInfo getSmartLightInfo(int type) {
        DeviceAttachmentInfo deviceAttachmentInfo = getDeviceServiceAttachmentInfo();
        if (deviceAttachmentInfo != null && deviceAttachmentInfo.getSmartLightList() != null) {
            for (SubSmartLight light : deviceAttachmentInfo.getSmartLightList()) {
                if ((light.getStatus() != null && light.getSubType() == type)) {
                    return light.getStatus();
                }
            }
        }
        return null;
    }

    /**
     * Builds at most two entries, subtype 0 first and then subtype 1. Each entry copies only the
     * code of the found light and takes start, end and easeChange from the caller. Example: if
     * only a subtype 1 light has a status, the list has one entry; if none has, the list is empty,
     * never null.
     */
    public List<QvSmartLightInfo> getAllSmartLightConfigInfo(Integer start, Integer end, Integer easeChange) {
        List<QvSmartLightInfo> infos = new ArrayList<>(2);
        QvSmartLightInfo topInfo = getSmartLightInfo(0);
        QvSmartLightInfo backInfo = getSmartLightInfo(1);
        if (topInfo != null) {
            infos.add(new QvSmartLightInfo(topInfo.getCode(), start, end, easeChange));
        }
        if (backInfo != null) {
            infos.add(new QvSmartLightInfo(backInfo.getCode(), start, end, easeChange));
        }
        return infos;
    }

    /**
     * 一些设置项单独获取的时候，此类型判断方法可以单独调用使用
     * 不用每次都获取全部信息
     */
    //通道信息设置使用
    public boolean isAutoSetChannelInfo() {
        // Non-LT devices always auto-set channel info. Only LT devices read position 11, so
        // setAutoSetChannelInfo has no effect on what this returns for any other device.
        return !isLtDevice() || getConfigState(CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO);
    }

    public void setAutoSetChannelInfo(boolean is) {
        setConfigState(CONFIG_ENABLE_AUTO_GET_CHANNEL_INFO, is);
    }

    /**
     * Each getter and setter pair below reads or writes its own private position in
     * deviceConfigState through getConfigState and setConfigState.
     */
    public boolean isMotionDetection() {
        return getConfigState(CONFIG_ENABLE_MOTION_DETECTION);
    }

    public void setMotionDetection(boolean is) {
        setConfigState(CONFIG_ENABLE_MOTION_DETECTION, is);
    }

    public boolean isMoveDetection() {
        return getConfigState(CONFIG_ENABLE_MOVE_DETECTION);
    }

    public void setMoveDetection(boolean is) {
        setConfigState(CONFIG_ENABLE_MOVE_DETECTION, is);
    }

    public boolean isSummerTime() {
        return getConfigState(CONFIG_ENABLE_SUMMERTIME);
    }

    public void setSummerTime(boolean is) {
        setConfigState(CONFIG_ENABLE_SUMMERTIME, is);
    }

    public boolean isScreenFlip() {
        return getConfigState(CONFIG_ENABLE_SCREEN_FLIP);
    }

    public void setScreenFlip(boolean is) {
        setConfigState(CONFIG_ENABLE_SCREEN_FLIP, is);
    }

    public boolean isVideoSwitch() {
        return getConfigState(CONFIG_ENABLE_VIDEO_SWITCH);
    }

    public void setVideoSwitch(boolean isOn) {
        setConfigState(CONFIG_ENABLE_VIDEO_SWITCH, isOn);
    }

    //啼哭检测
    public boolean isCryDetection() {
        return getConfigState(CONFIG_ENABLE_CRY_DETECTION);
    }

    public void setCryDetection(boolean is) {
        setConfigState(CONFIG_ENABLE_CRY_DETECTION, is);
    }

    //人体检测
    public boolean isHumanDetection() {
        return getConfigState(CONFIG_ENABLE_HUMAN_DETECTION);
    }

    public void setHumanDetection(boolean is) {
        setConfigState(CONFIG_ENABLE_HUMAN_DETECTION, is);
    }

    //人体跟踪
    public boolean isHumanTrace() {
        return getConfigState(CONFIG_ENABLE_HUMAN_TRACE);
    }

    public void setHumanTrace(boolean is) {
        setConfigState(CONFIG_ENABLE_HUMAN_TRACE, is);
    }

    //led灯
    public boolean isLedLightEnable() {
        return getConfigState(CONFIG_ENABLE_LED_LIGHT);
    }

    public void setLedLightEnable(boolean is) {
        setConfigState(CONFIG_ENABLE_LED_LIGHT, is);
    }

    //需要时间同步
    public boolean isNeedTimeSync() {
        return getConfigState(CONFIG_ENABLE_NEED_TIME_SYNC);
    }

    public void setNeedTimeSync(boolean is) {
        setConfigState(CONFIG_ENABLE_NEED_TIME_SYNC, is);
    }

    //开启本地存储
    public boolean isLocalStorageEnable() {
        return getConfigState(CONFIG_ENABLE_LOCAL_STORAGE);
    }

    public void setLocalStorageEnable(boolean is) {
        setConfigState(CONFIG_ENABLE_LOCAL_STORAGE, is);
    }

    public boolean isPreviewAlarm() {
        return getConfigState(CONFIG_ENABLE_PREVIEW_ALARM);
    }

    public void setPreviewAlarm(boolean is) {
        setConfigState(CONFIG_ENABLE_PREVIEW_ALARM, is);
    }

    /**
     * Stored in the same long as the user options, so setDeviceConfigState overwrites this flag
     * along with them.
     */
    public boolean isCCTVOnline() {
        return getConfigState(CONFIG_ENABLE_STATE_IS_CCTV_ONLINE);
    }

    public void setCCTVOnlineStatus(boolean is) {
        setConfigState(CONFIG_ENABLE_STATE_IS_CCTV_ONLINE, is);
    }

    //是否从分享列表中得到
    public boolean isShareDevice() {
        // Reads the same bit as isFromShare.
        return getProperty(PROPERTY_IS_FROM_SHARE);
    }

    public void setFromShare(boolean isFromShare) {
        setProperty(PROPERTY_IS_FROM_SHARE, isFromShare);
    }

    //是否绑定到服务器上
    public boolean isBingToSever() {
        return getProperty(PROPERTY_IS_BIND_TO_SERVICE);
    }

    public void setBingToSever(boolean isOn) {
        setProperty(PROPERTY_IS_BIND_TO_SERVICE, isOn);
    }

    //直连模式
    @SuppressWarnings("unused")
    public boolean isDirectMode() {
        // Reads the property bit, not addType; isLocalMode is the check based on add type.
        return getProperty(PROPERTY_IS_LAN_MODE);
    }

    public void setDirectMode(boolean isDirptMode) {
        setProperty(PROPERTY_IS_LAN_MODE, isDirptMode);
    }

    /**
     * True by any of three routes: added as LAN (3), added as LAN_ADD (4), or the bind flag, which
     * the QvDevice constructor sets from a non-empty password.
     */
    public boolean isBindDevice() {
        return isLocalMode() || isBingToSever() || isLanAddType();
    }

    /**
     * Both values go through QvEncrypt.EncodeDevicePassword, and the encoded default must end with
     * the encoded auth code. A null or empty value on either side returns false before anything is
     * encoded.
     */
    public boolean isDefaultAuthCode() {
        if (TextUtils.isEmpty(defaultOutAuthCode) || TextUtils.isEmpty(authCode)) {
            return false;
        }
        return QvEncrypt.EncodeDevicePassword(defaultOutAuthCode).endsWith(QvEncrypt.EncodeDevicePassword(authCode));
    }

    /**
     * Same test as isDefaultAuthCode, made against unlockPassword instead of authCode.
     */
    public boolean isDefaultUnlockPassword() {
        if (TextUtils.isEmpty(defaultOutAuthCode) || TextUtils.isEmpty(unlockPassword)) {
            return false;
        }
        return QvEncrypt.EncodeDevicePassword(defaultOutAuthCode).endsWith(QvEncrypt.EncodeDevicePassword(unlockPassword));
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    //是否有线网络
    public boolean isCurrentNetworkWired() {
        return currentNetworkWired;
    }

    public void setCurrentNetworkWired(boolean currentNetworkWired) {
        this.currentNetworkWired = currentNetworkWired;
    }


    /**
     * Camera channels run from 1 to 4 and CCTV channels start at 100. CHANNEL_ALL is 0, which
     * setCurrentChannel would clamp to 1.
     */
    public static final int CHANNEL_ALL = 0;
    public static final int CHANNEL_CAMERA_1 = 1;
    public static final int CHANNEL_CAMERA_2 = 2;
    public static final int CHANNEL_CAMERA_3 = 3;
    public static final int CHANNEL_CAMERA_4 = 4;
    public static final int CHANNEL_CCTV_1 = 100;
    public static final int CHANNEL_CCTV_2 = 101;
    public static final int CHANNEL_CCTV_3 = 102;
    public static final int CHANNEL_CCTV_4 = 103;

    //设备能力key
    public static final int CONFIG_ABILITY_QUERY = 20;
    public static final int CONFIG_ABILITY_SD_CARD = 21;
    public static final int CONFIG_ABILITY_VIDEO_SWITCH = 22;
    public static final int CONFIG_ABILITY_VIDEO_FLIP = 23;
    public static final int CONFIG_ABILITY_VOLUME = 24;
    public static final int CONFIG_ABILITY_CALL = 25;
    public static final int CONFIG_ABILITY_LOCK_TIME = 26;
    public static final int CONFIG_ABILITY_RECORD_TIME = 27;

    public static final int MODE_SCREEN_FULL = 0;
    public static final int MODE_SCREEN_RATION = 1;

    // 对讲模式
    public static final int MODE_TALK_PUSH = 0;
    /**
     * getTalkMode maps the full-duplex switch bit back to one of these two values.
     */
    public static final int MODE_TALK_FULL_DUPLEX = 1;

    // 是否从分享列表得到
    public boolean isFromShare() {
        // parseQvDevice sends this flag out as 1 or 0.
        return getProperty(PROPERTY_IS_FROM_SHARE);
    }

    // 初始化设备key
    private void initKey() {
        //预览，回放使用的key
        if (!TextUtils.isEmpty(userId)) {
            // Example: addType 0, cid ABC and userId u1 give 0_ABC_u1; with userId null or empty
            // the key is 0_ABC.
            key = addType + "_" + cid + "_" + userId;
        } else {
            key = addType + "_" + cid;
        }
    }

    // 是否局域网设备
    public boolean isLocalMode() {
        // True only for DEVICE_ADD_TYPE_LAN (3); LAN_ADD (4) is tested separately by isLanAddType.
        return addType == DEVICE_ADD_TYPE_LAN ? true : false;
    }

    public boolean isLanAddType() {
        return addType == DEVICE_ADD_TYPE_LAN_ADD ? true : false;
    }

    public String getKey() {
        return key;
    }

    /**
     * Sets the key directly, but a later setCid, setAddType or setUserId rebuilds it and discards
     * this value.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public String getScreenPlaybackInfo() {
        return screenPlaybackInfo;
    }

    public void setScreenPlaybackInfo(String screenPlaybackInfo) {
        this.screenPlaybackInfo = screenPlaybackInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Rebuilding the key here also picks up the current addType and userId.
     */
    public void setCid(String cid) {
        this.cid = cid;
        initKey();
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
        initKey();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        //预览，回放使用的key
        initKey();
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(Integer deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getAttachmentShowInfo() {
        return attachmentShowInfo;
    }

    /**
     * Shares the attachmentShowInfo field with setServiceAttachmentShowInfo, so the two setters
     * overwrite each other.
     */
    public void setAttachmentShowInfo(String attachmentShowInfo) {
        this.attachmentShowInfo = attachmentShowInfo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public QvDeviceOnlineStatus getStatus() {
        return status;
    }

    /**
     * status must not be null, since its code is read at once. A negative code leaves showStatus
     * as it was. Example: after codes 3 and then -1, status holds -1 while showStatus still holds
     * 3, so isShowOnline and isOnline can give different answers.
     */
    public void setStatus(QvDeviceOnlineStatus status) {
        this.status = status;
        if (status.getStatus() >= 0) {
            setShowStatus(status.getStatus());
        }
    }

    public int getShowStatus() {
        return showStatus;
    }

    /**
     * Sets the displayed status directly, without the non-negative check that setStatus applies.
     */
    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public String getCurrentVersionReleaseTime() {
        return currentVersionReleaseTime;
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public String getSdCardState() {
        return sdCardState;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public int getTfCardId() {
        return tfCardId;
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public int getIsDefaultOutAuthCode() {
        return isDefaultOutAuthCode;
    }

    public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
        this.isDefaultOutAuthCode = isDefaultOutAuthCode;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Built once from cid and transparentBasedata. Changing either afterwards has no effect on the
     * cached ability until resetAbilityInfo clears it.
     */
    public DeviceAbility getDeviceAbility() {
        if (deviceAbility == null) {
            deviceAbility = new DeviceAbility(new QvDeviceAbility(cid, transparentBasedata));
        }
        return deviceAbility;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public int getVideoProgram() {
        return videoProgram;
    }

    public void setVideoProgram(int videoProgram) {
        this.videoProgram = videoProgram;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfo() {
        return videoProgramInfo;
    }

    public void setVideoProgramInfo(List<QvDeviceVideoProgramInfo> videoProgramInfo) {
        this.videoProgramInfo = videoProgramInfo;
    }

    public List<QvDeviceAlarmProgramInfo> getAlarmProgramInfo() {
        return alarmProgramInfo;
    }

    public void setAlarmProgramInfo(List<QvDeviceAlarmProgramInfo> alarmProgramInfo) {
        this.alarmProgramInfo = alarmProgramInfo;
    }

    public EapilSingleFishPlayerType getFishPlayerType() {
        return fishPlayerType;
    }

    public void setFishPlayerType(EapilSingleFishPlayerType fishPlayerType) {
        this.fishPlayerType = fishPlayerType;
    }

    public int getFishFixType() {
        return fishFixType;
    }

    public void setFishFixType(int fishFixType) {
        this.fishFixType = fishFixType;
    }

    public DeviceAttachmentInfo getDeviceAttachmentInfo() {
        return deviceAttachmentInfo;
    }

    /**
     * The local attachment takes priority in getUseDeviceAttachmentInfo, and it is the only one
     * read by the CCTV and camera counts.
     */
    public void setDeviceAttachmentInfo(DeviceAttachmentInfo deviceAttachmentInfo) {
        this.deviceAttachmentInfo = deviceAttachmentInfo;
    }

    /**
     * Cached on first read. Shared devices parse the stored permission string, and every other
     * device gets the fixed string shown. A later change to the share flag or to permission needs
     * resetDevicePermissionInfo before it is seen.
     */
    public DevicePermissionInfo getDevicePermissionInfo() {
        if (devicePermissionInfo == null) {
            devicePermissionInfo = new DevicePermissionInfo(isShareDevice() ? permission : "9999");
        }
        return devicePermissionInfo;
    }

    public void resetDevicePermissionInfo() {
        this.devicePermissionInfo = null;
    }

    public void resetAbilityInfo() {
        this.deviceAbility = null;
    }

    /**
     * Reloads the battery info from the database, which may leave batterInfo null. getBatterInfo
     * then loads it again and falls back to a new object.
     */
    public void resetBatterInfo() {
        this.batterInfo = AppDatabase.getBatterInfo(cid);
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    /**
     * Feeds both isDefaultAuthCode and isDefaultUnlockPassword.
     */
    public void setDefaultOutAuthCode(String defaultOutAuthCode) {
        this.defaultOutAuthCode = defaultOutAuthCode;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Builds a fresh QvDevice holding only the fields set below; name, permission and channels are
     * not carried over. LT devices also get the fixed username, and the share flag goes out as 1
     * or 0.
     */
    public QvDevice parseQvDevice() {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(cid);
        qvDevice.setAuthCode(authCode);
        qvDevice.setTransparentBasedata(transparentBasedata);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthCode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthCode);
        qvDevice.setMotionDetectionSensitivity(motionDetectionSensitivity);
        qvDevice.setMotionDetectionRange(motionDetectionRange);
        qvDevice.setCloudType(cloudType);
        qvDevice.setFromShare(isFromShare() ? 1 : 0);
        if (isLtDevice()) {
            qvDevice.setUsername("admin");
        }
        return qvDevice;
    }

    /**
     * Loads the channels for cid from the database once and points each loaded channel back at
     * this device. With no rows it builds one in-memory channel 1 named after the device, which is
     * not saved here. The list is cached, so rows added to the database afterwards stay unseen
     * unless setChannelList replaces it.
     */
    public List<Channel> getChannelList() {
        if (channelList == null) {
            List<Channel> list = AppDatabase.getChannelList(cid);
            if (list.size() > 0) {
                for (Channel channel : list) {
                    channel.setDevice(this);
                }
            } else {
                Channel channel = new Channel();
                channel.setUid(getCid());
                channel.setName(deviceName);
                channel.setDevice(this);
                channel.setChannelNum(1);
                channel.setAddType(AppVariates.getAuthMode());
                list.add(channel);
            }
            setChannelList(list);
        }

        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * This check and getChannelNum may trigger the first database load of channels.
     */
    public boolean isHaveMultiChannel() {
        return getChannelList().size() > 1;
    }

    public int getChannelNum() {
        return getChannelList().size();
    }

    public void setLanModeId(String lanModeId) {
        this.lanModeId = lanModeId;
    }

    public String getLanModeId() {
        return lanModeId;
    }

    /**
     * shareStatus defaults to -1, so a device never given a status counts as accepted; 0, or any
     * value other than -1 and 1, does not.
     */
    public boolean isAcceptShare() {
        return (getShareStatus() == -1 || getShareStatus() == 1);
    }

    public boolean isHaveServiceDeviceAttachment() {
        return getDeviceServiceAttachmentInfo() != null;
    }

    /**
     * Prefers the local attachment and falls back to the service one, logging the fallback.
     * getDeviceAttachmentInfoServerFirst uses the reverse order.
     */
    public DeviceAttachmentInfo getUseDeviceAttachmentInfo() {
        if (getDeviceAttachmentInfo() == null) {
            LogUtil.i("deviceAttachmentInfo is null, use service");
            return getDeviceServiceAttachmentInfo();
        } else {
            return getDeviceAttachmentInfo();
        }
    }

    // 默认设备附属信息优先取服务的信息
    public DeviceAttachmentInfo getDeviceAttachmentInfoServerFirst() {
        if (getDeviceServiceAttachmentInfo() == null) {
            return getDeviceAttachmentInfo();
        } else {
            return getDeviceServiceAttachmentInfo();
        }
    }

    public DeviceAttachmentInfo getDeviceServiceAttachmentInfo() {
        return deviceServiceAttachmentInfo;
    }

    /**
     * The smart-light methods read only this service attachment.
     */
    public void setDeviceServiceAttachmentInfo(DeviceAttachmentInfo deviceServiceAttachmentInfo) {
        this.deviceServiceAttachmentInfo = deviceServiceAttachmentInfo;
    }

    /**
     * Returns the same field as getAttachmentShowInfo.
     */
    public String getServiceAttachmentShowInfo() {
        return attachmentShowInfo;
    }

    public void setServiceAttachmentShowInfo(String serviceAttachmentShowInfo) {
        this.attachmentShowInfo = serviceAttachmentShowInfo;
    }

    /**
     * Scans the sub-devices of the preferred attachment (local first, then service) for type 4
     * with subtype 1. getSubDeviceList must not be null whenever an attachment exists.
     */
    public boolean isSupportF1() {
        DeviceAttachmentInfo deviceAttachmentInfo = getUseDeviceAttachmentInfo();
        if (deviceAttachmentInfo != null) {
            for (SubDevice d : deviceAttachmentInfo.getSubDeviceList()) {
                if (d.getType() == 4) {
                    if (d.getSubType() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isSupportF1, but the matching sub-device must also report itself enabled. A
     * match that is disabled does not end the scan.
     */
    public boolean isF1Enable() {
        DeviceAttachmentInfo deviceAttachmentInfo = getUseDeviceAttachmentInfo();
        if (deviceAttachmentInfo != null) {
            for (SubDevice d : deviceAttachmentInfo.getSubDeviceList()) {
                if (d.getType() == 4) {
                    if (d.getSubType() == 1 && d.isEnable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isSupportF1, looking for subtype 0 instead of 1.
     */
    public boolean isSupportSmartSwitch() {
        DeviceAttachmentInfo deviceAttachmentInfo = getUseDeviceAttachmentInfo();
        if (deviceAttachmentInfo != null) {
            for (SubDevice d : deviceAttachmentInfo.getSubDeviceList()) {
                if (d.getType() == 4) {
                    if (d.getSubType() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getTalkMode() {
        return getSwitchState(DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX) ? MODE_TALK_FULL_DUPLEX : MODE_TALK_PUSH;
    }

    /**
     * Example: setTalkMode(MODE_TALK_FULL_DUPLEX) sets switch position 2, and getTalkMode then
     * returns 1. Any other value clears the position, so a later read returns MODE_TALK_PUSH (0).
     */
    public void setTalkMode(int talkMode) {
        setSwitchState(DEVICE_SWITCH_STATE_TALK_MODE_FULL_DUPLEX, talkMode == MODE_TALK_FULL_DUPLEX ? true : false);
    }

    public String getChannelsInfo() {
        return channelsInfo;
    }

    public void setChannelsInfo(String channelsInfo) {
        this.channelsInfo = channelsInfo;
    }

    public boolean isFileListShowType() {
        return getSwitchState(DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE);
    }

    public void setFileListShowType(boolean is) {
        setSwitchState(DEVICE_SWITCH_STATE_PLAYBACK_FILE_LIST_SHOW_TYPE, is);
    }

    public boolean isVerticalShowType() {
        return getSwitchState(DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE);
    }

    public void setVerticalShowType(boolean is) {
        setSwitchState(DEVICE_SWITCH_STATE_DEVICE_SHOW_TYPE, is);
    }

    public long getAlarmState() {
        return alarmState;
    }

    /**
     * Does not touch a DeviceAlarmState that getDeviceAlarmState has already built;
     * setDeviceAlarmState updates both.
     */
    public void setAlarmState(long alarmState) {
        this.alarmState = alarmState;
    }

    public long getDeviceConfigState() {
        return deviceConfigState;
    }

    /**
     * Replaces every config position at once, including the preview-alarm and CCTV-online flags.
     */
    public void setDeviceConfigState(long deviceConfigState) {
        this.deviceConfigState = deviceConfigState;
    }

    // 按位读写设备配置状态
    public void setConfigState(int position, boolean isOn) {
        // This and getConfigState take raw bit positions. The CONFIG_ENABLE_* positions are private;
        // callers outside the class pass the public CONFIG_ABILITY_* ones.
        deviceConfigState = DataUtil.setLongState(deviceConfigState, position, isOn);

    }

    public boolean getConfigState(int position) {
        return DataUtil.getLongState(deviceConfigState, position);
    }

    public Long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    /**
     * Accepts null: getSwitchState then reports every switch as off, and the next setSwitchState
     * starts again from zero.
     */
    public void setDeviceSwitchState(Long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    /**
     * Same null handling as setDeviceSwitchState, applied to the property flags.
     */
    public void setDevicePropertyStatus(Long devicePropertyStatus) {
        this.devicePropertyStatus = devicePropertyStatus;
    }

    public Long getDevicePropertyStatus() {
        return devicePropertyStatus;
    }

    public boolean isDeviceSwitchStateNoPasswordUnlock() {
        return getSwitchState(DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK);
    }

    public void setDeviceSwitchStateNoPasswordUnlock(boolean is) {
        setSwitchState(DEVICE_SWITCH_STATE_NO_PASSWORD_UNLOCK, is);
    }

    public boolean isDeviceSwitchStateBiologicalUnlock() {
        return getSwitchState(DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK);
    }

    public void setDeviceSwitchStateBiologicalUnlock(boolean is) {
        setSwitchState(DEVICE_SWITCH_STATE_BIOLOGICAL_UNLOCK, is);
    }

    /**
     * True if either unlock bit, position 30 or 31, is on.
     */
    public boolean isQuickUnlock() {
        return isDeviceSwitchStateNoPasswordUnlock() || isDeviceSwitchStateBiologicalUnlock();
    }

    public String getUnlockPassword() {
        return unlockPassword;
    }

    public void setUnlockPassword(String unlockPassword) {
        this.unlockPassword = unlockPassword;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Changes what isLtDevice returns, but does not redo the password choice made by the QvDevice
     * constructor.
     */
    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getCrySensitivity() {
        return crySensitivity;
    }

    public void setCrySensitivity(int crySensitivity) {
        this.crySensitivity = crySensitivity;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public void setNetworkConfigInfo(QvNetworkConfigInfo networkConfigInfo) {
        this.networkConfigInfo = networkConfigInfo;
    }

    public int getInfraredLightMode() {
        return infraredLightMode;
    }

    public void setInfraredLightMode(int mode) {
        this.infraredLightMode = mode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Tries the database row first, then falls back to a new object holding only the cid, which is
     * not saved here.
     */
    public DeviceBatterInfo getBatterInfo() {
        if (batterInfo == null) {
            batterInfo = AppDatabase.getBatterInfo(cid);
            if (batterInfo == null) {
                batterInfo = new DeviceBatterInfo();
                batterInfo.setUid(cid);
            }
        }
        return batterInfo;
    }

    public QvDeviceSmartSwitchInfo getSmartSwitchInfo() {
        return smartSwitchInfo;
    }

    public void setSmartSwitchInfo(QvDeviceSmartSwitchInfo smartSwitchInfo) {
        this.smartSwitchInfo = smartSwitchInfo;
    }

    /**
     * Any model other than VSU qualifies whatever its ability says; a VSU device needs the
     * download ability. Example: deviceModel 3 with the flag off gives false, while deviceModel 1
     * with it off gives true.
     */
    public boolean supportDownloadRemoteVideo(){
        return getDeviceAbility().isSupportRecordDownload() || getDeviceModel() != Device.DEVICE_MODEL_VSU;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so lazily built parts such as
        // channelList, deviceAbility and batterInfo print as null until something first builds
        // them.
        return "Device{" +
                "key='" + key + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", cid='" + cid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", unlockPassword='" + unlockPassword + '\'' +
                ", permission='" + permission + '\'' +
                ", defaultOutAuthCode='" + defaultOutAuthCode + '\'' +
                ", transparentBasedata='" + transparentBasedata + '\'' +
                ", deviceModel=" + deviceModel +
                ", alarmState=" + alarmState +
                ", channelsInfo='" + channelsInfo + '\'' +
                ", deviceSwitchState=" + deviceSwitchState +
                ", deviceConfigState=" + deviceConfigState +
                ", devicePropertyStatus=" + devicePropertyStatus +
                ", screenInfo='" + screenInfo + '\'' +
                ", screenPlaybackInfo='" + screenPlaybackInfo + '\'' +
                ", accountId='" + accountId + '\'' +
                ", memoName='" + memoName + '\'' +
                ", weekdays='" + weekdays + '\'' +
                ", periods='" + periods + '\'' +
                ", addType=" + addType +
                ", userId='" + userId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceCategory=" + deviceCategory +
                ", attachmentShowInfo='" + attachmentShowInfo + '\'' +
                ", ip='" + ip + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", mode=" + mode +
                ", status=" + status +
                ", showStatus=" + showStatus +
                ", coverPic='" + coverPic + '\'' +
                ", cgiPort=" + cgiPort +
                ", mac='" + mac + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", currentVersionReleaseTime='" + currentVersionReleaseTime + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestVersionReleaseTime='" + latestVersionReleaseTime + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", motionDetectionSensitivity=" + motionDetectionSensitivity +
                ", motionDetectionRange='" + motionDetectionRange + '\'' +
                ", sdCardState='" + sdCardState + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tfCardId=" + tfCardId +
                ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                ", isRead=" + isRead +
                ", deviceAbility=" + deviceAbility +
                ", shareNum=" + shareNum +
                ", shareLimits=" + shareLimits +
                ", videoProgram=" + videoProgram +
                ", videoProgramInfo=" + videoProgramInfo +
                ", alarmProgramInfo=" + alarmProgramInfo +
                ", fishPlayerType=" + fishPlayerType +
                ", fishFixType=" + fishFixType +
                ", deviceAttachmentInfo=" + deviceAttachmentInfo +
                ", devicePermissionInfo=" + devicePermissionInfo +
                ", fps=" + fps +
                ", channelList=" + channelList +
                ", lanModeId='" + lanModeId + '\'' +
                ", deviceAlarmState=" + deviceAlarmState +
                ", crySensitivity=" + crySensitivity +
                ", networkConfigInfo=" + networkConfigInfo +
                ", shareStatus=" + shareStatus +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", batterInfo=" + batterInfo +
                ", infraredLightMode=" + infraredLightMode +
                ", smartSwitchInfo=" + smartSwitchInfo +
                '}';
    }
}
