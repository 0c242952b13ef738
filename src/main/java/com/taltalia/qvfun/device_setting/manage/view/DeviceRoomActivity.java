/*
 * Lists the smart-switch rooms of the current device and lets the user add or delete one. Each
 * onResume and each pull-to-refresh calls query, which asks the device for its smart-switch info,
 * stores it on the shared device object and refills rooms for the adapter.
 * DeviceSmartSwitchActivity later reads its room's switches from that stored info. Adding and
 * deleting both go through operate, which always ends by calling query, so the list is reloaded
 * from the device rather than edited locally.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceRoomBinding;
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceRoomBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of the device's smart switches (the device list's smart-switch action and the control
 * page open it): a room opens its switches; rooms are added by name and deleted. The title bar's
 * right button opens the smart lights.
 */
public class DeviceRoomActivity extends BaseDeviceActivity<ActivityDeviceRoomBinding, SimpleIPresenter> {

    /**
     * Backing list of the adapter. Each successful query replaces its contents, and
     * onBindViewHolder reads it by position.
     */
    private final List<QvDeviceSmartSwitchInfo.Room> rooms = new ArrayList<>();

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceRoomBinding getViewBinding() {
        return ActivityDeviceRoomBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_smart_switch));
        setRightBtn(R.drawable.smart_light_open, v -> startActivity(SmartLightRoomActivity.class));
        binding.rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRoomList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ItemDeviceRoomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemDeviceRoomBinding item = ItemDeviceRoomBinding.bind(holder.itemView);
                QvDeviceSmartSwitchInfo.Room room = rooms.get(position);
                item.tvName.setText(room.getName());
                // The item layout's name editor is not used on this page, so it is hidden on every
                // row.
                item.etName.setVisibility(View.GONE);
                // The room captured here belongs to this bind, so a recycled row always opens or
                // deletes the room it currently shows. The switch page receives the room number,
                // not its name.
                item.clBackground.setOnClickListener(v -> startActivity(DeviceSmartSwitchActivity.class,
                        intent -> intent.putExtra("intent_room_info", room.getNumber())));
                // Deleting asks for confirmation first; operate(false, "", number) sends no name,
                // only the room number.
                item.ivDelete.setOnClickListener(v -> MyDialog2.Builder.ShowCommonDialog(DeviceRoomActivity.this,
                        R.string.key_delete_hint, () -> operate(false, "", room.getNumber())));
            }

            @Override
            public int getItemCount() {
                return rooms.size();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(this::query);
        binding.btnAdd.setOnClickListener(v -> {
            MyDialog2 dialog = new MyDialog2(this);
            dialog.setTitle(R.string.key_devset_add_room);
            dialog.setShowOrHideEdit(true);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                // The name is trimmed and blank input sends nothing: "  Hall " is added as "Hall",
                // while "   " just closes the dialog. New rooms are sent with number 0.
                if (!TextUtils.isEmpty(dialog.getEditText().trim())) {
                    operate(true, dialog.getEditText().trim(), 0);
                }
            });
            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
            dialog.show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume reloads the rooms after returning from the switch pages, which
        // may have changed them.
        query();
    }

    private void query() {
        binding.srlMain.setRefreshing(true);
        LoadListener<QvDeviceSmartSwitchInfo> listener = result -> {
            // Replies that arrive after the view is detached are dropped without touching the
            // views.
            if (!isViewAttached()) {
                return;
            }
            binding.srlMain.setRefreshing(false);
            // On failure the previous rooms stay on screen and the result code is shown.
            if (!result.retSuccess()) {
                showResult(result.getCode());
                return;
            }
            // Stored on the device so the switch pages can look up their room from it.
            device.setSmartSwitchInfo(result.getResult());
            rooms.clear();
            rooms.addAll(result.getResult().getRoomList());
            // An empty list shows the no-room picture and hint instead.
            boolean empty = rooms.isEmpty();
            binding.ivNoRoom.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.tvNoRoomHint.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.rvRoomList.getAdapter().notifyDataSetChanged();
        };
        // The same listener is passed to checkDevice and to the smart-switch request, so both
        // paths end in the handling above.
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, qvDevice, retry) -> api.getDeviceSmartSwitchInfo(qvDevice, listener));
    }

    private void operate(boolean add, String name, int number) {
        showLoading();
        SimpleLoadListener listener = code -> {
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            // Code 0 counts as success; any other code is shown, but the rooms are reloaded either
            // way.
            if (code != 0) {
                showResult(code);
            }
            query();
        };
        // The add flag chooses between adding by name and deleting by number within one request.
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, qvDevice, retry) -> api.addOrDeleteRoom(qvDevice, add, name, number, listener));
    }
}
