/*
 * Declares this module's Koin definitions: six view model factories and one repository singleton,
 * grouped into appModule. Each view model definition resolves its constructor argument with get(),
 * so the repository module has to be loaded alongside them.
 */
package com.taltalia.qvfun.device_setting.koin

import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list.DeviceSoundMessageListViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting.DeviceSoundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The device settings view models, each built with the one repository.
 */
val deviceSettingViewModelModule = module {
    // viewModel scopes each instance to the screen that asks for it through by viewModel(), so it
    // outlives configuration changes of that screen.
    viewModel { DeviceControlViewModel(get()) }
    viewModel { DeviceAlarmRegionViewModel(get()) }
    viewModel { DeviceSoundMessageListViewModel(get()) }
    viewModel { DeviceUnlockViewModel(get()) }
    viewModel { DeviceSoundViewModel(get()) }
    viewModel { DeviceAlarmDetailViewModel(get()) }
}

val deviceSettingRepositoryModule = module {
    // single creates one DeviceConfigRepository for the whole Koin context, and the same instance
    // is handed to every view model above that asks for it.
    single { DeviceConfigRepository() }
}

/**
 * This is the list that DeviceSettingApplication registers at startup.
 */
val appModule = listOf(deviceSettingViewModelModule, deviceSettingRepositoryModule)
