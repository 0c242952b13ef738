/*
 * Empty model for the type-select step; it adds nothing to BaseModel.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddTypeSelectContract;

public class DeviceAddTypeSelectModel extends BaseModel implements DeviceAddTypeSelectContract.Model {
}
