/*
 * Shows PTZ presets in a RecyclerView whose rows are built in code, with an 80x45 dp thumbnail
 * above a single-line name. The selection lives in selectedList, apart from the shown list.
 * getSelectedBean trims it to beans still in the list before copying, so removed presets drop out.
 * setShowMode, setSelectAll and setSelectNull change the selection and redraw every row, while a
 * tap in Edit mode toggles one bean and redraws only its row.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The PTZ presets as thumbnails with their names. In Normal mode a tap goes to the preset; in Edit
 * mode taps choose presets for deleting, and the chosen ones are dimmed.
 */
public class PTZPresetRecyclerViewAdapter extends RecyclerView.Adapter<PTZPresetRecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the owner makes show up after a notify call.
     */
    private final List<PTZPresetBean> list;
    /**
     * Matched against list with equals, through contains, remove and retainAll.
     */
    private final List<PTZPresetBean> selectedList = new ArrayList<>();
    private Mode showMode = Mode.Normal;
    private OnItemClickListener clickListener;

    public PTZPresetRecyclerViewAdapter(List<PTZPresetBean> list) {
        this.list = list;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Mode getShowMode() {
        return showMode;
    }

    /** Leaving Edit mode drops the choice. */
    public void setShowMode(Mode showMode) {
        // Any mode change clears the selection, including entering Edit mode.
        this.showMode = showMode;
        selectedList.clear();
        notifyDataSetChanged();
    }

    public List<PTZPresetBean> getSelectedBean() {
        // Drops beans no longer in list, then hands back a copy, so later toggles don't change the
        // caller's list.
        selectedList.retainAll(list);
        return new ArrayList<>(selectedList);
    }

    public boolean isSelectAll() {
        // An empty list never counts as all selected.
        return !list.isEmpty() && getSelectedBean().size() == list.size();
    }

    public void setSelectAll() {
        selectedList.clear();
        selectedList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectNull() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView ivPhoto = new ImageView(context);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(ivPhoto, new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 80), ScreenUtil.dip2px(context, 45)));
        TextView tvName = new TextView(context);
        tvName.setSingleLine(true);
        layout.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout, ivPhoto, tvName);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PTZPresetBean bean = list.get(position);
        Context context = holder.itemView.getContext();
        // A null path clears the image, since a recycled holder may still show the previous
        // preset's picture.
        if (bean.getPhotoPath() != null) {
            holder.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(bean.getPhotoPath()));
        } else {
            holder.ivPhoto.setImageDrawable(null);
        }
        holder.tvName.setText(bean.getPresetName());
        // Selection shows only in Edit mode, so beans left in selectedList look unselected in
        // Normal mode.
        boolean selected = showMode == Mode.Edit && selectedList.contains(bean);
        holder.ivPhoto.setAlpha(selected ? 0.5f : 1f);
        holder.tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.white));
        holder.itemView.setOnClickListener(v -> {
            if (showMode == Mode.Edit) {
                // remove returns false when the bean was not chosen, so this one call either
                // unselects it or selects it.
                if (!selectedList.remove(bean)) {
                    selectedList.add(bean);
                }
                // Uses the holder's current position, not the bound one, so the right row redraws
                // after items move.
                notifyItemChanged(holder.getAdapterPosition());
            } else if (clickListener != null) {
                clickListener.onClick(bean);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false in Edit mode or without a listener leaves the long press unconsumed.
            if (showMode == Mode.Edit || clickListener == null) {
                return false;
            }
            clickListener.onLongClick(bean);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final TextView tvName;

        ViewHolder(LinearLayout itemView, ImageView ivPhoto, TextView tvName) {
            super(itemView);
            this.ivPhoto = ivPhoto;
            this.tvName = tvName;
        }
    }

    public interface OnItemClickListener {
        void onClick(PTZPresetBean ptzBean);

        void onLongClick(PTZPresetBean ptzBean);
    }
}
