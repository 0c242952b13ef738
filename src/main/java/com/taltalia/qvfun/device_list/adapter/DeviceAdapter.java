/*
 * Shows a device list in a RecyclerView by first flattening the device list into channelList, one
 * row per channel row to draw. A single-channel device or a horizontally shown multi-channel
 * device takes one row, keyed by its first channel, while a vertically shown multi-channel device
 * takes one row per channel. getItemViewType and onBindViewHolder read the same device flags to
 * pick one of three holders, and a scroll listener drives a floating title (titleLayout) for
 * vertical groups through the fragment. After the device list changes, callers must use
 * myNotifyDataSetChanged so channelList is rebuilt before the rows are redrawn.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.device_list.view.MainDeviceListFragment;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * must stay distinct.
     */
    private static final int NORMAL_DEVICE_TYPE = 0;

    private static final int HORIZONTAL_XVR_DEVICE_TYPE = 1;
    private static final int VERTICAL_XVR_DEVICE_TYPE = 2;

    private Context mContext;

    private List<Device> mList;

    /**
     * Flattened rows built by setChannelList; the adapter position indexes this list, and each
     * entry's getDevice gives the owning device.
     */
    private List<Channel> channelList = new ArrayList<>();

    /**
     * Device whose title the floating titleLayout currently shows, or null while it is hidden;
     * onScrolled compares it by reference.
     */
    private Device mCurrentDevice = null;

    private OnItemClickListener onItemClickListener;
    private AttachmentClickListener attachmentClickListener;
    /**
     * A single filter instance serves the preview clicks of every row; when filter() returns true
     * the click is dropped.
     */
    private QvClickFilter filterPreview = new QvClickFilter(1500);
    private String thumbnailDir;

    /**
     * Taken from titleLayout's height on each scroll state change, so it stays 0 until the first
     * one and the push-up check in onScrolled then only fires when the next row's top is at or
     * above 0.
     */
    private int mainTitleHeight;
    private LinearLayout titleLayout;
    private RecyclerView recyclerView;

    private MainDeviceListFragment fragment;

    /**
     * The rows are built right away from list, and addScrollListener casts rv's layout manager at
     * this point, so rv must already hold a LinearLayoutManager.
     */
    public DeviceAdapter(Context context, MainDeviceListFragment fragment, RecyclerView rv, LinearLayout titleLayout, List<Device> list) {
        mContext = context;
        this.fragment = fragment;

        mList = list;
        setChannelList();
        thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();
        recyclerView = rv;
        this.titleLayout = titleLayout;
        addScrollListener();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row index, so they shift whenever rows are inserted or removed before a
        // row.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only the three codes from getItemViewType arrive here; any other type falls through to
        // return null.
        switch (viewType) {
            case NORMAL_DEVICE_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
                return new NormalDeviceViewHolder(view);
            case HORIZONTAL_XVR_DEVICE_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device, parent, false);
                XvrHorizontalHolder xvrHorizontalHolder = new XvrHorizontalHolder(view);

                // Each horizontal holder gets its own pool, keeping up to 16 recycled inner views
                // of view type 0.
                final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                viewPool.setMaxRecycledViews(0, 16);
                xvrHorizontalHolder.recyclerView.setRecycledViewPool(viewPool);
                // Spacing between channels: the first item gets 4dp on its right, the last 4dp on
                // its left and middle items 4dp on both sides, so neighbours sit 8dp apart and the
                // outer edges have none. With a single item it is position 0, so only the right
                // 4dp applies.
                xvrHorizontalHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, 0, ScreenUtil.dip2px(mContext, 4), 0);
                        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                            outRect.set(ScreenUtil.dip2px(mContext, 4), 0, 0, 0);
                        } else {
                            outRect.set(ScreenUtil.dip2px(mContext, 4), 0, ScreenUtil.dip2px(mContext, 4), 0);
                        }
                    }
                });

                // The inner list scrolls horizontally; its adapter is created once per holder and
                // refilled on each bind.
                xvrHorizontalHolder.linearLayoutManager = new LinearLayoutManager(mContext);
                xvrHorizontalHolder.linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                xvrHorizontalHolder.recyclerView.setLayoutManager(xvrHorizontalHolder.linearLayoutManager);
                xvrHorizontalHolder.xvrDeviceAdapter = new XvrDeviceAdapter(mContext);
                xvrHorizontalHolder.recyclerView.setAdapter(xvrHorizontalHolder.xvrDeviceAdapter);
                return xvrHorizontalHolder;
            case VERTICAL_XVR_DEVICE_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device_vertical_item, parent, false);
                return new XvrVerticalViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The branches must mirror getItemViewType, because each bind*Device method casts
        // to the holder created for that type.
        Device device = channelList.get(position).getDevice();
        // Vertical rows take the Channel rather than the Device, because each channel of such a
        // device is a row of its own.
        if (device.isHaveMultiChannel()) {
            if (!device.isVerticalShowType()) {
                bindHorizontalXvrDevice(holder, device);
            } else {
                bindVerticalXvrDevice(holder, channelList.get(position));
            }
        } else {
            bindNormalDevice(holder, device);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Any non-empty payload takes the F1-only path, which casts to NormalDeviceViewHolder, so
        // payloads must only be sent for single-channel device rows.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindNormalDevicePayloads(holder, position);
        }
    }

    /**
     * 局部刷新时只刷新 F1 附属设备条目
     */
    private void bindNormalDevicePayloads(RecyclerView.ViewHolder holder, int position) {
        // The attachment adapter exists only after a full bind with attachments shown; without it,
        // or when it reports a negative F1 position, nothing is refreshed.
        NormalDeviceViewHolder holders = (NormalDeviceViewHolder) holder;
        DeviceAttachmentAdapter deviceAttachmentAdapter = holders.deviceAttachmentAdapter;
        if (deviceAttachmentAdapter == null) {
            LogUtil.i("deviceAttachmentAdapter is null");
            return;
        }

        int f1Position = deviceAttachmentAdapter.getF1SubDevicePosition();
        if (f1Position < 0) {
            LogUtil.i("f1 position is invalid");
            return;
        }
        // The "f1" payload lets the inner adapter update that one item instead of rebinding it.
        deviceAttachmentAdapter.notifyItemChanged(f1Position, "f1");
    }

    /**
     * Click listeners are set again on every bind, so a recycled holder never keeps a lambda bound
     * to a former device.
     */
    private void bindNormalDevice(RecyclerView.ViewHolder holder, Device device) {
        device.getCid();
        NormalDeviceViewHolder holders = (NormalDeviceViewHolder) holder;
        holders.ivCover.setOnClickListener(v -> {
            if (filterPreview.filter()) {
                return;
            }
            previewDevice(device);
        });
        holders.tvDeviceName.setOnClickListener(v -> {
            if (filterPreview.filter()) {
                return;
            }
            previewDevice(device);
        });
        // Online indicator, cover, cover overlay and hint text are all set by the helper from the
        // device's only channel.
        DeviceAdapterHelper.showDeviceOnlineIcon(device, device.getOnlyChannel(), holders.ivP2pOnline, holders.ivCover, holders.ivCoverCover, holders.tvDeviceHint);

        holders.tvDeviceName.setText(device.getDeviceName());

        holders.ivSetting.setOnClickListener(v -> onItemClickListener.onCallFunction(holders.ivSetting, device));
        holders.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        // The battery icon shows only for a bound battery device whose helper returns a resource;
        // every other case sets it GONE, so a recycled row never keeps a stale icon.
        if (device.isBindDevice() && device.isBatterDevice()) {
            Integer batterIconRes = DeviceHelper.getInstance().getBatterIconRes(device);
            if (batterIconRes != null) {
                holders.ivBatter.setImageResource(batterIconRes);
                holders.ivBatter.setVisibility(View.VISIBLE);
            } else {
                holders.ivBatter.setVisibility(View.GONE);
            }
        } else {
            holders.ivBatter.setVisibility(View.GONE);
        }
        boolean showAttachment = device.isShowDeviceAttachmentAble();
        // Visibility is set before the early return, so a recycled row that showed attachments
        // hides them when this device has none.
        holders.rvAttachmentList.setVisibility(showAttachment ? View.VISIBLE : View.GONE);

        holders.ivInner.setVisibility(!device.getDeviceAbility().isSupportIndoorTalk() ? View.GONE : View.VISIBLE);
        holders.ivInner.setOnClickListener(v -> onItemClickListener.onCallInner(device));

        if (!showAttachment) {
            return;
        }

        // Created lazily once per holder and reused on later binds; only the data and click
        // listener change.
        if (holders.deviceAttachmentAdapter == null) {
            holders.deviceAttachmentAdapter = new DeviceAttachmentAdapter(mContext);
            holders.rvAttachmentList.setAdapter(holders.deviceAttachmentAdapter);
            holders.rvAttachmentList.setLayoutManager(new LinearLayoutManager(mContext));
        }

        holders.deviceAttachmentAdapter.setData(device, device.getDeviceServiceAttachmentInfo());
        holders.deviceAttachmentAdapter.notifyDataSetChanged();

        // The wrapper adds the row's device; attachment clicks are ignored while no
        // AttachmentClickListener is set.
        holders.deviceAttachmentAdapter.setClickListener((subDevice, position, intents) -> {
            if (attachmentClickListener != null) {
                attachmentClickListener.onAttachmentClick(device, subDevice, position, intents);
            }
        });
    }

    /**
     * The inner adapter gets the whole channel list, and tapping llChannelAll previews the whole
     * device with no click filter.
     */
    private void bindHorizontalXvrDevice(RecyclerView.ViewHolder holder, Device device) {
        device.getCid();
        XvrHorizontalHolder holders = (XvrHorizontalHolder) holder;
        holders.xvrDeviceAdapter.setChannelList(device.getChannelList());
        holders.llChannelAll.setOnClickListener(v -> previewDevice(device));

        holders.tvDeviceName.setText(device.getDeviceName());

        holders.ivSetting.setOnClickListener(v -> onItemClickListener.onCallFunction(holders.ivSetting, device));

        holders.channelNum.setText(String.valueOf(device.getChannelNum()));
        holders.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
    }

    /**
     * Each channel row decides its look from its place in the device's channel list, checked with
     * equals. For a device with channels A, B, C: A shows the title block, A and B get a white
     * background with no bottom padding, and C gets the bottom shadow background with 10px bottom
     * padding. Padding values are raw pixels.
     */
    private void bindVerticalXvrDevice(RecyclerView.ViewHolder holder, Channel channel) {
        XvrVerticalViewHolder xvrVerticalViewHolder = (XvrVerticalViewHolder) holder;

        Device device = channel.getDevice();
        if (device.getChannelList().get(0).equals(channel)) {
            xvrVerticalViewHolder.llXvrDeviceTitle.setVisibility(View.VISIBLE);
            device.getCid();
            xvrVerticalViewHolder.llChannelAll.setOnClickListener(v -> previewDevice(channel.getDevice()));

            xvrVerticalViewHolder.tvDeviceName.setText(device.getDeviceName());

            xvrVerticalViewHolder.ivSetting.setOnClickListener(v -> onItemClickListener.onCallFunction(xvrVerticalViewHolder.ivSetting, device));

            xvrVerticalViewHolder.channelNum.setText(String.valueOf(device.getChannelNum()));
            xvrVerticalViewHolder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        } else {
            xvrVerticalViewHolder.llXvrDeviceTitle.setVisibility(View.GONE);
        }

        if (device.getChannelList().get(device.getChannelList().size() - 1).equals(channel)) {
            xvrVerticalViewHolder.llXvrDevice.setPadding(60, 0, 60, 10);
            xvrVerticalViewHolder.llXvrDevice.setBackgroundResource(R.drawable.xvr_device_vertical_bottom_bg_shadow);
        } else {
            xvrVerticalViewHolder.llXvrDevice.setPadding(60, 0, 60, 0);
            xvrVerticalViewHolder.llXvrDevice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The row itself only shows the channel name; the device title is drawn by the first
        // channel's row.
        channel.getUid();
        xvrVerticalViewHolder.tvChannelName.setText(channel.getName());

        // The cover previews just this channel, through the shared click filter.
        xvrVerticalViewHolder.ivCover.setOnClickListener(v -> {
            if (filterPreview.filter()) {
                return;
            }
            onItemClickListener.onPreviewChannel(channel);
        });

        DeviceAdapterHelper.showDeviceOnlineIcon(device, channel, xvrVerticalViewHolder.ivP2pOnline, xvrVerticalViewHolder.ivCover, xvrVerticalViewHolder.ivCoverCover, xvrVerticalViewHolder.tvDeviceHint);
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with setChannelList, since both read the same device flags.
        Channel channel = channelList.get(position);
        Device device = channel.getDevice();
        if (device.isHaveMultiChannel()) {
            if (!device.isVerticalShowType()) {
                return HORIZONTAL_XVR_DEVICE_TYPE;
            }
            return VERTICAL_XVR_DEVICE_TYPE;
        }
        return NORMAL_DEVICE_TYPE;
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Index of the device's first channel, which for a vertical device is its title row; indexOf
     * gives -1 if the device has no row.
     */
    public int getPosition(Device device) {
        return channelList.indexOf(device.getChannelList().get(0));
    }

    /**
     * Rebuilding first matters: a plain notifyDataSetChanged would redraw from the old
     * channelList.
     */
    public void myNotifyDataSetChanged() {
        setChannelList();
        notifyDataSetChanged();
    }

    /**
     * The list is cleared and refilled in place, never replaced. Example: a single-channel device,
     * a horizontal device with 4 channels and a vertical device with 3 give 1 + 1 + 3 = 5 rows.
     * Every device needs at least one channel, because get(0) is read.
     */
    private void setChannelList() {
        channelList.clear();
        for (Device device : mList) {
            if (device.isHaveMultiChannel()) {
                if (!device.isVerticalShowType()) {
                    // XvR 设备横向展示
                    channelList.add(device.getChannelList().get(0));
                } else {
                    // Xvr 设备纵向展示
                    channelList.addAll(device.getChannelList());
                }
            } else {
                // IPC
                channelList.add(device.getChannelList().get(0));
            }
        }
    }

    /**
     * Hides the share icon whatever the device.
     */
    private void setShareFunction(ImageView ivShare, Device device) {
        ivShare.setVisibility(View.GONE);
    }

    /**
     * 滑动效果
     */
    public void addScrollListener() {
        // The layout manager is read once, when this listener is created.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                View itemView = linearLayoutManager.findViewByPosition(firstVisibleItem);
                if (itemView == null) {
                    return;
                }
                int top = itemView.getTop();
                // Row 0 with a positive top means the list is at its very top, so the floating
                // title is hidden and reset.
                if (firstVisibleItem == 0 && top > 0) {
                    //当滑动到顶部时
                    titleLayout.setVisibility(View.GONE);
                    mCurrentDevice = null;
                    return;
                }
                Channel channel = channelList.get(firstVisibleItem);
                Device device = channel.getDevice();
                // The top row is not part of a vertical group, so no floating title applies.
                if (!device.isHaveMultiChannel() || (device.isHaveMultiChannel() && !device.isVerticalShowType())) {
                    titleLayout.setVisibility(View.GONE);
                    mCurrentDevice = null;
                    return;
                }
                //控制大块的显示隐藏
                if (mCurrentDevice == null || (mCurrentDevice != device)) {
                    mCurrentDevice = device;
                    fragment.updateSuspensionBar(mCurrentDevice);
                    titleLayout.setVisibility(View.VISIBLE);
                }

                //控制大块随着第二个的位置而移动
                View secondVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItem + 1);
                if (secondVisibleView == null) {
                    return;
                }
                // The index is valid here, because a view was found at that position.
                Device secondDevice = channelList.get(firstVisibleItem + 1).getDevice();

                int secondTop = secondVisibleView.getTop();
                if (secondTop <= mainTitleHeight) {
                    //若item只显示一部分（secondTop小于布局高度）
                    // 并且下一项属于其他设备时，大块随之上移
                    if (!secondDevice.equals(device)) {
                        titleLayout.setY(-(mainTitleHeight - secondTop));
                    }
                } else {
                    if (titleLayout.getY() != 0) {
                        titleLayout.setY(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Height is sampled on state changes rather than per scroll event.
                mainTitleHeight = titleLayout.getHeight();
            }
        });
    }

    /**
     * Lets the caller set the tracked group; if it matches the next top group, onScrolled will not
     * call updateSuspensionBar again.
     */
    public void setCurrentDevice(Device currentDevice) {
        mCurrentDevice = currentDevice;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAttachmentClickListener(AttachmentClickListener attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    /**
     * Returns the live list; it is refilled in place on each rebuild, so holders of this reference
     * see later changes.
     */
    public List<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Settings icons call onCallFunction, the indoor-talk icon onCallInner, vertical covers
     * onPreviewChannel, and previewDevice calls onPreviewDevice. The listener is used without a
     * null check, so it must be set before any of these clicks.
     */
    public interface OnItemClickListener {
        void onPreviewDevice(Device device);

        void onPreviewChannel(Channel channel);

        void onCallFunction(View view, Device device);

        void onCallInner(Device device);
    }

    /**
     * deviceAttachmentAdapter stays null until the first bind that shows attachments.
     */
    static class NormalDeviceViewHolder extends RecyclerView.ViewHolder {
        MyImageView ivCover;
        ImageView ivCoverCover;
        TextView tvDeviceName;
        ImageView ivSetting;
        TextView tvDeviceHint;
        ImageView ivIcon, ivP2pOnline;
        DeviceAttachmentAdapter deviceAttachmentAdapter;
        RecyclerView rvAttachmentList;
        ImageView ivBatter;
        ImageView ivInner;

        public NormalDeviceViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
            rvAttachmentList = itemView.findViewById(R.id.rv_attachment_list);
            ivBatter = itemView.findViewById(R.id.iv_batter);
            ivInner = itemView.findViewById(R.id.iv_inner);
        }
    }

    /**
     * The inner list's layout manager and adapter are set in onCreateViewHolder, not in this
     * constructor.
     */
    static class XvrHorizontalHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvDeviceName;
        ImageView ivSetting;
        ImageView ivIcon;
        TextView channelNum;
        XvrDeviceAdapter xvrDeviceAdapter;
        LinearLayoutManager linearLayoutManager;
        LinearLayout llChannelAll;

        public XvrHorizontalHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_xvr_list);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            channelNum = itemView.findViewById(R.id.tv_channel_number);
            llChannelAll = itemView.findViewById(R.id.ll_channel_all);
        }

    }

    /**
     * One holder per channel row; the title views are shown only on the first channel of a device.
     */
    public static class XvrVerticalViewHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceName;
        ImageView ivSetting;
        ImageView ivIcon;
        TextView channelNum;
        MyImageView ivCover;
        LinearLayout llChannelAll;
        LinearLayout llXvrDeviceTitle;
        TextView tvChannelName;
        ImageView ivP2pOnline, ivCoverCover;
        TextView tvDeviceHint;
        LinearLayout llXvrDevice;

        public XvrVerticalViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            channelNum = itemView.findViewById(R.id.tv_channel_number);
            llChannelAll = itemView.findViewById(R.id.ll_channel_all);
            llXvrDeviceTitle = itemView.findViewById(R.id.ll_xvr_device_title);
            ivCover = itemView.findViewById(R.id.iv_vsu_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_vsu_cover_cover);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            tvChannelName = itemView.findViewById(R.id.xvr_device_name);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
            llXvrDevice = itemView.findViewById(R.id.ll_xvr_device);
        }

    }

    public void previewDevice(Device device) {
        // A device with attachment info that reports no channel, that supports smart switch, and
        // with an attachment listener set goes to the smart-switch action with no sub-device and
        // no intents; otherwise the device preview opens.
        if (device.getUseDeviceAttachmentInfo() != null && !device.getUseDeviceAttachmentInfo().isHaveChannel() && attachmentClickListener != null && device.isSupportSmartSwitch()) {
            attachmentClickListener.onAttachmentClick(device, null, DeviceAttachmentAdapter.FUNCTION_SMART_SWITCH);
            return;
        }
        onItemClickListener.onPreviewDevice(device);
    }

    /**
     * eventId names the action, and intent may be empty, as in previewDevice.
     */
    public interface AttachmentClickListener {
        void onAttachmentClick(Device device, SubDevice subDevice, int eventId, int... intent);
    }
}
