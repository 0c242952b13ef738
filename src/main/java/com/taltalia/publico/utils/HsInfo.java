package com.taltalia.publico.utils;

/**
 * An HS or LT device's dynamic password as the server keeps it: JSON {"user":..,"pwd":..}.
 */
public class HsInfo {

    private final String user;
    private final String pwd;

    public HsInfo(String user, String pwd) {
        this.user = user;
        this.pwd = pwd;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }
}
