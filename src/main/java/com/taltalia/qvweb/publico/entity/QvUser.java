/*
 * Mutable bean for one user record, with a getter and a setter for each of its twenty-one fields
 * and no logic of its own. Two constructors fill the login and profile fields; the longer one
 * calls the shorter one and then adds id and token. Fields that no constructor sets start as null
 * or 0 and are filled through setters.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * A cloud account: login data (account, password hash, type, auth code, token) and profile. The
 * same class describes friends and share users (memo name, status, share permissions).
 */
public class QvUser {
    private String account;
    /**
     * Stored as given; the class neither transforms nor clears it, so it stays in memory for as
     * long as the object does.
     */
    private String pwd;
    /**
     * An int, kept separate from the String authType, which neither constructor sets.
     */
    private int type;
    private String authCode;
    private String authType;
    private String nick;
    private String token;
    /**
     * Held as text; nothing here parses it as a time.
     */
    private String expire;
    private String realName;
    private String email;
    private String mobile;
    private String memoName;
    private String id;
    /**
     * status, isRead and shareState default to 0, so a 0 read back cannot be told apart from a
     * value that was never set.
     */
    private int status;
    private String avatar;
    private String msg;
    /**
     * powers, weekdays and periods are raw strings; any format inside them is up to the code that
     * reads them.
     */
    private String powers;
    private String weekdays;
    private String periods;
    private int isRead;
    private int shareState;

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public QvUser() {
    }

    /**
     * Sets eight fields; id, token, authType, expire and the friend and share fields stay null or
     * 0.
     */
    public QvUser(String account, String pwd, int type, String authCode, String nick, String realName, String email, String mobile) {
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
    }

    /**
     * The argument order differs from the shorter constructor: id and token come right after
     * account and before pwd. Calling this(...) first keeps the eight shared assignments in one
     * place, and id and token are then added on top.
     */
    public QvUser(String account, String id, String token, String pwd, int type, String authCode, String nick, String realName, String email, String mobile) {
        this(account, pwd, type, authCode, nick, realName, email, mobile);
        this.id = id;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }
}
