package com.taltalia.qvfun.device_add.add.bluetooth

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel

/** The open-Bluetooth screen asks the system itself; its view model only carries the add info. */
class DeviceAddOpenBluetoothViewModel : BaseDeviceAddViewModel()
