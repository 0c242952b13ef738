/*
 * Shows the switches of one room, taken from the smart-switch info stored on the device, and
 * passes adding, deleting and refreshing to the presenter. onResume and pull-to-refresh call
 * getRoomsInfo. The presenter reports progress with showRefresh and calls refreshData, which
 * rereads the room from the device's stored info into switches. Adding goes through the presenter,
 * which opens the search page with showQuery. Rows open the channel page with both the room and
 * switch numbers.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSmartSwitchBinding;
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceSmartSwitchBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSmartSwitchModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSmartSwitchPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart switches of one room (extra intent_room_info): a switch opens its channels, "add"
 * searches for a new one, the delete icon removes one.
 */
public class DeviceSmartSwitchActivity extends BaseDeviceActivity<ActivityDeviceSmartSwitchBinding, DeviceSmartSwitchContract.Presenter>
        implements DeviceSmartSwitchContract.View {

    /**
     * Backing list of the adapter, rebuilt by refreshData.
     */
    private final List<QvDeviceSmartSwitchInfo.Switch> switches = new ArrayList<>();
    /**
     * -1 when the intent carries no room number.
     */
    private int roomNumber;

    @Override
    public DeviceSmartSwitchContract.Presenter createPresenter() {
        return new DeviceSmartSwitchPresenter(new DeviceSmartSwitchModel(), this);
    }

    @Override
    protected ActivityDeviceSmartSwitchBinding getViewBinding() {
        return ActivityDeviceSmartSwitchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        roomNumber = getIntent().getIntExtra("intent_room_info", -1);
        setTitlebar(getString(R.string.key_devset_smart_switch));
        binding.rvSwitchList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSwitchList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ItemDeviceSmartSwitchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemDeviceSmartSwitchBinding item = ItemDeviceSmartSwitchBinding.bind(holder.itemView);
                QvDeviceSmartSwitchInfo.Switch sw = switches.get(position);
                item.tvName.setText(sw.getName());
                item.etName.setVisibility(View.GONE);
                // Online switches show the lit icon, and offline ones show the offline icon.
                item.ivIcon.setImageResource(sw.isOnline() ? R.drawable.smart_light_open : R.drawable.smart_light_offline);
                // The channel page receives both numbers because it looks its switch up again
                // inside the room.
                item.clBackground.setOnClickListener(v -> startActivity(DeviceSmartSwitchChannelActivity.class, intent -> {
                    intent.putExtra("intent_room_info", roomNumber);
                    intent.putExtra("intent_room_switch_info", sw.getNumber());
                }));
                // Deleting asks for confirmation, then sends the room and switch numbers to the
                // presenter.
                item.ivDelete.setOnClickListener(v -> MyDialog2.Builder.ShowCommonDialog(DeviceSmartSwitchActivity.this,
                        R.string.key_delete_hint, () -> getP().deleteSmartSwitch(roomNumber, sw.getNumber())));
            }

            @Override
            public int getItemCount() {
                return switches.size();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(() -> getP().getRoomsInfo());
        binding.btnAdd.setOnClickListener(v -> getP().addSmartSwitch(roomNumber));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up switches added on the search page or deleted on the
        // channel page.
        getP().getRoomsInfo();
    }

    @Override
    public void notifyDataSetChange() {
        binding.rvSwitchList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showQuery() {
        // The search page receives this room's number.
        startActivity(DeviceAddSmartSwitchQueryActivity.class, intent -> intent.putExtra("intent_room_info", roomNumber));
    }

    @Override
    public void refreshData() {
        switches.clear();
        // With no stored info or no such room, the list stays empty and the no-switch picture and
        // hint are shown.
        QvDeviceSmartSwitchInfo.Room room = device.getSmartSwitchInfo() == null ? null : device.getSmartSwitchInfo().getRoom(roomNumber);
        if (room != null) {
            switches.addAll(room.getSwitchList());
        }
        binding.ivNoSwitch.setVisibility(switches.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvNoSwitchHint.setVisibility(switches.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChange();
    }

    @Override
    public void showDeleteSuccess(int position) {
        showMessage(R.string.key_devset_delete_success);
    }

    @Override
    public void showRefresh(boolean refresh) {
        binding.srlMain.setRefreshing(refresh);
    }
}
