package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceUnlockQrCodeBinding;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

/**
 * The device's unlock QR codes, one card each; a tap hands the code to the listener. The static
 * texts say how long a code stays valid and how often it may be used.
 */
public class DeviceUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceUnlockQrCodeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(QvDeviceUnlockQrCodeInfo.QrCode qrCode);
    }

    private final List<QvDeviceUnlockQrCodeInfo.QrCode> list;
    private final OnItemClickListener listener;

    public DeviceUnlockQrCodeAdapter(List<QvDeviceUnlockQrCodeInfo.QrCode> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /** "Forever" for a code without limit (-1), else the minutes left as days, hours and minutes. */
    public static CharSequence getUnlockQrCodeTime(Context context, QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        if (qrCode.getTimes() == -1) {
            return context.getString(R.string.lbl_forever);
        }
        long time = Math.max(qrCode.getValidTime(), 0);
        return context.getString(R.string.key_devset_validity_time, time / 1440, time % 1440 / 60, time % 60);
    }

    /**
     * The uses left on the code's first lock, as "n times"; "Unlimited" when the device gives no
     * count (0 or less).
     */
    public static CharSequence getUnlockQrCodeTimes(Context context, QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        int numbers = 0;
        if (!qrCode.getChannelList().isEmpty() && !qrCode.getChannelList().get(0).getLockList().isEmpty()) {
            numbers = qrCode.getChannelList().get(0).getLockList().get(0).getNumbers();
        }
        if (numbers <= 0) {
            return context.getString(R.string.key_unlimited);
        }
        return numbers + " " + context.getString(R.string.key_times);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceUnlockQrCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceUnlockQrCodeInfo.QrCode qrCode = list.get(position);
        Context context = holder.itemView.getContext();
        holder.binding.tvQrCodeName.setText(qrCode.getQrCodeName());
        holder.binding.tvTime.setText(getUnlockQrCodeTime(context, qrCode));
        holder.binding.tvTimes.setText(getUnlockQrCodeTimes(context, qrCode));
        holder.binding.ivQrCode.setImageBitmap(ImageUtil.createQRImage(qrCode.getQrCodeInfo(), ScreenUtil.dip2px(60), ScreenUtil.dip2px(60)));
        holder.binding.clBackground.setOnClickListener(v -> listener.onClick(qrCode));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceUnlockQrCodeBinding binding;

        ViewHolder(ItemDeviceUnlockQrCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
