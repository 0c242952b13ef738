/*
 * Shows a list of channels as horizontal thumbnail cards with a name, cover overlay, hint and
 * status icon, and opens a preview when a cover is tapped. setChannelList swaps in the list and
 * redraws every card. Each bind sizes the cover views, wires the tap, and hands the channel's
 * device and the channel to DeviceAdapterHelper.showDeviceOnlineIcon, which sets the image,
 * overlay, hint and status.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvlib.util.QvClickFilter;

import java.util.List;

public class XvrDeviceAdapter extends RecyclerView.Adapter<XvrDeviceAdapter.XvrViewHolder> {

    private Context mContext;
    /**
     * Stays null until setChannelList runs, and getItemCount reads it, so the list must be set
     * before the RecyclerView asks for the count.
     */
    private List<Channel> xvrList = null;
    /**
     * One filter is shared by all cards, so taps on any cover are filtered together; a tap the
     * filter rejects starts no preview.
     */
    private QvClickFilter filterPreview = new QvClickFilter(1500L);
    private String thumbnailDir;
    static class XvrViewHolder extends RecyclerView.ViewHolder {
        MyImageView ivCover;
        ImageView ivCoverCover,ivP2pOnline;
        TextView tvDeviceHint,tvDeviceName;

        public XvrViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_vsu_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_vsu_cover_cover);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            tvDeviceName = itemView.findViewById(R.id.xvr_device_name);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
        }
    }

    public XvrDeviceAdapter(Context context) {
        mContext = context;
        thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();
    }

    /**
     * Gives the cover and its overlay the same width and height from dimension resources on each
     * bind. Both views must sit in a RelativeLayout for the casts to hold.
     */
    private void init(@NonNull XvrViewHolder viewHolder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.ivCover.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsCover = (RelativeLayout.LayoutParams) viewHolder.ivCoverCover.getLayoutParams();
        layoutParamsCover.width = layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.item_xvr_device_width);
        layoutParamsCover.height = layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.item_xvr_device_height);
        viewHolder.ivCover.setLayoutParams(layoutParams);
        viewHolder.ivCoverCover.setLayoutParams(layoutParamsCover);
    }

    @Override
    public int getItemCount() {
        return xvrList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the item id.
        return i;
    }

    public void setChannelList(List<Channel> channelList) {
        // Keeps the caller's list by reference and rebinds every card.
        xvrList = channelList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XvrViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device_horizontal_item, viewGroup, false);
        return new XvrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XvrViewHolder viewHolder, final int i) {
        final Channel channel = xvrList.get(i);
        final String uid = channel.getUid();
        viewHolder.tvDeviceName.setText(channel.getName());
        // The uid, channel number and the device's cloud type are what the preview receives.
        viewHolder.ivCover.setOnClickListener(v -> {
            if (filterPreview.filter()) return;
            startPreviewActivity(uid, channel.getChannelNum(), channel.getDevice().getCloudType());
        });
        init(viewHolder);
        DeviceAdapterHelper.showDeviceOnlineIcon(channel.getDevice(),xvrList.get(i),viewHolder.ivP2pOnline,viewHolder.ivCover,viewHolder.ivCoverCover,viewHolder.tvDeviceHint);
    }

    /**
     * PreviewHelper chooses the preview screen by cloud type; the uid and channel number travel to
     * it as intent extras.
     */
    private void startPreviewActivity(String cidOrUid, int channelNo, int cloudType) {
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", cidOrUid);
        intent.putExtra("intent_device_channel_num", channelNo);
        PreviewHelper.INSTANCE.startPreviewClass(cloudType, intent, mContext);
    }

}
