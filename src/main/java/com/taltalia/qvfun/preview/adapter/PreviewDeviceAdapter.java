/*
 * Groups a flat list of channels by their Device and serves the groups to an ExpandableListView. A
 * group row shows the device's name, category icon, online state and the first channel's
 * thumbnail. A child row shows one channel's name and thumbnail. Only devices that report multiple
 * channels expose their channels as children. setData rebuilds the groups and refreshes the list.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.databinding.ItemPreviewDeviceChildrenBinding;
import com.taltalia.qvfun.preview.databinding.ItemPreviewDeviceFatherBinding;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels that can still be put into a window, grouped by device (a group holds only the
 * given channels of its device). A multi-channel device lists its channels as children.
 */
public class PreviewDeviceAdapter extends BaseExpandableListAdapter {

    public static class DeviceGroup {
        private final Device device;
        /**
         * Filled by setData in the order the channels arrive. A group built there always holds at
         * least one channel, which getGroupView relies on when it reads index 0.
         */
        private final List<Channel> channelList = new ArrayList<>();

        DeviceGroup(Device device) {
            this.device = device;
        }

        public List<Channel> getChannelList() {
            return channelList;
        }
    }

    private final Context context;
    private final List<DeviceGroup> deviceList = new ArrayList<>();

    public PreviewDeviceAdapter(Context context, List<Channel> channelList) {
        this.context = context;
        setData(channelList);
    }

    public void setData(List<Channel> channelList) {
        // A LinkedHashMap keeps groups in the order each device is first seen: channels A1, B1, A2
        // become group A (A1, A2), then group B (B1). Grouping relies on Device's equals and
        // hashCode.
        Map<Device, DeviceGroup> groups = new LinkedHashMap<>();
        for (Channel channel : channelList) {
            DeviceGroup group = groups.get(channel.getDevice());
            if (group == null) {
                group = new DeviceGroup(channel.getDevice());
                groups.put(channel.getDevice(), group);
            }
            group.channelList.add(channel);
        }
        // Cleared and refilled in place, so a list obtained from getDeviceList stays the live one.
        deviceList.clear();
        deviceList.addAll(groups.values());
        notifyDataSetChanged();
    }

    public List<DeviceGroup> getDeviceList() {
        return deviceList;
    }

    private static String thumbnailPath(Channel channel) {
        // The cover path is the SDK's thumbnail directory followed directly by the channel's
        // snapshot name; no separator is added here.
        return QvOpenSDK.getInstance().getAddressThumbnailDir() + DeviceHelper.getInstance().getSnapThumbnailName(channel);
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DeviceGroup group = deviceList.get(groupPosition);
        // A single-channel device reports no children even though its group holds that channel, so
        // no child rows appear under it.
        return group.device.isHaveMultiChannel() ? group.channelList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deviceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return deviceList.get(groupPosition).channelList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever setData reorders or drops groups.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemPreviewDeviceFatherBinding binding = convertView == null
                ? ItemPreviewDeviceFatherBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemPreviewDeviceFatherBinding.bind(convertView);
        DeviceGroup group = deviceList.get(groupPosition);
        Device device = group.device;
        binding.tvDeviceName.setText(device.getDeviceName());
        binding.ivDeviceLogo.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        // P2P online takes precedence over LAN online; a device with neither shows the offline
        // icon.
        binding.ivState.setImageResource(device.isP2pShowOnline() ? R.drawable.device_status_p2p_online
                : device.isLanOnline() ? R.drawable.device_status_lan_online : R.drawable.device_status_offline_all);
        // The group cover uses the first channel's thumbnail, and the flag passed is whether the
        // device is not shown online.
        SystemUtil.SetImage(context, binding.ivCover, thumbnailPath(group.channelList.get(0)), !device.isShowOnline());
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemPreviewDeviceChildrenBinding binding = convertView == null
                ? ItemPreviewDeviceChildrenBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemPreviewDeviceChildrenBinding.bind(convertView);
        Channel channel = deviceList.get(groupPosition).channelList.get(childPosition);
        binding.tvDeviceName.setText(channel.getName());
        SystemUtil.SetImage(context, binding.ivCover, thumbnailPath(channel), !channel.getDevice().isShowOnline());
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
