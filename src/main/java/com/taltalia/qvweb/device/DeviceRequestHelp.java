/*
 * Builds the request envelopes that the client sends to a device. Each builder picks a command
 * string, wraps its parameters in a content bean inside a Body, and pairs that Body with a Header
 * carrying the device's credentials. Every builder except setWifiInfo gets its header from
 * initHeader. initHeader picks one of three credential styles, depending on whether the device is
 * an Hs device, is reached over LAN or local mode, or is reached remotely. initSimpleEnvelope
 * covers commands that take no parameters. The class keeps no mutable state, so builders can be
 * called in any order, and each call returns a newly constructed Envelope.
 */
package com.taltalia.qvweb.device;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.requset.AlarmChannelListRequest;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.Body;
import com.taltalia.qvweb.device.bean.requset.ChannelIdContent;
import com.taltalia.qvweb.device.bean.requset.ChannelListRequest;
import com.taltalia.qvweb.device.bean.requset.CheckUnlockPasswordContent;
import com.taltalia.qvweb.device.bean.requset.Content;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.DeviceUnlockContent;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.requset.GetAlarmEventCommonVContent;
import com.taltalia.qvweb.device.bean.requset.GetAlarmProgramContent;
import com.taltalia.qvweb.device.bean.requset.GetFpsContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordAlarmContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordConfigContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordMessageContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordSessionContent;
import com.taltalia.qvweb.device.bean.requset.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.requset.Header;
import com.taltalia.qvweb.device.bean.requset.ModifyDevOuterAuthCode;
import com.taltalia.qvweb.device.bean.requset.OpenLockContent;
import com.taltalia.qvweb.device.bean.requset.Record;
import com.taltalia.qvweb.device.bean.requset.SetAlarmMotionDetectionVContent;
import com.taltalia.qvweb.device.bean.requset.SetAlarmVideoLostVContent;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetDebugSyncTimeContent;
import com.taltalia.qvweb.device.bean.requset.SetDeviceConnectModeContent;
import com.taltalia.qvweb.device.bean.requset.SetDeviceFormatContent;
import com.taltalia.qvweb.device.bean.requset.SetF1StateContent;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetHumanDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetHumantraceInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetMotionDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetMoveDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkConfigContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetPanTiltControlContent;
import com.taltalia.qvweb.device.bean.requset.SetRecordConfigContent;
import com.taltalia.qvweb.device.bean.requset.SetScreenFlipStateContent;
import com.taltalia.qvweb.device.bean.requset.SetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetSmartLightModeContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemGeneralContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.SetUnlockPasswordContent;
import com.taltalia.qvweb.device.bean.requset.SetWifiInfoContent;
import com.taltalia.qvweb.device.bean.requset.SummerTimeContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.requset.VideoSwitchContent;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only collection of request builders. The dotted command strings below are what
 * distinguish one request from another, because every request shares the same Envelope/Header/Body
 * shape.
 */
public class DeviceRequestHelp {

    /**
     * Command names sent as the Body's command. Get and set pairs usually share a suffix, and a
     * response is matched to its request only through this string, so changing a value changes
     * which device operation runs.
     */
    private static final String COMMAND_SET_SMART_LIGHT_MODE = "set.smart.lightmode";
    private static final String COMMAND_SET_SMART_LIGHT_INFO = "set.smart.lightinfo";
    private static final String COMMAND_GET_SMART_LIGHT_INFO = "get.smart.lightinfo";
    private static final String COMMAND_GET_VIDEO_SWITCH = "get.videoswitch.vionoff";
    private static final String COMMAND_SET_VIDEO_SWITCH = "set.videoswitch.vionoff";
    private static final String COMMAND_GET_TF_CARD_INFO = "get.tfcard.info";
    private static final String COMMAND_SET_TF_CARD_FORMAT = "set.tfcard.format";
    private static final String COMMAND_GET_RECORD_CONFIG = "get.record.config";
    private static final String COMMAND_SET_RECORD_CONFIG = "set.record.config";
    private static final String COMMAND_GET_TIME_ZONE = "get.product.time";
    private static final String COMMAND_SET_TIME_ZONE = "set.product.time";
    private static final String COMMAND_GET_SHAPE_MIRROR = "get.shape.mirror";
    private static final String COMMAND_SET_SHAPE_MIRROR = "set.shape.mirror";
    private static final String COMMAND_CHECK_UNLOCK_PASSWORD = "set.opendoor.checkpassword";
    private static final String COMMAND_SET_UNLOCK_PASSWORD = "set.opendoor.password";
    private static final String COMMAND_SET_PTZ_PRESET_GOTO = "ctrl.ptz.preset.goto";
    private static final String COMMAND_SET_PTZ_PRESET_CLEAR = "set.ptz.preset.clear";
    private static final String COMMAND_GET_PAN_TILT_CONTROL_POSITION = "get.ptz.position";
    private static final String COMMAND_SET_PAN_TILT_CONTROL_POSITION = "set.ptz.position";
    private static final String COMMAND_GET_PTZ_PRESET = "get.ptz.preset";
    private static final String COMMAND_SET_PTZ_PRESET = "set.ptz.preset";
    private static final String COMMAND_SET_NETWORK_CONFIG = "set.network.config";
    private static final String COMMAND_GET_NETWORK_CONFIG = "get.network.config";
    private static final String COMMAND_GET_NETWORK_BASE = "get.network.base";
    private static final String COMMAND_SET_NETWORK_BASE = "set.network.base";
    private static final String COMMAND_GET_NETWORK_WORKMODE = "get.network.workmode";
    private static final String COMMAND_SET_NETWORK_WORKMODE = "set.network.workmode";
    /**
     * Some command names are public so that code outside this class can compare a response's
     * command against them.
     */
    public static final String COMMAND_OPEN_LOCK = "set.device.opendoor";
    private static final String COMMAND_SET_SUMMER_TIME = "set.system.summertime";
    private static final String COMMAND_GET_SYSTEM_GENERAL = "get.system.general";
    private static final String COMMAND_SET_SYSTEM_GENERAL = "set.system.general";
    private static final String COMMAND_GET_ALARM_HUMANDETECTION = "get.alarm.humandetection";
    private static final String COMMAND_SET_ALARM_HUMANDETECTION = "set.alarm.humandetection";
    private static final String COMMAND_GET_ALARM_CRYDETECTION = "get.alarm.crydetection";
    private static final String COMMAND_SET_ALARM_CRYDETECTION = "set.alarm.crydetection";
    private static final String COMMAND_GET_ALARM_MOTION_DETECTION = "get.alarm.motiondetection";
    private static final String COMMAND_SET_ALARM_MOTION_DETECTION = "set.alarm.motiondetection";
    public static final String COMMAND_GET_ALARM_VIDEO_LOST = "get.alarm.videolost";
    private static final String COMMAND_SET_ALARM_VIDEO_LOST = "set.alarm.videolost";
    private static final String COMMAND_GET_SYSTEM_ABILITY = "get.system.ability";
    public static final String COMMAND_GET_SOUNDANDLIGHT_STATE = "get.soundandlight.state";
    public static final String COMMAND_GET_ALARM_INPUT = "get.alarm.alarmin";
    private static final String COMMAND_GET_ALARM_VIDEO_SHELTER = "get.alarm.videoshelter";
    private static final String COMMAND_GET_RECORD_ALARM_INFO = "get.record.alarmrecord";
    private static final String COMMAND_GET_RECORD_SESSION = "get.record.session";
    private static final String COMMAND_GET_RECORD_MESSAGE = "get.record.message";
    public static final String COMMAND_SET_SOUNDANDLIGHT_STATE = "set.soundandlight.state";
    private static final String COMMAND_SET_ALARM_INPUT = "set.alarm.alarmin";
    private static final String COMMAND_SET_ALARM_VIDEO_SHELTER = "set.alarm.videoshelter";
    private static final String COMMAND_GET_DEVICE_ALARM_CHANNELLIST = "get.encode.channelname";
    private static final String COMMAND_SET_DEVICE_ALARM_CHANNELLIST = "set.encode.channelname";
    private static final String COMMAND_GET_DEVICE_ALARM_VIDEOSHELTER_SCHEDULE = "get.alarm.videoshelter.schedule";
    private static final String COMMAND_GET_DEVICE_ALARM_VIDEOLOST_SCHEDULE = "get.alarm.videolost.schedule";
    private static final String COMMAND_GET_DEVICE_ALARM_ALARMIN_SCHEDULE = "get.alarm.alarmin.schedule";
    private static final String COMMAND_GET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE = "get.alarm.motiondetection.schedule";
    private static final String COMMAND_SET_DEVICE_ALARM_VIDEOSHELTER_SCHEDULE = "set.alarm.videoshelter.schedule";
    private static final String COMMAND_SET_DEVICE_ALARM_VIDEOLOST_SCHEDULE = "set.alarm.videolost.schedule";
    private static final String COMMAND_SET_DEVICE_ALARM_ALARMIN_SCHEDULE = "set.alarm.alarmin.schedule";
    private static final String COMMAND_SET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE = "set.alarm.motiondetection.schedule";
    public static final String COMMAND_GET_STORAGE_INFO = "get.hdd.base";
    private static final String COMMAND_GET_QR_CODE = "get.device.qrcode";
    private static final String COMMAND_GET_ATTACHMENT_INFO = "get.device.attachInfo";
    private static final String COMMAND_GET_DEVICE_UPGRADE_STATUS = "get.system.upgradestatus";
    private static final String COMMAND_GET_DEVICE_UPGRADE_PROCESS = "get.system.upgradeprocess";
    private static final String COMMAND_GET_DEVICE_LATEST_VERSION = "get.system.upgradeversion";
    private static final String COMMAND_SET_DEVICE_UPGRADE = "set.system.upgrade";
    private static final String COMMAND_GET_DEVICE_ALL_INFO = "get.device.status";
    private static final String COMMAND_GET_DEVICE_INFO = "get.product.info";
    /**
     * Holds the same command string as COMMAND_OPEN_LOCK; the builders in this class send
     * COMMAND_OPEN_LOCK.
     */
    private static final String COMMAND_GET_DEVICE_UNLOCK = "set.device.opendoor";
    private static final String COMMAND_GET_DEVICE_SECRET = "get.device.streamkey";
    private static final String COMMAND_MODIFY_VERIFICATION_CODE = "set.seurity.verifycode";
    public static final String COMMAND_GET_VIDEO_CONFIG_INFO = "get.encode";
    public static final String COMMAND_SET_VIDEO_CONFIG_INFO = "set.encode";
    private static final String COMMAND_GET_VIDEO_TIME_TITLE = "get.video.timetitle";
    public static final String COMMAND_SET_F1_STATE = "set.device.f1function.enable";
    private static final String COMMAND_GET_WIFI_LIST = "get.wifi.list";
    private static final String COMMAND_SET_WIFI_INFO = "set.wifi.info";

    /**
     * These commands under the encode, debug, humantrace, movedetection and motiondetection.info
     * prefixes are a separate family from the alarm.* motion-detection commands above. Both
     * families are used by different builders further down.
     */
    private static final String COMMAND_SET_FPS = "set.encode.fps";
    private static final String COMMAND_GET_FPS = "get.encode.fps";
    private static final String COMMAND_SET_DEBUG_SYNC_TIME = "set.debug.synctime";
    private static final String COMMAND_SET_HUMANTRACE_INFO = "set.humantrace.info";
    private static final String COMMAND_GET_HUMANTRACE_INFO = "get.humantrace.info";
    private static final String COMMAND_SET_MOVEDETECTION_INFO = "set.movedetection.info";
    private static final String COMMAND_GET_MOVEDETECTION_INFO = "get.movedetection.info";
    private static final String COMMAND_SET_MOTION_DETECTION = "set.motiondetection.info";
    private static final String COMMAND_GET_MOTION_DETECTION = "get.motiondetection.info";



    /**
     * Content-type strings for XML and JSON bodies. No builder in this class reads them.
     */
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    public static final String COMMAND_GET_VIDEO_CONFIG_BITRATELIST_INFO = "get.encode.bitratelist";


    /**
     * Convenience overload that passes channel -1. That value only reaches
     * getDeviceConfigPassword, which is called only for remote, non-Hs devices.
     */
    protected static Header initHeader(QvDevice device) {
        return initHeader(device, -1);
    }

    /**
     * Chooses the header in a fixed order. An Hs device always takes initHsHeader and ignores ch.
     * Otherwise, LAN or local mode uses the fixed user "adminapp2" with the auth code run through
     * QvEncrypt.EncodeDevicePassword. Otherwise the remote path uses the device username and its
     * per-channel config password. For example, a remote device with username "adminapp2" gets the
     * four-argument Header with "1", and so does any remote device whose getTypeOfPwdEncrypted()
     * is 1.
     */
    public static Header initHeader(QvDevice device, int ch) {
        Header header;
        // The Hs check must come first. An Hs device that is also on LAN would otherwise be given
        // the "adminapp2" header instead of its own credential scheme.
        if (device.isHsDevice()) {
            return initHsHeader(device);
        }
        if (device.isLanConnect() || device.isLocalMode()) {
            header = new Header(device.getSecurity(), "adminapp2", QvEncrypt.EncodeDevicePassword(device.getAuthCode()), "1");
        } else {
            String username = device.getUsername();
            // The channel affects only this lookup. Callers that need a channel-specific password
            // must use the two-argument overload or initEnvelope with a channel.
            String pwd = device.getDeviceConfigPassword(ch);
            // username.equals is called on the value from getUsername, so a remote device with a
            // null username throws NullPointerException here.
            if (username.equals("adminapp2") || device.getTypeOfPwdEncrypted() == 1) {
                header = new Header(device.getSecurity(), device.getUsername(), pwd, "1");
            } else {
                header = new Header(device.getSecurity(), device.getUsername(), pwd);
            }
        }
        return header;
    }

    /**
     * Builds the Hs-style header in one of two modes. When getCgiType() is 1, the password is the
     * result of the JNI getEncryptPassword over username, password and a 32-character random
     * nonce, and security is "usernametoken". Any other cgi type sends getPassword() as it is,
     * with security "username".
     */
    protected static Header initHsHeader(QvDevice device) {
        Header header = new Header();
        String encryptPwd;
        String security;
        if (device.getCgiType() == 1) {
            // A new random nonce is drawn on every call, so two headers built for the same device
            // carry different nc values. The nonce must be sent together with the password derived
            // from it.
            String nonce = DataUtil.getRandomString(32);
            // An empty or null password skips the JNI call and sends an empty password, while the
            // nonce is still set on the header.
            encryptPwd = TextUtils.isEmpty(device.getPassword()) ? ""
                    : QvJniFunc.getEncryptPassword(device.getUsername(), device.getPassword(), nonce);
            header.setPassword(encryptPwd);
            header.setNc(nonce);
            security = "usernametoken";
        } else {
            header.setPassword(device.getPassword());
            security = "username";
        }
        header.setSecurity(security);
        header.setUsername(device.getUsername());
        return header;
    }

    /**
     * Overload that builds the header with channel -1, the same as the single-argument initHeader.
     */
    protected static Envelope initEnvelope(QvDevice device, Body body) {
        return initEnvelope(device, -1, body);
    }

    /**
     * Pairs a caller-built Body with a header for the given channel. getFps and setFps reach this
     * through the two-argument overload.
     */
    protected static Envelope initEnvelope(QvDevice device, int ch, Body body) {
        Header header = initHeader(device, ch);
        return new Envelope(header, body);
    }

    //一些不需要参数的请求的初始化
    protected static Envelope initSimpleEnvelope(QvDevice device, String command) {
        // An empty Content object is still attached, so the Body always has content even when the
        // command takes no parameters.
        Content simpleContent = new Content();
        Body simpleBody = new Body(command, simpleContent);
        Header simpleHeader = initHeader(device);
        return new Envelope(simpleHeader, simpleBody);
    }

    /**
     * Kept only as a forwarder to the channel-aware overload with channel -1.
     */
    @Deprecated
    static Envelope getRecordMessage(QvDevice device, String id) {
        return getRecordMessage(device, -1, id);
    }

    /**
     * Wraps the record id in a Record and sends get.record.message. The channel is used only to
     * build the header, not placed in the record.
     */
    static Envelope getRecordMessage(QvDevice device, int ch, String id) {
        Record record = new Record();
        record.setId(id);

        GetRecordMessageContent getRecordMessageContent = new GetRecordMessageContent(record);
        Body body = new Body(COMMAND_GET_RECORD_MESSAGE, getRecordMessageContent);

        Header header = initHeader(device, ch);
        return new Envelope(header, body);
    }

    /**
     * Sends the unlock password to the device for checking under set.opendoor.checkpassword, using
     * the default-channel header.
     */
    static Envelope CheckUnlockPassword(QvDevice device, String password) {
        CheckUnlockPasswordContent checkUnlockPasswordContent = new CheckUnlockPasswordContent(password);
        Body body = new Body(COMMAND_CHECK_UNLOCK_PASSWORD, checkUnlockPasswordContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Parameterless request for the generic network configuration.
     */
    static Envelope GetNetworkConfig(QvDevice device ) {
        return initSimpleEnvelope(device, COMMAND_GET_NETWORK_CONFIG);
    }

    /**
     * Chooses the command by device type: exactly "vsu" sends get.network.base, and any other
     * string falls back to get.network.config. A null type throws NullPointerException, because
     * equals is called on it.
     */
    static Envelope GetNetworkConfigEx(QvDevice device, String type) {
        if (type.equals("vsu")) {
            return initSimpleEnvelope(device, COMMAND_GET_NETWORK_BASE);
        }
        else {
            return GetNetworkConfig(device);
        }
    }

    /**
     * Parameterless request for the video time-title settings.
     */
    static Envelope GetTimeTitle(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_VIDEO_TIME_TITLE);
    }

    /**
     * Sends the old and new unlock passwords together in one content bean under
     * set.opendoor.password.
     */
    static Envelope SetUnlockPassword(QvDevice device, String oldPassword, String newPassword) {
        SetUnlockPasswordContent setUnlockPasswordContent = new SetUnlockPasswordContent(oldPassword,newPassword);
        Body body = new Body(COMMAND_SET_UNLOCK_PASSWORD, setUnlockPasswordContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Wraps the caller's preset list in a Presetlist and then in the delete content, so several
     * presets are cleared in one set.ptz.preset.clear request.
     */
    static Envelope deletePTZPreset(QvDevice device, List<DeletePTZPresetContent.Preset> presets) {
        DeletePTZPresetContent.Presetlist presetlist = new DeletePTZPresetContent.Presetlist(presets);
        DeletePTZPresetContent deletePTZPresetContent = new DeletePTZPresetContent(presetlist);
        Body body = new Body(COMMAND_SET_PTZ_PRESET_CLEAR, deletePTZPresetContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Builds the lock-open request from a mutable content bean filled field by field, with
     * channel, lock number and password. It shares the set.device.opendoor command with openLock,
     * which sends only password and channel.
     */
    static Envelope deviceUnlock(QvDevice device, int channel, int lockId, String password) {
        DeviceUnlockContent deviceUnlockContent = new DeviceUnlockContent();
        deviceUnlockContent.setChannelNum(channel);
        deviceUnlockContent.setLockNum(lockId);
        deviceUnlockContent.setPassword(password);

        Body body = new Body(COMMAND_OPEN_LOCK,deviceUnlockContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }


    /**
     * Despite its name, this sends get.record.config with no channel, which is the same command
     * getDeviceRecordConfigInfo sends with a channel.
     */
    static Envelope getDeviceVideoProgram(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_RECORD_CONFIG);
    }

    /**
     * The builders from here through getSecret each send one fixed command through
     * initSimpleEnvelope, with an empty content and the default header.
     */
    static Envelope getTfCardInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_TF_CARD_INFO);
    }

    /**
     * Parameterless request for the list of Wi-Fi networks the device can see.
     */
    static Envelope getWifiList(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_WIFI_LIST);
    }

    /**
     * Parameterless read of the device time settings, which setTimeZone writes with
     * set.product.time.
     */
    static Envelope getTimeZone(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_TIME_ZONE);
    }

    static Envelope getVideoSwitch(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_VIDEO_SWITCH);
    }

    /**
     * Reads the mirror/rotate state that setScreenFlipState writes, both under the shape.mirror
     * commands.
     */
    static Envelope getScreenFlipState(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_SHAPE_MIRROR);
    }

    /**
     * Reads the pan-tilt position that setPTZ writes.
     */
    static Envelope getPTZ(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_PAN_TILT_CONTROL_POSITION);
    }

    /**
     * Reads the preset list that setPTZPreset, setPTZPresetPosition and deletePTZPreset act on.
     */
    static Envelope getPTZPreset(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_PTZ_PRESET);

    }

    static Envelope getDeviceQrCode(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_QR_CODE);
    }


    static Envelope getAttachmentInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_ATTACHMENT_INFO);
    }

    /**
     * The upgrade builders are independent requests. This class does not enforce any order between
     * status, progress, latest-version and upgrade calls.
     */
    static Envelope getDeviceUpgradeStatus(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_UPGRADE_STATUS);
    }

    static Envelope getDeviceUpgradeProcess(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_UPGRADE_PROCESS);
    }

    static Envelope getDeviceLatestVersion(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_LATEST_VERSION);
    }

    /**
     * Starts an upgrade with an empty content, so no version or file is named in the request
     * itself.
     */
    static Envelope setDeviceUpgrade(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_SET_DEVICE_UPGRADE);
    }

    static Envelope getDeviceAllInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_ALL_INFO);
    }

    static Envelope getDeviceInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_INFO);
    }

    /**
     * Alternative to deviceUnlock with the same command but no lock number in the content.
     */
    static Envelope openLock(QvDevice device, int channel, String password) {
        OpenLockContent openLockContent = new OpenLockContent(password, channel);
        Body body = new Body(COMMAND_OPEN_LOCK, openLockContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    static Envelope getSecret(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_DEVICE_SECRET);
    }


    /**
     * Always asks for the motion-detection schedule, using an empty GetAlarmProgramContent and no
     * channel.
     */
    static Envelope getAlarmProgram(QvDevice device) {
        GetAlarmProgramContent getAlarmProgramContent = new GetAlarmProgramContent();
        Body body = new Body(COMMAND_GET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE, getAlarmProgramContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Reuses the empty GetAlarmProgramContent to ask for the channel name list under
     * get.encode.channelname.
     */
    static Envelope getAlarmChannelInfo(QvDevice device) {
        GetAlarmProgramContent getAlarmProgramContent = new GetAlarmProgramContent();
        Body body = new Body(COMMAND_GET_DEVICE_ALARM_CHANNELLIST, getAlarmProgramContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Parameterless read of the human-detection alarm settings.
     */
    static Envelope getHumanDetection(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_ALARM_HUMANDETECTION);
    }

    /**
     * Parameterless read of the crying-detection alarm settings.
     */
    static Envelope getCryingDetection(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_ALARM_CRYDETECTION);
    }

    /**
     * Parameterless read of the general system settings that setDeviceGeneralSettingInfo writes.
     */
    static Envelope getDeviceGeneralSettingInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_SYSTEM_GENERAL);
    }

    /**
     * The whole settings object goes into SetSystemGeneralContent, so the fields it holds are what
     * the device receives.
     */
    static Envelope setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info){
        SetSystemGeneralContent setSystemGeneralContent = new SetSystemGeneralContent(info);
        Body body = new Body(COMMAND_SET_SYSTEM_GENERAL, setSystemGeneralContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * A null or empty verifyId is sent as "0". For example, verifyId "" together with isCreate
     * true sends verify id "0" with the create flag.
     */
    static Envelope modifyDevOuterAuthCode(QvDevice device, String verifyId, String oldPwd, String newPwd, boolean isCreate) {
        ModifyDevOuterAuthCode modifyDevOuterAuthCode = new ModifyDevOuterAuthCode(oldPwd, newPwd, TextUtils.isEmpty(verifyId)?"0":verifyId, isCreate);
        Body body = new Body(COMMAND_MODIFY_VERIFICATION_CODE, modifyDevOuterAuthCode);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Unlike the five-argument overload, verifyId is passed through unchanged, and no create flag
     * is given.
     */
    static Envelope modifyDevOuterAuthCode(QvDevice device, String verifyId, String oldPwd, String newPwd) {
        ModifyDevOuterAuthCode modifyDevOuterAuthCode = new ModifyDevOuterAuthCode(oldPwd, newPwd, verifyId);
        Body body = new Body(COMMAND_MODIFY_VERIFICATION_CODE, modifyDevOuterAuthCode);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Copies only three values from the alarm config: enable, siren and alarm light. Other fields
     * of QvAlarmConfig are not sent.
     */
    static Envelope setHumanDetection(QvDevice device, QvAlarmConfig info) {
        SetHumanDetectionContent setHumanDetectionContent = new SetHumanDetectionContent(new SetHumanDetectionContent.Humandetection(info.getEnable(), info.getSiren(),info.getAlarmLight()));
        Body body = new Body(COMMAND_SET_ALARM_HUMANDETECTION, setHumanDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The caller supplies the ready-made content, so this method adds only the command and the
     * header.
     */
    static Envelope setCryingDetection(QvDevice device, SetCryingDetectionContent info) {
        Body body = new Body(COMMAND_SET_ALARM_CRYDETECTION, info);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Reads the alarm.* motion-detection settings for one channel. That is a different command
     * from getMotionDetection, which sends get.motiondetection.info with no channel.
     */
    static Envelope getAlarmMotionDetectionV(QvDevice device, int channel) {
        GetAlarmEventCommonVContent getAlarmEventCommonVContent = new GetAlarmEventCommonVContent(channel);
        Body body = new Body(COMMAND_GET_ALARM_MOTION_DETECTION, getAlarmEventCommonVContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Public so it can be called from outside the package. It sends a parameterless ability query.
     */
    public static Envelope getSystemAbilityInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_SYSTEM_ABILITY);
    }

    /**
     * Asks for one channel's sound-and-light state, with the channel number wrapped in
     * ChannelIdContent.
     */
    static Envelope getSoundLightConfig(QvDevice device,int channelNum) {
        ChannelIdContent getSoundAndLightConfigContent = new ChannelIdContent<>(channelNum);
        Body body = new Body(COMMAND_GET_SOUNDANDLIGHT_STATE, getSoundAndLightConfigContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * A channelNum of -1 means "no channel": the request then goes out with an empty content. Any
     * other value is wrapped by getAlarmVideoLostV together with the caller's command.
     */
    static Envelope getAlarmVideoInputV(String command, QvDevice device, int channelNum) {
        if((channelNum == -1)) {
            return initSimpleEnvelope(device,command);
        }
        return getAlarmVideoLostV(command,device,channelNum);
    }

    /**
     * Generic builder that sends any caller-given command with a channel-id content. Despite its
     * name, the command is not fixed to video loss.
     */
    static Envelope getAlarmVideoLostV(String command, QvDevice device, int channelNum) {
        ChannelIdContent getSoundAndLightConfigContent = new ChannelIdContent(channelNum);
        Body body = new Body(command, getSoundAndLightConfigContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The header is built from getChNo() as given, while the record carries chNo + 1. With chNo 0,
     * the header's password lookup uses channel 0 and the record asks for channel 1. File type,
     * stream and occurrence type are translated by CgiUtils from the search parameters.
     */
    static Envelope getRecordAlarm(QvDevice device, QvSearchParam mQvSearchParam) {
        Header header = initHeader(device, mQvSearchParam.getChNo());
        GetRecordAlarmContent.Record record = new GetRecordAlarmContent.Record();
        record.setFiletype(CgiUtils.toCgiFileType(mQvSearchParam.mediaType));
        record.setStream(CgiUtils.toCgiSteamType(mQvSearchParam.streamType));
        record.setOccurType(CgiUtils.toCgiOccurType(mQvSearchParam.recordType));
        record.setChannel(mQvSearchParam.chNo + 1);
        record.setTimestamp(mQvSearchParam.startTime.parseXml());
        // Alarm type and id are added only when the search carries alarm info; otherwise those
        // record fields stay unset.
        if(mQvSearchParam.getAlarmInfo()!=null) {
            record.setAlarmType(mQvSearchParam.getAlarmInfo().getEvent());
            record.setAlarmId(mQvSearchParam.getAlarmInfo().getAlarmId());
        }
        GetRecordAlarmContent getRecordAlarmContent = new GetRecordAlarmContent(record);
        Body body = new Body(COMMAND_GET_RECORD_ALARM_INFO, getRecordAlarmContent);
        return new Envelope(header, body);
    }

    /**
     * The stored channel is converted to one-based once and used for both the record's channel
     * string and the header. For example, chNo 2 becomes "3".
     */
    static Envelope getRecordSession(QvDevice device, QvSearchParam mQvSearchParam) {
        Record record = new Record();
        int ch = mQvSearchParam.chNo + 1;
        record.setFileType(CgiUtils.toCgiFileType(mQvSearchParam.mediaType));
        record.setOccurType(CgiUtils.toCgiOccurType(mQvSearchParam.recordType));
        record.setChannels(String.valueOf(ch));
        record.setStartTime(mQvSearchParam.startTime.parseXml());
        record.setEndTime(mQvSearchParam.endTime.parseXml());
        // Stream type 1 means "main" and 2 means "sub". Every other value, such as 0, asks for
        // "all" streams.
        switch (mQvSearchParam.getStreamType()) {
            case 1:
                record.setStream("main");
                break;
            case 2:
                record.setStream("sub");
                break;
            default:
                record.setStream("all");
                break;
        }
        GetRecordSessionContent getRecordSessionContent = new GetRecordSessionContent(record);
        Body body = new Body(COMMAND_GET_RECORD_SESSION, getRecordSessionContent);
        Header header = initHeader(device, ch);
        return new Envelope(header, body);
    }

    /**
     * Takes only the control state of the first channel in info and always sends it under channel
     * id "1". An info with an empty channel list throws IndexOutOfBoundsException. Response bean
     * classes are reused here as the request body.
     */
    static Envelope setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo info) {
        List<DeviceSoundLightConfigResp.ChannelInfo> list = new ArrayList<>();
        list.add(new DeviceSoundLightConfigResp.ChannelInfo("1",new DeviceSoundLightConfigResp.SoundAndLightOneKeyCtrlInfo(info.getChannelList().get(0).getSoundAndLightOneKeyCtrl().getCtrlState())));
        DeviceSoundLightConfigResp.Content content = new DeviceSoundLightConfigResp.Content(list);

        Body body = new Body(COMMAND_SET_SOUNDANDLIGHT_STATE, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    static Envelope setAlarmInputConfig(QvDevice device, QvAlarmInputInfo info) {

        // Copies id, enabled, type and name into the response-shaped classes and wraps the single
        // channel in a one-element list, because the content expects a channel list.
        GetAlarmInputResp.Channel content = new GetAlarmInputResp.Channel(info.getId(), new GetAlarmInputResp.Alarmin(info.getAlarmin().getEnabled(), info.getAlarmin().getType(), info.getAlarmin().getName()));
        List<GetAlarmInputResp.Channel> contentList = new ArrayList<>();
        contentList.add(content);
        GetAlarmInputResp.Content finalContent = new GetAlarmInputResp.Content(contentList);
        Body body = new Body(COMMAND_SET_ALARM_INPUT, finalContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Passes the whole motion-detection info to the content constructor under the alarm.* set
     * command.
     */
    static Envelope setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info) {
        SetAlarmMotionDetectionVContent setAlarmMotionDetectionVContent = new SetAlarmMotionDetectionVContent(info);
        Body body = new Body(COMMAND_SET_ALARM_MOTION_DETECTION, setAlarmMotionDetectionVContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Same shape as setAlarmMotionDetectionV, but for the video-lost alarm.
     */
    static Envelope setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info) {
        SetAlarmVideoLostVContent setAlarmVideoLostVContent = new SetAlarmVideoLostVContent(info);
        Body body = new Body(COMMAND_SET_ALARM_VIDEO_LOST, setAlarmVideoLostVContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The caller's schedule content is sent as it is, always under the motion-detection schedule
     * command.
     */
    static Envelope setAlarmProgram(QvDevice device, AlarmProgramScheduleContent content) {
        Body body = new Body(COMMAND_SET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }


    /**
     * lostOrInput 0 selects the video-lost command, and any other value selects video shelter.
     * Both share the same content type built from info.
     */
    static Envelope setVideoLostConfig(QvDevice device, int lostOrInput, QvAlarmVideoLostInfo info) {
        SetAlarmVideoLostVContent setAlarmVideoLostVContent = new SetAlarmVideoLostVContent(info);
        String method = lostOrInput == 0 ? COMMAND_SET_ALARM_VIDEO_LOST : COMMAND_SET_ALARM_VIDEO_SHELTER;
        Body body = new Body(method, setAlarmVideoLostVContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Read counterpart of setVideoLostConfig with the same 0-versus-other rule, asking for one
     * channel.
     */
    static Envelope getVideoLostConfig(QvDevice device, int lostOrInput, int channel) {
        String method = lostOrInput == 0 ? COMMAND_GET_ALARM_VIDEO_LOST : COMMAND_GET_ALARM_VIDEO_SHELTER;
        ChannelIdContent getAlarmVideoLostInfoContent = new ChannelIdContent(channel);
        Body body = new Body(method, getAlarmVideoLostInfoContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }


    /**
     * Type maps to a schedule command: 1 is video lost, 2 is video shelter, 3 is motion detection
     * and 4 is alarm input. Any other type leaves the command as an empty string, and the request
     * is still built.
     */
    static Envelope getVSUAlarmProgram(QvDevice device, int channel, int type) {
        String method = "";
        switch (type) {
            case 4:
                method = COMMAND_GET_DEVICE_ALARM_ALARMIN_SCHEDULE;
                break;
            case 3:
                method = COMMAND_GET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE;
                break;
            case 2:
                method = COMMAND_GET_DEVICE_ALARM_VIDEOSHELTER_SCHEDULE;
                break;
            case 1:
                method = COMMAND_GET_DEVICE_ALARM_VIDEOLOST_SCHEDULE;
                break;
        }
        GetAlarmEventCommonVContent content = new GetAlarmEventCommonVContent(channel);
        Body body = new Body(method, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Builds one schedule from every non-null day in infos and then attaches it to each channel.
     * The channel list is read only from the first element's channel string, so infos must be
     * non-empty and its first element non-null.
     */
    static Envelope setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> infos, int type) {
        AlarmChannelListRequest request = new AlarmChannelListRequest();
        AlarmChannelListRequest.Channel.Schedule schedule = new AlarmChannelListRequest.Channel.Schedule();
        // A single schedule and a single converter are shared across all days. Each day's times
        // are loaded into the converter and merged into the same schedule, so every channel gets
        // the combined week.
        AlarmChannelListRequest.ConvertTime convertTime = new AlarmChannelListRequest.ConvertTime();
        for (int index = 0; index < infos.size(); index++) {
            QvDeviceVSUAlarmProgramInfo item = infos.get(index);
            if (item == null) {
                continue;
            }
            String day = item.getDay();
            List<QvDeviceVSUAlarmProgramInfo.DateTime> mTimeInfoVStreams = item.getDateTimeList();
            // A day with no time entries is skipped, so it adds nothing to the schedule.
            if(mTimeInfoVStreams.size()>0) {
                convertTime.mTimer(mTimeInfoVStreams);
                request.convertInfo(day, schedule, convertTime);
            }
        }
        // A comma-separated string such as "1,3" produces two channel entries, 1 and 3, with the
        // same schedule. Integer.parseInt does not trim, so "1, 3" throws NumberFormatException on
        // " 3".
        if(infos.get(0).getChannelStr().contains(",")) {
            String[] chArray = infos.get(0).getChannelStr().split(",");
            for (String ch : chArray) {
                AlarmChannelListRequest.Channel channel = request.setRecordConfigContent(Integer.parseInt(ch), schedule, type);
                request.getChannels().add(channel);
            }
        }
        else {
            AlarmChannelListRequest.Channel channel = request.setRecordConfigContent(Integer.parseInt(infos.get(0).getChannelStr()), schedule, type);
            request.getChannels().add(channel);
        }
        // The same type-to-command mapping as getVSUAlarmProgram, for the set commands. An unknown
        // type again leaves the command empty.
        String method = "";
        switch (type) {
            case 1:
                method = COMMAND_SET_DEVICE_ALARM_VIDEOLOST_SCHEDULE;
                break;
            case 2:
                method = COMMAND_SET_DEVICE_ALARM_VIDEOSHELTER_SCHEDULE;
                break;
            case 3:
                method = COMMAND_SET_DEVICE_ALARM_MOTIONDETECTION_SCHEDULE;
                break;
            case 4:
                method = COMMAND_SET_DEVICE_ALARM_ALARMIN_SCHEDULE;
                break;
        }

        Body body = new Body(method, request);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * For VSU devices the request names channel "1" as a string; otherwise it goes out with an
     * empty content. isVsu is unboxed, so a null value throws NullPointerException. The command
     * comes from the caller, for example COMMAND_GET_VIDEO_CONFIG_INFO or
     * COMMAND_GET_VIDEO_CONFIG_BITRATELIST_INFO.
     */
    static Envelope getVideoCodeConfig(QvDevice device, Boolean isVsu, String method) {
        if(isVsu) {
            ChannelIdContent contentcontent = new ChannelIdContent("1");
            Body body = new Body(method, contentcontent);
            Header header = initHeader(device);
            return new Envelope(header, body);
        }
        return initSimpleEnvelope(device,method);
    }

    /**
     * Wraps a single channel's video settings in a Content and sends them under set.encode.
     */
    static Envelope setVideoCodeConfig(QvDevice device, QvVideoConfigInfo.Channel info) {
        QvVideoConfigInfo.Content content = new QvVideoConfigInfo.Content(info);
        Body body = new Body(COMMAND_SET_VIDEO_CONFIG_INFO, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Sends the caller-built fps content under the command constant named here.
     */
    static Envelope setVideoFpsConfig(QvDevice device, QvChannelFpsInfo.Content content) {
        Body body = new Body(COMMAND_GET_VIDEO_CONFIG_BITRATELIST_INFO, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Sends a prepared record-program content under set.record.config.
     */
    static Envelope setDeviceVideoProgram(QvDevice device, VideoProgramContent content) {
        Body body = new Body(COMMAND_SET_RECORD_CONFIG, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Converts each non-null record-config entry into a channel and sends all of them in one
     * set.record.config request. An empty list sends an empty channel list.
     */
    static Envelope setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> infoList) {
        ChannelListRequest request = new ChannelListRequest();
        for (int index = 0; index < infoList.size(); index++) {
            QvDeviceRecordConfigInfo item = infoList.get(index);
            if(item!=null) {
                ChannelListRequest.Channel channel = request.setRecordConfigContent(item);
                request.getChannels().add(channel);
            }
        }

        Body body = new Body(COMMAND_SET_RECORD_CONFIG, request);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Single-channel form of the record-config write, with the same command as the VSU list form.
     */
    static Envelope setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo info) {
        SetRecordConfigContent content = new SetRecordConfigContent(info);
        Body body = new Body(COMMAND_SET_RECORD_CONFIG, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Asks for the record configuration of one channel. getDeviceVideoProgram sends the same
     * command without a channel.
     */
    static Envelope getDeviceRecordConfigInfo(QvDevice device, int channelNum) {
        GetRecordConfigContent getRecordConfigContent = new GetRecordConfigContent(channelNum);
        Body body = new Body(COMMAND_GET_RECORD_CONFIG, getRecordConfigContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The integer passed to the format content comes from the caller; this method adds no checks
     * on it.
     */
    static Envelope setDeviceTfCardFormat(QvDevice device, int diskInfo) {
        SetDeviceFormatContent getRecordConfigContent = new SetDeviceFormatContent(diskInfo);
        Body body = new Body(COMMAND_SET_TF_CARD_FORMAT, getRecordConfigContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Only type 1 turns summer time "on". Every other value, including 0 and 2, sends "off".
     */
    static Envelope setSummerTime(QvDevice device, int type) {
        String summerTimeOnOff = type == 1 ? "on" : "off";
        SummerTimeContent.SummerTime summerTime = new SummerTimeContent.SummerTime(summerTimeOnOff);
        SummerTimeContent content = new SummerTimeContent(summerTime);
        Body body = new Body(COMMAND_SET_SUMMER_TIME, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Only type 1 sends "video_on"; every other value sends "video_off".
     */
    static Envelope setVideoSwitch(QvDevice device, int type) {
        String videoOnOff = type == 1 ? "video_on" : "video_off";
        VideoSwitchContent.Vionoff vionoff = new VideoSwitchContent.Vionoff(videoOnOff);
        VideoSwitchContent content = new VideoSwitchContent(vionoff);
        Body body = new Body(COMMAND_SET_VIDEO_SWITCH, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

	/**
	 * The state string is passed as it is into SetF1StateContent.
	 */
	static Envelope setF1State(QvDevice device, String state) {
        Body body = new Body(COMMAND_SET_F1_STATE, new SetF1StateContent(state));
        Header header = initHeader(device);
        return new Envelope(header, body);
    }
	
    /**
     * Builds its own header from security, username and the plain getPassword() instead of using
     * initHeader, so the Hs and LAN "adminapp2" branches do not apply here. passwordencode is set
     * to "1" when the device reports encrypted passwords (type 1), or when the device model is 2
     * and it is reached over LAN or local mode. Otherwise it stays unset.
     */
    static Envelope setWifiInfo(QvDevice device, String ssid, String password) {
        SetWifiInfoContent.Info info = new SetWifiInfoContent.Info(ssid, password);
        SetWifiInfoContent content = new SetWifiInfoContent(info);
        Body body = new Body(COMMAND_SET_WIFI_INFO, content);
        Header header;
        int pwdEncrypted = device.getTypeOfPwdEncrypted();
        header = new Header(device.getSecurity(), device.getUsername(), device.getPassword());
        if (pwdEncrypted == 1) {
            header.setPasswordencode("1");
        }
        if (device.getDeviceModel() == 2) {
            if (device.isLanConnect() || device.isLocalMode()) {
                header.setPasswordencode("1");
            }
        }
        return new Envelope(header, body);
    }

    /**
     * Sends both the time-zone string and the summer-time string in one Time object.
     */
    static Envelope setTimeZone(QvDevice device, String timeZone, String summerTime) {
        SetTimeZoneContent content = new SetTimeZoneContent(new SetTimeZoneContent.Time(timeZone, summerTime));
        Body body = new Body(COMMAND_SET_TIME_ZONE, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Sends a Time whose only populated part is the daylight-saving settings, leaving the zone
     * unset.
     */
    static Envelope setTimeZone(QvDevice device, SetTimeZoneContent.Dstset dstInfo) {
        SetTimeZoneContent.Time timeZone = new SetTimeZoneContent.Time();
        timeZone.setDstset(dstInfo);
        SetTimeZoneContent content = new SetTimeZoneContent(timeZone);
        Body body = new Body(COMMAND_SET_TIME_ZONE, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Mirror and rotation are sent together. leftRight 1 sends mirror "up_down", and any other
     * value sends "close".
     */
    static Envelope setScreenFlipState(QvDevice device, int leftRight, int turnAngle) {
        String upDown = leftRight == 1 ? "up_down" : "close";
        SetScreenFlipStateContent.Mirror mirror = new SetScreenFlipStateContent.Mirror(upDown);

        SetScreenFlipStateContent setScreenFlipStateContent = new SetScreenFlipStateContent();
        setScreenFlipStateContent.setMirror(mirror);

        String turnWay = "";
        // Angles 0, 90, 180 and 270 map to close, r90, r180 and r270. Any other angle, such as 45,
        // leaves turnWay empty.
        switch (turnAngle) {
            case 0:
                turnWay = "close";
                break;
            case 90:
                turnWay = "r90";
                break;
            case 180:
                turnWay = "r180";
                break;
            case 270:
                turnWay = "r270";
                break;
            default:
                break;
        }

        SetScreenFlipStateContent.Rotate setRotate = new SetScreenFlipStateContent.Rotate();
        // An empty turnWay leaves the rotate value unset, but the Rotate object is still attached
        // to the content.
        if (!TextUtils.isEmpty(turnWay)) {
            setRotate.setValue(turnWay);
        }
        setScreenFlipStateContent.setRotate(setRotate);
        Body body = new Body(COMMAND_SET_SHAPE_MIRROR, setScreenFlipStateContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The integer is placed directly into the work-mode content under set.network.workmode.
     */
    static Envelope setConnectMode(QvDevice device, int wifiOnOff) {
        SetDeviceConnectModeContent setOnlineModeContent = new SetDeviceConnectModeContent(wifiOnOff);
        Body body = new Body(COMMAND_SET_NETWORK_WORKMODE, setOnlineModeContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Year and day strings go into the debug time-sync content as given.
     */
    static Envelope setDebugSyncTime(QvDevice device, String year, String day) {
        SetDebugSyncTimeContent content = new SetDebugSyncTimeContent(year, day);
        Body body = new Body(COMMAND_SET_DEBUG_SYNC_TIME, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Fills a single LAN entry from the device's own fields (name, DHCP flag, IP, MAC, mask and
     * gateway) and nests it in lanlist, base and network before sending set.network.base. The
     * caller must update the QvDevice before calling, because nothing else is read.
     */
    static Envelope setNetworkConfiguration(QvDevice device) {
        QvNetworkConfigurationInfo.LanlistInfo lanlist =
                new QvNetworkConfigurationInfo.LanlistInfo(
                        new QvNetworkConfigurationInfo.Lan(device.getName(),
                                device.isDhcp(), device.getIpAddress(),
                                device.getMac(),
                                device.getSubmask(),
                                device.getGateway()));
        QvNetworkConfigurationInfo content = new QvNetworkConfigurationInfo(new QvNetworkConfigurationInfo.Network(
                new QvNetworkConfigurationInfo.Base(
                        lanlist)));
        Body body = new Body(COMMAND_SET_NETWORK_BASE, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Simpler set.network.config form, taken from the same device fields but without name and MAC.
     */
    static Envelope setNetworkConfig(QvDevice device) {
        SetNetworkConfigContent content = new SetNetworkConfigContent(new SetNetworkConfigContent.Network(device.isDhcp(), device.getIpAddress(), device.getSubmask(), device.getGateway()));
        Body body = new Body(COMMAND_SET_NETWORK_CONFIG, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * The position string is sent unchanged inside a Position object.
     */
    static Envelope setPTZ(QvDevice device, String position) {
        SetPanTiltControlContent.Position pos = new SetPanTiltControlContent.Position(position);
        SetPanTiltControlContent content = new SetPanTiltControlContent(pos);
        Body body = new Body(COMMAND_SET_PAN_TILT_CONTROL_POSITION, content);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Sends one preset string under set.ptz.preset.
     */
    static Envelope setPTZPreset(QvDevice device, String preset) {
        SetPTZPresetContent setPTZPresetContent = new SetPTZPresetContent(preset);
        Body body = new Body(COMMAND_SET_PTZ_PRESET, setPTZPresetContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Sends a prepared Ptz object under ctrl.ptz.preset.goto.
     */
    static Envelope setPTZPresetPosition(QvDevice device, SetPTZPresetPositionContent.Ptz preset) {
        SetPTZPresetPositionContent setPTZPresetContent = new SetPTZPresetPositionContent(preset);
        Body body = new Body(COMMAND_SET_PTZ_PRESET_GOTO, setPTZPresetContent);
        Header header = initHeader(device);
        return new Envelope(header, body);
    }

    /**
     * Asks for one channel's smart-light info.
     */
    static Envelope getSmartLightInfo(QvDevice device, int channelNum) {
        GetSmartLightInfoContent getSmartLightInfoContent = new GetSmartLightInfoContent(channelNum);
        Body body = new Body(COMMAND_GET_SMART_LIGHT_INFO, getSmartLightInfoContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Sends light id, delay, mode and timestamp in one content. The timestamp is a long and is
     * passed through without conversion.
     */
    static Envelope setSmartLightInfo(QvDevice device, String lightId,int delayTime, int mode, long timeStamp) {
        SetSmartLightInfoContent getSmartLightInfoContent = new SetSmartLightInfoContent(lightId,delayTime,mode,timeStamp);
        Body body = new Body(COMMAND_SET_SMART_LIGHT_INFO, getSmartLightInfoContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Sends the Wi-Fi detect mode and the light detect mode for one channel under
     * set.smart.lightmode.
     */
    static Envelope setSmartLightMode(QvDevice device, int channelNum, int wifiDetectMode, int lightDetectMode) {
        SetSmartLightModeContent setSmartLightModeContent = new SetSmartLightModeContent(channelNum,wifiDetectMode,lightDetectMode);
        Body body = new Body(COMMAND_SET_SMART_LIGHT_MODE, setSmartLightModeContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Uses the motiondetection.info command family, not the alarm.* one. Enabled is sent as the
     * string "true" or "false", and supported is always "true,false".
     */
    static Envelope setMotionDetection(QvDevice device, int ch, boolean enable) {
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection();
        if (enable) {
                motionDetection.setEnabled("true");
            } else {
                motionDetection.setEnabled("false");
            }

        motionDetection.setSupported("true,false");
        SetMotionDetectionContent.Channel channel = new SetMotionDetectionContent.Channel(ch,motionDetection);
        SetMotionDetectionContent setMotionDetectionContent = new SetMotionDetectionContent(channel);
        Body body = new Body(COMMAND_SET_MOTION_DETECTION, setMotionDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * The boolean is passed straight into the move-detection content.
     */
    static Envelope setMoveDetectionInfo(QvDevice device, boolean enable) {
        SetMoveDetectionContent setMoveDetectionContent = new SetMoveDetectionContent(enable);
        Body body = new Body(COMMAND_SET_MOVEDETECTION_INFO, setMoveDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Parameterless read paired with setMoveDetectionInfo.
     */
    static Envelope getMoveDetectionInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_MOVEDETECTION_INFO);

    }

    /**
     * Parameterless read paired with setHumanTraceInfo.
     */
    static Envelope getHumanTraceInfo(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_HUMANTRACE_INFO);

    }

    /**
     * The boolean is passed straight into the human-trace content.
     */
    static Envelope setHumanTraceInfo(QvDevice device, boolean enable) {
        SetHumantraceInfoContent setHumanTraceInfoContent = new SetHumantraceInfoContent(enable);
        Body body = new Body(COMMAND_SET_HUMANTRACE_INFO, setHumanTraceInfoContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * The channel and level go into a single-channel fps content. initEnvelope builds the header
     * with channel -1 rather than with ch.
     */
    static Envelope getFps(QvDevice device, int ch , int lvl) {
        return initEnvelope(device, new Body(COMMAND_GET_FPS, new GetFpsContent(new GetFpsContent.Channel(ch, lvl))));

    }

    /**
     * Sends a list of channel fps entries that share one level, again with the default-channel
     * header.
     */
    static Envelope setFps(QvDevice device, ArrayList<SetFpsContent.Channel> list, int lvl) {
        return initEnvelope(device, new Body(COMMAND_SET_FPS, new SetFpsContent(list, lvl)));
    }

    /**
     * Sends to channel 1 regardless of the device's channel count. Enabled and sensitivity are
     * written only when non-null, so a null leaves that field unset in the request. Siren and
     * alarm light are passed as they are, even when null.
     */
    static Envelope setMotionDetectionSensitivity(QvDevice device, QvAlarmConfig info) {
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection();
        if (info.getEnable() != null) {
            // getEnable() is a boxed Boolean, which is why the null check comes before unboxing
            // here.
            motionDetection.setEnabled(info.getEnable() ? "true" : "false");
        }
        if (info.getSensitivity() != null) {
            motionDetection.setSensitivity(String.valueOf(info.getSensitivity()));
        }
        motionDetection.setSupported("true,false");
        motionDetection.setWhistleEnable(info.getSiren());
        motionDetection.setAlarmLightEnable(info.getAlarmLight());
        SetMotionDetectionContent.Channel channel = new SetMotionDetectionContent.Channel(1,motionDetection);
        SetMotionDetectionContent setMotionDetectionContent = new SetMotionDetectionContent(channel);
        Body body = new Body(COMMAND_SET_MOTION_DETECTION, setMotionDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Explicit-channel form. Sensitivity is always sent, turned into a string, so 50 becomes "50".
     */
    static Envelope setMotionDetectionSensitivity(QvDevice device,int ch, boolean enable, int sensitivity) {
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection();
        if (enable) {
            motionDetection.setEnabled("true");
        } else {
            motionDetection.setEnabled("false");
        }
        motionDetection.setSensitivity(sensitivity+"");
        motionDetection.setSupported("true,false");
        SetMotionDetectionContent.Channel channel = new SetMotionDetectionContent.Channel(ch,motionDetection);
        SetMotionDetectionContent setMotionDetectionContent = new SetMotionDetectionContent(channel);
        Body body = new Body(COMMAND_SET_MOTION_DETECTION, setMotionDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }

    /**
     * Parameterless read of the motiondetection.info settings that setMotionDetection and both
     * setMotionDetectionSensitivity overloads write.
     */
    static Envelope getMotionDetection(QvDevice device) {
        return initSimpleEnvelope(device,COMMAND_GET_MOTION_DETECTION);

    }

    /**
     * Sets only the enable flag. Siren and alarm light are passed as null, unlike the
     * QvAlarmConfig overload, which copies them.
     */
    static Envelope setHumanDetection(QvDevice device, boolean enable) {
        SetHumanDetectionContent setHumanDetectionContent = new SetHumanDetectionContent(new SetHumanDetectionContent.Humandetection(enable, null, null));
        Body body = new Body(COMMAND_SET_ALARM_HUMANDETECTION, setHumanDetectionContent);
        Header header = initHeader(device);
        return new Envelope(header, body);

    }
}
