/*
 * Holds one cloud-storage package owned by an account, returned inside QvCComResp by the
 * live-package endpoint, together with the devices bound to it. Status and renewal flags are plain
 * ints compared against the constants at the top. Each bound device is a UserPkgDevsBean. Only
 * that nested bean can be written to an Android Parcel, because the outer class does not implement
 * Parcelable.
 */
package com.taltalia.cloud.storage.bean.respson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QvCAccountPackageInfo {
    /**
     * These are the useStatus values. 3 to 6 have no constant, so a value in that gap matches none
     * of the named cases, and a new instance holds 0, which reads as not yet used.
     */
    public static final int PACKAGE_USE_STATUS_NO_USED_YET = 0;
    public static final int PACKAGE_USE_STATUS_USING = 1;
    public static final int PACKAGE_USE_STATUS_PAUSE = 2;
    public static final int PACKAGE_USE_STATUS_CANCEL = 7;
    public static final int PACKAGE_USE_STATUS_END = 8;
    public static final int PACKAGE_USE_STATUS_END_CLEAR = 9;

    /**
     * These are the canRenew values. An unset field stays 0 and therefore reads as not renewable.
     */
    public static final int PACKAGE_RENEW_ABLE = 1;// 可续费
    public static final int PACKAGE_RENEW_DISABLE = 0;// 不可续费

    private String createDate;
    /**
     * The in-use device count and its cap are both taken as given, and nothing here keeps
     * devNumInuse at or below devNumLimit.
     */
    private int devNumInuse;
    private int devNumLimit;
    private int duration;         // 套餐时长
    private String enableTime;    // 开通时间
    private String endTime;
    private int overDays;
    private String followPkgId;   // 下一续费套餐（Id）
    private String goodsId;
    private String id;            // 主键 id
    private int lifecycle;
    private String orderNo;        // 订单号
    private String pkgName;       // 套餐名称
    /**
     * Neither space value is clamped or compared here. For example, a limit of 100 with 120 used
     * would give a remaining amount of -20 if a caller subtracts them.
     */
    private int spaceLimit;      // 可用空间
    private int usedSpace;       // 已用空间
    private int useStatus;       // 套餐使用状态（0-未开始使用；1-使用中；2-已暂停；7-已终止；8-已结束；9-已结束已清理）
    private String userId;      // 用户 Id
    private String renewTime;
    private int canRenew;      // 是否能续费（1-能；0-否）
    /**
     * Stays null until set. getUserPkgDevs returns this same list object, so a caller's changes to
     * it show up in this package.
     */
    private List<UserPkgDevsBean> userPkgDevs;

    public int getCanRenew() {
        return canRenew;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getDevNumInuse() {
        return devNumInuse;
    }

    public int getDevNumLimit() {
        return devNumLimit;
    }

    public int getDuration() {
        return duration;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFollowPkgId() {
        return followPkgId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOverDays() {
        return overDays;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRenewTime() {
        // Unlike the other getters, this one replaces a null renewTime with "" and stores it.
        // After the first call the field is never null again, and toString prints renewTime=''
        // instead of renewTime='null'.
        return renewTime == null ? (renewTime = "") : renewTime;
    }

    public int getSpaceLimit() {
        return spaceLimit;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public int getUsedSpace() {
        return usedSpace;
    }

    public String getUserId() {
        return userId;
    }

    public List<UserPkgDevsBean> getUserPkgDevs() {
        return userPkgDevs;
    }

    public void setCanRenew(int canRenew) {
        this.canRenew = canRenew;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDevNumInuse(int devNumInuse) {
        this.devNumInuse = devNumInuse;
    }

    public void setDevNumLimit(int devNumLimit) {
        this.devNumLimit = devNumLimit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFollowPkgId(String followPkgId) {
        this.followPkgId = followPkgId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOverDays(int overDays) {
        this.overDays = overDays;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRenewTime(String renewTime) {
        this.renewTime = renewTime;
    }

    public void setSpaceLimit(int spaceLimit) {
        this.spaceLimit = spaceLimit;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setUsedSpace(int usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPkgDevs(List<UserPkgDevsBean> userPkgDevs) {
        this.userPkgDevs = userPkgDevs;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters. Bound devices print through
        // UserPkgDevsBean.toString, and a null list prints as null.
        return "QvCAccountPackageInfo{" +
                "createDate='" + createDate + '\'' +
                ", devNumInuse=" + devNumInuse +
                ", devNumLimit=" + devNumLimit +
                ", duration=" + duration +
                ", enableTime='" + enableTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", overDays=" + overDays +
                ", followPkgId='" + followPkgId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", id='" + id + '\'' +
                ", lifecycle=" + lifecycle +
                ", orderNo='" + orderNo + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", spaceLimit=" + spaceLimit +
                ", usedSpace=" + usedSpace +
                ", useStatus=" + useStatus +
                ", userId='" + userId + '\'' +
                ", renewTime='" + renewTime + '\'' +
                ", canRenew=" + canRenew +
                ", userPkgDevs=" + userPkgDevs +
                '}';
    }

    /**
     * One device bound to a package. It implements Parcelable so it can travel in an Android
     * Intent or Bundle, and writeToParcel and the Parcel constructor must handle the same fields
     * in the same order.
     */
    public static class UserPkgDevsBean implements Parcelable {
        /**
         * These are the status values. An instance made with the no-arg constructor holds 0, which
         * reads as paused.
         */
        public static final int DEV_STATUS_ENABLE = 1;
        public static final int DEV_STATUS_PAUSE = 0;

        private String createDate;
        private String devCloudId;
        private String id;         // 主键Id
        private int status;       // 设备状态 0：暂停 1：启用
        private String updateDate;
        private String userId;     // 用户Id
        private String userPkgId;  // 套餐Id

        /**
         * The public no-arg constructor sits alongside the protected Parcel constructor, so the
         * bean can still be created empty and filled through setters.
         */
        public UserPkgDevsBean() {
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDevCloudId() {
            return devCloudId;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPkgId() {
            return userPkgId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDevCloudId(String devCloudId) {
            this.devCloudId = devCloudId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPkgId(String userPkgId) {
            this.userPkgId = userPkgId;
        }

        @Override
        public String toString() {
            // Fields are listed in the order they are written to the Parcel, not in declaration
            // order.
            return "UserPkgDevsBean{" +
                    "id='" + id + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userPkgId='" + userPkgId + '\'' +
                    ", devCloudId='" + devCloudId + '\'' +
                    ", status=" + status +
                    ", createDate='" + createDate + '\'' +
                    ", updateDate='" + updateDate + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 means the flattened form holds no file descriptors, which matches what is written:
            // only strings and one int.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, userId, userPkgId, devCloudId, status, createDate, updateDate. A
            // new field must go at the same position here and in the Parcel constructor, or every
            // value after it is read into the wrong field.
            dest.writeString(this.id);
            dest.writeString(this.userId);
            dest.writeString(this.userPkgId);
            dest.writeString(this.devCloudId);
            dest.writeInt(this.status);
            dest.writeString(this.createDate);
            dest.writeString(this.updateDate);
        }

        protected UserPkgDevsBean(Parcel in) {
            // Reads back in exactly the write order, and a string written as null comes back as
            // null.
            this.id = in.readString();
            this.userId = in.readString();
            this.userPkgId = in.readString();
            this.devCloudId = in.readString();
            this.status = in.readInt();
            this.createDate = in.readString();
            this.updateDate = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when unmarshalling, so its
         * name and type must stay. newArray only allocates the array and leaves every slot null.
         */
        public static final Parcelable.Creator<UserPkgDevsBean> CREATOR = new Parcelable.Creator<UserPkgDevsBean>() {
            @Override
            public UserPkgDevsBean createFromParcel(Parcel source) {
                return new UserPkgDevsBean(source);
            }

            @Override
            public UserPkgDevsBean[] newArray(int size) {
                return new UserPkgDevsBean[size];
            }
        };
    }
}
