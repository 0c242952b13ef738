/*
 * Shows a fixed seven-row weekly schedule from Monday to Sunday, each row with the alarm start and
 * end time for that weekday taken from the supplied list. A weekday with no entry in the list gets
 * a default all-day entry built during binding. Tapping a row hands that row's entry, from the
 * list or the default, to the OnItemClickListener.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.List;

public class AlarmProgramAdapter extends RecyclerView.Adapter<AlarmProgramAdapter.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private List<QvDeviceAlarmProgramInfo> mList;
    private Context mContext;

    public AlarmProgramAdapter(Context mContext, List<QvDeviceAlarmProgramInfo> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 is Monday through position 6 Sunday; any other position leaves the label
        // unchanged.
        switch (position) {
            case 0:
                holder.tvDate.setText(R.string.key_monday);
                break;
            case 1:
                holder.tvDate.setText(R.string.key_tuesday);
                break;
            case 2:
                holder.tvDate.setText(R.string.key_wednesday);
                break;
            case 3:
                holder.tvDate.setText(R.string.key_thursday);
                break;
            case 4:
                holder.tvDate.setText(R.string.key_friday);
                break;
            case 5:
                holder.tvDate.setText(R.string.key_saturday);
                break;
            case 6:
                holder.tvDate.setText(R.string.key_sunday);
                break;
            default:
                break;
        }
        // the device counts Sunday as day 0
        int day = position == 6 ? 0 : position + 1;
        // Linear search for the entry whose day matches; if the list holds several for one day,
        // the first wins.
        QvDeviceAlarmProgramInfo data = null;
        for (QvDeviceAlarmProgramInfo bean : mList) {
            if (bean.getDay() == day) {
                data = bean;
                break;
            }
        }
        // The default entry is not added to mList, so a fresh one is built on every bind of that
        // row.
        if (data == null) {
            data = new QvDeviceAlarmProgramInfo(true, day, "00:00:00", "23:59:59");
        }
        // Keeps the first five characters, the hours and minutes, so "23:59:59" shows as "23:59";
        // each time string needs at least five characters.
        String startTime = data.getStartTime().substring(0, 5);
        String endTime = data.getEndTime().substring(0, 5);
        holder.tvStartTime.setText(startTime);
        holder.tvEndTime.setText(endTime);
        // An effectively final copy is needed so the click lambda can capture the chosen entry.
        QvDeviceAlarmProgramInfo finalData = data;
        holder.vBackground.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(finalData);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_video_program, parent, false));
    }

    @Override
    public int getItemCount() {
        // Always seven rows, one per weekday, whatever the size of mList.
        return 7;
    }

    public interface OnItemClickListener {
        void onClick(QvDeviceAlarmProgramInfo info);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvStartTime;
        TextView tvEndTime;
        View vBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vBackground = itemView;
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }
    }

}
