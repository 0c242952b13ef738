package com.taltalia.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's hub. QvOpenSDK.start hands it the server, key fields and file paths (initParams) and
 * then starts it: the P2P client with the server and the client's identity, the service-address
 * tracking, the account core on the cloud's down channel and the device online polling. Other parts ask it for
 * online status and register devices to poll.
 */
public class QvCore {
    /**
     * Asset names of the client key store and the trust store of the cloud HTTPS connections.
     */
    public static final String CLIENT_PRI_KEY = "client.bks";
    public static final String TRUSTSTORE_PUB_KEY = "truststore.bks";

    private Application mApplication;
    private InitListener mInitListener;

    public interface InitListener {
        void onComplete();
    }

    private static class SingletonHolder {
        private static final QvCore instance = new QvCore();
    }

    public static QvCore getInstance() {
        return SingletonHolder.instance;
    }

    private QvCore() {
    }

    public void setInitListener(InitListener initListener) {
        mInitListener = initListener;
    }

    public void setAesKey(byte[] key) {
        EncryptUtil.init(key);
    }

    public void setAuthVersionCode(int authVersionCode) {
        SDKVariates.AUTH_VERSION_CODE = authVersionCode;
    }

    public void setLogShown(boolean isShow) {
        QvJniApi.showLog(isShow);
    }

    /**
     * The key's access id is the client's OEM id and its version the app id.
     */
    public void initParams(Application application, String address, int port, String keyAccessId, int keyVersion,
                           String imgDir, String videoDir, String thumbnailDir) {
        mApplication = application;
        SDKVariates.applicationContext = application;
        SDKVariates.ADDRESS = address;
        SDKVariates.PORT = port;
        SDKVariates.OEM_ID = keyAccessId;
        SDKVariates.APP_ID = keyVersion;
        SDKVariates.ALBUM_PATH = imgDir;
        SDKVariates.VIDEO_PATH = videoDir;
        SDKVariates.THUMBNAIL_PATH = thumbnailDir;
    }

    /**
     * Starts the P2P client (the manager given to QvOpenSDK.setP2PManager) and what runs over it.
     * The init listener hears once start has run.
     */
    public void start() {
        SDKVariates.getP2PManager()
                .setServiceUrl(SDKVariates.ADDRESS)
                .setServicePort(SDKVariates.PORT)
                .setOem(SDKVariates.OEM_ID)
                .setClientId(SDKVariates.ALARM_CLIENT_ID == null ? "" : SDKVariates.ALARM_CLIENT_ID)
                .setAppId(String.valueOf(SDKVariates.APP_ID))
                .setAppType(String.valueOf(SDKVariates.CLIENT_TYPE));
        // Service answers go to the location manager, so it listens before the client starts.
        QvLocationManager.getInstance().init();
        // The account core in use listens on the down channel.
        if (SDKConfig.AUTH_MANAGER_V2) {
            QvAuthManager.getInstance().init();
        } else {
            QvUserAuthCore.getInstance().initParams(mApplication);
        }
        SDKVariates.getP2PManager().init(mApplication);
        QvOnlineDeviceHelper.getInstance().start();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mInitListener != null) {
                mInitListener.onComplete();
            }
        });
    }

    public void release() {
        QvOnlineDeviceHelper.getInstance().stop();
        QvJniApi.destroyP2PClient();
        SDKVariates.getCompatManager().release();
        SDKVariates.getCompatManager2().release();
    }

    public void resetConnect() {
        QvJniApi.ResetNetPortServer();
    }

    /**
     * Forgets the server addresses this client found, so a restart asks the server again.
     */
    public void clearLocalServerAddress() {
        SpUtil.getInstance().setLocalUrl("");
        QvLocationManager.getInstance().clearCache();
    }

    public void addOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvOnlineDeviceHelper.getInstance().addOnlineListener(listener);
    }

    public void removeOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvOnlineDeviceHelper.getInstance().removeOnlineListener(listener);
    }

    public void addQuery(String uid, int cloudType) {
        QvOnlineDeviceHelper.getInstance().addQuery(uid, cloudType);
    }

    public void removeQuery(String uid) {
        QvDevice device = QvVariates.getDirectDevice(uid);
        QvOnlineDeviceHelper.getInstance().removeQuery(uid, device == null ? 1 : device.getCloudType());
    }

    /**
     * Devices added by IP are polled by their address on the LAN, the others through P2P or their
     * cloud.
     */
    public void addQueryListEx(List<QvDevice> devices) {
        List<String> ipList = new ArrayList<>();
        List<QvDevice> list = new ArrayList<>();
        for (QvDevice device : devices) {
            if (device.isIpAddDevice()) {
                ipList.add(device.getUmid());
            } else {
                list.add(device);
            }
        }
        if (!ipList.isEmpty()) {
            QvOnlineDeviceHelper.getInstance().addIpQueryList(ipList);
        }
        QvOnlineDeviceHelper.getInstance().addQueryList(list);
    }

    public void clearDevStateQuery() {
        QvOnlineDeviceHelper.getInstance().clearDevStateQuery();
    }
}
