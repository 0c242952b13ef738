/*
 * Backs a RecyclerView list of recorded media files, building each row from one QvMediaFile: a
 * time label parsed out of the file name, a type icon, a duration for videos, and styling for
 * cloud versus device files. Two selection states live side by side. A single highlighted file is
 * tracked by name through setSelectName, and an edit-mode multi-selection of file names is kept in
 * a set. A row tap either toggles that set or is passed on to the ClickListener, depending on the
 * mode. setMode, setFullscreen and clearSelect do not notify the adapter, so the caller has to
 * trigger a redraw after using them.
 */
package com.taltalia.qvfun.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PlaybackRecordAdapter extends RecyclerView.Adapter<PlaybackRecordAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor, so the caller's later changes to this list are what
     * getItemCount and binding see, once the adapter is notified.
     */
    private List<QvMediaFile> list;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    /**
     * Name of the highlighted file, compared with equals against each file name; null leaves every
     * row unhighlighted.
     */
    private String selectName = null;

    private ClickListener listener;
    private int colorNormal;
    private int colorSelect;
    private int colorCloudNormal;
    private int colorCloudSelect;

    private Context mContext;
    private boolean isFullscreen;
    private int mode;

    /**
     * Parses the second underscore-separated part of a file name as a stamp running from year to
     * seconds; dateFormatShow then renders only its time of day.
     */
    private SimpleDateFormat dateFormatDevice = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
    private SimpleDateFormat dateFormatShow = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Edit-mode selection keyed by file name rather than position, so files with equal names share
     * one entry and entries outlive changes to the list.
     */
    private Set<String> selectSet = new HashSet<>();

    public interface ClickListener {
        void onClick(int position);
    }

    public PlaybackRecordAdapter(List<QvMediaFile> records, Context context) {
        mContext = context;
        list = records;
        colorNormal = context.getResources().getColor(R.color.textColorGray);
        colorSelect = context.getResources().getColor(R.color.white);
        colorCloudNormal = context.getResources().getColor(R.color.white);
        colorCloudSelect = context.getResources().getColor(R.color.colorPrimary);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEditMode() {
        return mode == MODE_EDIT;
    }

    /**
     * Compares counts only, so an empty list reports true (0 >= 0), and a set holding names from
     * an earlier list can report true as well.
     */
    public boolean isSelectAll() {
        return selectSet.size() >= list.size();
    }

    public void setFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    /**
     * Does not notify, so the checkmarks already on screen stay until rows are rebound.
     */
    public void clearSelect() {
        selectSet.clear();
    }

    /**
     * Acts as a toggle: when the counts say everything is selected it clears the set, otherwise it
     * adds every name; either way all rows are redrawn.
     */
    public void switchSelectAllStatus() {
        if (isSelectAll()) {
            selectSet.clear();
        } else {
            for (QvMediaFile file : list) {
                selectSet.add(file.getFileName());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the list rather than the set, so the result keeps list order and each file whose name
     * is in the set is included, even when names repeat.
     */
    public List<QvMediaFile> getSelectItem() {
        List<QvMediaFile> selectList = new ArrayList<>();
        for (QvMediaFile file : list) {
            if (selectSet.contains(file.getFileName())) {
                selectList.add(file);
            }
        }
        return selectList;
    }

    /**
     * Finds the rows of the old and new names in one pass; the loop never breaks, so with
     * duplicate names the last match wins. Only those two rows are redrawn, and nothing is redrawn
     * when both positions are equal, for example both -1. A file with a null name throws at equals
     * before selectName is assigned; the exception is logged and the old highlight stays.
     */
    public void setSelectName(String name) {
        try {
            int oldPos = -1;
            int newPos = -1;
            for (int i = 0; i < list.size(); i++) {
                QvMediaFile file = list.get(i);
                if (file.getFileName().equals(selectName)) {
                    oldPos = i;
                }
                if (file.getFileName().equals(name)) {
                    newPos = i;
                }
            }
            selectName = name;
            LogUtil.i("setSelectName: " + name + " ,old index: " + oldPos + " ,new index: " + newPos);
            if (newPos != oldPos) {
                if (newPos >= 0) {
                    notifyItemChanged(newPos);
                }
                if (oldPos >= 0) {
                    notifyItemChanged(oldPos);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * A file with a non-empty cloudResId gets its thumbnail from cloudSubPath, or just the
     * placeholder when that is empty, and ignores selection and fullscreen. Any other file gets a
     * drawable chosen by picture or video, by record type (1 manual, 0 timer, any other value
     * motion), by selection, and by the fullscreen flag.
     */
    private void setIcon(ImageView icon, QvMediaFile file, boolean isSelect) {
        String cloudResId = file.getCloudResId();
        String cloudSubPath = file.getCloudSubPath();
        int iconResId;
        if (!TextUtils.isEmpty(cloudResId)) {
            if (!TextUtils.isEmpty(cloudSubPath)) {
                ((RequestBuilder<?>) Glide.with(icon).load(file.getCloudSubPath()).placeholder(R.drawable.preview_preset_picture)).into(icon);
            } else {
                Glide.with(icon).load(R.drawable.preview_preset_picture).into(icon);
            }
            return;
        }
        // Fullscreen uses its own set of six drawables that mirrors the normal set below.
        if (isFullscreen) {
            if (!file.isVideo()) {
                iconResId = isSelect ? R.drawable.playback_picture_fullscreen_selected : R.drawable.playback_picture_fullscreen;
            } else {
                switch (file.getRecordType()) {
                    case 1: // manual
                        iconResId = isSelect ? R.drawable.playback_manual_video_fullscreen_selected : R.drawable.playback_manual_video_fullscreen;
                        break;
                    case 0: // timer
                        iconResId = isSelect ? R.drawable.playback_timer_video_fullscreen_selected : R.drawable.playback_timer_video_fullscreen;
                        break;
                    default: // motion
                        iconResId = isSelect ? R.drawable.playback_motion_video_fullscreen_selected : R.drawable.playback_motion_video_fullscreen;
                        break;
                }
            }
        } else {
            if (!file.isVideo()) {
                iconResId = isSelect ? R.drawable.playback_picture_selected : R.drawable.playback_picture;
            } else {
                switch (file.getRecordType()) {
                    case 1:
                        iconResId = isSelect ? R.drawable.playback_manual_video_selected : R.drawable.playback_manual_video;
                        break;
                    case 0:
                        iconResId = isSelect ? R.drawable.playback_timer_video_selected : R.drawable.playback_timer_video;
                        break;
                    default:
                        iconResId = isSelect ? R.drawable.playback_motion_video_selected : R.drawable.playback_motion_video;
                        break;
                }
            }
        }
        // Loading the resource through Glide, not setImageResource, lets this request replace any
        // thumbnail request still pending on a recycled view.
        Glide.with(icon).load(iconResId).into(icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click lambda captures this binding's file and position; in edit mode it toggles the
        // file's name in the set and rebinds only that row.
        QvMediaFile file = list.get(position);
        holder.clBackground.setOnClickListener(v -> {
            if (isEditMode()) {
                if (selectSet.contains(file.getFileName())) {
                    selectSet.remove(file.getFileName());
                } else {
                    selectSet.add(file.getFileName());
                }
                notifyItemChanged(position);
            } else {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // For "a_b" the label tries to parse "b", fails, logs, and shows "b". A name without "_"
        // (or a null name, turned into "") yields a single part, so the whole name is shown.
        String name = file.getFileName() == null ? "" : file.getFileName();
        String[] arr = name.split("_");
        if (arr.length >= 2) {
            String timeStr = arr[1];
            try {
                Date date = dateFormatDevice.parse(timeStr);
                timeStr = dateFormatShow.format(date);
                arr[1] = timeStr;
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            holder.tvTime.setText(timeStr);
        } else {
            holder.tvTime.setText(name);
        }

        // Uses the null-safe name, so a file with a null name is highlighted only if selectName is
        // "".
        boolean isSelect = name.equals(selectName);

        setIcon(holder.ivIcon, file, isSelect);

        // The difference is treated as milliseconds and truncated by integer division: 65999 shows
        // "65s". Pictures show an empty label.
        long timeDif = file.getEndTime().parseTime() - file.getStartTime().parseTime();
        String time = timeDif / 1000L + "s";
        holder.tvTotalTime.setText(file.isVideo() ? time : "");
        // Each branch sets both the label's text colour and its background, and also the frame
        // background, so a recycled row never keeps another file's styling. Cloud files get a
        // translucent dark label and a frame drawable when highlighted. Device files get white
        // text in fullscreen or when highlighted, and gray text otherwise.
        if (!TextUtils.isEmpty(file.getCloudSubPath())) {
            holder.tvTotalTime.setTextColor(isSelect ? colorCloudSelect : colorCloudNormal);
            holder.tvTotalTime.setBackgroundResource(R.color.black_90_transparent);
            if (isSelect) {
                holder.flBackground.setBackgroundResource(R.drawable.bg_view_playback);
            } else {
                holder.flBackground.setBackgroundColor(holder.flBackground.getResources().getColor(R.color.transparent));
            }
        } else {
            holder.tvTotalTime.setTextColor(isFullscreen || isSelect ? colorSelect : colorNormal);
            holder.tvTotalTime.setBackgroundResource(R.color.transparent);
            holder.flBackground.setBackgroundColor(holder.flBackground.getResources().getColor(R.color.transparent));
        }
        // The checkmark exists only in edit mode and reflects membership of the file's name in the
        // selection set.
        if (isEditMode()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            int imageResId = selectSet.contains(file.getFileName()) ? R.drawable.devicelist_btn_logforget_on : R.drawable.devicelist_btn_logforget_off;
            holder.ivSelect.setImageResource(imageResId);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the six views of item_playback_record once per inflated row, so binding does no
     * findViewById calls.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clBackground;
        FrameLayout flBackground;
        TextView tvTotalTime;
        TextView tvTime;
        ImageView ivIcon;
        ImageView ivSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            tvTotalTime = itemView.findViewById(R.id.tv_total_time);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivSelect = itemView.findViewById(R.id.iv_select);
            flBackground = itemView.findViewById(R.id.fl_background);
        }
    }
}
