/*
 * Describes one device configuration entry: model, category, type, alias, url, a long of per-index
 * support flags, and a default value. It also defines constants for add types and device type
 * names. It can be sent through an Android Parcel, and the field order in writeToParcel must match
 * the Parcel constructor exactly.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.qvlib.util.QvDataUtil;

public class DeviceConfigInfo implements Parcelable {
	public static final String NAME = "device_config_info";

	public static final int ADD_TYPE_NULL = 20;
    public static final int ADD_TYPE_UNKNOWN = 0;
    public static final int ADD_TYPE_AP = 1;
    public static final int ADD_TYPE_VOICE = 2;
    public static final int ADD_TYPE_QR = 3;
	public static final int ADD_TYPE_BLUETOOTH = 4;

	public static final String DEVICE_TYPE_9417W = "9417W";
	public static final String DEVICE_TYPE_9417TW = "9417TW";
	public static final String DEVICE_TYPE_9417AW = "9417AW";
	public static final String DEVICE_TYPE_9468W = "9468W";
	public static final String DEVICE_TYPE_B10 = "B10";

	public static final int DEVICE_CATEGORY_VDP = -100;

	private int model;
	private int category;
	private String type;
	private String alias;
	private String url;
	/**
	 * Starts at 0. It is changed only by setConfigSupport, which replaces it whole, or by
	 * setSupport, which changes one index.
	 */
	private long configSupport = 0L;
	private int configDefault = 0;

	public DeviceConfigInfo() {

	}

	/**
	 * configSupport is not a parameter, so it stays 0 until it is set.
	 */
	public DeviceConfigInfo(int model, int category, String type, String alias, String url, int configDefault) {
		this.model = model;
		this.category = category;
		this.type = type;
		this.alias = alias;
		this.url = url;
		this.configDefault = configDefault;
	}

	public String getAlias() {
		return alias;
	}

	public int getCategory() {
		return category;
	}

	public int getConfigDefault() {
		return configDefault;
	}

	public long getConfigSupport() {
		return configSupport;
	}

	public int getModel() {
		return model;
	}

	public boolean getSupport(int index) {
		// The lookup of a single index is done by QvDataUtil.
		return QvDataUtil.getLongState(configSupport, index);
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setConfigDefault(int configDefault) {
		this.configDefault = configDefault;
	}

	public void setConfigSupport(long configSupport) {
		this.configSupport = configSupport;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setSupport(int index, boolean enabled) {
		// The helper returns a new long, which must be stored back because the field is a
		// primitive.
		this.configSupport = QvDataUtil.setLongState(this.configSupport, index, enabled);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "DeviceConfigInfo{" +
				"model=" + model +
				", category=" + category +
				", type='" + type + '\'' +
				", alias='" + alias + '\'' +
				", url='" + url + '\'' +
				", configSupport=" + configSupport +
				", configDefault=" + configDefault +
				'}';
	}

	//----------------------- Parcelable Code Start ---------------------//
	protected DeviceConfigInfo(Parcel in) {
		// Reads in the write order: int, int, three strings, long, int. Reordering either side
		// would give every later field the wrong value.
		this.model = in.readInt();
		this.category = in.readInt();
		this.type = in.readString();
		this.alias = in.readString();
		this.url = in.readString();
		this.configSupport = in.readLong();
		this.configDefault = in.readInt();
	}

	public static final Parcelable.Creator<DeviceConfigInfo> CREATOR = new Parcelable.Creator<DeviceConfigInfo>() {
		@Override
		public DeviceConfigInfo createFromParcel(Parcel in) {
			return new DeviceConfigInfo(in);
		}

		@Override
		public DeviceConfigInfo[] newArray(int size) {
			// Used by Android to create typed arrays when unparceling lists.
			return new DeviceConfigInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no special contents, such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mirror of the Parcel constructor; change both together.
		dest.writeInt(this.model);
		dest.writeInt(this.category);
		dest.writeString(this.type);
		dest.writeString(this.alias);
		dest.writeString(this.url);
		dest.writeLong(this.configSupport);
		dest.writeInt(this.configDefault);
	}
	//----------------------- Parcelable Code End ---------------------//
}
