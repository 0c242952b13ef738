package com.taltalia.core;

import android.net.Uri;
import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.jni.QvJniFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Device control over the old native control session on the media service: open (log in) with
 * the stream credentials, then PTZ, presets, channels, smart light, HTTPS and alarm out queries.
 * Calls block; run them off the main thread.
 */
public class QvDeviceCtrlCore {

    private QvDevice mDevice;
    /**
     * Channel whose password opens the session; -1 for the device's own.
     */
    private int mOptions = -1;
    private long mHandle;

    public QvDeviceCtrlCore() {
    }

    public QvDeviceCtrlCore(QvDevice device) {
        this(device, -1);
    }

    public QvDeviceCtrlCore(QvDevice device, int options) {
        mDevice = device;
        mOptions = options;
    }

    /**
     * The password as it goes into the user info of a "scheme://user:pwd@host" URL: characters
     * other than letters, digits and -_.!~*'() are percent-escaped. Null gives "".
     */
    public static String getCorrectPassword(String password) {
        return TextUtils.isEmpty(password) ? "" : Uri.encode(password);
    }

    public boolean isLoginDevice() {
        return mHandle != 0;
    }

    /**
     * Opens the session for the device given at construction, through its stream port.
     * -4 without a device, -10007 without a port.
     */
    public int openDevice() {
        if (mDevice == null) {
            return -4;
        }
        int port = QvDeviceSDK.getInstance().queryDeviceStreamPort(mDevice);
        if (port <= 0) {
            return SDKStatus.FAIL_CONNECT_DEVICE_FAIL;
        }
        return openDevice(mDevice.getUsername(), mDevice.getDeviceConfigPassword(mOptions), mDevice.getUseIp(), port, mDevice.getCloudType());
    }

    public int openDevice(String userName, String password, String ip, int port, int cloudType) {
        closeDevice();
        String url = "quii://" + userName + (TextUtils.isEmpty(password) ? "" : ":") + getCorrectPassword(password)
                + "@" + ip + ":" + port + "/" + (cloudType == 2 ? "&ap=1" : "&ap=3");
        long handle = QvJniFunc.deviceCtrlOpen(url);
        LogUtil.i("deviceCtrlOpen " + ip + ":" + port + " ret = " + handle);
        if (handle <= 0) {
            return handle == 0 ? -1 : (int) handle;
        }
        mHandle = handle;
        return 0;
    }

    public void closeDevice() {
        if (mHandle != 0) {
            QvJniFunc.deviceCtrlClose(mHandle);
            mHandle = 0;
        }
    }

    public int ptzControl(int channel, int cmd, int param) {
        return QvJniFunc.devicePtzControl(mHandle, cmd, param, channel);
    }

    public int addPreset(int channel, int presetId) {
        return QvJniFunc.addPreset(mHandle, presetId, channel);
    }

    public int deletePreset(int channel, int presetId) {
        return QvJniFunc.deletePreset(mHandle, presetId, channel);
    }

    public QvResult<Integer> queryChannelNum() {
        return toResult(QvJniFunc.queryChannelNum(mHandle));
    }

    public QvResult<Integer> queryChannelType(int channel) {
        return toResult(QvJniFunc.queryChannelType(mHandle, channel));
    }

    public int querySmartLightCfg(int channel) {
        return QvJniFunc.deviceQuerySmartLightCfg(mHandle, channel);
    }

    public int setSmartLightCfg(int channel, int mode) {
        return QvJniFunc.deviceSetSmartLightCfg(mHandle, channel, mode);
    }

    public int queryHttpsEnable() {
        return QvJniFunc.deviceQueryHttpsEnable(mHandle);
    }

    public int queryIsUseHttps(boolean isLocal) {
        return QvJniFunc.deviceQueryIsUseHttps(mHandle, isLocal);
    }

    /**
     * The device's ability bytes, Base64 as a device record's transparent base data.
     */
    public QvResult<String> queryTransparentAbility() {
        byte[] ability = new byte[14];
        int ret = QvJniFunc.querySystemAbilityInfo(mHandle, ability);
        return ret == 0 ? new QvResult<>(0, Base64.encode(ability)) : new QvResult<>(ret);
    }

    public QvResult<List<QvAlarmOut>> queryAlarmOutConfig() {
        List<QvAlarmOut> list = new ArrayList<>();
        int ret = QvJniFunc.queryAlarmOutConfig(mHandle, list);
        return ret == 0 ? new QvResult<>(0, list) : new QvResult<>(ret);
    }

    public int setAlarmOutConfig(QvAlarmOut alarmOut) {
        return QvJniFunc.setAlarmOutConfig(mHandle, alarmOut);
    }

    /**
     * A count or type (0 or more) is the result; a negative value is the error code.
     */
    private static QvResult<Integer> toResult(int ret) {
        return ret >= 0 ? new QvResult<>(0, ret) : new QvResult<>(ret);
    }
}
