/*
 * Mutable pair of an account name and a group id; the no-argument constructor leaves the account
 * null and the group 0 until the setters fill them.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * The region (group) an account was last logged in from.
 */
public class QvAccountInfo {
    private String account;
    private int groupId;

    public QvAccountInfo() {
    }

    public QvAccountInfo(String account, int groupId) {
        this.account = account;
        this.groupId = groupId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
