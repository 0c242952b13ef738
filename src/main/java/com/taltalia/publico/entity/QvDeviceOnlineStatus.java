/*
 * Holds one device's reachability snapshot (a uid, an integer status code and optional LAN
 * address, connection mode, type and an int field) and carries it between Android components as a
 * Parcelable. isLanOnline and isP2pOnline fold the status code into two booleans, showInfo logs a
 * short summary, and toString prints every field. writeToParcel and the Parcel constructor write
 * and read the same seven fields in the same order, so the two must be changed together.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

/**
 * 设备在线状态
 */

public class QvDeviceOnlineStatus implements Parcelable {

	/**未知*/
	public static final int STATUS_UNKNOWN = -1;
	/**离线*/
	public static final int STATUS_OFFLINE_ALL = 0;
	/**局域网在线*/
	public static final int STATUS_ONLINE_LOCAL_OFFLINE_P2P = 2;
	/**P2P在线*/
	public static final int STATUS_ONLINE_P2P_OFFLINE_LOCAL = 3;
	/**局域网/P2P等都在线*/
	public static final int STATUS_ONLINE_ALL = 4;
	/**局域网在线，P2P状态未知*/
	public static final int STATUS_ONLINE_LOCAL_UNKNOWN_P2P = 1;

	private String uid;
	/**设备状态*/
	private int status;
	/**局域网内ip*/
	private String localIp;
	/**局域网内端口*/
	private int localPort;
	/**连接模式*/
	private int directMode;
	/**设备类型*/
	private String type;
	/**
	 * Kept, parcelled and printed as a plain int; nothing in this class computes or checks it.
	 */
	private int adminPasswordSHA256;

	public int getAdminPasswordSHA256() {
		return adminPasswordSHA256;
	}

	public int getDirectMode() {
		return directMode;
	}

	public String getLocalIp() {
		return localIp;
	}

	public int getLocalPort() {
		return localPort;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * True for codes 1, 2 and 4. Code 3 (P2P only), 0, -1 and any other value give false.
	 */
	public boolean isLanOnline() {
		return status == STATUS_ONLINE_LOCAL_UNKNOWN_P2P
				|| status == STATUS_ONLINE_LOCAL_OFFLINE_P2P
				|| status == STATUS_ONLINE_ALL;
	}

	/**
	 * True only for codes 3 and 4, so code 1 (LAN online, P2P unknown) reports false here even
	 * though it is LAN-online.
	 */
	public boolean isP2pOnline() {
		return status == STATUS_ONLINE_P2P_OFFLINE_LOCAL
				|| status == STATUS_ONLINE_ALL;
	}

	public void setAdminPasswordSHA256(int adminPasswordSHA256) {
		this.adminPasswordSHA256 = adminPasswordSHA256;
	}

	public void setDirectMode(int directMode) {
		this.directMode = directMode;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * IP and port are added only when localIp is non-empty, so a status built with the
	 * two-argument constructor logs just uid and status.
	 */
	public void showInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("uid = ").append(getUid()).append("  ");
		sb.append("status = ").append(getStatus());
		if (!TextUtils.isEmpty(getLocalIp())) {
			sb.append(" local ip = ").append(getLocalIp()).append("  ");
			sb.append("local port = ").append(getLocalPort());
		}
		LogUtil.i("online status", sb.toString());
	}

	@Override
	public String toString() {
		return "QvDeviceOnlineStatus{" +
				"uid='" + uid + '\'' +
				", status=" + status +
				", localIp='" + localIp + '\'' +
				", localPort=" + localPort +
				", directMode=" + directMode +
				", type='" + type + '\'' +
				", adminPasswordSHA256=" + adminPasswordSHA256 +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values are read back by position rather than by name, so this write order must
		// match the Parcel constructor exactly.
		dest.writeString(this.uid);
		dest.writeInt(this.status);
		dest.writeString(this.localIp);
		dest.writeInt(this.localPort);
		dest.writeInt(this.directMode);
		dest.writeString(this.type);
		dest.writeInt(this.adminPasswordSHA256);
	}

	/**
	 * Leaves status at 0, which equals STATUS_OFFLINE_ALL and not STATUS_UNKNOWN.
	 */
	public QvDeviceOnlineStatus() {
	}

	/**
	 * The other fields keep Java defaults: null strings and zero ints.
	 */
	public QvDeviceOnlineStatus(String uid, int status) {
		this.uid = uid;
		this.status = status;
	}

	public QvDeviceOnlineStatus(String uid, int status, String localIp, int localPort, int directMode, String type, int adminPasswordSHA256) {
		this.uid = uid;
		this.status = status;
		this.localIp = localIp;
		this.localPort = localPort;
		this.directMode = directMode;
		this.type = type;
		this.adminPasswordSHA256 = adminPasswordSHA256;
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them.
	 */
	protected QvDeviceOnlineStatus(Parcel in) {
		this.uid = in.readString();
		this.status = in.readInt();
		this.localIp = in.readString();
		this.localPort = in.readInt();
		this.directMode = in.readInt();
		this.type = in.readString();
		this.adminPasswordSHA256 = in.readInt();
	}

	/**
	 * The Parcelable framework uses this creator to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<QvDeviceOnlineStatus> CREATOR = new Parcelable.Creator<QvDeviceOnlineStatus>() {
		@Override
		public QvDeviceOnlineStatus createFromParcel(Parcel source) {
			return new QvDeviceOnlineStatus(source);
		}

		@Override
		public QvDeviceOnlineStatus[] newArray(int size) {
			return new QvDeviceOnlineStatus[size];
		}
	};
}
