/*
 * Keeps the single app account record (username, password hash, account id) as a DBFlow model with
 * a cached static instance. getInstance reads the stored row once, or creates and saves one with
 * id 1. The update and clear methods change fields and write them back with update(). setPassword
 * hashes any non-empty value, while AppInfo_Table writes the password field directly on load so a
 * stored hash is not hashed again.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.QvEncrypt;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * App账号信息
 */
public class AppInfo extends BaseModel {
    /** 用户退出或上次登录信息 */
    private Long id;
    private String username;
    // package-private, so AppInfo_Table loads the stored hash as it is
    String password;
    private String accountId;

    private static AppInfo instance;

    /**
     * Later calls return the cached object without reading the database, so updates must go
     * through it to stay in step with the row.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            instance = SQLite.select().from(AppInfo.class).querySingle();
        }
        if (instance == null) {
            instance = new AppInfo();
            instance.setId(1L);
            instance.save();
        }
        return instance;
    }

    public void updateAppInfo(String accountId, String username, String password) {
        setAccountId(accountId);
        setUsername(username);
        setPassword(password);
        update();
    }

    public void clearAppInfo() {
        setAccountId("");
        setUsername("");
        setPassword("");
        update();
    }

    public void clearPassword() {
        setPassword("");
        update();
    }

    public String getAccountId() {
        return accountId;
    }

    public Long getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPassword(String password) {
        // Null or empty input is kept as it is, so clearAppInfo and clearPassword store an empty
        // string, not a hash of one.
        if (!TextUtils.isEmpty(password)) {
            this.password = QvEncrypt.saltedHash(password);
        } else {
            this.password = password;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
