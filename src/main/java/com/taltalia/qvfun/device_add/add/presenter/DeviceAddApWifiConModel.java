/*
 * Empty model for the AP Wi-Fi connect step; it adds nothing to BaseModel.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;

public class DeviceAddApWifiConModel extends BaseModel implements DeviceAddApWifiConContract.Model {
}
