/*
 * Screen that runs the add-switch query for one room: it reads the room number from the intent,
 * resolves it through the device's smart switch info, and asks the presenter to query the add
 * state, which then drives the screen through the View callbacks. The tvTime view is both the
 * countdown text and the action button, enabled with a finish or retry handler only in the end
 * states.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddSmartSwitchQueryBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddSmartSwitchQueryModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddSmartSwitchQueryPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceAddSmartSwitchQueryActivity
        extends BaseDeviceActivity<ActivityDeviceAddSmartSwitchQueryBinding, DeviceAddSmartSwitchQueryContract.Presenter>
        implements DeviceAddSmartSwitchQueryContract.View {

    private QvDeviceSmartSwitchInfo.Room room;
    private int roomNumber = -1;

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void processLogic() {
        roomNumber = getIntent().getIntExtra("intent_room_info", -1);
        // -1 is the default when the extra is missing; then, as for an unknown room below, no
        // title is set and no query starts.
        if (roomNumber == -1) return;

        room = device.getSmartSwitchInfo().getRoom(roomNumber);
        if (room == null) return;
        setTitlebar(getString(R.string.key_add_switch));
        getP().queryAddState(room);
    }

    @Override
    public void showAddLoading(int second) {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch);
        binding.tvQueryHint.setText(R.string.key_query_add_switch_hint);
        binding.tvTime.setEnabled(false);
        // Disabled while counting so the retry or confirm handler left from an earlier end state
        // is not clickable mid-query.
        binding.tvTime.setText(second + "s");
    }

    @Override
    public void showDeviceAdded() {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch_failed);
        binding.tvQueryHint.setText(R.string.key_sdk_device_bind_by_others);
        binding.tvTime.setEnabled(true);
        binding.tvTime.setText(R.string.key_confirm);
        binding.tvTime.setOnClickListener(v -> finish());
    }

    @Override
    public void showFoundSwitch(int switchNumber) {
        // Passes the room and the found switch number to the naming screen, then closes this one
        // so going back skips the query screen.
        startActivity(DeviceModifySmartSwitchNameActivity.class, intent -> {
            intent.putExtra("intent_room_info", room.getNumber());
            intent.putExtra("intent_room_switch_info", switchNumber);
        });
        this.finish();
    }

    @Override
    public void showNoFoundSwitch() {
        binding.ivQueryIcon.setImageResource(R.drawable.add_switch_failed);
        binding.tvQueryHint.setText(R.string.key_add_switch_failed);
        binding.tvTime.setEnabled(true);
        binding.tvTime.setText(R.string.key_retry);
        // Retry reuses the room resolved in processLogic, so the intent is not read again.
        binding.tvTime.setOnClickListener(v -> getP().queryAddState(room));
    }

    @Override
    public DeviceAddSmartSwitchQueryContract.Presenter createPresenter() {
        return new DeviceAddSmartSwitchQueryPresenter(new DeviceAddSmartSwitchQueryModel(), this);
    }

    @Override
    protected ActivityDeviceAddSmartSwitchQueryBinding getViewBinding() {
        return ActivityDeviceAddSmartSwitchQueryBinding.inflate(getLayoutInflater());
    }

}
