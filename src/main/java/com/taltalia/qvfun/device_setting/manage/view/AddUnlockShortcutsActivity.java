/*
 * Lists the device's channels with one radio button per lock, lets the user pick one lock and name
 * the shortcut, then asks the launcher to pin a shortcut that carries that choice as JSON. Only
 * when that request is accepted does it store a record of the shortcut's random id. The row
 * adapter and the OK handler share selectedChannel and selectedLock: a tap sets both together and
 * rebinds every row, so one button across the whole list shows as checked. The channel list is
 * filled once in initView and is not reloaded while the screen is open.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutBean;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo;
import com.taltalia.qvfun.device_setting.databinding.ActivityAddUnlockShortcutsBinding;
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAddUnlockShortcutBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvlib.util.QvGsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Puts an "unlock" shortcut for one lock of the device on the launcher. The shortcut opens the app
 * with intent_unlock_shortcut_info ({"u": uid, "c": channel, "i": lock}), which the start screens
 * hand to the unlock screen; the app keeps the shortcut's id with the uid.
 */
public class AddUnlockShortcutsActivity extends BaseDeviceActivity<ActivityAddUnlockShortcutsBinding, SimpleIPresenter> {

    /**
     * Copied once from the device's attachment info and empty when that info is null; the list
     * then has no rows and OK always stops at the no-lock message.
     */
    private final List<SubChannel> channels = new ArrayList<>();
    /**
     * Set only together with selectedLock by a lock button's click, so it is non-null whenever
     * selectedLock is; the OK handler relies on this when it reads the channel id after checking
     * only the lock.
     */
    private SubChannel selectedChannel;
    private SubLock selectedLock;

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityAddUnlockShortcutsBinding getViewBinding() {
        return ActivityAddUnlockShortcutsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_unlock_shortcut));
        binding.btDelete.setVisibility(View.GONE);
        binding.clConnectFail.getRoot().setVisibility(View.GONE);
        // The shortcut name starts as the device name, so OK can be pressed without typing
        // anything.
        binding.etShortcutName.setText(device.getDeviceName());
        DeviceAttachmentInfo info = device.getDeviceAttachmentInfoServerFirst();
        if (info != null) {
            channels.addAll(info.getChannelList());
        }
        binding.rvChannelList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChannelList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ItemDeviceAddUnlockShortcutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemDeviceAddUnlockShortcutBinding item = ItemDeviceAddUnlockShortcutBinding.bind(holder.itemView);
                SubChannel channel = channels.get(position);
                item.tvChannel.setText(channel.getName());
                // Rows are recycled, so the previous channel's buttons are removed first; without
                // this, buttons from an earlier channel would pile up in the row.
                item.llChannelLock.removeAllViews();
                for (SubLock lock : channel.getSubLockList()) {
                    // Each button stands alone, not inside a RadioGroup, so the one-checked rule
                    // comes only from the comparison with selectedLock on every bind.
                    RadioButton button = new RadioButton(holder.itemView.getContext());
                    button.setText(lock.getName());
                    // Compared by reference: a button is checked only when its lock is the very
                    // object stored on click, which holds because the rows reuse the SubLock
                    // objects kept in channels.
                    button.setChecked(lock == selectedLock);
                    button.setOnClickListener(v -> {
                        selectedChannel = channel;
                        selectedLock = lock;
                        // Rebinds every row, so the button checked before, possibly in another
                        // channel, is cleared.
                        notifyDataSetChanged();
                    });
                    item.llChannelLock.addView(button);
                }
            }

            @Override
            public int getItemCount() {
                return channels.size();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v -> {
            String name = binding.etShortcutName.getText().toString().trim();
            // A name made only of spaces trims to empty and is refused.
            if (name.isEmpty()) {
                showMessage(R.string.key_no_name_hint);
                return;
            }
            if (selectedLock == null) {
                showMessage(R.string.key_add_qr_code_input_error);
                return;
            }
            // Channel and lock ids are sent as strings; for example, channel 2 and lock 1 become
            // "2" and "1".
            String json = QvGsonUtil.getInstance().toJson(new UnlockShortcutBean(device.getCid(),
                    String.valueOf(selectedChannel.getId()), String.valueOf(selectedLock.getId())));
            // A new random id on each press, so pinning the same lock twice makes two separate
            // shortcuts.
            String id = UUID.randomUUID().toString();
            // The app's launcher screen, which passes the extra on.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .setAction(Intent.ACTION_VIEW).putExtra("intent_unlock_shortcut_info", json);
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, id).setShortLabel(name)
                    .setIcon(IconCompat.createWithResource(this, R.drawable.selector_btn_unlock_small)).setIntent(intent).build();
            // requestPinShortcut returns false when the launcher cannot pin; nothing is stored
            // then. A true result only means the launcher took the request, and the record below
            // is written at once.
            if (!ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)) {
                showMessage(R.string.key_fail);
                return;
            }
            // Links the shortcut id to the device uid and is stored through save().
            UnlockShortcutInfo shortcutInfo = new UnlockShortcutInfo();
            shortcutInfo.setId(id);
            shortcutInfo.setUid(device.getCid());
            shortcutInfo.save();
            showMessage(R.string.key_create_success);
            finish();
        });
    }
}
