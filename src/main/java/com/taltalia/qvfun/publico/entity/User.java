/*
 * Holds one account's profile, sharing settings and device list as a plain mutable bean, and
 * converts it to and from QvUser. toQvUser and the QvUser constructor each carry a different
 * subset of fields, and newInstance copies yet another subset, so a round trip through any of
 * these paths drops some values. The setters store values as given, with no checks.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class User {
    private String id;
    private String name;
    /**
     * Starts as an empty string rather than null, so getNick returns "" until setNick stores
     * another value, which may be null.
     */
    private String nick = "";
    private String email;
    private String mobile;
    private String avatar;//头像
    private String account;
    private int type;
    private String password;
    private String authCode;
    private String memoName;
    private String realName;//真实姓名
    private int status;
    private String msg;
    private String weekdays;
    private int isRead;
    private String periods;
    private int deviceCount;
    private String token;
    private String powers;
    private int shareStatus;
    private QvCAccountPackageInfo accountPackageInfo;

    /**
     * Starts as an empty list, so getDeviceList is non-null unless setDeviceList is given null.
     * The getter hands out this same list object, so a caller's changes to it affect this user.
     */
    private List<Device> deviceList = new ArrayList<>();

    private boolean isHideCloudTimeoutHint;

    private boolean pushResState;

    public User() {}

    public String getAccount() {
        return account;
    }

    public QvCAccountPackageInfo getAccountPackageInfo() {
        return accountPackageInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public String getPeriods() {
        return periods;
    }

    public String getPowers() {
        return powers;
    }

    public String getRealName() {
        return realName;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public boolean isAcceptShare() {
        // True only for share status -1 or 1, false for any other value; a fresh User has
        // shareStatus 0 and so returns false.
        return getShareStatus() == -1 || getShareStatus() == 1;
    }

    public boolean isHideCloudTimeoutHint() {
        return isHideCloudTimeoutHint;
    }

    public boolean isPushResState() {
        return pushResState;
    }

    public User newInstance() {
        // Copies 14 fields. Nick, avatar, password, realName, status, msg, deviceCount,
        // accountPackageInfo, deviceList and both boolean flags are not copied, so the copy keeps
        // its defaults: nick "", a new empty device list, 0 for the counters, false for the flags
        // and null for the rest.
        User result = new User();
        result.setId(id);
        result.setName(name);
        result.setEmail(email);
        result.setMobile(mobile);
        result.setAccount(account);
        result.setType(type);
        result.setAuthCode(authCode);
        result.setMemoName(memoName);
        result.setShareStatus(shareStatus);
        result.setPowers(powers);
        result.setWeekdays(weekdays);
        result.setPeriods(periods);
        result.setIsRead(isRead);
        result.setToken(token);
        return result;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountPackageInfo(QvCAccountPackageInfo accountPackageInfo) {
        this.accountPackageInfo = accountPackageInfo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHideCloudTimeoutHint(boolean hideCloudTimeoutHint) {
        isHideCloudTimeoutHint = hideCloudTimeoutHint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public void setPushResState(boolean pushResState) {
        this.pushResState = pushResState;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public QvUser toQvUser() {
        // Arguments are passed by position (account, id, token, password, type, authCode, nick,
        // realName, email, mobile), so reordering the String arguments would swap values without a
        // compile error. name, memoName, avatar, status, msg, isRead and deviceCount are not
        // passed on.
        QvUser result = new QvUser(account, id, token, password, type, authCode,
                nick, realName, email, mobile);
        // Share state, powers, weekdays and periods are applied through setters after
        // construction, since they are not among the constructor arguments.
        result.setShareState(getShareStatus());
        result.setPowers(getPowers());
        result.setWeekdays(getWeekdays());
        result.setPeriods(getPeriods());
        return result;
    }

    public User(QvUser qvUser) {
        // Copies 13 fields, with share status read from getShareState. Name, email, mobile,
        // password, type, authCode and realName are not read, so they stay null or 0. Nick is
        // overwritten with whatever QvUser returns, so a null nick there replaces the "" default.
        setId(qvUser.getId());
        setNick(qvUser.getNick());
        setMemoName(qvUser.getMemoName());
        setAccount(qvUser.getAccount());
        setStatus(qvUser.getStatus());
        setPowers(qvUser.getPowers());
        setPeriods(qvUser.getPeriods());
        setWeekdays(qvUser.getWeekdays());
        setToken(qvUser.getToken());
        setAvatar(qvUser.getAvatar());
        setMsg(qvUser.getMsg());
        setIsRead(qvUser.getIsRead());
        setShareStatus(qvUser.getShareState());
    }
}
