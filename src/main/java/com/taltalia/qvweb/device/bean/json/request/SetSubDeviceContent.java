/*
 * Request content listing sub-devices, each addressed by code with a new name. Each entry is
 * filled through setters before the list is attached, and any field left unset stays null.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetSubDeviceContent {
    private List<SubDevListBean> subDevList;

    public void setSubDevList(List<SubDevListBean> subDevList) {
        this.subDevList = subDevList;
    }

    public static class SubDevListBean {
        private String code;
        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
