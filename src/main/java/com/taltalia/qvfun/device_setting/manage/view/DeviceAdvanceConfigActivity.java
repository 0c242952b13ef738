/*
 * Advanced-settings menu for one device, where most rows open another settings screen. Talk mode
 * is chosen in a bottom dialog and time sync calls the presenter directly. processLogic asks the
 * presenter for the current state, and the presenter answers through showOrHideView per row,
 * showTalkMode and showWifiConfig. The talk-mode dialog and its two labels are built in initView,
 * and setListener and showTalkMode rely on them.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.DeviceAddService;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAdvanceConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting.DeviceSoundActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAdvanceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAdvanceConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyBottomDialog;

public class DeviceAdvanceConfigActivity extends BaseDeviceActivity<ActivityDeviceAdvanceConfigBinding, DeviceAdvanceConfigContract.Presenter>
		implements DeviceAdvanceConfigContract.View {

	private MyBottomDialog bottomDialogTalkMode;
	/**
	 * Labels by dialog position: 0 is hold-to-talk and 1 is full duplex, matching the listener and
	 * showTalkMode.
	 */
	private String[] talkModeRes;

	@Override
	public DeviceAdvanceConfigContract.Presenter createPresenter() {
		return new DeviceAdvanceConfigPresenter(new DeviceAdvanceConfigModel(), this);
	}

	@Override
	protected ActivityDeviceAdvanceConfigBinding getViewBinding() {
		return ActivityDeviceAdvanceConfigBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_advanced_settings));
		bottomDialogTalkMode = new MyBottomDialog(this);
		bottomDialogTalkMode.setTitleInfo(getString(R.string.key_intercom_way));
		talkModeRes = new String[]{getString(R.string.key_hold_talk), getString(R.string.key_full_duplex_speech)};
	}

	@Override
	public void processLogic() {
		super.processLogic();
		getP().queryCurrentState();
	}

	@Override
	public void setListener() {
		super.setListener();
		bottomDialogTalkMode.setListener(index -> {
			// 1: full duplex, otherwise hold to talk
			if (index == 1 ) {
				getP().setTalkMode(Device.MODE_TALK_FULL_DUPLEX);
			} else {
				getP().setTalkMode(Device.MODE_TALK_PUSH);
			}
		});
		// The verification-code screen is opened with modify type 0.
		binding.ovModifyPassword.setOnClickListener(view -> startActivity(DeviceVerificationCodeModifyActivity.class, intent -> intent.putExtra("intent_modify_type", 0)));
		binding.ovUnlockSettings.setOnClickListener(view -> startActivity(DeviceUnlockConfigActivity.class));
		binding.ovWifiConfig.setOnClickListener(view -> startActivity(DeviceConfigWifiActivity.class));
		binding.ovSelectVoiceModel.setOnClickListener(view -> bottomDialogTalkMode.show());
		binding.btTimeSync.setOnClickListener(v -> getP().timeSync());
		binding.ovSelectShortcut.setOnClickListener(v -> startActivity(DeviceShortcutSettingActivity.class));
		binding.ovSelectThumb.setOnClickListener(v -> startActivity(DeviceThumbnailSettingActivity.class));
		binding.ovSound.setOnClickListener(v -> startActivity(DeviceSoundActivity.class));
	}

	/**
	 * Maps type codes 0 to 7 onto rows, and any other code is ignored; for example (4, false)
	 * hides the time sync button.
	 */
	@Override
	public void showOrHideView(int type, boolean show) {
		// Despite its name, this holds VISIBLE or GONE depending on show.
		int gone = show ? View.VISIBLE : View.GONE;
		switch (type) {
			case 0:
				binding.ovModifyPassword.setVisibility(gone);
				break;
			case 1:
				binding.ovUnlockSettings.setVisibility(gone);
				break;
			case 2:
				binding.ovWifiConfig.setVisibility(gone);
				break;
			case 3:
				binding.ovSelectVoiceModel.setVisibility(gone);
				break;
			case 4:
				binding.btTimeSync.setVisibility(gone);
				break;
			case 5:
				binding.ovSelectShortcut.setVisibility(gone);
				break;
			case 6:
				binding.ovSelectThumb.setVisibility(gone);
				break;
			case 7:
				binding.ovSound.setVisibility(gone);
				break;
		}
	}

	@Override
	public void showTalkMode(int talkMode) {
		// Any mode other than full duplex is shown as hold-to-talk and preselects dialog index 0.
		if (talkMode !=  Device.MODE_TALK_FULL_DUPLEX) {
			binding.ovSelectVoiceModel.setNameEnd(talkModeRes[0]);
			bottomDialogTalkMode.setData(talkModeRes, 0);
		} else {
			binding.ovSelectVoiceModel.setNameEnd(talkModeRes[1]);
			bottomDialogTalkMode.setData(talkModeRes,1);
		}
	}

	@Override
	public void showWifiConfig(DeviceAddInfo info) {
		// Reaches the device-add module through RouterService; its callback attaches the given
		// info to a new intent and starts that module's reset screen from this activity.
		RouterService.INSTANCE.mDeviceAdd(new RouterService.Callback<DeviceAddService>() {
			@Override
			public void onCall(DeviceAddService instance) {
				Intent intent = createIntent();
				intent.putExtra("device_add_info", info);
				instance.startDeviceAddResetActivity(DeviceAdvanceConfigActivity.this, intent);
			}
		});
	}
}
