/*
 * Holds the device-bind-v2 content, filled through setters before sending. There are no getters,
 * so the serializer reads the fields directly and each field name is its key on the wire.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Content of device-bind-v2; bind type and reset code only with a reset code.
 */
public class BindDeviceV2Content {
    private String encway;
    private String duid;
    private String devicename;
    private String authcode;
    /**
     * Boxed so it can stay null; Gson by default leaves null fields out, so an unset bind type
     * never appears in the request.
     */
    private Integer bindtype;
    private String resetcode;

    public void setEncway(String encway) {
        this.encway = encway;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setBindtype(Integer bindtype) {
        this.bindtype = bindtype;
    }

    public void setResetcode(String resetcode) {
        this.resetcode = resetcode;
    }
}
