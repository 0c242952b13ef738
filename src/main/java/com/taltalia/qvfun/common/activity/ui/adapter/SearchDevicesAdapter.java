/*
 * Binds a list of LAN search results to rows of ma_item_search_device, each showing a category
 * icon, two lines of text and either an add button or an arrow. The int type given at construction
 * sets the layout of every row. With 1, the row leads with the IP and always carries a click
 * handler. With any other value, the row leads with the CID and has an add button, and it reacts
 * to taps only while the device is not yet added. Taps hand the whole DeviceLanSearchInfo to the
 * listener given through setItemClickListener, which is read at tap time.
 */
package com.taltalia.qvfun.common.activity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.common.activity.R;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.util.List;

public class SearchDevicesAdapter extends RecyclerView.Adapter<SearchDevicesAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and each bind read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private List<DeviceLanSearchInfo> mlist;

    private Context mContex;

    /**
     * Fixed at construction: 1 selects the IP and arrow row, and any other value selects the CID
     * and add-button row.
     */
    private int type;

    /**
     * Null until setItemClickListener is called, and each handler checks it at tap time, so taps
     * before then do nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the six child views of one row so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clBackground;
        ImageView ivIcon;
        ImageView ivArrow;
        TextView tvName;
        TextView tvSubName;
        Button btAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            clBackground = itemView.findViewById(R.id.cl_background);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubName = itemView.findViewById(R.id.tv_sub_name);
            btAdd = itemView.findViewById(R.id.bt_add);
        }
    }

    public SearchDevicesAdapter(Context context, List<DeviceLanSearchInfo> list, int type) {
        mContex = context;
        mlist = list;
        this.type = type;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ma_item_search_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both values come from the same entry, and isAdded decides the button label, its enabled
        // state and whether the row takes taps.
        Device device = mlist.get(position).getDevice();
        boolean isAdded = mlist.get(position).isAdded();
        holder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes2(device));
        if (type != 1) {
            holder.tvName.setText(device.getCid());
            holder.tvSubName.setText(device.getType());
            // The model subtitle follows a global app setting, not the row data.
            holder.tvSubName.setVisibility(AppConfig.APP_SHOW_DEVICE_MODEL ? View.VISIBLE : View.GONE);
            holder.btAdd.setVisibility(View.VISIBLE);
            holder.btAdd.setText(isAdded ? R.string.key_added : R.string.key_add);
            holder.ivArrow.setVisibility(View.GONE);
            holder.btAdd.setEnabled(!isAdded);
            // btAdd has no listener of its own, so taps go through the row background. For added
            // devices the listener is cleared because a recycled holder may still carry one from
            // an earlier row.
            if (!isAdded) {
                holder.clBackground.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(mlist.get(position));
                    }
                });
            } else {
                holder.clBackground.setOnClickListener(null);
            }
        } else {
            holder.tvName.setText(device.getIp());
            // Joins type and CID, e.g. type X and CID abc give "X (abc)". This local name shadows
            // the type field only inside this block.
            String type = device.getType() + " (" + device.getCid() + ")";
            holder.tvSubName.setText(type);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            holder.btAdd.setVisibility(View.INVISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.clBackground.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(mlist.get(position));
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Receives the full search entry of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(DeviceLanSearchInfo deviceLanSearchInfo);
    }

}
