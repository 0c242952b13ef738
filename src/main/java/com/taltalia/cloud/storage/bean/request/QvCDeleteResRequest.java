/*
 * Body for the resource DELETE call: the user resource ids to remove, filled through the setter.
 */
package com.taltalia.cloud.storage.bean.request;

import java.util.List;

public class QvCDeleteResRequest {
    private List<String> userResIds;

    public List<String> getUserResIds() {
        return userResIds;
    }

    public void setUserResIds(List<String> userResIds) {
        this.userResIds = userResIds;
    }
}
