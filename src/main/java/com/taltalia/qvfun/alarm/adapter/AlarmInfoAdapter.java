/*
 * Feeds a sticky-header list of alarm messages. Each row shows the event name, device name, time
 * of day, read state and an icon, and headers show the text before the first space in the item
 * time, grouped by each item's section. In Mode.Normal a tap on a row reports its position to the
 * listener, and an arrow appears when playback is possible. In any other mode rows show selection
 * marks that toggle on tap. Selection is kept twice, as selectedMsgs (item objects) and
 * selectedSet (ids); setSelect, checkSelect, selectAll and clear keep the two in step, and each
 * change reports the new selected count to the listener.
 */
package com.taltalia.qvfun.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersAdapter;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlarmInfoAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemGetAlarmInfoListener mOnItemGetAlarmInfoListener;
    private Mode mode;
    /**
     * Starts as an empty message, so getCount works before setData; a null inner list counts as
     * zero rows.
     */
    private QvAlarmMsg alarmList = new QvAlarmMsg();
    /**
     * The id set gives the fast lookup that getView uses, while selectedMsgs holds the items that
     * getSelectedMsg returns.
     */
    private Set<String> selectedSet = new HashSet<>();
    private List<QvAlarmMsgItem> selectedMsgs = new ArrayList<>();
    /**
     * Starts true, so a selectAll before any setData clears the selection instead of selecting
     * everything. isAllSelected() also requires a non-empty list.
     */
    private boolean isAllSelected = true;
    private final RoundedCorners roundedCorners = new RoundedCorners(10);

    public AlarmInfoAdapter(Context context, Mode mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public interface OnItemGetAlarmInfoListener {
        void onListener(int position);
        void onItemSelectStateChangeListener(int selectedCount);
    }

    /**
     * Changing mode drops the whole selection and reports a count of 0.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        clear();
        notifyDataSetChanged();
    }

    public void setData(QvAlarmMsg list){
        alarmList = list;
        checkSelect();
        notifyDataSetChanged();
    }

    /**
     * Keeps only the selected ids that still exist in the new list, then rebuilds the id set from
     * those survivors. Example: with {a, b} selected and a new list [b, c], selectedMsgs becomes
     * [b], the set becomes {b}, and isAllSelected is false because 2 ≠ 1. If the list is null it
     * returns early: selectedMsgs is emptied, but selectedSet is kept and no callback fires.
     */
    private void checkSelect() {
        selectedMsgs.clear();
        if(alarmList.getList() == null) {
            LogUtil.e("alarm list is null!");
            return;
        }
        for (QvAlarmMsgItem item : alarmList.getList()) {
            if(selectedSet.contains(item.getId())) {
                selectedMsgs.add(item);
            }
        }

        selectedSet.clear();
        for (QvAlarmMsgItem item : selectedMsgs) {
            selectedSet.add(item.getId());
        }

        // An empty list with nothing selected gives true here; isAllSelected() still reports false
        // because the list is empty.
        isAllSelected = alarmList.getList().size() == selectedMsgs.size();

        if(mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
    }

    public QvAlarmMsg getAlarmList() {
        return alarmList;
    }

    /**
     * Removal from selectedMsgs uses List.remove, which drops the first element equal to item.
     */
    private void setSelect(QvAlarmMsgItem item, boolean isSelect) {
        if (isSelect) {
            selectedMsgs.add(item);
            selectedSet.add(item.getId());
        } else {
            selectedMsgs.remove(item);
            selectedSet.remove(item.getId());
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnItemInfoListener(OnItemGetAlarmInfoListener mOnItemGetAlarmInfoListener) {
        this.mOnItemGetAlarmInfoListener = mOnItemGetAlarmInfoListener;
    }

    @Override
    public int getCount() {
        if (alarmList.getList() == null) {
            return 0;
        }
        return alarmList.getList().size();
    }

    @Override
    public QvAlarmMsgItem getItem(int position) {
        // Assumes the list is non-null and position is in range; getCount is the guard for
        // callers.
        return alarmList.getList().get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is just the position.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated from mContext, while headers use the cached mInflater.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, viewGroup, false);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.tvReadStatus = convertView.findViewById(R.id.tv_read_status);
            holder.cl_right = convertView.findViewById(R.id.cl_right);
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QvAlarmMsgItem msgItem = getItem(position);

        holder.tv_type.setText(AlarmHelper.getInstance().getAlarmEventName(mContext, msgItem.getEvent(), msgItem.getAlarmState(), msgItem.getSourceName(), msgItem.getAlarmInfo()));
        // Takes the text after the first space in the time string; a time without a space would
        // throw here. The header shows the part before the space.
        holder.tv_time.setText(msgItem.getTime().split(" ")[1]);
        holder.tv_type.setVisibility(View.VISIBLE);
        holder.tv_device_name.setText(AlarmHelper.getInstance().getAlarmDeviceName(msgItem.getEvent(), msgItem.getSensorChannel(), msgItem.getChName(), msgItem.getSourceName(), msgItem.getAlarmInfo(), msgItem.getAlarmState()));
        Device device = DeviceList.getDevice(msgItem.getDevId());
        DeviceAbility deviceAbility = null;
        if (device != null) {
            deviceAbility = device.getDeviceAbility();
        }
        // playback can only be true when device was found, so device is non-null in the check
        // below.
        boolean playback = deviceAbility != null && deviceAbility.isSupportPlayback();
        // low power, door card and unlock events have no playback
        if (playback &&
                (msgItem.getEvent() == 48 ||
                        msgItem.getEvent() == 62 ||
                        msgItem.getEvent() == 63 ||
                        !device.getDevicePermissionInfo().allowPlayback()
                )
        ) {
            playback = false;
        }

        setIcon(holder.ivIcon, msgItem);

        // Message states 0 and 10 show as unread; all other states show as read.
        if(msgItem.getMsgState() == 0 || msgItem.getMsgState() == 10) {
            holder.tvReadStatus.setText(R.string.key_unread);
            holder.tvReadStatus.setTextColor(holder.tvReadStatus.getContext().getResources().getColor(R.color.message_unread));
        } else {
            holder.tvReadStatus.setText(R.string.key_read);
            holder.tvReadStatus.setTextColor(holder.tvReadStatus.getContext().getResources().getColor(R.color.message_read));
        }

        if (mode == Mode.Normal) {
            holder.iv_selected.setVisibility(View.INVISIBLE);
            holder.iv_arrow.setVisibility(playback ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind because rows are recycled; each lambda
            // captures this bind's position.
            holder.cl_right.setOnClickListener(v -> {
                if (mOnItemGetAlarmInfoListener != null) {
                    mOnItemGetAlarmInfoListener.onListener(position);
                }
            });
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
            holder.iv_selected.setVisibility(View.VISIBLE);
            // In selection mode, tapping either the right-hand area or the selection mark toggles
            // the same item.
            View.OnClickListener onClickListener = v -> itemClick(holder, position, msgItem);
            holder.cl_right.setOnClickListener(onClickListener);
            holder.iv_selected.setOnClickListener(onClickListener);
            holder.iv_selected.setBackgroundResource(selectedSet.contains(msgItem.getId()) ? R.drawable.devicelist_btn_logforget_on : R.drawable.devicelist_btn_logforget_off);
        }

        return convertView;
    }

    /**
     * Flips the item's selection and updates its mark at once, recomputes isAllSelected, reports
     * the new count, then redraws the list.
     */
    private void itemClick(ViewHolder holder, int position, QvAlarmMsgItem msgItem) {
        if (selectedSet.contains(msgItem.getId())) {
            setSelect(msgItem, false);
            holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_off);
        }else {
            setSelect(msgItem, true);
            holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_on);
        }
        isAllSelected = alarmList.getList() != null && alarmList.getList().size() == selectedMsgs.size();
        if (mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
        notifyDataSetChanged();
    }

    private void setIcon(ImageView iv, QvAlarmMsgItem msgItem) {
        // A non-empty sub-resource URL is loaded with 10 px rounded corners and a placeholder.
        // Otherwise a local drawable is picked by event, and any event not listed keeps the common
        // alarm icon.
        if(!TextUtils.isEmpty(msgItem.getSubResUrl())) {
            Glide.with(iv).load(msgItem.getSubResUrl()).apply(RequestOptions.bitmapTransform(roundedCorners)).placeholder(R.drawable.icon_default).into(iv);
        } else {
            int resId = R.drawable.icon_common_alarm;
            switch (msgItem.getEvent()) {
                case 2:
                    resId = R.drawable.icon_common_alarm;
                    break;
                case 6:
                    resId = R.drawable.icon_pir;
                    break;
                case 16:
                    resId = R.drawable.icon_door_mangentic;
                    break;
                case 18:
                    resId = R.drawable.icon_tamper;
                    break;
                case 21:
                    resId = R.drawable.icon_cry_detection;
                    break;
                case 23:
                    resId = R.drawable.icon_humanoid_detection;
                    break;
                case 34:
                    resId = R.drawable.icon_gas_alarm;
                    break;
                case 35:
                    resId = R.drawable.icon_smoke_alarm;
                    break;
                case 36:
                    resId = R.drawable.icon_water_alarm;
                    break;
                case 37:
                    resId = R.drawable.icon_custom_alarm;
                    break;
                case 48:
                    resId = R.drawable.icon_low_power;
                    break;
                case 19:
                case 38:
                case 45:
                case 47:
                    // call events: message states 10 and 11 mean the call was answered
                    boolean isAnswered = (msgItem.getMsgState() == 10 || msgItem.getMsgState() == 11);
                    resId = isAnswered ? R.drawable.icon_call_accept : R.drawable.icon_call_refuse;
                    break;
                case 51:
                    resId = R.drawable.icon_device_smd_peds;
                    break;
                case 52:
                    resId = R.drawable.icon_device_smd_vehc;
                    break;
                case 53:
                    resId = R.drawable.icon_device_reset;
                    break;
                case 63:
                    // Sensor channel 2 gets the second unlock icon; every other channel gets the
                    // first.
                    resId = msgItem.getSensorChannel() == 2 ? R.drawable.icon_alarm_unlock2 : R.drawable.icon_alarm_unlock1;
                    break;
                case 62:
                    resId = R.drawable.icon_f1;
                    break;
            }

            Glide.with(iv).load(resId).into(iv);
        }
    }

    /**
     * Items that return the same section share one header. Positions past the end map to 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (position < getCount()) {
            return getItem(position).getSection();
        }
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_alarm_header, parent, false);
            holder.text = convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Header text is the part of the item time before the first space.
        String headerText = getItem(position).getTime();
        headerText = headerText.split(" ")[0];

        holder.text.setText(headerText);
        return convertView;
    }

    /**
     * Only getSectionForPosition returns real data; the sections array and the section-to-position
     * lookup are placeholders.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < getCount()) {
            return getItem(position).getSection();
        }
        return 0;
    }


    /**
     * Also resets isAllSelected, so the next selectAll selects every item.
     */
    public void clear() {
        isAllSelected = false;
        selectedSet.clear();
        selectedMsgs.clear();
        if(mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
    }

    /**
     * Returns the adapter's own list, so later selection changes show through it.
     */
    public List<QvAlarmMsgItem> getSelectedMsg() {
        return selectedMsgs;
    }


    static class HeaderViewHolder {
        TextView text;
    }

    static class ViewHolder {
        TextView tv_type;
        TextView tv_device_name;
        TextView tv_time;
        ImageView iv_selected;
        ImageView iv_arrow;
        TextView tvReadStatus;
        ConstraintLayout cl_right;
        ImageView ivIcon;
    }

    /**
     * Works as a toggle. If everything is selected it clears; otherwise it selects every item.
     * Example: 3 items with 1 selected gives 3 selected; calling it again gives 0. With a null
     * list the selection is just cleared.
     */
    public void selectAll() {

        List<QvAlarmMsgItem> list = alarmList.getList();
        selectedMsgs.clear();
        selectedSet.clear();
        if (isAllSelected) {
            isAllSelected = false;
        } else if (list != null) {
            isAllSelected = true;
            selectedMsgs.addAll(list);

            for (int i = 0; i < list.size(); i++) {
                selectedSet.add(list.get(i).getId());
            }

        }

        if(mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Reports false for an empty or null list even if the flag is true.
     */
    public boolean isAllSelected() {
        return isAllSelected && alarmList.getList() != null && alarmList.getList().size() > 0;
    }
}
