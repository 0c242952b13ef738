/*
 * Abstract base for P2P managers: it stores connection settings set through chainable setters,
 * leaves device status, port mapping, service queries, LAN search and UST connection to
 * subclasses, and supplies certificate files from app assets. init must run first; it saves the
 * Context and then calls the subclass's initSDK. getCaPath, getCertPath and getKeyPath use that
 * saved Context to copy the named asset into the cache directory when needed and return its
 * absolute path, or an empty string when no copy exists. setForceTrans records the flag and also
 * forwards it to the subclass's setDeviceForceTrans.
 */
package com.taltalia.p2p;

import android.content.Context;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QvP2PManager {

    public static final int VERSION_V1 = 0;
    public static final int VERSION_V2 = 1;

    /**
     * Connection states ordered from failure (-1) up to connected (2); this class does not read
     * them itself.
     */
    public static final int SERVICE_CONNECT_STATUS_FAIL = -1;
    public static final int SERVICE_CONNECT_STATUS_INIT = 0;
    public static final int SERVICE_CONNECT_STATUS_CONNECTING = 1;
    public static final int SERVICE_CONNECT_STATUS_CONNECTED = 2;

    /**
     * Set by init and used only by the three certificate-path getters, so it stays null until init
     * has run.
     */
    private Context application;

    private int servicePort;
    private String serviceUrl = "";
    /**
     * Each of these three names is both the asset to read and the file name inside the cache
     * directory; a setter changes both at once.
     */
    private String caPath = "ca.pem";
    private String certPath = "client.pem";
    private String keyPath = "client.txt";
    private String oem = "";
    private String appId = "";
    private String appType = "";
    private String clientId = "";
    private String authId = "sdktest";
    private String authPwd = "";
    /**
     * Only stored and returned here; no unit is applied to it in this class.
     */
    private int timeout = 20;
    private int queryServiceTypeMask;
    private int p2pTestTimeout = 1000;
    /**
     * Changed only through setForceTrans, which also pushes the value to setDeviceForceTrans.
     */
    private boolean isForceTrans = false;

    public QvP2PManager() {
    }

    public abstract int getDirectDeviceStatus(String deviceId);

    public abstract int getDeviceStatus(String deviceId);

    public abstract int addPort(String ip, int port, int channel);

    public abstract int addPort(String ip, int port, int dataChannel, int cmdChannel);

    public abstract boolean checkPort(int id);

    public abstract void setDeviceConnectListener(OnDeviceConnectListener listener);

    public abstract void addDeviceStatusQuery(String deviceId);

    public abstract void addDeviceListStatusQuery(String[] deviceIds);

    public abstract void clearDeviceStatusQuery();

    public abstract void deletePort(int ch);

    public abstract int getVersion();

    public abstract int queryServiceAddress(int service, int timeout);

    public abstract int queryServiceAddress(int serviceMask, int timeout, QvQueryServiceCallback listener);

    public abstract int queryAccountServiceAddress(int mask);

    public abstract void setOnServiceQueryListener(OnServiceQueryListener listener);

    public abstract void lanSearchDeviceClear();

    public abstract QvLanSearchInfo[] lanSearchDeviceGet();

    public abstract int lanSearchDeviceStart();

    public abstract int lanSearchDeviceStop();

    public abstract int getConnectStatus();

    public abstract void release();

    public abstract String getAddress();

    public int getTimeout() {
        return timeout;
    }

    public int getQueryServiceTypeMask() {
        return queryServiceTypeMask;
    }

    public int getServicePort() {
        return servicePort;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public abstract int setDeviceForceTrans(boolean enable);

    public boolean isForceTrans() {
        return isForceTrans;
    }

    public abstract boolean isConnectUst();

    public abstract int getDeviceConnectType(String deviceId);

    public abstract void setOnUstConnectListener(OnUstConnectListener listener);

    public int getP2pTestTimeout() {
        return p2pTestTimeout;
    }

    /**
     * The context is stored before initSDK so that certificate-path getters called from initSDK
     * already see it.
     */
    public void init(Context application) {
        this.application = application;
        initSDK();
    }

    protected abstract void initSDK();

    public abstract void reconnect();

    /**
     * Returns whether a cache copy is ready, but the getters ignore that and rely on getCachePath
     * checking that the file exists.
     */
    private static boolean copyAssetAndWrite(Context context, String cacheFilePath) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, cacheFilePath);
            // The file is created before the asset is opened; if the asset is missing or cannot be
            // read, the file is deleted below so getCachePath does not report its path.
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                // A file of at most 10 bytes, such as a freshly created empty one, falls through
                // and is rewritten from the asset; a longer one is kept without comparing its
                // content.
                if (outFile.length() > 10) { //表示已经写入一次
                    return true;
                }
            }
            InputStream is = context.getAssets().open(cacheFilePath);
            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies in 1 KB chunks; read returns -1 at the end of the asset, and a short last
            // read writes only byteCount bytes.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            new File(context.getCacheDir(), cacheFilePath).delete();
        }
        return false;
    }

    /**
     * Concatenating cache dir, separator and name yields the same file as File(cacheDir, name) in
     * the copy; an absent file gives an empty string, never null.
     */
    private String getCachePath(Context context, String fileName) {
        File file = new File(context.getCacheDir() + File.separator + fileName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    public String getOem() {
        return oem;
    }

    public QvP2PManager setOem(String oem) {
        this.oem = oem;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public QvP2PManager setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getAuthId() {
        return authId;
    }

    public QvP2PManager setAuthId(String authId) {
        this.authId = authId;
        return this;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public QvP2PManager setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
        return this;
    }

    public abstract String getMqttPassword();

    public String getAppId() {
        return appId;
    }

    public QvP2PManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppType() {
        return appType;
    }

    public QvP2PManager setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    /**
     * The copy result is dropped; the path is empty only when no cache file exists, for example
     * when the asset is missing and nothing was cached before.
     */
    public String getCaPath() {
        copyAssetAndWrite(application, caPath);
        return getCachePath(application, caPath);
    }

    /**
     * Renaming leaves any file cached under the old name; the next getCaPath copies the asset with
     * the new name.
     */
    public QvP2PManager setCaPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    public String getCertPath() {
        copyAssetAndWrite(application, certPath);
        return getCachePath(application, certPath);
    }

    public QvP2PManager setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }

    public String getKeyPath() {
        copyAssetAndWrite(application, keyPath);
        return getCachePath(application, keyPath);
    }

    public QvP2PManager setKeyPath(String keyPath) {
        this.keyPath = keyPath;
        return this;
    }

    public QvP2PManager setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public QvP2PManager setQueryServiceTypeMask(int queryServiceTypeMask) {
        this.queryServiceTypeMask = queryServiceTypeMask;
        return this;
    }

    public QvP2PManager setServicePort(int servicePort) {
        this.servicePort = servicePort;
        return this;
    }

    public QvP2PManager setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    /**
     * The return code of setDeviceForceTrans is dropped, and the field is updated whatever that
     * call reports.
     */
    public QvP2PManager setForceTrans(boolean forceTrans) {
        this.isForceTrans = forceTrans;
        setDeviceForceTrans(forceTrans);
        return this;
    }

    public QvP2PManager setP2pTestTimeout(int p2pTestTimeout) {
        this.p2pTestTimeout = p2pTestTimeout;
        return this;
    }

    /**
     * Registered through setDeviceConnectListener; when it fires is decided by the subclass.
     */
    public interface OnDeviceConnectListener {
        void onDisConnect(String deviceId);
    }

    /**
     * Registered through setOnServiceQueryListener, which subclasses use to deliver QvServerInfo
     * results.
     */
    public interface OnServiceQueryListener {
        void onQuery(QvServerInfo p2PServerInfo);
    }

    public interface OnUstConnectListener {
        void onStatusChange(boolean isConnected);
    }

}
