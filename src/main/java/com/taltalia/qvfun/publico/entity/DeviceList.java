/*
 * Keeps the app's device list as shared static state. mList holds one Device per cid, and mListMap
 * maps each cid to its index as of the last full sync. deviceAdd and deviceRemove change the list
 * under the DeviceList.class lock and notify the single deviceChangedListener. getDevice looks
 * devices up by cid and, in no-login mode, falls back to the local database. setDeviceList merges
 * a freshly fetched list into mList on an IO thread, persisting devices and dropping ones no
 * longer reported. receiveDevPwd hooks an SDK callback that patches cached devices and posts a
 * MessageDeviceChangeEvent.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.service.CompatLtService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class DeviceList {
	/**
	 * A copy-on-write list lets contains and getDevice iterate without the lock while writers hold
	 * DeviceList.class. Each iteration works on a snapshot, so a concurrent write never throws
	 * during a scan.
	 */
	public static List<Device> mList = new CopyOnWriteArrayList<>();
	public static List<Device> mWaitAcceptShareList = new ArrayList<>();
	/**
	 * Maps cid to list index and is rebuilt only at the end of setDeviceList. deviceAdd and
	 * deviceRemove leave it unchanged.
	 */
	private static Map<String, Integer> mListMap = new HashMap<>();

	/**
	 * A device whose cid is already listed is not added a second time. Instead, its base fields
	 * are copied onto the existing entry (more=false), and the listener is not called.
	 */
	public static void deviceAdd(Device device) {
		synchronized (DeviceList.class) {
			// contains matches by cid, so a different Device object with the same cid still counts
			// as present.
			if (contains(device)) {
				updateDeviceInfo(device, false);
			} else {
				mList.add(device);
				if (deviceChangedListener != null) {
					deviceChangedListener.onAdd();
				}
			}
		}
	}

	/**
	 * onRemove fires only when a device with the same cid was found.
	 */
	public static void deviceRemove(Device device) {
		synchronized (DeviceList.class) {
			if (contains(device)) {
				mList.remove(device);
				if (deviceChangedListener != null) {
					deviceChangedListener.onRemove();
				}
			}
		}
	}

	/**
	 * Linear scan comparing cids with equals, so d must be non-null. It returns on the first
	 * match.
	 */
	public static boolean contains(Device d) {
		boolean isContains = false;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getCid().equals(d.getCid())) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	public static boolean contains(String cid) {
		boolean isContains = false;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getCid().equals(cid)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * The lookup and the removal both run inside the lock, so no writer can change the list
	 * between them.
	 */
	public static void deviceRemove(String did) {
		synchronized (DeviceList.class) {
			if (contains(did)) {
				mList.remove(getDevice(did));
				if (deviceChangedListener != null) {
					deviceChangedListener.onRemove();
				}
			}
		}
	}

	/**
	 * Returns the first in-memory match by cid, or null for a null did. In no-login mode, a device
	 * not in memory is loaded from AppDatabase and inserted through deviceAdd, so later lookups
	 * find it in memory.
	 */
	public static Device getDevice(String did) {
		if (did != null && mList != null) {
			for (Device target : mList) {
				if (target.getCid().equals(did)) {
					return target;
				}
			}
			if (AppVariates.isNoLoginMode()) {
				Device local = AppDatabase.getDevice(did);
				if (local != null) {
					LogUtil.i("find local device");
					deviceAdd(local);
					return local;
				}
			}
			LogUtil.e("not found target device");
		}
		return null;
	}

	/**
	 * Returns -1 for a cid that is absent from the map built by the last setDeviceList.
	 */
	public static int getDevicePosition(String cid) {
		Integer target = mListMap.get(cid);
		if (target != null) {
			return target;
		} else {
			return -1;
		}
	}

	private static void initDeviceWithService(Device device, CompatLtService compatLtService) {
		compatLtService.initDevice(device);
	}

	public static void receiveDevPwd() {
		// Devices that getDevice cannot resolve are ignored, and no event is posted for them.
		QvOpenSDK.getInstance().setOnDeviceInfoChangeListener((qvDevice) -> {
			LogUtil.i("DevDynamicPwdGetCallBack1------------;" + qvDevice.getUmid());
			Device device = getDevice(qvDevice.getUmid());

			if (device == null) return;

			// The isChanged flag carried in the event is true only when the SDK reports a
			// non-empty password expiry time.
			boolean isChanged = !TextUtils.isEmpty(qvDevice.getPwdExpiredTime());
			device.setIsDefaultOutAuthCode(qvDevice.getIsDefaultOutAuthcode());

			String transparentBasedata = qvDevice.getTransparentBasedata();
			if (transparentBasedata != null && transparentBasedata.length() > 0) {
				// Ability info is reset only when the incoming base data differs from the stored
				// data. Null or empty input leaves the stored value alone.
				boolean same = transparentBasedata.equals(device.getTransparentBasedata());
				device.setTransparentBasedata(transparentBasedata);
				if (!same) {
					device.resetAbilityInfo();
				}
			}

			if (device.isShareDevice()) {
				checkShareDeviceInfoChange(device, qvDevice.getPowers(), qvDevice.getPeriods(), qvDevice.getWeekdays());
			}

			if (!TextUtils.isEmpty(qvDevice.getAuthCode())) {
				device.setAuthCode(qvDevice.getAuthCode());
			}

			// The device is updated before the event is posted, so subscribers read the patched
			// fields.
			device.update();
			EventBus.getDefault().post(new MessageDeviceChangeEvent(qvDevice.getUmid(), isChanged));
		});
	}

	/**
	 * On success, complete receives 0 on the main thread, and on any error it receives -1.
	 * mNewList is rewritten in place and becomes the new list contents.
	 */
	public static void setDeviceList(final List<Device> mNewList, SimpleLoadListener complete) {
		// Passing mList itself must return early: the merge below reads from and rewrites both
		// lists.
		if (mNewList == mList) {
			complete.onResult(0);
			return;
		}
		Observable.create(emitter -> {
			// Collects every cid handled so far: first all incoming cids, then the old ones found
			// missing. The lock block below uses it to spot devices added while the merge ran.
			Set<String> fixLatterUid = new HashSet<>();
			boolean hasLocal;
			Device mDevice;
			for (int i = 0; i < mNewList.size(); i++) {// 从服务器获取的列表放到数据库
				fixLatterUid.add(mNewList.get(i).getCid());
				hasLocal = false;
				for (int j = 0; j < mList.size(); j++) {// 拷贝文件列表中原有数据
					if (mList.get(j).getCid().equals(mNewList.get(i).getCid())) {
						hasLocal = true;
						mDevice = mList.get(j);
						updateDevice(mDevice, mNewList.get(i), false);
						updateDeviceModel(mDevice, false);
						// The existing object replaces the incoming one, after taking the server's
						// fields, so references to it held elsewhere stay valid. Example: with
						// mList [A, B] and incoming [A', C], slot 0 becomes A updated from A', and
						// C stays as is.
						mNewList.set(i, mDevice);
						break;
					}
				}
				mDevice = mNewList.get(i);
				updateDeviceModel(mDevice, false);
				if (!hasLocal) {
					LogUtil.i("service device: "+mDevice.getCid());
					// Only devices not already in memory get their add type from the current auth
					// mode.
					mDevice.setAddType(AppVariates.getAuthMode());
				}
			}

			// Handles devices that the server no longer reports. LAN-added devices are kept and
			// bound in the background. Other devices are kept as unbound in no-login mode, and
			// otherwise deleted and left out of the new list.
			for (Device device : mList) {// 原列表中存,但新列表中没有的设备数据
				if (!fixLatterUid.contains(device.getCid())) {
					fixLatterUid.add(device.getCid());
					if (device.isLanAddType()) {
						mNewList.add(device);
						// add=true makes updateDeviceModel call save() rather than update().
						updateDeviceModel(device, true);
						DeviceHelper.getInstance().bindDeviceBackground(device, 1);
					} else {
						if (device.isAcceptShare()) {
							QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device.parseQvDevice());
						}
						if (AppVariates.isNoLoginMode()) {
							LogUtil.i("device already unbind");
							device.setBingToSever(false);
							mNewList.add(device);
						} else {
							LogUtil.i("device delete: "+device.getCid());
							device.delete();
						}
					}
				}
			}

			// LAN-added devices are not saved here. showInfo runs only for cids missing from the
			// previous index map, which means devices that are new since the last sync.
			for (Device device : mNewList) {
				if (device.isLanAddType()) continue;
				device.save();
				AppDatabase.updateChannelListInfo(device.getCid(), device.getChannelList());
				if (!mListMap.containsKey(device.getCid())) {
					device.getDeviceAbility().showInfo();
				}
			}

			LogUtil.i("device count: "+mNewList.size());
			synchronized (DeviceList.class) {
				// Devices added while the merge ran are kept.
				for (Device device : mList) {
					if (!fixLatterUid.contains(device.getCid())) {
						mNewList.add(device);
					}
				}
				// The new contents are appended before the old prefix is cleared, so lock-free
				// readers never see an empty list. Example: oldSize 2 and three new devices give
				// five entries, then the first two are removed.
				int oldSize = mList.size();
				mList.addAll(mNewList);
				mList.subList(0, oldSize).clear();
			}
			// The index map is built aside and published in one assignment, so readers see either
			// the old map or the new one.
			Map<String, Integer> dataMap = new HashMap<>();
			for (int i = 0; i < mNewList.size(); i++) {
				dataMap.put(mNewList.get(i).getCid(), i);
			}
			mListMap = dataMap;
			emitter.onNext(0);
			emitter.onComplete();
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleObserver<Object>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						LogUtil.printStackTrace(e);
						complete.onResult(-1);
					}

					@Override
					public void onNext(Object o) {
						LogUtil.i("device update complete");
						complete.onResult(0);
					}
				});
	}

	/**
	 * Each field counts as changed with null-aware comparison and is then overwritten. A
	 * permission change from the old value "init" updates the permission without counting toward
	 * the toast, while period or weekday changes always count. The toast is shown on the main
	 * thread.
	 */
	private static void checkShareDeviceInfoChange(Device device, String powers, String periods, String weekdays) {
		boolean hasChange = false;
		if ((device.getPermission() == null && powers != null)
				|| (device.getPermission() != null && !device.getPermission().equals(powers))) {
			hasChange = !"init".equals(device.getPermission());
			LogUtil.i("Device "+device.getCid()+" permission change, old: "+device.getPermission()+" ,new: "+powers);
			device.setPermission(powers);
			device.resetDevicePermissionInfo();
		}

		if ((device.getPeriods() == null && periods != null)
				|| (device.getPeriods() != null && !device.getPeriods().equals(periods))) {
			LogUtil.i("Device "+device.getCid()+" periods change, old: "+device.getPeriods()+" ,new: "+periods);
			device.setPeriods(periods);
			hasChange = true;
		}

		if ((device.getWeekdays() == null && weekdays != null)
				|| (device.getWeekdays() != null && !device.getWeekdays().equals(weekdays))) {
			LogUtil.i("Device "+device.getCid()+" weekdays change, old: "+device.getWeekdays()+" ,new: "+weekdays);
			device.setWeekdays(weekdays);
			hasChange = true;
		}

		if (hasChange) {
			QvRxJavaUtils.CallInMainThread(() -> QvToastUtil.showS(R.string.key_device_info_change_hint));
		}
	}

	/**
	 * Copies server fields from src into the cached tar. Most fields are copied only when src
	 * holds a non-null, non-empty value, or a value other than the -1 sentinel. Share flags, share
	 * counts and limits, and the device model are copied as they are. more=false stops after the
	 * base fields.
	 */
	private static void updateDevice(Device tar, Device src, boolean more) {
		String deviceName = src.getDeviceName();
		if (deviceName != null && deviceName.length() > 0) {
			tar.setDeviceName(src.getDeviceName());
		}

		String transparentBasedata = src.getTransparentBasedata();
		//重新初始化ability能力集
		if (transparentBasedata != null && transparentBasedata.length() > 0) {
			boolean same = transparentBasedata.equals(tar.getTransparentBasedata());
			tar.setTransparentBasedata(transparentBasedata);
			if (!same) {
				tar.resetAbilityInfo();
			}
		}

		int authCodeType = src.getIsDefaultOutAuthCode();
		if (authCodeType != - 1) {
			tar.setIsDefaultOutAuthCode(authCodeType);
		}

		String authCode = src.getDefaultOutAuthCode();
		if (authCode != null) {
			tar.setDefaultOutAuthCode(authCode);
		}

		QvDeviceOnlineStatus status = src.getStatus();
		if (status != null) {
			tar.setStatus(status);
		}

		String ipAddr = src.getIp();
		if (ipAddr != null && ipAddr.length() > 0) {
			tar.setIp(ipAddr);
		}

		String androidAuthCode = src.getAuthCode();
		if (androidAuthCode != null && androidAuthCode.length() > 0) {
			tar.setAuthCode(androidAuthCode);
		}

		if (src.getDevicePropertyStatus() != null) {
			tar.setDevicePropertyStatus(src.getDevicePropertyStatus());
		}

		tar.setFromShare(src.isFromShare());
		tar.setShareStatus(src.getShareStatus());

		if (src.getCloudType() > 0) {
			tar.setCloudType(src.getCloudType());
		}

		if (tar.isShareDevice()) {
			checkShareDeviceInfoChange(tar, src.getPermission(), src.getPeriods(), src.getWeekdays());
		} else if (! "9999".equals(tar.getPermission())) {
			tar.setPermission("9999");
			tar.resetDevicePermissionInfo();
		}

		String accountId = src.getAccountId();
		if (! TextUtils.isEmpty(accountId)) {
			tar.setAccountId(accountId);
		}

		String memoName = src.getMemoName();
		if (! TextUtils.isEmpty(memoName)) {
			tar.setMemoName(memoName);
		}

		// Non-empty periods and weekdays are copied here for every device, not only for share
		// devices checked above.
		String periods = src.getPeriods();
		if (! TextUtils.isEmpty(periods)) {
			tar.setPeriods(periods);
		}

		String weekdays = src.getWeekdays();
		if (! TextUtils.isEmpty(weekdays)) {
			tar.setWeekdays(weekdays);
		}

		int isRead = src.getIsRead();
		if (isRead != - 1) {
			tar.setIsRead(isRead);
		}

		tar.setShareNum(src.getShareNum());

		tar.setShareLimits(src.getShareLimits());

		// In no-login mode, locally stored sub-device visibility is copied into src's attachment
		// info before tar may adopt it, so the user's visibility choices survive a sync.
		if (src.getDeviceServiceAttachmentInfo() != null && AppVariates.isNoLoginMode()) {
			DeviceAttachmentInfo oldAttachmentInfo = AppDatabase.getDeviceAttachmentInfo(src.getCid(), 0);
			if (oldAttachmentInfo != null) {
				for (SubDevice subDevice : src.getDeviceServiceAttachmentInfo().getAllSubDeviceList()) {
					SubDevice subDevice1 = oldAttachmentInfo.getSubDevice(subDevice.getCode());
					if (subDevice1 != null) {
						subDevice.setVisibility(subDevice1.isVisibility());
					}
				}
			}
		}


		// attachment info ------ start
		if (tar.getAttachmentShowInfo() == null && src.getAttachmentShowInfo() != null) {
			tar.setAttachmentShowInfo(src.getAttachmentShowInfo());
		}

		if (tar.getAttachmentShowInfo() != null && src.getAttachmentShowInfo() != null) {
			if (!src.equals(tar)) {
				tar.setAttachmentShowInfo(src.getAttachmentShowInfo());
			}
		}

		// Three cases: adopt src's info when tar has none, replace it, or, when src has none,
		// delete tar's stored info and reset the related fields.
		if (tar.getDeviceServiceAttachmentInfo() == null && src.getDeviceServiceAttachmentInfo() != null) {
			tar.setDeviceServiceAttachmentInfo(src.getDeviceServiceAttachmentInfo());
		} else if (tar.getDeviceServiceAttachmentInfo() != null && src.getDeviceServiceAttachmentInfo() != null) {
			if (!src.equals(tar)) {
				tar.setDeviceServiceAttachmentInfo(src.getDeviceServiceAttachmentInfo());
			}
		} else if (tar.getDeviceServiceAttachmentInfo() != null && src.getDeviceServiceAttachmentInfo() == null) {
			tar.getDeviceServiceAttachmentInfo().delete();
			tar.setServiceAttachmentShowInfo(null);
			tar.resetServiceDeviceAttachmentInfo();
		}
		// attachment info ------ end

		if (src.isHaveMultiChannel() && src.getChannelList() != null) {
			if (tar.getChannelList().size() != src.getChannelList().size()) {
				tar.setChannelList(src.getChannelList());
				for (Channel channel : tar.getChannelList()) {
					channel.setDevice(tar);
				}
			} else {
				for (int i = 0; i < tar.getChannelList().size(); i++) {
					Channel srcChannel = src.getChannelList().get(i);
					Channel targetChannel = tar.getChannelList().get(i);
					if (!TextUtils.isEmpty(srcChannel.getUid())) {
						targetChannel.setUid(srcChannel.getUid());
					}
					if (! TextUtils.isEmpty(srcChannel.getName())) {
						targetChannel.setName(srcChannel.getName());
					}
					targetChannel.setChannelNum(srcChannel.getChannelNum());
					targetChannel.setAddType(srcChannel.getAddType());
				}
			}
		}

		Long deviceConfig = src.getDeviceSwitchState();
		if (deviceConfig != null) {
			tar.setDeviceSwitchState(deviceConfig);
		}

		Long devicePropertyState = src.getDevicePropertyStatus();
		if (devicePropertyState != null) {
			tar.setDevicePropertyStatus(devicePropertyState);
		}

		tar.setDeviceModel(src.getDeviceModel());

		if (!TextUtils.isEmpty(src.getDeviceType())) {
			tar.setDeviceType(src.getDeviceType());
		}

		if (src.getDeviceCategory() != null) {
			tar.setDeviceCategory(src.getDeviceCategory());
		}

		// Callers that pass more=false get only the fields above.
		if (!more) return;

		String mac = src.getMac();
		if (mac != null && mac.length() > 0) {
			tar.setMac(mac);
		}

		String currentVersion = src.getCurrentVersionReleaseTime();
		if (currentVersion != null && currentVersion.length() > 0) {
			tar.setCurrentVersionReleaseTime(currentVersion);
		}

		String latestVersionReleaseTime = src.getLatestVersionReleaseTime();
		if (latestVersionReleaseTime != null && latestVersionReleaseTime.length() > 0) {
			tar.setLatestVersionReleaseTime(latestVersionReleaseTime);
		}

		String latestVer = src.getLatestVersion();
		if (latestVer != null && latestVer.length() > 0) {
			tar.setLatestVersion(latestVer);
		}

		String model = src.getDeviceType();
		if (model != null && model.length() > 0) {
			tar.setDeviceType(model);
		}

		int state = src.getUpgradeStatus();
		if (state > 0) {
			tar.setUpgradeStatus(state);
		}

		tar.setVideoSwitch(src.isVideoSwitch());

		tar.setScreenFlip(src.isScreenFlip());

		tar.setMotionDetection(src.isMotionDetection());

		String cardState = src.getSdCardState();
		if (cardState != null && cardState.length() > 0) {
			tar.setSdCardState(cardState);
		}

		String timeZone = src.getTimeZone();
		if (timeZone != null && timeZone.length() > 0) {
			tar.setTimeZone(timeZone);
		}

		int tfCardId = src.getTfCardId();
		if (tfCardId > 0) {
			tar.setTfCardId(tfCardId);
		}

		tar.setMotionDetection(src.isMotionDetection());
	}

	/**
	 * 更新完整的设备信息
	 * @param device 服务器获取的设备信息
	 */
	public static void updateDeviceInfo(Device device, boolean more) {
		// Updates only the first in-memory device with the same cid, and does nothing when none
		// matches.
		if (mList == null) return;
		//更新内存中的设备信息
		for (int i = 0; i < mList.size(); i++) {
			Device tar = mList.get(i);
			if (tar.getCid().equals(device.getCid())) {
				updateDevice(tar, device, more);
				LogUtil.i("update device "+device.getDeviceName());
				break;
			}
		}
	}

	/**
	 * Applies first-time defaults when the switch state is null: talk mode follows two-way talk
	 * support, share devices get an empty unlock password, others get the default out auth code,
	 * and no-password unlock is enabled. A model of zero or less is then resolved through
	 * QvDeviceHelper. Online battery devices with a negative power reading trigger a battery info
	 * check.
	 */
	public static void updateDeviceModel(Device device, boolean add) {
		boolean isTalkModeOneSide = device.getDeviceSwitchState() == null;
		if (isTalkModeOneSide) {
				isTalkModeOneSide = !device.getDeviceAbility().isSupportTwoWayTalk();
				LogUtil.i("确定设备默认对讲模式: "+(isTalkModeOneSide ? "单向":"双向"));
				device.setTalkMode(isTalkModeOneSide ? Device.MODE_TALK_PUSH : Device.MODE_TALK_FULL_DUPLEX);
				device.setUnlockPassword(device.isShareDevice() ? "" : device.getDefaultOutAuthCode());
				device.setDeviceSwitchStateNoPasswordUnlock(true);
				device.update();
		}

		if (device.getDeviceModel() <= 0) {
			device.setDeviceModel(QvDeviceHelper.getInstance()
					.getDeviceModel(device.getType(), device.getTransparentBasedata(), device.getCloudType(),
							device.getChannelNum(), device.getDeviceType()).getModel());
			LogUtil.i("确定设备类型: "+device.getDeviceModel());
			if (add) {
				device.save();
			} else {
				device.update();
			}
		}

		if (device.isBatterDevice() && device.isOnline() && device.getBatterInfo().getPower() < 0) {
			LogUtil.i("init batter device info: "+device.getCid());
			DeviceHelper.getInstance().checkBatterInfo(device);
		}
	}

	/**
	 * A single listener slot. When it is null, list changes notify no one.
	 */
	public static OnDeviceChangedListener deviceChangedListener;

	public interface OnDeviceChangedListener {
		void onAdd();

		void onRemove();

		void onChanged();
	}
}
