/*
 * Static gateway between the player SDK, its native library and the P2P and compatibility managers
 * held by SDKVariates. The live_player library is loaded once when the class initialises, before
 * any native method here can run. Port mapping and port removal pick the compatibility manager or
 * the P2P manager per device through checkHsDevice, while status queries, reconnection and LAN
 * search go to the P2P manager. LAN search keeps shared static state: isLanSearching pairs start
 * with stop, and a lazily built multicast lock is held on Android 10 and later while a search
 * runs. Search results are polled from QvOnlineDeviceHelper and deduplicated by uid.
 */
package com.taltalia.qvplayer.jni;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QvJniApi {
    static{
        // If the library cannot be found, loadLibrary throws and the class fails to initialise, so
        // none of its methods can be used.
        System.loadLibrary("live_player");
    }

    /**
     * Makes lanSearchStart and lanSearchStop idempotent: a second start before a stop, or a stop
     * with no start, returns at once, which keeps acquire and release of the multicast lock
     * paired.
     */
    private static boolean isLanSearching = false;
    /**
     * Built lazily by getMultiCastLock; it stays null while no application context is available.
     */
    private static WifiManager.MulticastLock multiCastLock;

    /**
     * Grows by one QvDevice on each setLanSearchDevices call, with no check for duplicates.
     */
    private static List<QvDevice> mLanDevices = new ArrayList<>();

    public native static void initLog();

    public native static int init(String userid, String sid);

    public native static int transparent(int intPlayerHandle, int type, int value);

    public native static int transparentEx(int intPlayerHandle, int type, byte[] value, int len);

    public native static boolean snapshot(int intPlayerHandle, String path);

    public native static int startRecordVideo(int intPlayerHandle,String pathName,String devId);

    public native static int stopRecordVideo(int intPlayerHandle);

    public native static int searchRemoteMedia(String jniFileName, QvSearchParam searchParam, int type, String path, QvSearchMedia searchMedia);

    public native static int startPlaybackRecord(int intPlayerHandle, String path, String volumeId);

    public native static int stopPlayBackRecord(int intPlayerHandle);

    public native static int pausePlayRecord(int intPlayerHandle);

    public native static int resumePlayRecord(int intPlayerHandle);

    public native static int seekTimePlay(int intPlayerHandle, QvDateTime dateTime);

    public native static long getPlayerRate(int intPlayerHandle);

    public native static QvDateTime getPlaybackTime(int intPlayerHandle);

    public native static int stopPlayRecord(int intPlayerHandle);

    public native static int getPlayerState(int intPlayerHandle);

    public native static int showLog(boolean isShow);

    //获取设备在线状态
    public static int getDevState(String umid) {
        return SDKVariates.getP2PManager().getDirectDeviceStatus(umid);
    }

    //获取设备连接方式
    public static int getDevConnMode(String umid) {
        return SDKVariates.getP2PManager().getDeviceConnectType(umid);
    }

    @Deprecated
    public static void setDevConnMode(String umid, int connMode) {
    }

    @Deprecated
    public static void getServerData(int queryTimeout, String appId, int deviceTotal, String umid, int timeout, int flag, int count) {
    }

    /**
     * Delegates with flag -1 and passes streamType into the four-argument overload's timeout
     * position.
     */
    public static int addPortByP2P(String strUMID, int port, int streamType) {
        return addPortByP2P(strUMID, port, -1, streamType);
    }

    //视频通道映射
    public static int addPortByP2P(String strUMID, int port, int flag, int timeout) {
        // The timing is used only for the log line below and does not affect the result.
        long startTime = System.currentTimeMillis();
        int ret;
        if (checkHsDevice(strUMID)) {
            // The compatibility branch takes only the umid and port, so flag and timeout have no
            // effect for these devices.
            ret = SDKVariates.getCompatManager().addPort(strUMID, port);
        } else {
            ret = SDKVariates.getP2PManager().addPort(strUMID, port, flag, timeout);
        }
        long endTime = System.currentTimeMillis();
        LogUtil.i("add port: " + strUMID + " ,time: " + (endTime - startTime));
        return ret;
    }

    /**
     * A registered device flagged as HS reports true without any check. Unregistered ids go to the
     * P2P manager, with no umid-prefix fallback like the one in checkHsDevice.
     */
    public static boolean checkPort(String strUMID, int port) {
        QvDevice device = QvVariates.getDirectDevice(strUMID);
        if (device != null && device.isHsDevice()) {
            return true;
        }
        return SDKVariates.getP2PManager().checkPort(port);
    }

    public static int reStartQuerySvrAddr(int devicesTotal, int queryTimeout) {
        return SDKVariates.getP2PManager().queryServiceAddress(devicesTotal, queryTimeout);
    }

    public static int ResetNetPortServer() {
        // Stops the online-device helper around the reconnect so it restarts against the new
        // connection. The method returns 0 whatever happens.
        QvOnlineDeviceHelper.getInstance().stop();
        ResetNetPortServerEx();
        QvOnlineDeviceHelper.getInstance().start();
        return 0;
    }

    public static void ResetNetPortServerEx(){
        SDKVariates.getP2PManager().reconnect();
    }

    /**
     * @param umid    对应的umid
     * @param port    对应的端口号
     * @return 删除结果
     */
    public static int deletePortByP2P(String umid, int port) {
        // Only the port reaches either manager, and the result is always 0, so callers cannot
        // detect a failed removal.
        if (checkHsDevice(umid)) {
            SDKVariates.getCompatManager().deletePort(port);
        } else {
            SDKVariates.getP2PManager().deletePort(port);
        }
        return 0;
    }

    @Deprecated
    public static int deletePortByP2P(int port) {
        SDKVariates.getP2PManager().deletePort(port);
        return 0;
    }

    /**
     * 添加设备状态查询
     */
    public static void addDevStateQuery(String umid) {
        SDKVariates.getP2PManager().addDeviceStatusQuery(umid);
    }

    /**
     * 批量添加设备状态查询，每次最多提交128个
     * @param umidList 设备umid
     */
    public static void addDevStateQuery(List<String> umidList) {
        // Splits large lists into chunks of 128 ids. With 300 ids the loop sends 0–128 and
        // 128–256; at i=256, 256+128 exceeds 300, so max becomes 44 and the last chunk is 256–300,
        // after which i reaches 300 and the loop ends.
        int max = 128;
        // A zero-length array that only carries the element type; toArray allocates a correctly
        // sized String array.
        final String[] types = new String[0];
        int size = umidList.size();
        // Lists of up to 128 ids, an empty list included, go out in a single call.
        if (size <= (max)) {
            SDKVariates.getP2PManager().addDeviceListStatusQuery(umidList.toArray(types));
            return;
        }
        for (int i = 0; i < umidList.size(); i += max) {
            if (i + max > umidList.size()) {
                max = umidList.size() - i;
            }
            // subList is a view of umidList, and toArray copies it before it is handed to the
            // manager.
            List<String> subList = umidList.subList(i, i + max);
            SDKVariates.getP2PManager().addDeviceListStatusQuery(subList.toArray(types));
        }
    }

    /**
     * 停止已添加的设备
     */
    public static void clearDevStateQuery() {
        SDKVariates.getP2PManager().clearDeviceStatusQuery();
    }

    /**
     * 获取添加完成后设备状态
     * @param umid 需要返回结果的设备
     * @return 设备的状态
     */
    public static int devStateQuery(String umid) {
        return SDKVariates.getP2PManager().getDeviceStatus(umid);
    }

    public static void destroyP2PClient() {
        SDKVariates.getP2PManager().release();
    }

    public static int getP2pState() {
        return SDKVariates.getP2PManager().getConnectStatus();
    }

    public static int SetUdpTransConn(boolean enable) {
        SDKVariates.getP2PManager().setForceTrans(enable);
        return 0;
    }

    /**
     * A registered device's own HS flag decides. Otherwise an id starting with "um" or "vp" counts
     * as HS, so "vp123" takes the compatibility path.
     */
    private static boolean checkHsDevice(String umid) {
        QvDevice device = QvVariates.getDirectDevice(umid);
        if (device != null) return device.isHsDevice();
        return umid.startsWith("um") || umid.startsWith("vp");
    }

    @Deprecated
    private static int lanSearchDevice() {
        // Always throws.
        throw new IllegalStateException("this method not supported");
    }

    private static int lanSearchDeviceStart() {
        int ret;
        ret = SDKVariates.getP2PManager().lanSearchDeviceStart();
        return ret;
    }

    private static int lanSearchDeviceStop() {
        int ret;
        ret = SDKVariates.getP2PManager().lanSearchDeviceStop();
        return ret;
    }

    private static void lanSearchDeviceClear() {
        SDKVariates.getP2PManager().lanSearchDeviceClear();
    }

    private static QvLanSearchInfo[] lanSearchDeviceGet() {
        QvLanSearchInfo[] lanSearchList = SDKVariates.getP2PManager().lanSearchDeviceGet();
        // A null result from the manager becomes an empty array, so callers can iterate without a
        // null check.
        if (lanSearchList == null) lanSearchList = new QvLanSearchInfo[0];
        return lanSearchList;
    }

    public static void jniLog(String log){
        LogUtil.jniLog(log);
    }

    //============= 局域网搜索设备 ===============
    public static void lanSearchStart(){
        if (isLanSearching) return;
        isLanSearching = true;
        LogUtil.i("lanSearchStart");
        // The multicast lock is taken only on API 29 and above; older versions start the search
        // without it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            if (getMultiCastLock() != null) {
                getMultiCastLock().acquire();
            }
        }
        // The native search starts even when no lock could be created because the context is
        // missing.
        lanSearchDeviceStart();

    }

    public static void lanSearchStop(){
        // Only a stop that follows a start gets past this guard, so a lock acquired in
        // lanSearchStart is released once.
        if (!isLanSearching) return;
        isLanSearching = false;
        LogUtil.i("lanSearchStop");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            if (getMultiCastLock() != null) {
                getMultiCastLock().release();
            }
        }
        lanSearchDeviceStop();
    }


    public static void lanSearchClear(){
        lanSearchDeviceClear();
    }

    public static QvLanSearchInfo[] lanSearchGet(){
        return  lanSearchDeviceGet();
    }

    //局域网搜索设备
    public static void setLanSearchDevices(String strUMID, String oemId, String ip, int port, int isDirectMode, String devType, int passwordSHA256) {
        QvDevice device = new QvDevice();
        device.setUmid(strUMID);
        device.setOemid(oemId);
        device.setIp(ip);
        LogUtil.e("=========局域网搜索IP:" + ip);
        device.setCgiPort(port);
        // The native side reports direct mode as an int; only 1 maps to true.
        device.setDerectMode(isDirectMode == 1);
        device.setDevName(devType);
        device.setPasswordSHA256(passwordSHA256);
        mLanDevices.add(device);
    }

    public static List<QvDevice> getLanSearchDevices() {
        // Blocks for about four seconds; see getLanSearchInfo(int).
        return getLanSearchDevices(4);
    }

    /**
     * Runs the blocking poll below and copies each found entry into a new QvDevice, mapping
     * directMode 1 to true and the type to the device name.
     */
    public static List<QvDevice> getLanSearchDevices(int time) {
        List<QvDevice> deviceList = new ArrayList<>();
        List<QvLanSearchInfo> list = getLanSearchInfo(time);
        for (QvLanSearchInfo info : list){
            QvDevice device = new QvDevice();
            device.setUmid(info.getUid());
            device.setOemid(info.getOemId());
            device.setIp(info.getIpInfo());
            device.setSubmask(info.getMaskInfo());
            device.setGateway(info.getGateWayInfo());
            device.setVersion(info.getVersion());
            device.setCgiPort(info.getCgiPort());
            device.setDerectMode(info.getDirectMode() == 1);
            device.setDevName(info.getType());
            device.setPasswordSHA256(info.getAdminPasswordSHA256());
            device.setCloudType(info.getCloudType());
            deviceList.add(device);
        }
        return deviceList;
    }

    public static List<QvLanSearchInfo> getLanSearchInfo() {
        return getLanSearchInfo(4);
    }

    /**
     * time is the polling window in seconds: it makes time*2 polls 500 ms apart, so time=4 gives 8
     * polls and about 4 s of blocking. Devices are kept in the order they are first seen, one per
     * uid across all polls. A time of 0 or less returns an empty list at once, after the clear.
     */
    public static List<QvLanSearchInfo> getLanSearchInfo(int time) {
        Set<String> uid = new HashSet<>();
        List<QvLanSearchInfo> list = new ArrayList<>();
        // The helper's search time is set to one more than the window, so 4 becomes 5.
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(time + 1);
        // Clears earlier results so only devices found during this call are reported.
        QvOnlineDeviceHelper.getInstance().clearLocalDevice();
        for (int i = 0; i < time * 2; i++) {
            Map<String, QvLanSearchInfo> map = QvOnlineDeviceHelper.getInstance().getLocalDevices();
            for (String key : map.keySet()) {
                QvLanSearchInfo device = map.get(key);
                if (device != null) {
                    // The first entry seen for a uid wins; later polls reporting the same uid are
                    // ignored.
                    if (!uid.contains(device.getUid())) {
                        uid.add(device.getUid());
                        list.add(device);
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                LogUtil.e(e.toString());
                break;
            }
        }
        return list;
    }

    /**
     * Non-blocking, single-poll form of the search. The caller passes first=0 on the first call to
     * reset the helper (search time 5, results cleared). Reusing the same uid set across calls
     * makes each call report only devices not seen before. The listener is called synchronously on
     * the calling thread, even with an empty list.
     */
    public static void getItemLanSearchInfo(int first, Set<String> uid,  LoadListener<List<QvLanSearchInfo>> loadListener){
        if (first == 0) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
            QvOnlineDeviceHelper.getInstance().clearLocalDevice();
        }
        List<QvLanSearchInfo> list = new ArrayList<>();
        Map<String, QvLanSearchInfo> map = QvOnlineDeviceHelper.getInstance().getLocalDevices();
        for (String key : map.keySet()) {
            QvLanSearchInfo device = map.get(key);
            if (device != null) {
                if (!uid.contains(device.getUid())) {
                    uid.add(device.getUid());
                    list.add(device);
                }
            }
        }


        loadListener.onResult(new QvResult<>(list));
    }

    private static WifiManager.MulticastLock getMultiCastLock(){
        // Created on first need and cached. With no application context it returns null and tries
        // again on the next call.
        if (multiCastLock == null) {
            Context context = SDKVariates.applicationContext != null ?SDKVariates.applicationContext: null;
            if (context != null) {
                // Uses the application context's Wi-Fi service to create the multicast lock.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                multiCastLock = wifiManager.createMulticastLock("nulticase_lock");
            }
        }
        return multiCastLock;
    }
}
