/*
 * Shows a fixed week of seven rows, Monday at position 0 through Sunday at 6. Each row takes its
 * start and end time from the list entry at the same index. Rows with no entry show 00:00 to
 * 00:00, and a tap reports the row position to an optional listener.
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
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public class VideoProgramAdapter extends RecyclerView.Adapter<VideoProgramAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Indexed by weekday, with position 0 being Monday; it may hold fewer than seven entries.
     */
    private List<QvDeviceVideoProgramInfo> mList;
    private OnItemClickListener itemClickListener;

    public VideoProgramAdapter(Context context, List<QvDeviceVideoProgramInfo> data) {
        mList = data;
        mContext = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always seven rows, whatever the list size, so the view shows a full week.
        return 7;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (position) {
            case 0:holder.tvDate.setText(R.string.key_monday);break;
            case 1:holder.tvDate.setText(R.string.key_tuesday);break;
            case 2:holder.tvDate.setText(R.string.key_wednesday);break;
            case 3:holder.tvDate.setText(R.string.key_thursday);break;
            case 4:holder.tvDate.setText(R.string.key_friday);break;
            case 5:holder.tvDate.setText(R.string.key_saturday);break;
            case 6:holder.tvDate.setText(R.string.key_sunday);break;
        }
        QvDeviceVideoProgramInfo info = null;
        // Guards against a short list. With three entries, rows 3 to 6 find no info and fall
        // through to the 00:00 default.
        if (position < mList.size()) info = mList.get(position);
        if (info == null) {
            holder.tvStartTime.setText("00:00");
            holder.tvEndTime.setText("00:00");
        } else {
            // Keeps the first five characters, so a value such as 08:30:00 becomes 08:30. Both
            // strings need at least five characters.
            String startTime = info.getStartTime().substring(0, 5);
            String endTime = info.getEndTime().substring(0, 5);
            holder.tvStartTime.setText(startTime);
            holder.tvEndTime.setText(endTime);
        }
        holder.vBackground.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Passes the weekday row index 0 to 6, which is also the list index when that
                // entry exists.
                itemClickListener.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_video_program, parent, false));
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        TextView tvDate;
        TextView tvStartTime;
        TextView tvEndTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vBackground = itemView;
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
