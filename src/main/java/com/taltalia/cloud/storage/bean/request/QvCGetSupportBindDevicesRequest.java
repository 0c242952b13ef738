package com.taltalia.cloud.storage.bean.request;

import java.util.List;

/**
 * Body of the bind-support query (POST device/property): the device cloud ids asked about.
 */
public class QvCGetSupportBindDevicesRequest {
    private final List<String> list;

    public QvCGetSupportBindDevicesRequest(List<String> list) {
        this.list = list;
    }
}
