/*
 * Empty model for the reset step; it adds nothing to BaseModel.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;

public class DeviceAddResetModel extends BaseModel implements DeviceAddResetContract.Model {
}
