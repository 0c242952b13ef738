package com.taltalia.publico.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of alarm messages with the account's counts and the newest message id.
 */
public class QvAlarmMsg {

    /** Empty, not null, until a page is set: the message tab's model clears and fills it in place. */
    private List<QvAlarmMsgItem> list = new ArrayList<>();
    private String maxId;
    private int totalCnt;
    private int unreadCnt;

    public List<QvAlarmMsgItem> getList() {
        return list;
    }

    public void setList(List<QvAlarmMsgItem> list) {
        this.list = list;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }


}
