package com.taltalia.qvfun.device.ktx.manage.model.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A launcher unlock shortcut the app made, kept in tb_unlock_shortcut under its shortcut id with
 * the uid of the device it unlocks.
 */
public class UnlockShortcutInfo extends BaseModel {
    private String id;

    private String uid;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
