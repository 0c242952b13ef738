/*
 * Shows a device's enabled channels as a grid and reports which one the user taps. setChannelInfo
 * rebuilds a list that the grid's adapter holds by reference, so the adapter sees the new items
 * without being recreated; callers then run update() to redraw. The adapter highlights the channel
 * whose id equals the device's current channel. A tap looks up the tapped position in the same
 * list and hands that channel to the registered listener.
 */
package com.taltalia.qvfun.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListLayout extends FrameLayout {
    private GridView gvList;
    /**
     * Shared with ItemAdapter: the same list object is handed to it in init, so the clear and add
     * calls in setChannelInfo change what the grid shows.
     */
    private List<Item> itemList = new ArrayList<>();
    private ItemAdapter itemAdapter;
    private CustomViewListener customViewListener;

    public interface CustomViewListener {
        void onChannelSelect(SubChannel channel);
    }

    public ChannelListLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ChannelListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the grid layout into this frame itself (attach set to true), so gv_list can be
        // found on this view right after.
        LayoutInflater.from(getContext()).inflate(R.layout.channel_list,this,true);
        gvList = findViewById(R.id.gv_list);
        itemAdapter = new ItemAdapter(itemList);
        gvList.setAdapter(itemAdapter);
        // Position indexes itemList directly, which matches the grid because the adapter reads the
        // same list. Taps are ignored until a listener is set.
        gvList.setOnItemClickListener((parent, view, position, id) -> {
            if(customViewListener != null){
                Item item = itemList.get(position);
                customViewListener.onChannelSelect(item.getChannel());
            }
        });
    }

    /**
     * Keeps only enabled channels. If the device has no attachment info or no channel list, it
     * logs and returns before clearing, so whatever was shown before stays. Items change here, but
     * the grid redraws only when update() is called.
     */
    public void setChannelInfo(Device device){
        DeviceAttachmentInfo attachmentInfo = device.getUseDeviceAttachmentInfo();
        if(attachmentInfo == null || attachmentInfo.getChannelList() == null){
            LogUtil.i("attachment is null");
            return;
        }
        itemList.clear();
        int count = 0;
        List<SubChannel> channelList = attachmentInfo.getChannelList();
        for (SubChannel channel : channelList) {
            if(! channel.isEnable()) {
                continue;
            }
            Item item = new Item(channel);
            itemList.add(item);
            count ++;
        }
        // Caps the grid at four columns: 2 enabled channels give 2 columns, while 6 give 4, with
        // the extra 2 on a second row.
        gvList.setNumColumns(Math.min(count,4));
        // Stores the id that getView uses to pick the highlighted entry.
        itemAdapter.setCurrent(device.getCurrentShowChannel());
    }

    public void setCustomViewListener(CustomViewListener customViewListener) {
        this.customViewListener = customViewListener;
    }

    public void update(){
        itemAdapter.notifyDataSetChanged();
    }

    private static class Item{
        private SubChannel channel;

        public Item(SubChannel channel) {
            this.channel = channel;
        }

        public SubChannel getChannel() {
            return channel;
        }

        public void setChannel(SubChannel channel) {
            this.channel = channel;
        }
    }

    private static class ItemAdapter extends BaseAdapter{
        private List<Item> itemList;
        /**
         * Id of the channel to highlight; getView compares it with SubChannel.getId, not with a
         * list position.
         */
        private int current;

        public ItemAdapter(List<Item> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows: a new row is inflated and its views are cached in a ViewHolder
            // tag only when the grid has no row to give.
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list,parent,false);
                holder = new ViewHolder();
                holder.tvName = convertView.findViewById(R.id.tv_channel);
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            SubChannel channel = itemList.get(position).getChannel();
            // The selected channel gets the primary text color and the pressed icon variant; every
            // other channel gets the normal color and icon.
            boolean isPress = channel.getId() == current;
            holder.tvName.setText(channel.getName());
            holder.tvName.setTextColor(parent.getResources().getColor(isPress ? R.color.colorPrimary :R.color.textcolor));
            // sub type 1 shows the cctv icon, everything else the camera icon
            if(channel.getSubType() != 1) {
                holder.ivIcon.setImageResource(isPress ? R.drawable.icon_item_cam_press : R.drawable.icon_item_cam);
            }else{
                holder.ivIcon.setImageResource(isPress ? R.drawable.icon_item_cctv_press : R.drawable.icon_item_cctv);
            }
            return convertView;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    private static class ViewHolder{
        ImageView ivIcon;
        TextView tvName;
    }
}
