/*
 * Holds mutable static state shared across the process: session and account identifiers, the port,
 * audio flags, media paths and the application context, all assigned from outside. It also holds
 * pluggable collaborators. The two compat managers and the IoT control start with defaults, while
 * the P2P manager has no default and must be set before getP2PManager is called, which otherwise
 * throws NullPointerException. A list of checked device uids can be pruned individually, cleared,
 * or filtered against QvVariates' device list to drop local-mode devices.
 */
package com.taltalia.publico.common;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.compat.QvCompatDefaultManager;
import com.taltalia.compat.QvCompatDefaultManager2;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.iot.control.DefaultIotControl;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SDKVariates {
    public static String SESSION_ID;
    public static String ADDRESS;
    public static String ALARM_CLIENT_ID;

    public static boolean STATE_AUDIO_NS;
    public static boolean STATE_AUDIO_AECM;
    public static boolean STATE_AUDIO_AGC;

    public static String CID;
	public static int APP_ID;
	public static int CLIENT_TYPE;
	public static String OEM_ID;
	public static String ACCOUNT_ID;
	public static String UUID;
	public static int PORT;
	public static int AUTH_VERSION_CODE;
	public static int PUSH_TOKEN_TYPE;
	public static String ALBUM_PATH = "";
	public static String VIDEO_PATH = "";
	public static String THUMBNAIL_PATH = "";
	public static Context applicationContext;

	public static boolean localMode = false;

    /**
     * This is a boxed Boolean that stays null until assigned, so unboxing it unset throws
     * NullPointerException.
     */
    public static Boolean isFilterOemDevice;
	public static String thirdPartyAccountTag; // 第三方账号标识
	public static String NOTIFY_LANGUAGE;

	/**
	 * Both compat managers start as default instances, so the getters throw only after a setter
	 * has been passed null.
	 */
	private static QvCompatManager compatManager = new QvCompatDefaultManager();
	private static QvCompatManager2 compatManager2 = new QvCompatDefaultManager2();

	public static QvCompatManager getCompatManager() {
		Objects.requireNonNull(compatManager, "you need set a compat manager");
		return compatManager;
	}

	public static QvCompatManager2 getCompatManager2() {
		Objects.requireNonNull(compatManager2, "you need set a compat manager2");
		return compatManager2;
	}

	/**
	 * This is true if either manager reports compat. The Lt check runs only when the Hs check is
	 * false.
	 */
	public static boolean isCompatDevice() {
		return isCompatHsDevice() || isCompatLtDevice();
	}

	public static boolean isCompatHsDevice() {
		// The null check makes this return false instead of throwing when setCompatManager(null)
		// was called, unlike getCompatManager.
		return compatManager != null && compatManager.isCompat();
	}

	public static boolean isCompatLtDevice() {
		return compatManager2 != null && compatManager2.isCompat();
	}

	public static void setCompatManager(QvCompatManager compatManager) {
		SDKVariates.compatManager = compatManager;
	}

	public static void setCompatManager2(QvCompatManager2 compatManager2) {
		SDKVariates.compatManager2 = compatManager2;
	}

	/**
	 * bit 0: Hs compat device, bit 1: Lt compat device; null when neither is set.
	 */
    public static Integer getCompatDeviceInfo() {
		int info = DataUtil.setIntState(0, 0, SDKVariates.isCompatHsDevice());
		info = DataUtil.setIntState(info, 1, SDKVariates.isCompatLtDevice());
		// Mapping 0 to null means callers must null-check before unboxing.
		return info == 0 ? null : info;
	}

	/**
	 * This has no default; it stays null until setP2PManager is called.
	 */
	private static QvP2PManager p2PManager;

	public static QvP2PManager getP2PManager() {
		Objects.requireNonNull(p2PManager, "you need set a p2p manger");
		return p2PManager;
	}

	public static void setP2PManager(QvP2PManager p2PManager) {
		SDKVariates.p2PManager = p2PManager;
	}

	private static volatile List<String> checkedDevUidList = new ArrayList<>();

	public static void removeCheckedDevUid(String uid) {
		// Null or empty uids are ignored. List.remove(Object) drops only the first equal entry, so
		// duplicates stay.
		if (TextUtils.isEmpty(uid)) return;
		getCheckedDevUidList().remove(uid);
	}

	public static void clearCheckedDevUidList() {
		getCheckedDevUidList().clear();
	}

	/**
	 * This recreates the list if the field is null, so callers always get a non-null list.
	 */
	public static List<String> getCheckedDevUidList() {
		if (checkedDevUidList == null) {
			checkedDevUidList = new ArrayList<>();
			return checkedDevUidList;
		}

		return checkedDevUidList;
	}

	// Removes the uids that belong to local-mode devices, keeping the others.
	public static void clearCheckedIpDevUidList() {
		List<String> tempList = new ArrayList<>();
		List<QvDevice> devices = QvVariates.getDeviceList();
		// Each uid is checked against every device. A uid is dropped only when a matching umid
		// belongs to a device in local mode; uids with no matching device are kept, in their
		// original order.
		for (String umid : getCheckedDevUidList()) {
			boolean isAdd = false;
			for (QvDevice device : devices) {
				if (device.isLocalMode() && umid.equals(device.getUmid())) {
					isAdd = true;
					break;
				}
			}

			if (!isAdd) {
				tempList.add(umid);
			}
		}

		// The same list object is cleared and refilled rather than replaced, so any reference
		// already obtained from getCheckedDevUidList sees the filtered contents.
		checkedDevUidList.clear();
		checkedDevUidList.addAll(tempList);
	}

	/**
	 * setIotControl accepts null, and getIotControl returns the field without checking it.
	 */
	private static IIotControl iotControl = new DefaultIotControl();

	public static IIotControl getIotControl() {
		return iotControl;
	}

	public static void setIotControl(IIotControl iotControl) {
		SDKVariates.iotControl = iotControl;
	}
}
