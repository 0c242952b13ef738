/*
 * Binds the caller's App list to item views inflated from ShareItemBinding. The list is held by
 * reference, not copied, so the caller must notify the adapter after changing it. Each tap reads
 * the listener field when it happens, so a listener set after binding still receives taps.
 */
package com.taltalia.qvfun.publico.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.databinding.ShareItemBinding;

import java.util.List;

/**
 * The apps of the share sheet in a row, icon over label; a tap reports the app's position.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private final List<App> apps;
    private final Context context;
    private OnClickListener onClickListener;

    public ShareAdapter(List<App> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each item view itself; attaching it
        // here would add it to the parent twice.
        return new ViewHolder(ShareItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        App app = apps.get(position);
        holder.binding.ivAppIcon.setImageDrawable(app.getIcon());
        holder.binding.tvAppName.setText(app.getLabel());
        // Recycled holders get a new click lambda on every bind, which replaces the one from the
        // previous item.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                // The position is read at tap time, not captured at bind time, so it stays right
                // after moves; it is -1 (NO_POSITION) if the item is being removed.
                onClickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ShareItemBinding binding;

        ViewHolder(ShareItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
