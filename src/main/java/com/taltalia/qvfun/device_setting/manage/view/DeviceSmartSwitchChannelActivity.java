/*
 * Controls one smart switch with up to four channels, found in the device's stored smart-switch
 * info by room and switch number. refreshData looks the switch up and fills four parallel slot
 * arrays, or closes the page if the switch is gone. Rename mode is a flag that showEditing applies
 * to the save button and to the name labels and fields. Saving sends at most one changed name per
 * tap.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSmartSwitchChannelBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSmartSwitchModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSmartSwitchChannelPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyEditText;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;
import java.util.List;

/**
 * One smart switch (extras intent_room_info, intent_room_switch_info): a button per channel turns
 * it on or off; "rename" edits the channel names, "save" sends the changed one; delete removes the
 * switch.
 */
public class DeviceSmartSwitchChannelActivity extends BaseDeviceActivity<ActivityDeviceSmartSwitchChannelBinding, DeviceSmartSwitchChannelContract.Presenter>
        implements DeviceSmartSwitchChannelContract.View {

    /**
     * Room number from the intent, or -1 if it is missing.
     */
    private int room;
    private int number;
    /**
     * The switch found by refreshData; null until one is found.
     */
    private QvDeviceSmartSwitchInfo.Switch smartSwitch;
    /**
     * Parallel arrays: index i in each one is slot i, which shows channel i of the switch's
     * channel list.
     */
    private View[] buttons;
    private ImageView[] icons;
    private TextView[] names;
    private MyEditText[] edits;
    /**
     * True while the name fields replace the labels. refreshData keeps its value.
     */
    private boolean editing;

    @Override
    public DeviceSmartSwitchChannelContract.Presenter createPresenter() {
        return new DeviceSmartSwitchChannelPresenter(new DeviceSmartSwitchModel.Channel(), this);
    }

    @Override
    protected ActivityDeviceSmartSwitchChannelBinding getViewBinding() {
        return ActivityDeviceSmartSwitchChannelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        room = getIntent().getIntExtra("intent_room_info", -1);
        number = getIntent().getIntExtra("intent_room_switch_info", -1);
        setTitlebar(getString(R.string.key_devset_smart_switch));
        buttons = new View[]{binding.rlSwitchButtonOne, binding.rlSwitchButtonTwo, binding.rlSwitchButtonThree, binding.rlSwitchButtonFour};
        icons = new ImageView[]{binding.ivSwitchButtonOne, binding.ivSwitchButtonTwo, binding.ivSwitchButtonThree, binding.ivSwitchButtonFour};
        names = new TextView[]{binding.tvNameOne, binding.tvNameTwo, binding.tvNameThree, binding.tvNameFour};
        edits = new MyEditText[]{binding.etNameOne, binding.etNameTwo, binding.etNameThree, binding.etNameFour};
        // Runs after the slot arrays are built, since it writes to them. It may finish the page at
        // once.
        refreshData();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(() -> getP().getRoomsInfo());
        for (int i = 0; i < 4; i++) {
            int index = i;
            icons[i].setOnClickListener(v -> {
                // Taps on slots beyond the channel count, or before a switch is found, do nothing.
                if (smartSwitch != null && index < smartSwitch.getSwitchChannelList().size()) {
                    getP().setSwitchChannelState(number, room, smartSwitch.getSwitchChannelList().get(index));
                }
            });
        }
        binding.btChangeName.setOnClickListener(v -> {
            // The same button enters and leaves rename mode; leaving this way sends nothing.
            editing = !editing;
            showEditing();
        });
        binding.btSave.setOnClickListener(v -> {
            List<QvDeviceSmartSwitchInfo.SwitchChannel> channels = smartSwitch.getSwitchChannelList();
            // The current names, keyed by channel number, are taken before anything is sent and
            // passed to the presenter with the new name.
            HashMap<Integer, String> oldNames = new HashMap<>();
            for (int i = 0; i < Math.min(4, channels.size()); i++) {
                oldNames.put(channels.get(i).getNumber(), channels.get(i).getName());
            }
            // Only the first changed, non-empty name is sent, and then the handler returns. If
            // names "A" and "B" are edited to "A" and "C", only the second channel is sent, as
            // "C". A blank field is ignored.
            for (int i = 0; i < Math.min(4, channels.size()); i++) {
                String name = edits[i].getText().toString().trim();
                if (!name.isEmpty() && !name.equals(channels.get(i).getName())) {
                    getP().modifySwitchChannelName(new QvDeviceModifySmartSwitchName(room, number, channels.get(i).getNumber(), name), oldNames);
                    return;
                }
            }
            // With no changed name, rename mode simply ends.
            setRefreshNameState();
        });
        binding.btDelete.setOnClickListener(v -> MyDialog2.Builder.ShowCommonDialog(this, R.string.key_delete_hint,
                () -> getP().deleteSmartSwitch(number, room)));
    }

    private void showEditing() {
        binding.btSave.setVisibility(editing ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 4; i++) {
            names[i].setVisibility(editing ? View.GONE : View.VISIBLE);
            edits[i].setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOperateSuccess() {
        showMessage(R.string.key_modify_success);
    }

    @Override
    public void showRefresh(boolean isShow) {
        binding.srlMain.setRefreshing(isShow);
    }

    @Override
    public void refreshData() {
        // With no stored info or no such room, smartSwitch stays null.
        QvDeviceSmartSwitchInfo.Room info = device.getSmartSwitchInfo() == null ? null : device.getSmartSwitchInfo().getRoom(room);
        smartSwitch = null;
        if (info != null) {
            for (QvDeviceSmartSwitchInfo.Switch sw : info.getSwitchList()) {
                // If several switches share the number, the last one wins.
                if (sw.getNumber() == number) {
                    smartSwitch = sw;
                }
            }
        }
        // The switch no longer exists in the stored info, so the page closes.
        if (smartSwitch == null) {
            finish();
            return;
        }
        setTitleName(smartSwitch.getName());
        List<QvDeviceSmartSwitchInfo.SwitchChannel> channels = smartSwitch.getSwitchChannelList();
        for (int i = 0; i < 4; i++) {
            buttons[i].setVisibility(i < channels.size() ? View.VISIBLE : View.GONE);
            if (i < channels.size()) {
                names[i].setText(channels.get(i).getName());
                // Every refresh overwrites the name fields with the stored names, so text typed
                // before a refresh is replaced.
                edits[i].setText(channels.get(i).getName());
                icons[i].setImageResource(channels.get(i).isState() ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
            }
        }
        // The second row of buttons appears only for three or four channels. With three, slots 0
        // to 2 are shown, slot 3 is hidden and the row is visible.
        binding.llSwitchThreeFour.setVisibility(channels.size() > 2 ? View.VISIBLE : View.GONE);
        // Reapplies the current editing mode to the refreshed views.
        showEditing();
    }

    @Override
    public void setRefreshNameState() {
        // Also used by save when no name changed.
        editing = false;
        showEditing();
    }

    @Override
    public void showDeleteSuccess(int roomId) {
        showMessage(R.string.key_devset_delete_success);
        finish();
    }

    @Override
    public void showQuerying() {
    }
}
