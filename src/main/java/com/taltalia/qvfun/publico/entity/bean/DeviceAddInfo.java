/*
 * Holds the data gathered while adding one device (access point and target network credentials,
 * uid, auth code, cloud type, Bluetooth address and a DeviceConfigInfo) and carries it between
 * Android components as a Parcelable. writeToParcel writes the fields in one fixed order, and both
 * the Parcel constructor used by CREATOR and readFromParcel read them back in that same order.
 * getLottieQueryRes chooses an animation resource from the category in deviceConfigInfo. The cloud
 * type decides isLtDevice and isQvDevice.
 */
package com.taltalia.qvfun.publico.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;

public class DeviceAddInfo implements Parcelable {
    public static final String NAME = "device_add_info";
    public static final String TYPE_ADD = "type_add";
    public static final int TYPE_ADD_AP = 1;
    public static final int TYPE_ADD_VOICE = 2;
    public static final int TYPE_ADD_QR = 3;
    public static final int TYPE_ADD_BLUETOOTH = 4;

    private String apName;
    private String apPassword;
    private String uid;
    private String authCode;
    private String type;
    private String targetName;
    private String targetPassword;
    private String name;
    private String username;
    private int userCameraNum;
    private int userCctvNum;
    /**
     * Starts at 1 rather than 0, and the setter and parceling can overwrite it; the class itself
     * never changes it.
     */
    private int retryCount = 1;
    /**
     * Boxed so it has three states; null means unset, which getSupportWeakBind returns as is and
     * isSupportWeakBind reports as false.
     */
    private Boolean isSupportWeakBind;
    private String resetCode;
    private boolean isConfigDevice;

    /**
     * Created eagerly so a new object always has a config info, which lets getLottieQueryRes call
     * getCategory without a null check.
     */
    private DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(-1,-1,"","","",0);

    /**
     * Defaults to the QV cloud type, so a new object reports isQvDevice true until setCloudType
     * changes it.
     */
    private int cloudType = Device.CLOUD_TYPE_QV;  // 云平台类型，3 表示 LT 设备

    private String bluetoothAddress;  // 蓝牙配网的地址

    public DeviceAddInfo() {}

    public String getApName() {
        return apName;
    }

    public String getApPassword() {
        return apPassword;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getCloudType() {
        return cloudType;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    /**
     * Maps the config category to a raw Lottie resource, with several categories sharing one
     * animation. For example, category 7 falls into the 6 to 10 group and returns the ipc
     * animation, and 12 returns the box animation. Any category not listed, such as 0 or 14, falls
     * to the iot default. This throws if deviceConfigInfo has been set to null by parceling.
     */
    public int getLottieQueryRes() {
        switch (getDeviceConfigInfo().getCategory()){
            case -100:
            case 2:
                return R.raw.lottie_device_query_ids;
            case 5:
            case 11:
                return R.raw.lottie_device_query_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.raw.lottie_device_query_ipc;
            case 12:
                return R.raw.lottie_device_query_box;
            case 13:
                return R.raw.lottie_device_query_ods;
            default:
                return R.raw.lottie_device_query_iot;
        }
    }

    public String getName() {
        return name;
    }

    public String getResetCode() {
        return resetCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Boolean getSupportWeakBind() {
        return isSupportWeakBind;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetPassword() {
        return targetPassword;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the last four characters of the uid for display. For example, "123456789" gives
     * "6789" and "12" is returned whole. A null uid yields an empty string rather than null.
     */
    public String getUidLast4() {
        if (uid == null) {
            return "";
        } else if (uid.length() <= 4) {
            return uid;
        } else {
            return uid.substring(uid.length() - 4);
        }
    }

    public int getUserCameraNum() {
        return userCameraNum;
    }

    public int getUserCctvNum() {
        return userCctvNum;
    }

    public String getUsername() {
        return username;
    }

    public boolean isConfigDevice() {
        return isConfigDevice;
    }

    /**
     * Only an exact match with CLOUD_TYPE_LT counts as LT.
     */
    public boolean isLtDevice() {
        return this.cloudType == Device.CLOUD_TYPE_LT;
    }

    /**
     * Defined as the negation of isLtDevice, so any cloud type other than LT, not only
     * CLOUD_TYPE_QV, counts as QV.
     */
    public boolean isQvDevice() {
        return !isLtDevice();
    }

    public boolean isSupportWeakBind() {
        // Unboxes null-safely: null and false both give false, and only Boolean.TRUE gives true.
        return (isSupportWeakBind != null) && isSupportWeakBind;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setConfigDevice(boolean configDevice) {
        isConfigDevice = configDevice;
    }

    /**
     * A null argument is ignored and the previous value stays, which keeps the config info
     * non-null for getLottieQueryRes.
     */
    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        if (deviceConfigInfo != null)
            this.deviceConfigInfo = deviceConfigInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResetCode(String resetCode) {
        this.resetCode = resetCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        isSupportWeakBind = supportWeakBind;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetPassword(String targetPassword) {
        this.targetPassword = targetPassword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserCameraNum(int userCameraNum) {
        this.userCameraNum = userCameraNum;
    }

    public void setUserCctvNum(int userCctvNum) {
        this.userCctvNum = userCctvNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "DeviceAddInfo{" +
                "apName='" + apName + '\'' +
                ", apPassword='" + apPassword + '\'' +
                ", uid='" + uid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", type='" + type + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetPassword='" + targetPassword + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", userCameraNum=" + userCameraNum +
                ", userCctvNum=" + userCctvNum +
                ", retryCount=" + retryCount +
                ", isSupportWeakBind=" + isSupportWeakBind +
                ", resetCode='" + resetCode + '\'' +
                ", isConfigDevice=" + isConfigDevice +
                ", deviceConfigInfo=" + deviceConfigInfo +
                ", cloudType=" + cloudType +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                '}';
    }

    /**
     * Sets only these three fields; the rest keep their field defaults, including retryCount 1,
     * the QV cloud type and the placeholder config info.
     */
    public DeviceAddInfo(String uid, String authCode, String name) {
        this.uid = uid;
        this.authCode = authCode;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apName);
        dest.writeString(this.apPassword);
        dest.writeString(this.uid);
        dest.writeString(this.authCode);
        dest.writeString(this.type);
        dest.writeString(this.targetName);
        dest.writeString(this.targetPassword);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeInt(this.userCameraNum);
        dest.writeInt(this.userCctvNum);
        dest.writeInt(this.retryCount);
        // writeValue is used instead of a primitive write so that a null Boolean survives the
        // round trip.
        dest.writeValue(this.isSupportWeakBind);
        dest.writeString(this.resetCode);
        // The primitive boolean travels as a single byte, 1 or 0, and is decoded by a nonzero
        // check.
        dest.writeByte(this.isConfigDevice ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.deviceConfigInfo, flags);
        dest.writeInt(this.cloudType);
        dest.writeString(this.bluetoothAddress);
    }

    /**
     * Refills an existing instance from a parcel in the same order as writeToParcel, overwriting
     * every field, including defaults.
     */
    public void readFromParcel(Parcel source) {
        this.apName = source.readString();
        this.apPassword = source.readString();
        this.uid = source.readString();
        this.authCode = source.readString();
        this.type = source.readString();
        this.targetName = source.readString();
        this.targetPassword = source.readString();
        this.name = source.readString();
        this.username = source.readString();
        this.userCameraNum = source.readInt();
        this.userCctvNum = source.readInt();
        this.retryCount = source.readInt();
        // Returns null when null was written, restoring the unset state of the weak-bind flag.
        this.isSupportWeakBind = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.resetCode = source.readString();
        this.isConfigDevice = source.readByte() != 0;
        // Assigned directly rather than through the setter, so a null read from the parcel is
        // stored without the setter's null guard.
        this.deviceConfigInfo = source.readParcelable(DeviceConfigInfo.class.getClassLoader());
        this.cloudType = source.readInt();
        this.bluetoothAddress = source.readString();
    }

    /**
     * Used by CREATOR. It reads the same sequence as readFromParcel, and the two must be kept in
     * step with writeToParcel.
     */
    protected DeviceAddInfo(Parcel in) {
        this.apName = in.readString();
        this.apPassword = in.readString();
        this.uid = in.readString();
        this.authCode = in.readString();
        this.type = in.readString();
        this.targetName = in.readString();
        this.targetPassword = in.readString();
        this.name = in.readString();
        this.username = in.readString();
        this.userCameraNum = in.readInt();
        this.userCctvNum = in.readInt();
        this.retryCount = in.readInt();
        this.isSupportWeakBind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.resetCode = in.readString();
        this.isConfigDevice = in.readByte() != 0;
        this.deviceConfigInfo = in.readParcelable(DeviceConfigInfo.class.getClassLoader());
        this.cloudType = in.readInt();
        this.bluetoothAddress = in.readString();
    }

    /**
     * Parcelable factory that Android uses to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<DeviceAddInfo> CREATOR = new Creator<DeviceAddInfo>() {
        public DeviceAddInfo createFromParcel(Parcel source) {
            return new DeviceAddInfo(source);
        }

        public DeviceAddInfo[] newArray(int size) {
            return new DeviceAddInfo[size];
        }
    };
}
