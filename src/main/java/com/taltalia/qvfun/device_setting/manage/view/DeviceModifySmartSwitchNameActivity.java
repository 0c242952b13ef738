/*
 * Finds the switch named by the room and switch-number extras in the device's smart-switch info,
 * and closes at once if it is not there. It then shows the switch's name and one field for each of
 * up to four channels. On save it builds one rename entry for the switch name and for each channel
 * whose trimmed text is non-empty and different from the current name. save then sends these one
 * at a time, each request starting only after the previous one succeeds. The first failure stops
 * the chain and shows its code, and entries already sent stay changed.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceModifySmartSwitchNameBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.widget.MyEditText;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a smart switch (extras intent_room_info, intent_room_switch_info) and its up to four
 * channels; save sends every name that changed, one after the other.
 */
public class DeviceModifySmartSwitchNameActivity extends BaseDeviceActivity<ActivityDeviceModifySmartSwitchNameBinding, SimpleIPresenter> {

    /**
     * Room from the extra, or -1 if absent; it is copied into every rename entry.
     */
    private int room;
    private QvDeviceSmartSwitchInfo.Switch smartSwitch;
    /**
     * Fields in channel order, matched by index to the switch's channel list.
     */
    private MyEditText[] channelNames;

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceModifySmartSwitchNameBinding getViewBinding() {
        return ActivityDeviceModifySmartSwitchNameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_switch));
        channelNames = new MyEditText[]{binding.etNameOne, binding.etNameTwo, binding.etNameThree, binding.etNameFour};
        View[] buttons = {binding.rlSwitchButtonOne, binding.rlSwitchButtonTwo, binding.rlSwitchButtonThree, binding.rlSwitchButtonFour};
        room = getIntent().getIntExtra("intent_room_info", -1);
        int number = getIntent().getIntExtra("intent_room_switch_info", -1);
        QvDeviceSmartSwitchInfo.Room info = device.getSmartSwitchInfo() == null ? null : device.getSmartSwitchInfo().getRoom(room);
        if (info != null) {
            for (QvDeviceSmartSwitchInfo.Switch sw : info.getSwitchList()) {
                // There is no break, so if two switches share the number, the last one wins.
                if (sw.getNumber() == number) {
                    smartSwitch = sw;
                }
            }
        }
        // Finishes when the extras match no switch or the device has no smart-switch info; the
        // save handler below reads smartSwitch without a check.
        if (smartSwitch == null) {
            finish();
            return;
        }
        binding.etSwitchName.setText(smartSwitch.getName());
        List<QvDeviceSmartSwitchInfo.SwitchChannel> channels = smartSwitch.getSwitchChannelList();
        // Four slots are fixed; channels past the fourth get no field.
        for (int i = 0; i < 4; i++) {
            buttons[i].setVisibility(i < channels.size() ? View.VISIBLE : View.GONE);
            if (i < channels.size()) {
                channelNames[i].setText(channels.get(i).getName());
            }
        }
        // The second row of fields shows only for 3 or 4 channels.
        binding.llSwitchThreeFour.setVisibility(channels.size() > 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btSave.setOnClickListener(v -> {
            List<QvDeviceModifySmartSwitchName> names = new ArrayList<>();
            String name = binding.etSwitchName.getText().toString().trim();
            // Empty text keeps the old name instead of clearing it.
            if (!name.isEmpty() && !name.equals(smartSwitch.getName())) {
                // 0 goes in the channel position for the switch's own name, while channels below
                // pass their own number.
                names.add(new QvDeviceModifySmartSwitchName(room, smartSwitch.getNumber(), 0, name));
            }
            List<QvDeviceSmartSwitchInfo.SwitchChannel> channels = smartSwitch.getSwitchChannelList();
            for (int i = 0; i < Math.min(4, channels.size()); i++) {
                String channelName = channelNames[i].getText().toString().trim();
                if (!channelName.isEmpty() && !channelName.equals(channels.get(i).getName())) {
                    names.add(new QvDeviceModifySmartSwitchName(room, smartSwitch.getNumber(), channels.get(i).getNumber(), channelName));
                }
            }
            showLoading();
            // With nothing changed the list is empty, and save ends at once with the success
            // message.
            save(names, 0);
        });
    }

    /**
     * Recurses through callbacks: entry n is sent only after entry n-1 succeeds. With three
     * entries it runs 0, 1, 2, then index 3 reaches the size and the screen shows success and
     * closes.
     */
    private void save(List<QvDeviceModifySmartSwitchName> names, int index) {
        if (index >= names.size()) {
            hideLoading();
            showMessage(R.string.key_save_success);
            finish();
            return;
        }
        SimpleLoadListener listener = code -> {
            // If the screen is gone, the chain stops silently and the rest is not sent.
            if (!isViewAttached()) {
                return;
            }
            if (code == 0) {
                save(names, index + 1);
            } else {
                hideLoading();
                showResult(code);
            }
        };
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, qvDevice, retry) -> api.modifySmartSwitchName(qvDevice, names.get(index), listener));
    }
}
