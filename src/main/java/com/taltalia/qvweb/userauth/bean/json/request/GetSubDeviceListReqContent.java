package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.List;

/**
 * Content of get-subdev-list: the devices, and optionally shared sub-devices of the listed types.
 */
public class GetSubDeviceListReqContent {
    private List<String> deviceid;
    private Integer acceptSubShare;
    private List<Integer> deviceTypeList;

    public void setDeviceid(List<String> deviceid) {
        this.deviceid = deviceid;
    }

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public void setDeviceTypeList(List<Integer> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }
}
