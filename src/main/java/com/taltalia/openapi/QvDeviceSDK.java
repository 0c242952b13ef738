package com.taltalia.openapi;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.impl.QvDeviceApi;
import com.taltalia.openapi.impl.QvDeviceOldApi;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

/**
 * Per-device calls by uid. Each finds the device in the list, makes sure the port the call needs
 * (the device's CGI service, or its media service) is reachable, through a P2P mapping unless the
 * device is addressed directly, and hands the call to the device's API. Devices of the third
 * cloud (LT) are set through its compat manager where that manager does the job.
 */
public class QvDeviceSDK {

    private static final CheckCallBack.OnRetryCallBack NO_RETRY = new CheckCallBack.OnRetryCallBack() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public void onRetry(int count) {
        }
    };

    private static class SingletonHolder {
        private static final QvDeviceSDK instance = new QvDeviceSDK();
    }

    public static QvDeviceSDK getInstance() {
        return SingletonHolder.instance;
    }

    private QvDeviceSDK() {
    }

    /**
     * The old native control for HS devices whose abilities are unknown (they have no CGI known)
     * and for LT devices, the CGI API for the others.
     */
    public QvDeviceInterface getDeviceApi(QvDevice device) {
        if (device.isLtDevice() || (device.isHsDevice() && device.getCgiType() == 0)) {
            return QvDeviceOldApi.getInstance();
        }
        return QvDeviceApi.getInstance();
    }

    /**
     * The account's devices are gone: their port mappings go too.
     */
    public void clean() {
        NetworkPortUtil.deleteAllPort();
        NetworkPortUtil.clearAllPort();
    }

    /**
     * The device's media (isStream) or CGI port, as this phone reaches it; 0 or less when it can't.
     * The CGI port is also kept on the device. Blocks: call it off the main thread.
     */
    public int queryDevicePort(QvDevice device, boolean isStream) {
        if (device.isLocalMode()) {
            if (isStream) {
                return device.getPort();
            }
            if (device.getCgiPort() <= 0) {
                // A device added by address has an HTTP and an HTTPS port; its scheme picks one.
                device.setCgiPort(device.getCgiScheme() == 0 ? device.getHttpPort() : device.getHttpsPort());
            }
            return device.getCgiPort();
        }
        Integer port = null;
        // null while another thread maps the same device's port.
        for (int loop = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3; port == null && loop > 0; loop--) {
            port = isStream ? NetworkPortUtil.getDevicePort(device.getUmid(), true) : NetworkPortUtil.getDevCgiPort(device.getUmid(), true);
            if (port == null && !sleep(300)) {
                break;
            }
        }
        if (port == null) {
            return -1;
        }
        if (!isStream && port > 0) {
            device.setCgiPort(port);
        }
        return port;
    }

    public int queryDeviceStreamPort(QvDevice device) {
        return queryDevicePort(device, true);
    }

    /**
     * The IPv4 address of a host name (an address is returned as it is); "" when it doesn't
     * resolve. Blocks.
     */
    public String queryDomainParsedIp(String host) {
        String ip = null;
        for (int loop = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3; ip == null && loop > 0; loop--) {
            ip = NetworkPortUtil.queryDomainParsedIp(host, true, true);
            if (ip == null && !sleep(300)) {
                break;
            }
        }
        return ip == null ? "" : ip;
    }

    private static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            LogUtil.e(e.toString());
            return false;
        }
    }

    public void checkDevice(String uid, boolean isStream, SimpleLoadListener listener, CheckCallBack callBack) {
        checkDevice(uid, isStream, (LoadListener<Object>) result -> listener.onResult(result.getCode()), callBack);
    }

    /**
     * Finds the device and its port (-10006 when the list lacks it, -10007 without a port, -34 when
     * its address doesn't resolve); the device handed on carries the port (media port as its port,
     * or CGI port) and its keys. The call back runs on the main thread.
     */
    public <T> void checkDevice(String uid, boolean isStream, LoadListener<T> listener, CheckCallBack callBack) {
        QvVariates.getDevice(uid, result -> {
            if (result.retSuccess() && result.getResult() != null) {
                checkDevice(result.getResult(), isStream, listener, callBack);
            } else {
                listener.onResult(new QvResult<>(result.retSuccess() ? SDKStatus.FAIL_NO_DEVICE : result.getCode()));
            }
        });
    }

    private <T> void checkDevice(QvDevice device, boolean isStream, LoadListener<T> listener, CheckCallBack callBack) {
        Observable.fromCallable(() -> {
            if (device.isLocalMode()) {
                String ip = queryDomainParsedIp(device.getIp());
                if (TextUtils.isEmpty(ip)) {
                    return -34;
                }
                device.setParsedIp(ip);
            }
            int port = queryDevicePort(device, isStream);
            if (port <= 0) {
                return SDKStatus.FAIL_CONNECT_DEVICE_FAIL;
            }
            if (isStream) {
                device.setPort(port);
            }
            return 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            if (code == 0) {
                callBack.onCheck(getDeviceApi(device), device, NO_RETRY);
            } else {
                listener.onResult(new QvResult<T>((int) code));
            }
        }, e -> listener.onResult(new QvResult<T>(QvOpenComHelper.getErrorCode(e))));
    }

    public void getDeviceAllInfo(String uid, LoadListener<QvDeviceAllInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getDeviceAllInfo(device, listener));
    }

    public void getChannelNum(String uid, LoadListener<Integer> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getChannelNum(device, listener));
    }

    /**
     * For a device that is not in the list yet, such as one being added.
     */
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        checkDevice(device, false, listener, (api, checked, retry) -> api.getChannelNum(checked, listener));
    }

    /**
     * The reset code of a device being added (not in the list): reached through P2P with the
     * account its auth code opens.
     */
    public void getResetInfo(String uid, String authCode, LoadListener<QvResetInfo> listener) {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setCloudType(1);
        device.setAuthCode(authCode);
        device.setUsername("adminapp2");
        device.setPassword(QvEncrypt.EncodeDevicePassword(authCode));
        checkDevice(device, false, listener, (api, checked, retry) -> api.getResetInfo(checked, listener));
    }

    public void getResetInfo(String uid, LoadListener<QvResetInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getResetInfo(device, listener));
    }

    /**
     * Sets the phone's time zone; a device without the cloud's time (local) also gets the phone's
     * time.
     */
    public void timeSync(String uid, boolean fromCloud, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> {
            if (device.isLtDevice()) {
                SDKVariates.getCompatManager2().timeSync(device, listener);
                return;
            }
            api.setTimeZone(device, TimeZone.getDefault().getID(), code -> {
                if (code != 0 || fromCloud) {
                    listener.onResult(code);
                } else {
                    QvOpenComHelper.doRxJavaFunction(listener, QvDeviceCore.getInstance().setDebugSyncTime(device));
                }
            });
        });
    }

    /**
     * Formats the storage, then reports the device's progress each second until it is done.
     */
    public void formatDeviceStorage(String uid, int storageId, QvProgressCallBack callBack) {
        checkDevice(uid, false, (SimpleLoadListener) callBack::onFail, (api, device, retry) -> api.formatDeviceStorage(device, storageId, code -> {
            if (code != 0) {
                callBack.onFail(code);
                return;
            }
            Observable.<Integer>create(emitter -> {
                int progress = 0;
                while (progress >= 0 && progress < 100 && !emitter.isDisposed()) {
                    Thread.sleep(1000);
                    progress = api.getStorageFormatProcess(device, storageId);
                    emitter.onNext(progress);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progress -> {
                if (progress < 0) {
                    callBack.onFail(progress);
                } else {
                    callBack.onProgress(progress);
                    if (progress >= 100) {
                        callBack.onSuccess();
                    }
                }
            }, e -> callBack.onFail(e instanceof IOException ? -1 : QvOpenComHelper.getErrorCode(e)));
        }));
    }

    public void setLightStatus(String uid, int status, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setLightStatus(device, status, listener));
    }

    public void setAlarmStatus(String uid, int status, String value, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setAlarmStatus(device, status, value, listener));
    }

    public void deviceUnlock(String uid, int channelNum, int lockNum, String password, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.deviceUnlock(device, channelNum, lockNum, password, listener));
    }

    public void callElevator(String uid, int floor, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.callElevator(device, floor, listener));
    }

    public void setF1State(String uid, String password, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setF1State(device, password, listener));
    }

    /**
     * true when the password opens the lock, false when the device refuses it.
     */
    public void checkUnlockPassword(String uid, String password, LoadListener<Boolean> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.checkUnlockPassword(device, password,
                QvOpenComHelper.dealWithUnlockResult(code -> {
                    if (code == 0 || code == SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD) {
                        listener.onResult(new QvResult<>(code == 0));
                    } else {
                        listener.onResult(new QvResult<>(code));
                    }
                })));
    }

    public void getSmartLightInfo(String uid, LoadListener<List<QvSmartLightInfo>> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getSmartLightInfo(device, listener));
    }

    public void setSmartLightInfo(String uid, List<QvSmartLightInfo> lightInfos, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setSmartLightInfo(device, lightInfos, listener));
    }

    public void getHardwareInfo(String uid, LoadListener<QvDeviceHardwareInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> {
            if (device.isLtDevice()) {
                SDKVariates.getCompatManager2().getHardwareInfo(device, listener);
            } else {
                api.getHardwareInfo(device, listener);
            }
        });
    }

    public void getAttachmentInfo(String uid, LoadListener<QvDeviceAttachmentInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> {
            if (device.isLtDevice()) {
                SDKVariates.getCompatManager2().getAttachmentInfo(device, listener);
            } else {
                api.getAttachmentInfo(device, listener);
            }
        });
    }

    public void getWifiList(String uid, LoadListener<List<QvDeviceWifiInfo>> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getWifiList(device, listener));
    }

    public void setWifiInfo(String uid, String ssid, String password, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> {
            if (device.isLtDevice()) {
                SDKVariates.getCompatManager2().setWifiInfo(device, ssid, password, listener);
            } else {
                api.setWifiInfo(device, ssid, password, listener);
            }
        });
    }

    public void getNetworkConfig(String uid, LoadListener<QvNetworkConfigInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getNetworkConfig(device, listener));
    }

    public void setNetworkConfig(String uid, QvNetworkConfigInfo config, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setNetworkConfig(device, config, listener));
    }

    public void getVoiceInfo(String uid, LoadListener<QvDeviceVoiceInfo> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getVoiceInfo(device, listener));
    }

    public void setVoiceInfo(String uid, int index, int id, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setVoiceInfo(device, index, id, listener));
    }

    public void getPTZPreset(String uid, LoadListener<List<QvPTZPresetInfo>> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getPTZPreset(device, listener));
    }

    public void setPTZPreset(String uid, String presetId, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.setPTZPreset(device, presetId, listener));
    }

    /**
     * Saves the current position as a preset of that name; the result is the preset's id.
     */
    public void addPTZPresetEx(String uid, String name, LoadListener<String> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.addPTZPreset(device, name, listener));
    }

    public void deletePTZPreset(String uid, List<String> presetIds, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.deletePTZPreset(device, presetIds, listener));
    }

    public void addPreset(String uid, int channel, int presetNo, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.addPreset(device, channel, presetNo, listener));
    }

    public void deletePreset(String uid, int channel, int presetNo, SimpleLoadListener listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.deletePreset(device, channel, presetNo, listener));
    }

    /**
     * Devices with ability 18 answer the search over CGI, the others through the media service.
     */
    public void getRecord(String uid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        QvDevice known = QvVariates.getDirectDevice(uid);
        boolean byCgi = known != null && known.getQvDeviceAbility().getSupportStatus(18);
        checkDevice(uid, !byCgi, listener, (api, device, retry) -> api.getRecord(device, byCgi, param, listener));
    }

    /**
     * Devices of protocol 0 answer the search over CGI, the others through the media service.
     */
    public void getAlarmRecord(String uid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        QvDevice known = QvVariates.getDirectDevice(uid);
        boolean byCgi = known != null && known.getProtocolType() == 0;
        checkDevice(uid, !byCgi, listener, (api, device, retry) -> api.getAlarmRecord(device, param, listener));
    }

    public void getRecordFileUrl(String uid, QvMediaFile file, LoadListener<String> listener) {
        checkDevice(uid, false, listener, (api, device, retry) -> api.getRecordFileUrl(device, file, listener));
    }

    /**
     * Whether the device at ip:port (on the LAN) lets the auth code in.
     */
    public void checkDeviceConnectable(String ip, int port, String authCode, SimpleLoadListener listener) {
        QvDeviceApi.getInstance().checkDeviceConnectable(ip, port, authCode, listener);
    }
}
