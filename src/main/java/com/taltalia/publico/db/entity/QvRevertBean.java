package com.taltalia.publico.db.entity;

/**
 * A pending alarm-status revert task, a row of tb_revert_table in qvbase.db (QvDBService). Type 1
 * is for the whole device, type 0 for the channel in currentRecord.
 */
public class QvRevertBean {
    private Long id;
    private int type;
    private String uid;
    private int status;
    private int currentRecord;
    private String accountId;

    public QvRevertBean(Long id, int type, String uid, int status, int currentRecord, String accountId) {
        this.id = id;
        this.type = type;
        this.uid = uid;
        this.status = status;
        this.currentRecord = currentRecord;
        this.accountId = accountId;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentRecord() {
        return currentRecord;
    }

    public String getAccountId() {
        return accountId;
    }
}
