package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A task the app keeps in tb_app_task until it is done, such as an accepted alarm that the alarm
 * server has not yet been told about (type 0). The meaning of the arguments depends on the type.
 */
public class AppTask extends BaseModel {
    private Long id;

    private int type;

    private String uid;

    private int channel;

    private int arg1;

    private String arg4;

    public int getArg1() {
        return arg1;
    }

    public String getArg4() {
        return arg4;
    }

    public int getChannel() {
        return channel;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
