/*
 * Lists the visible sub-devices of one Device, each row showing an icon, a name and up to four
 * action buttons chosen by sub-device type. setData filters the source list into subDeviceList,
 * whose indexes become the adapter positions. On bind, onBindViewHolder builds a Config of
 * icon/listener pairs for the type, and dealWithCommon maps those pairs onto the four button
 * slots. Every button and row tap forwards to the SetOnIconClickListener with a FUNCTION_* code
 * and optional extra ints. A bind with a payload only refreshes the first button from the device's
 * F1 state, and getF1SubDevicePosition gives the row that state belongs to.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAttachmentAdapter extends RecyclerView.Adapter<DeviceAttachmentAdapter.MyViewHolder> {
    /**
     * Holds only the rows kept by setData. Its indexes are the adapter positions, and
     * getItemViewType returns each entry's type.
     */
    private final List<SubDevice> subDeviceList = new ArrayList<>();
    private Context mContext;
    private Device device;
    private SetOnIconClickListener onIconClickListener;

    /**
     * Codes passed as the what argument of SetOnIconClickListener.onClick, telling the receiver
     * which button or row was tapped.
     */
    public static final int FUNCTION_UNLOCK = 0;
    public static final int FUNCTION_CALL_ELEVATOR = 1;
    public static final int FUNCTION_ALARM = 2;
    public static final int FUNCTION_LIGHT_OPEN = 3;
    public static final int FUNCTION_PREVIEW = 4;
    public static final int FUNCTION_SMART_SWITCH = 5;
    public static final int FUNCTION_SMART_SWITCH_F1 = 6;

    public DeviceAttachmentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the position of the first sub-device with type 4 and subtype 1, whose first button
     * shows the F1 state, or -1 if no such row is listed.
     */
    public int getF1SubDevicePosition() {
        for (int i = 0; i < subDeviceList.size(); i++) {
            SubDevice subDevice = subDeviceList.get(i);
            if (subDevice.getType() == 4
                    && subDevice.getSubType() == 1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return subDeviceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return subDeviceList.get(position).getType();
    }

    public void setClickListener(SetOnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * Rebuilds the list, keeping only sub-devices that are visible, enabled and not the root
     * device. It does not notify the RecyclerView, so the caller must do that afterwards. The
     * device is kept because binding reads its unlock permission and F1 state.
     */
    public void setData(final Device data, DeviceAttachmentInfo info) {
        device = data;
        subDeviceList.clear();
        for (SubDevice subDevice : info.getSubDeviceList()) {
            if (subDevice.isVisibility() && subDevice.isEnable() && !subDevice.isRootDevice()) {
                subDeviceList.add(subDevice);
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All types share one layout; the view type only steers RecyclerView's holder pools.
        return new MyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_attachment_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload, whatever it holds, takes the light path that only redraws the F1
        // button; an empty payload list does a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            dealWithViewHolderPayloads(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SubDevice subDevice = subDeviceList.get(position);
        holder.ivIcon.setImageResource(DeviceAttachmentInfo.GetTypeIcon(subDevice));
        holder.tvName.setText(subDevice.getName());
        // Reset here because the default case hides the background, and this holder may have been
        // recycled from such a row.
        holder.clBackground.setVisibility(View.VISIBLE);
        // Collects up to four button icons with their listeners, plus an optional row-tap
        // listener, which dealWithCommon then applies.
        Config config = new Config();
        switch (subDevice.getType()) {
            case 0:
                SubChannel subChannel = (SubChannel) subDevice;
                // Channel rows get one unlock button per enabled lock, but only when the device
                // allows unlocking and the channel has locks. Lock id 2 uses the second lock icon,
                // and the click passes the channel id as the extra value.
                if (device.getDevicePermissionInfo().allowUnlock() &&
                        (subChannel.getSubLockList() != null && subChannel.getSubLockList().size() != 0)) {
                    for (final SubLock subLock : subChannel.getSubLockList()) {
                        if (subLock.isEnable()) {
                            int resource = subLock.getId() == 2
                                    ? R.drawable.device_attachment_lock2_normal
                                    : R.drawable.device_attachment_lock_normal;
                            config.addFunction(resource, view ->
                                    onIconClickListener.onClick(subLock, DeviceAttachmentAdapter.FUNCTION_UNLOCK, subChannel.getId()));
                        }
                    }
                }

                // Tapping the row itself asks for a preview of the channel.
                config.clickListenerBackground = view ->
                        onIconClickListener.onClick(subChannel, DeviceAttachmentAdapter.FUNCTION_PREVIEW);
                break;
            case 1:
                // Type 1 has a single unlock button whose extra value is always 0.
                if (device.getDevicePermissionInfo().allowUnlock()) {
                    config.addFunction(R.drawable.selector_btn_unlock_small, view ->
                            onIconClickListener.onClick(subDevice, DeviceAttachmentAdapter.FUNCTION_UNLOCK, 0));
                }
                break;
            case 2:
                config.addFunction(R.drawable.device_attachment_elevator, view ->
                        onIconClickListener.onClick(subDevice, DeviceAttachmentAdapter.FUNCTION_CALL_ELEVATOR));
                break;
            case 3:
                SubAlarm subAlarm = (SubAlarm) subDevice;
                // When getIntState reports neither state 2 nor 3 in the arming type, only the off
                // (0) and on (1) buttons are offered. Otherwise the four modes 0 to 3 (at home,
                // out, sleep and custom) are offered, each still added only if supported.
                if (!QvDataUtil.getIntState(subAlarm.getArmingType(), 2) &&
                        !QvDataUtil.getIntState(subAlarm.getArmingType(), 3)) {
                    addAlarmInfo(config, subAlarm, 0,
                            R.drawable.device_attachment_alarm_off_pre, R.drawable.device_attachment_alarm_off_normal);
                    addAlarmInfo(config, subAlarm, 1,
                            R.drawable.device_attachment_alarm_on_pre, R.drawable.device_attachment_alarm_on_normal);
                } else {
                    addAlarmInfo(config, subAlarm, 0,
                            R.drawable.device_attachment_alarm_at_home_press,
                            R.drawable.device_attachment_alarm_at_home);
                    addAlarmInfo(config, subAlarm, 1,
                            R.drawable.device_attachment_alarm_out_home_press,
                            R.drawable.device_attachment_alarm_out_home);
                    addAlarmInfo(config, subAlarm, 2,
                            R.drawable.device_attachment_alarm_sleep_press,
                            R.drawable.device_attachment_alarm_sleep);
                    addAlarmInfo(config, subAlarm, 3,
                            R.drawable.device_attachment_alarm_custom_press,
                            R.drawable.device_attachment_alarm_custom);
                }
                break;
            case 5:
                config.addFunction(R.drawable.device_attachment_light, view ->
                        onIconClickListener.onClick(subDevice, DeviceAttachmentAdapter.FUNCTION_LIGHT_OPEN));
                break;
            case 4:
                // Subtype 1 gets the F1 state button. Its enabled flag falls back to isF1Enable
                // when no F1 state is known, and otherwise it is enabled unless the state is
                // F1_STATE_DISABLE. Other smart switches get no buttons and react to a row tap
                // instead.
                if (subDevice.getSubType() == 1) {
                    config.addFunction(DeviceHelper.getF1StateIcon(device.getF1State()), view ->
                            onIconClickListener.onClick(subDevice, DeviceAttachmentAdapter.FUNCTION_SMART_SWITCH_F1));
                    holder.ivFunction1.setEnabled(device.getF1State() == null ? device.isF1Enable() : device.getF1State() != Device.F1_STATE_DISABLE);
                } else {
                    config.clickListenerBackground = view ->
                            onIconClickListener.onClick(subDevice, DeviceAttachmentAdapter.FUNCTION_SMART_SWITCH);
                }
                break;
            // Unknown types hide the whole row and return before dealWithCommon, so no buttons or
            // listeners are set for them.
            default:
                holder.clBackground.setVisibility(View.GONE);
                return;
        }
        dealWithCommon(holder, config);
    }

    /**
     * Updates the first button of the given holder from the device's current F1 state, using the
     * same icon and enabled rule as the full bind of a type 4, subtype 1 row. The position is not
     * read.
     */
    private void dealWithViewHolderPayloads(MyViewHolder holder, int position) {
        holder.ivFunction1.setImageResource(DeviceHelper.getF1StateIcon(device.getF1State()));
        holder.ivFunction1.setEnabled(device.getF1State() == null ? device.isF1Enable() : device.getF1State() != Device.F1_STATE_DISABLE);
    }

    private void dealWithCommon(@NonNull MyViewHolder holder, Config config) {
        holder.clBackground.setVisibility(View.VISIBLE);
        // Set even when null, so a row listener left from a previous bind of this recycled holder
        // is replaced.
        holder.clBackground.setOnClickListener(config.clickListenerBackground);
        // Slot i shows the i-th Config entry; slots past the last entry are hidden, and entries
        // past the fourth are never shown. For example, an alarm with only off and on makes slots
        // 0 and 1 visible and leaves 2 and 3 GONE.
        for (int i = 0; i < 4; i++) {
            int resource = -1;
            View.OnClickListener onClickListener = null;
            int visibility = View.GONE;
            if (i < config.functionRes.size()) {
                resource = config.functionRes.get(i);
                onClickListener = config.clickListener.get(i);
                visibility = View.VISIBLE;
            }
            switch (i) {
                case 0:
                    holder.ivFunction1.setVisibility(visibility);
                    // Every addFunction call passes a lambda, so each visible slot gets its image
                    // and listener. Hidden slots keep their old ones but stay GONE.
                    if (onClickListener != null) {
                        holder.ivFunction1.setImageResource(resource);
                        holder.ivFunction1.setOnClickListener(onClickListener);
                    }
                    break;
                case 1:
                    holder.ivFunction2.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction2.setImageResource(resource);
                        holder.ivFunction2.setOnClickListener(onClickListener);
                    }
                    break;
                case 2:
                    holder.ivFunction3.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction3.setImageResource(resource);
                        holder.ivFunction3.setOnClickListener(onClickListener);
                    }
                    break;
                case 3:
                    holder.ivFunction4.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction4.setImageResource(resource);
                        holder.ivFunction4.setOnClickListener(onClickListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Adds a button for an arming mode the alarm supports; the active mode uses the pressed icon
    private void addAlarmInfo(Config config, SubAlarm subAlarm, int type, int presRes, int norRes) {
        // Only modes that the arming type supports get a button, and the click passes the mode
        // number as the extra value.
        if (QvDataUtil.getIntState(subAlarm.getArmingType(), type)) {
            int mode = subAlarm.getMode();
            // For example, with mode 1, the type 1 button gets the pressed icon and the type 0
            // button gets the normal one.
            norRes = mode != type ? norRes : presRes;
            config.addFunction(norRes, view -> onIconClickListener.onClick(subAlarm, DeviceAttachmentAdapter.FUNCTION_ALARM, type));
        }
    }

    /**
     * Receives every tap: the sub-device, a FUNCTION_* code and extras such as a channel id, 0 or
     * an alarm mode. The listener is read at click time, so setClickListener must have been called
     * before any button is tapped.
     */
    interface SetOnIconClickListener {
        void onClick(SubDevice device, int what, int... extra);
    }

    /**
     * Holds the name, type icon, row background and the four button slots that dealWithCommon
     * fills in order.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon, ivFunction1, ivFunction2, ivFunction3, ivFunction4;
        public TextView tvName;
        public ConstraintLayout clBackground;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            clBackground = itemView.findViewById(R.id.cl_channel);

            ivFunction1 = itemView.findViewById(R.id.iv_function1);
            ivFunction2 = itemView.findViewById(R.id.iv_function2);
            ivFunction3 = itemView.findViewById(R.id.iv_function3);
            ivFunction4 = itemView.findViewById(R.id.iv_function4);
        }
    }

    /**
     * Two parallel lists that addFunction keeps the same length, so index i pairs an icon with its
     * listener. The row-tap listener stays null unless a type sets it.
     */
    private static class Config {
        private final List<Integer> functionRes = new ArrayList<>(4);
        private final List<View.OnClickListener> clickListener = new ArrayList<>(4);
        private View.OnClickListener clickListenerBackground = null;

        public void addFunction(int res, View.OnClickListener listener) {
            functionRes.add(res);
            clickListener.add(listener);
        }
    }
}
