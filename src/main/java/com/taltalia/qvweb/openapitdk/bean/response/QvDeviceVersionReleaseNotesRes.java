package com.taltalia.qvweb.openapitdk.bean.response;

/**
 * Release notes of a device firmware: {"code":0,"data":"..."}.
 */
public class QvDeviceVersionReleaseNotesRes {
    private Integer code;
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
