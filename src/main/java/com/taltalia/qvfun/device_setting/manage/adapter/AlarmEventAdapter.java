/*
 * Binds a list of alarm events to rows that show a localized event name and an on/off icon;
 * tapping a row flips that event's enabled flag directly in the list passed to the constructor.
 * After a tap or a bulk change the adapter reports through Listener whether every event is now
 * enabled, so a "select all" control can mirror it. setItemSelectState works the other way,
 * pushing one state onto every item and refreshing only the rows that changed.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;

import java.util.List;

public class AlarmEventAdapter extends RecyclerView.Adapter<AlarmEventAdapter.ViewHolder> {

    /**
     * Held by reference; enabled flags are written straight into these objects.
     */
    private List<QvAlarmEvent> qvAlarmEventList;
    private Listener listener;
    private Context mContext;

    public AlarmEventAdapter(Context mContext, List<QvAlarmEvent> qvAlarmEventList) {
        this.qvAlarmEventList = qvAlarmEventList;
        this.mContext = mContext;
    }

    /**
     * Reports false for an empty list, otherwise true only if every event is enabled, stopping at
     * the first disabled one.
     */
    public void checkItemSelectState() {
        if (listener == null) return;
        if (qvAlarmEventList.size() == 0) {
            listener.onSelectAllChange(false);
            return;
        }
        boolean isAllSelected = true;
        for (int i = 0; i < qvAlarmEventList.size(); i++) {
            if (!qvAlarmEventList.get(i).isEnable()) {
                isAllSelected = false;
                break;
            }
        }
        listener.onSelectAllChange(isAllSelected);
    }

    @Override
    public int getItemCount() {
        return qvAlarmEventList.size();
    }

    /**
     * Items already in the requested state are skipped, so only changed rows are rebound; the
     * listener is told the requested value even when nothing changed.
     */
    public void setItemSelectState(boolean isAllSelected) {
        for (int i = 0; i < qvAlarmEventList.size(); i++) {
            QvAlarmEvent bean = qvAlarmEventList.get(i);
            if (bean.isEnable() == isAllSelected) continue;
            bean.setEnable(isAllSelected);
            notifyItemChanged(i);
        }
        if (listener != null) {
            listener.onSelectAllChange(isAllSelected);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvAlarmEvent bean = qvAlarmEventList.get(position);
        int eventStringKey;
        // Event type codes 0 to 18 each map to a string resource; any other code falls to the
        // unknown label.
        switch (bean.getEventType()) {
            case 0:
                eventStringKey = R.string.key_motion_detection;
                break;
            case 1:
                eventStringKey = R.string.key_video_loss;
                break;
            case 2:
                eventStringKey = R.string.key_video_occlusion;
                break;
            case 3:
                eventStringKey = R.string.key_cross_line_detection;
                break;
            case 4:
                eventStringKey = R.string.key_regional_invasion;
                break;
            case 5:
                eventStringKey = R.string.key_regional_entry;
                break;
            case 6:
                eventStringKey = R.string.key_regional_leave;
                break;
            case 7:
                eventStringKey = R.string.key_move_quickly;
                break;
            case 8:
                eventStringKey = R.string.key_item_left;
                break;
            case 9:
                eventStringKey = R.string.key_item_picking;
                break;
            case 10:
                eventStringKey = R.string.key_face_detection;
                break;
            case 11:
                eventStringKey = R.string.key_people_gather;
                break;
            case 12:
                eventStringKey = R.string.key_parking_detection;
                break;
            case 13:
                eventStringKey = R.string.key_excurse_detection;
                break;
            case 14:
                eventStringKey = R.string.key_virtual_focus_detection;
                break;
            case 15:
                eventStringKey = R.string.key_scene_change;
                break;
            case 16:
                eventStringKey = R.string.key_audio_input_is_abnormal;
                break;
            case 17:
                eventStringKey = R.string.key_sound_intensity_rises;
                break;
            case 18:
                eventStringKey = R.string.key_sound_intensity_reduce;
                break;
            default:
                eventStringKey = R.string.key_unknown;
                break;
        }
        // Unknown types keep their raw code visible: code 25 shows the unknown label followed by "
        // : 25".
        if (eventStringKey == R.string.key_unknown) {
            String eventString = mContext.getString(eventStringKey)+" : "+bean.getEventType();
            holder.tvName.setText(eventString);
        } else {
            // Known types pass the resource id, which the TextView resolves itself.
            holder.tvName.setText(eventStringKey);
        }
        // The icon shows the enabled state: focus drawable when enabled, normal drawable when not.
        if (bean.isEnable()) {
            holder.ivSwitch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_select_focus));
        } else {
            holder.ivSwitch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_select_normal));
        }
        // The handler holds the bean and position from this bind; notifyItemChanged rebinds the
        // row so the icon updates, then the all-enabled state is recomputed and reported.
        holder.rootView.setOnClickListener(v -> {
            bean.setEnable(!bean.isEnable());
            notifyItemChanged(position);
            checkItemSelectState();
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alarm_item_alarm_type, parent, false));
    }

    /**
     * Receives whether every event in the list is enabled after a change.
     */
    public interface Listener {
        void onSelectAllChange(boolean isAllSelected);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSwitch;
        View rootView;

        /**
         * The whole row view is kept as the tap target.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.alarm_tv_event_name);
            ivSwitch = itemView.findViewById(R.id.alarm_iv_enable_state);
            rootView = itemView;
        }
    }
}
