/*
 * Declares the Koin definitions for device adding: three Bluetooth view models built with no
 * arguments, plus an empty repository module.
 */
package com.taltalia.qvfun.device_add.koin

import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddBluetoothSetWifiViewModel
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddOpenBluetoothViewModel
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deviceAddViewModelModule = module {
    viewModel { DeviceAddOpenBluetoothViewModel() }
    viewModel { DeviceAddSearchingBluetoothViewModel() }
    viewModel { DeviceAddBluetoothSetWifiViewModel() }
}

val deviceAddRepositoryModule = module {
}

/**
 * This list is what DeviceAddApplication passes to VmHelper.addModule at startup.
 */
val appModule = listOf(deviceAddViewModelModule, deviceAddRepositoryModule)
