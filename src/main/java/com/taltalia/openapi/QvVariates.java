/*
 * Holds static, process-wide state for the signed-in user, the user's device list, the friend list
 * and a per-device credential cache that is saved to storage. Device lists from the SDK arrive
 * through setDeviceList or addDevice. These merge new data into the QvDevice instances already
 * held, then rebuild the umid-to-device map that lookups read. Lookups try that map first and fall
 * back to the QvDeviceCache array that initCache loads and QvCacheSpUtil writes back. The
 * asynchronous getDevice and getFriend load their list through the SDK on first use, tracked by
 * the two init flags, before they answer.
 */
package com.taltalia.openapi;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QvVariates {
    /**
     * The current user. updateUser fills it, cleanUser and cleanAll set it to null.
     */
    private static QvUser qvUser;
    /**
     * Cache entries by position: after setDeviceList, index i mirrors the i-th device of that
     * list. It stays null until initCache or setDeviceList runs, and getDeviceCache finds nothing
     * while it is null.
     */
    private static QvDeviceCache[] qvDeviceCaches;
    private static final List<QvDevice> mList = new CopyOnWriteArrayList<>();
    private static final List<QvUser> mFriendList = new CopyOnWriteArrayList<>();
    /**
     * Index of mList by umid, used by every direct lookup. It is only consistent with mList after
     * updateMap, so any change to mList must be followed by updateMap or a matching map edit.
     */
    private static final Map<String, QvDevice> mDeviceMap = new HashMap<>();
    /**
     * Set by setDeviceList. While it is false, the asynchronous getDevice fetches the list from
     * the SDK before it answers.
     */
    private static boolean isInitDeviceList = false;
    /**
     * Set by setFriendList and cleared by setFriendListUpdateFlag, so that the next asynchronous
     * getFriend reloads the friends.
     */
    private static boolean isInitFriendList = false;

    /**
     * Replaces the cache array with the saved one. Until this runs, cache fallbacks in getDevice
     * and getDeviceProtocol return nothing.
     */
    public static void initCache() {
        qvDeviceCaches = QvCacheSpUtil.getInstance().getAppDeviceCache();
    }

    /**
     * Clears the user and friends, keeps only the devices added by IP, then rebuilds the map so
     * that lookups no longer find the removed devices.
     */
    public static void cleanAll() {
        cleanUser();
        // devices added by ip survive a logout
        List<QvDevice> ipList = new ArrayList<>();
        for (QvDevice device : mList) {
            if (device.isIpAddDevice()) ipList.add(device);
        }
        if (!ipList.isEmpty()) {
            LogUtil.i("keep ip add device count: " + ipList.size());
        }
        mList.clear();
        mList.addAll(ipList);
        mFriendList.clear();
        updateMap();
    }

    public static void cleanUser() {
        qvUser = null;
    }

    /**
     * Reads stored beans and converts each one into a fresh QvDevice. The returned list is new and
     * is not merged into mList or the map.
     */
    public static List<QvDevice> getIpAddDeviceList() {
        List<QvDeviceBean> dbList = QvDeviceBean_Table.queryList(5);
        List<QvDevice> list = new ArrayList<>();
        for (QvDeviceBean bean : dbList) {
            list.add(bean.toQvDevice());
        }
        return list;
    }

    public static List<QvDevice> getDeviceList() {
        return mList;
    }

    /**
     * Map hit first. Otherwise it builds a detached QvDevice from the cache entry, holding only
     * the password, encode key, expiry, auth code and ability data. That device is not added to
     * the list or map, so getDirectDevice still returns null for the umid.
     */
    public static QvDevice getDevice(String umid) {
        QvDevice device = getDirectDevice(umid);
        if (device != null) return device;
        QvDeviceCache qvDeviceCache = getDeviceCache(umid);
        if (qvDeviceCache == null) return null;
        device = new QvDevice();
        device.setPassword(qvDeviceCache.getPassword());
        device.setDataEncodeKey(qvDeviceCache.getDataEncodeKey());
        device.setPwdExpiredTime(qvDeviceCache.getPasswordExpired());
        device.setAuthCode(qvDeviceCache.getAuthCode());
        device.setTransparentBasedata(qvDeviceCache.getAbilityInfo());
        return device;
    }

    public static QvDevice getDirectDevice(String umid) {
        // Both a null and an empty umid give null without touching the map.
        if (TextUtils.isEmpty(umid)) return null;
        return mDeviceMap.get(umid);
    }

    /**
     * Linear scan that returns the first entry whose uid equals umid, or null when umid is null or
     * no cache is loaded.
     */
    public static QvDeviceCache getDeviceCache(String umid) {
        if (umid != null && qvDeviceCaches != null) {
            for (QvDeviceCache device : qvDeviceCaches) {
                if (umid.equals(device.getUid())) {
                    LogUtil.i("find cache: " + umid);
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * The live device wins over the cache, and -1 means neither knows the umid.
     */
    public static int getDeviceProtocol(String umid) {
        QvDevice device = getDirectDevice(umid);
        if (device != null) return device.getProtocolType();

        QvDeviceCache cache = getDeviceCache(umid);
        if (cache != null) return cache.getProtocolType();

        return -1;
    }

    /**
     * A local-mode device already in the map is answered at once, even before the list has loaded.
     * Otherwise the answer waits for the list when it is not loaded yet. It carries status 0 with
     * the device, or FAIL_NO_DEVICE when the umid is absent.
     */
    public static void getDevice(String umid, LoadListener<QvDevice> listener) {
        QvDevice device = getDirectDevice(umid);
        LogUtil.i("isInitDeviceList " + isInitDeviceList + " device is null " + (device == null));
        if (device != null && device.isLocalMode()) {
            listener.onResult(new QvResult<>(device));
            return;
        }
        if (!isInitDeviceList) {
            // The lookup is repeated inside the callback because the fetched list is only in the
            // map after it has arrived.
            QvOpenSDK.getInstance().getDeviceList(result -> {
                QvDevice qvDevice = getDirectDevice(umid);
                if (result.retSuccess()) {
                    listener.onResult(new QvResult<>(qvDevice != null ? 0 : SDKStatus.FAIL_NO_DEVICE, qvDevice));
                } else {
                    // A failed fetch passes the fetch's own code on, with no device.
                    listener.onResult(new QvResult<>(result.getCode()));
                }
            });
        } else {
            listener.onResult(new QvResult<>(device == null ? SDKStatus.FAIL_NO_DEVICE : 0, device));
        }
    }

    /**
     * The refresh's result code is passed on unchanged together with whatever lookup follows it.
     * On the loaded path the code is always 0, even when no friend matches.
     */
    public static void getFriend(String id, LoadListener<QvUser> listener) {
        if (!isInitFriendList) {
            QvShareSDK.getInstance().getFriendsList((result -> listener.onResult(new QvResult<>(result.getCode(), getFriend(id)))));
        } else {
            listener.onResult(new QvResult<>(0, getFriend(id)));
        }
    }

    /**
     * Linear search by id that returns null when none matches. Friend ids are compared with equals
     * on the friend's side.
     */
    public static QvUser getFriend(String id) {
        for (QvUser friend : mFriendList) {
            if (friend.getId().equals(id)) return friend;
        }
        return null;
    }

    /**
     * Chains on the asynchronous getDevice. It relies on a successful result carrying the main
     * device, then looks the sub-device up on it and reports FAIL_NO_DEVICE when subUmid is not
     * attached.
     */
    public static void getSubDevice(String mainUmid, String subUmid, LoadListener<QvDeviceAttachmentInfo.SubDevice> loadListener) {
        getDevice(mainUmid, result -> {
            if (!result.retSuccess()) {
                loadListener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            QvDeviceAttachmentInfo.SubDevice subDevice = result.getResult().getSubDevice(subUmid);
            if (subDevice != null) {
                loadListener.onResult(new QvResult<>(subDevice));
            } else {
                loadListener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE));
            }
        });
    }

    /**
     * The contents are replaced rather than the list object, so references from earlier calls see
     * the new friends.
     */
    public static void setFriendList(List<QvUser> friendList) {
        LogUtil.i("setFriendList");
        isInitFriendList = true;
        mFriendList.clear();
        mFriendList.addAll(friendList);
    }

    public static void setFriendListUpdateFlag() {
        LogUtil.i("setFriendListUpdateFlag");
        isInitFriendList = false;
    }

    public static QvUser getUser() {
        return qvUser;
    }

    /**
     * Merges a fresh device list, reuses existing instances, and mirrors credentials into the
     * cache array. It saves that array only when it changed. Example: with 3 cached entries and 4
     * devices, the array is recreated with 4 empty slots, so every slot is refilled and saved.
     * With 3 and 3, where only device 1 changed its password, only slot 1 is replaced and the
     * array is saved once.
     */
    public static void setDeviceList(List<QvDevice> result) {
        LogUtil.i("setDeviceList");
        isInitDeviceList = true;
        boolean update = false;
        if (qvDeviceCaches == null || qvDeviceCaches.length != result.size()) {
            // A new length discards every old entry, because slots are matched by position and not
            // by umid.
            qvDeviceCaches = new QvDeviceCache[result.size()];
            update = true;
        }

        for (int i = 0; i < result.size(); i++) {
            QvDevice tempDevice = result.get(i);
            // keep the existing instance, refreshed with the new data
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).getUmid().equals(tempDevice.getUmid())) {
                    QvDevice device = mList.get(j);
                    updateDevice(device, tempDevice);
                    if (SDKConfig.SUB_DEVICE_ALL && !SDKConfig.ACCEPT_SUB_SHARE) {
                        if (!device.getQvDeviceAbility().isSupportAttachmentInfo()) {
                            device.setQvDeviceAttachmentInfo(null);
                        }
                    }
                    // Swaps the held instance into the incoming list at the same index, so the
                    // list installed below keeps instances that callers already hold.
                    result.remove(i);
                    result.add(i, device);
                    break;
                }
            }
            // Built from the incoming data, not from the merged instance. The cache therefore
            // holds exactly what this list reported, including empty values that updateDevice
            // would have skipped.
            QvDeviceCache qvDeviceCache = new QvDeviceCache(
                    tempDevice.getUmid(),
                    tempDevice.getPassword(),
                    tempDevice.getDataEncodeKey(),
                    tempDevice.getPwdExpiredTime(),
                    tempDevice.getProtocolType(),
                    tempDevice.getTransparentBasedata(),
                    tempDevice.getAuthCode()
            );
            // Relies on QvDeviceCache equality. Storage is only written when at least one slot
            // differs or the array was recreated.
            if (!qvDeviceCache.equals(qvDeviceCaches[i])) {
                qvDeviceCaches[i] = qvDeviceCache;
                update = true;
            }
        }

        // Devices held before but absent from the incoming list are dropped here.
        mList.clear();
        mList.addAll(result);
        updateMap();

        if (update) {
            LogUtil.i("update cache");
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * Converts the list and delegates, so both overloads share one merge path.
     */
    public static void addDevice(List<QvDevice> result) {
        addDevice(result.toArray(new QvDevice[0]));
    }

    /**
     * A known umid is merged in place, so the list and map need no change. A new umid is appended,
     * and only then is the map rebuilt.
     */
    public static void addDevice(QvDevice... result) {
        boolean update = false;
        for (QvDevice tempDevice : result) {
            QvDevice qvDevice = getDirectDevice(tempDevice.getUmid());
            if (qvDevice != null) {
                updateDeviceInfo(tempDevice);
            } else {
                mList.add(tempDevice);
                update = true;
            }
        }
        if (update) {
            updateMap();
        }
    }

    /**
     * Rebuilds the map from scratch. If two devices share a umid, the later one in mList wins.
     */
    private static void updateMap() {
        mDeviceMap.clear();
        for (QvDevice device : mList) {
            mDeviceMap.put(device.getUmid(), device);
        }
    }

    /**
     * The first call adopts the passed object itself. Later calls copy fields into that same
     * instance, so code holding the result of getUser sees the new values.
     */
    public static void updateUser(QvUser user) {
        if (qvUser == null) qvUser = user;
        qvUser.setAccount(user.getAccount());
        qvUser.setPwd(user.getPwd());
        qvUser.setType(user.getType());
        qvUser.setAuthCode(user.getAuthCode());
        qvUser.setNick(user.getNick());
        qvUser.setToken(user.getToken());
        qvUser.setExpire(user.getExpire());
        qvUser.setRealName(user.getRealName());
        qvUser.setEmail(user.getEmail());
        qvUser.setMobile(user.getMobile());

        qvUser.setMemoName(user.getMemoName());
        qvUser.setId(user.getId());
        qvUser.setStatus(user.getStatus());
        qvUser.setAvatar(user.getAvatar());
        qvUser.setMsg(user.getMsg());
        qvUser.setPowers(user.getPowers());
        qvUser.setWeekdays(user.getWeekdays());
        qvUser.setPeriods(user.getPeriods());
        qvUser.setIsRead(user.getIsRead());

        qvUser.setIsRead(user.getIsRead());
    }

    public static void deleteDevice(QvDevice qvDevice) {
        deleteDevice(qvDevice.getUmid());
    }

    /**
     * Removes the device from the list and map, then changes the cache entry's uid so lookups by
     * this umid stop finding it. The array keeps its length, and the change reaches storage the
     * next time the array is saved.
     */
    public static void deleteDevice(String umid) {
        QvDevice qvDevice = getDirectDevice(umid);
        if (qvDevice != null) {
            mList.remove(qvDevice);
            mDeviceMap.remove(qvDevice.getUmid());
        }
        QvDeviceCache cache = getDeviceCache(umid);
        if (cache != null) {
            cache.setUid("");
        }
    }

    public static void updateDevice(QvDevice qvDevice, QvDevice tempDevice) {
        updateDevice(qvDevice, tempDevice, false);
    }

    /**
     * Merges incoming fields into an existing device. Most fields are only copied when the
     * incoming value is set: non-empty text, non-null objects, or numbers other than -1 (0 for the
     * device model and cloud type; addType must be 0 or more). Example: an incoming devName of ""
     * keeps the old name, and a shareNum of -1 keeps the old count.
     */
    public static void updateDevice(QvDevice qvDevice, QvDevice tempDevice, boolean basicOnly) {
        if (!TextUtils.isEmpty(tempDevice.getDevName())) qvDevice.setDevName(tempDevice.getDevName());
        if (!TextUtils.isEmpty(tempDevice.getAuthCode()))
            qvDevice.setAuthCode(tempDevice.getAuthCode());
        // Copied unconditionally, so an incoming empty password replaces a stored one.
        qvDevice.setPassword(tempDevice.getPassword());
        if (!TextUtils.isEmpty(tempDevice.getPwdExpiredTime()))
            qvDevice.setPwdExpiredTime(tempDevice.getPwdExpiredTime());
        if (!TextUtils.isEmpty(tempDevice.getDataEncodeKey()))
            qvDevice.setDataEncodeKey(tempDevice.getDataEncodeKey());
        if (!TextUtils.isEmpty(tempDevice.getTransparentBasedata()))
            qvDevice.setTransparentBasedata(tempDevice.getTransparentBasedata());
        if (tempDevice.getIsDefaultOutAuthcode() != -1)
            qvDevice.setIsDefaultOutAuthcode(tempDevice.getIsDefaultOutAuthcode());
        if (!TextUtils.isEmpty(tempDevice.getDefaultOutAuthcode()))
            qvDevice.setDefaultOutAuthcode(tempDevice.getDefaultOutAuthcode());
        if (tempDevice.getFromShare() != -1)
            qvDevice.setFromShare(tempDevice.getFromShare());

        if (!TextUtils.isEmpty(tempDevice.getAccountId()))
            qvDevice.setAccountId(tempDevice.getAccountId());

        if (!TextUtils.isEmpty(tempDevice.getMemoName())) qvDevice.setMemoName(tempDevice.getMemoName());
        if (tempDevice.getPowers() != null) qvDevice.setPowers(tempDevice.getPowers());
        if (tempDevice.getPeriods() != null) qvDevice.setPeriods(tempDevice.getPeriods());
        if (tempDevice.getWeekdays() != null) qvDevice.setWeekdays(tempDevice.getWeekdays());
        if (tempDevice.getIsRead() != -1) qvDevice.setIsRead(tempDevice.getIsRead());
        if (tempDevice.getShareNum() != -1) qvDevice.setShareNum(tempDevice.getShareNum());
        if (tempDevice.getShareLimits() != -1)
            qvDevice.setShareLimits(tempDevice.getShareLimits());
        if (tempDevice.getShareState() != -1) qvDevice.setShareState(tempDevice.getShareState());
        if (!TextUtils.isEmpty(tempDevice.getModel())) qvDevice.setModel(tempDevice.getModel());
        if (!TextUtils.isEmpty(tempDevice.getType())) qvDevice.setType(tempDevice.getType());
        if (tempDevice.getChannelNum() != -1) qvDevice.setChannelNum(tempDevice.getChannelNum());
        if (!TextUtils.isEmpty(tempDevice.getUsername()))
            qvDevice.setUsername(tempDevice.getUsername());

        // the remaining fields are only taken over on a full update
        if (basicOnly) return;

        if (tempDevice.getDeviceModel() != 0)
            qvDevice.setDeviceModel(tempDevice.getDeviceModel());
        if (tempDevice.getProtocolType() != -1) qvDevice.setProtocolType(tempDevice.getProtocolType());
        if (tempDevice.getDeviceCategory() != -1) qvDevice.setDeviceCategory(tempDevice.getDeviceCategory());
        if (tempDevice.getCloudType() != 0)
            qvDevice.setCloudType(tempDevice.getCloudType());
        // Local mode is always overwritten on a full update. A device that leaves it (a device
        // added on the LAN, then listed by the cloud) is reached through its P2P mappings from
        // then on, on this phone, not at its LAN address.
        if (qvDevice.isLocalMode() && !tempDevice.isLocalMode()) {
            qvDevice.setIp(tempDevice.getIp());
            qvDevice.setParsedIp(tempDevice.getParsedIp());
        }
        qvDevice.setLocalMode(tempDevice.isLocalMode());
        if (tempDevice.getChannelList() != null)
            qvDevice.setChannelList(tempDevice.getChannelList());
        if (tempDevice.getAddType() >= 0)
            qvDevice.setAddType(tempDevice.getAddType());

        if (tempDevice.getQvDeviceAttachmentInfo() != null)
            qvDevice.setQvDeviceAttachmentInfo(tempDevice.getQvDeviceAttachmentInfo());
    }

    /**
     * Linear search of mList rather than the map. It returns the merged instance, or null when the
     * umid is unknown, in which case nothing is added.
     */
    public static QvDevice updateDeviceInfo(QvDevice tempDevice) {
        for (int i = 0; i < mList.size(); i++) {
            QvDevice qvDevice = mList.get(i);
            if (qvDevice.getUmid().equals(tempDevice.getUmid())) {
                updateDevice(qvDevice, tempDevice);
                LogUtil.i("update QvDevice " + tempDevice.getUmid());
                return qvDevice;
            }
        }
        return null;
    }

    public static void updateCacheDevice(QvDeviceCache tempDeviceCache) {
        // Does nothing when there is no entry to apply or no cache is loaded.
        if (tempDeviceCache == null || qvDeviceCaches == null) return;
        for (QvDeviceCache deviceCache : qvDeviceCaches) {
            // The uid and protocol type are not copied. Only the first matching entry is updated
            // in place, then the whole array is saved and the scan stops.
            if (tempDeviceCache.getUid().equals(deviceCache.getUid())) {
                LogUtil.i("update device cache: " + tempDeviceCache.getUid());
                deviceCache.setPassword(tempDeviceCache.getPassword());
                deviceCache.setDataEncodeKey(tempDeviceCache.getDataEncodeKey());
                deviceCache.setPasswordExpired(tempDeviceCache.getPasswordExpired());
                deviceCache.setAbilityInfo(tempDeviceCache.getAbilityInfo());
                deviceCache.setAuthCode(tempDeviceCache.getAuthCode());
                QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
                break;
            }
        }
    }
}
