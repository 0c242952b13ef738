/*
 * Shows a list of alarm messages filtered by device, event type and date, chosen through a
 * three-tab drop-down menu above the list. initView binds the widgets and builds the three menu
 * popups, setListener wires selection, deletion, scrolling and pull-to-refresh, and processLogic
 * issues the first load. Every filter choice writes into the shared msgFilter and asks the
 * presenter for a fresh first page. The presenter answers through the view callbacks
 * showMessageView, stopRefresh, showHint and refreshAlarmType. The device and event lists are
 * rebuilt by showDeviceList whenever the fragment is resumed or shown again.
 */
package com.taltalia.qvfun.alarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.adapter.AlarmInfoAdapter;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.alarm.databinding.FragmentMessageListBinding;
import com.taltalia.qvfun.alarm.model.MainMessageListModel;
import com.taltalia.qvfun.alarm.presenter.MainMessageListPresenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;
import com.taltalia.qvfun.publico.adapter.GirdDropDownDeviceAdapter;
import com.taltalia.qvfun.publico.adapter.GirdDropDownMsgTypeAdapter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/alarm/MainMessageListFragment")
public class MainMessageListFragment extends MainBaseFragment<FragmentMessageListBinding, MainMessageListContract.Presenter> implements MainMessageListContract.View {
    /**
     * Cid of the synthetic "all devices" entry kept at index 0 of mDevices, and the initial device
     * filter value.
     */
    public final static String ALL_DEVICE = "DEFAULT_DEVICE_ID";
    /**
     * Stored as the date filter and as selectedTime when every day is wanted; onSelectedDate
     * compares against it to choose the tab text.
     */
    public static final String ALL_DATE = "DEFAULT_ALL_DATE";

    private AlarmInfoAdapter mAdapter;
    private ImageView ivSelectAll, ivDelete;
    private LinearLayout llBottom;
    private XRefreshView xRefreshView;
    private StickyListHeadersListView lvAlarm;
    private GirdDropDownBaseAdapter mMsgTypeAdapter, mDeviceAdapter;
    /**
     * Default tab titles in menu order: 0 device, 1 event, 2 date. updateUserInfo and the "all"
     * choices restore tab text from here.
     */
    private String[] headers = new String[3];
    private DropDownMenu mDropDownMenu;
    /**
     * Popup contents in the same order as headers, since setDropDownMenu pairs each title with the
     * view at the same index.
     */
    private List<View> popupViews = new ArrayList<>();

    /**
     * selectedTime holds year-MM-dd from the picker, or ALL_DATE, and goes into the filter;
     * selectedTimeShow holds only MM-dd and is used as the tab text.
     */
    private String selectedTime, selectedTimeShow, dateStr;

    private List<Device> mDevices = new ArrayList<>();
    private List<AlarmMessage> msgType = new ArrayList<>();

    private MsgFilter msgFilter = new MsgFilter();

    private FrameLayout alarmInfoHint;
    /**
     * Updated on every scroll event; the bottom load-more check compares the last visible position
     * against it.
     */
    private int mTotalItemCount; // 滚动到显示最后一个item
    /**
     * Copied from the refresh view in stopRefresh and handed back in setListener through
     * restoreLastRefreshTime.
     */
    private long alarmInfoLastRefreshTime; // 记录上一次下拉刷新的时间
    /**
     * Mirrors onHiddenChanged so onResume can skip reloading while the fragment is hidden.
     */
    private boolean isHide = false;

    /**
     * Inserts at index 0, so callers must empty mDevices first or the "all" entry is duplicated;
     * showDeviceList clears the list before calling this.
     */
    private void addAllDevices() {
        Device allDevice = new Device();
        allDevice.setDeviceName(getString(R.string.key_all_device));
        allDevice.setCid(ALL_DEVICE);
        mDevices.add(0, allDevice);
    }

    /**
     * The "-1" event type is the same value initDropDownView stores as the default event filter,
     * so choosing this entry restores the unfiltered state.
     */
    private void addAllEvent() {
        AlarmMessage allEvent = new AlarmMessage();
        allEvent.setAlarmEventName(getString(R.string.key_all_event));
        allEvent.setAlarmEventType("-1");
        msgType.add(0, allEvent);
    }

    /**
     * The bottom select/delete bar is visible only outside Normal mode, and the right title button
     * swaps between edit and close icons to match. setBottomVisible receives true only in Normal
     * mode.
     */
    @Override
    public void changeMode(Mode mode) {
        if (mode == Mode.Normal) {
            llBottom.setVisibility(View.GONE);
            setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            setRightBtnDrawable(R.drawable.photo_album_selector_btn_close);
        }
        setBottomVisible(mode == Mode.Normal);
        mAdapter.setMode(mode);
    }

    /**
     * initDropDownView runs before mAdapter exists; it does not touch mAdapter, but setListener
     * and processLogic both need it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        xRefreshView = binding.listview;
        ivSelectAll = binding.ivSelectAll;
        ivDelete = binding.ivDelete;
        llBottom = binding.llBottom;
        lvAlarm = binding.lvAlarm;
        mDropDownMenu = binding.dropDownMenu;
        alarmInfoHint = binding.alarmInfoHint;

        setTitlebar(getString(R.string.key_event), false);
        // The title button does not switch mode itself; it delegates to the presenter.
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, view -> getP().changeMode());

        initDropDownView();
        mAdapter = new AlarmInfoAdapter(getActivity(), Mode.Normal);
    }

    /**
     * Handles the result of the activity started by startPlayBackActivity. Request and result
     * codes are ignored; only a non-empty "deleteMessage" extra triggers a deletion through the
     * presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String deleteMsg = data.getStringExtra("deleteMessage");
            if (!TextUtils.isEmpty(deleteMsg)) {
                getP().deleteMessage(deleteMsg);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isHide = hidden;
        // Closing the menu here keeps an open popup from staying on screen while another fragment
        // is shown.
        if (isHide) {//fragment将要隐藏
            if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
                mDropDownMenu.closeMenu();
            }
        } else {//fragment将要显示
            // Becoming visible rebuilds the device and event lists and reloads messages, because
            // devices or login state may have changed meanwhile.
            showDeviceList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // When hidden, no reload is done here; onHiddenChanged handles the reload once the
        // fragment is shown.
        if (!isHide) {
            showDeviceList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    /**
     * The first page is requested with refresh true and the current msgFilter. The adapter is
     * attached after the requests are started.
     */
    @Override
    public void processLogic() {
        lvAlarm.setVisibility(View.VISIBLE);
        getP().getMessageList(true, msgFilter);
        getP().getAllDeviceAlarmType(msgType, mDevices);
        mMsgTypeAdapter.notifyDataSetChanged();
        lvAlarm.setAdapter(mAdapter);
    }

    @Override
    public void refreshAlarmType(boolean isSetAllType, int position) {
        // Resets the event tab to "all": check mark on item 0, tab text from headers[1], and the
        // filter set to the first entry's type, which is "-1" while msgType starts with the
        // synthetic entry. The current tab position is set around the one-argument setTabText call
        // and reset to -1 afterwards, the same pattern showDeviceList uses.
        if (isSetAllType) {
            mMsgTypeAdapter.setCheckItem(0);
            mDropDownMenu.setCurrent_tab_position(2);
            mDropDownMenu.setTabText(headers[1]);
            mDropDownMenu.setCurrent_tab_position(-1);
            msgFilter.setFilteredEvent(msgType.get(0).getAlarmEventType());
        } else {
            mMsgTypeAdapter.setCheckItem(position);
        }
    }

    @Override
    public void setListener() {
        ivSelectAll.setOnClickListener(view -> mAdapter.selectAll());
        // With rows selected, confirms and deletes only those. With none selected, the same button
        // confirms deletion of every message matching the current msgFilter.
        ivDelete.setOnClickListener(view -> {
            if (mAdapter.getSelectedMsg() != null && mAdapter.getSelectedMsg().size() > 0) {
                MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_delete_hint, () -> getP().deleteMessages(mAdapter.getSelectedMsg()));
            } else {
                MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_delete_all_hint, () -> getP().deleteAllMessage(msgFilter));
            }
        });
        lvAlarm.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
            }
        });
        // Pull-down passes true to reload from the first page; pull-up passes false to request the
        // next page with the same filter.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getMessageList(true, msgFilter);
            }

            @Override
            public void onLoadMore() {
                getP().getMessageList(false, msgFilter);
            }
        });

        // Pull-down refresh is allowed only while the first row is at the top of the list.
        xRefreshView.setOnTopRefreshTime(() -> lvAlarm.getFirstVisiblePosition() == 0);

        // Load more stays off until showMessageView receives a full page.
        xRefreshView.setPullLoadEnable(false);

        xRefreshView.restoreLastRefreshTime(alarmInfoLastRefreshTime);

        xRefreshView.setOnTopRefreshTime(() -> lvAlarm.getFirstVisiblePosition() == 0);

        // Pull-up is allowed only when the last row is visible; with mTotalItemCount 30, the last
        // visible position must be 29.
        xRefreshView.setOnBottomLoadMoreTime(() -> lvAlarm.getLastVisiblePosition() == mTotalItemCount - 1);

        mAdapter.setOnItemInfoListener(new AlarmInfoAdapter.OnItemGetAlarmInfoListener() {
            @Override
            public void onItemSelectStateChangeListener(int count) {
                // A count of zero switches the delete icon to its delete-all form, matching the
                // delete-all branch of the delete listener.
                showDeleteMode(count == 0);
                showSelectMode(mAdapter.isAllSelected());
            }

            @Override
            public void onListener(int position) {
                // A row tap asks the presenter for the recording at that position; success arrives
                // in showQueryRecordSuccess.
                getP().queryAlarmRecord(position);
            }
        });
    }

    /**
     * The icon changes only while the delete button is visible, i.e. in edit mode.
     */
    public void showDeleteMode(boolean isNone) {
        if (ivDelete.getVisibility() == View.VISIBLE) {
            ivDelete.setImageResource(isNone ? R.drawable.alarm_selector_all_delete : R.drawable.alarm_list_selector_btn_delete);
        }

    }

    @Override
    public void showHint(boolean isShow) {
        alarmInfoHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessageView(QvAlarmMsg data) {
        // Fewer than 15 items is read as the last page, so pull-up is disabled: 14 items disables
        // it and 15 enables it. Null data or a null list also disables it and leaves the adapter's
        // current data as it is.
        if (data != null && data.getList() != null) {
            if (data.getList().size() < 15) {
                xRefreshView.setPullLoadEnable(false);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
            mAdapter.setData(data);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }

    }

    /**
     * Passes the device uid, the channel number and the found record to the playback service
     * obtained through the router, which starts the playback screen.
     */
    @Override
    public void showQueryRecordSuccess(String cid, int channelNoShow, QvSearchMedia media) {
        RouterService.INSTANCE.mPlayback(iPlaybackService -> {
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", cid);
            intent.putExtra("intent_device_channel_num", channelNoShow);
            intent.putExtra("intent_record_info", media);
            iPlaybackService.startPlaybackActivity(mContext, intent);
        });
    }

    public void showSelectMode(boolean isAll) {
        if (ivSelectAll.getVisibility() == View.VISIBLE) {
            ivSelectAll.setImageResource(isAll ? R.drawable.publico_select_all_pre : R.drawable.publico_select_all);
        }
    }

    /**
     * Uses request code 0; any result comes back through onActivityResult.
     */
    @Override
    public void startPlayBackActivity(Intent intent) {
        startActivityForResult(intent, 0);
    }

    /**
     * Ends both the pull-down and the pull-up animations. The refresh time is saved so setListener
     * can restore it.
     */
    @Override
    public void stopRefresh() {
        xRefreshView.clearOffset();
        xRefreshView.stopRefresh();
        alarmInfoLastRefreshTime = xRefreshView.getLastRefreshTime();
        xRefreshView.stopLoadMore();
    }

    /**
     * Returns the screen to its defaults: filter cleared, first entry checked in both lists, and
     * all three tab titles reset from headers. The list rows are cleared in place. The null checks
     * let this run before the views and adapters exist.
     */
    @Override
    public void updateUserInfo() {
        msgFilter.clear();
        if (mMsgTypeAdapter != null)
            mMsgTypeAdapter.setCheckItem(0);
        if (mDeviceAdapter != null)
            mDeviceAdapter.setCheckItem(0);
        if (mDropDownMenu != null) {
            mDropDownMenu.setCurrent_tab_position(-1);
            for (int i = 0; i < 3; i++) {
                mDropDownMenu.setTabText(i, headers[i]);
            }
        }
        if (mAdapter != null) {
            if (mAdapter.getAlarmList() != null) {
                mAdapter.getAlarmList().getList().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the device list, event list and date picker popups and the default filters, then
     * hands them to the menu. If the picker's internal layout lacks the expected children, it
     * returns early, so the popups, their listeners and setDropDownMenu are all skipped.
     */
    private void initDropDownView() {
        ListView deviceView = new ListView(mContext);
        addAllDevices();
        msgFilter.setFilteredDevId(ALL_DEVICE);
        headers[0] = getString(R.string.key_all_device);

        // Starts from the devices held in DeviceList.mList; showDeviceList replaces this content
        // later.
        mDevices.addAll(DeviceList.mList);

        mDeviceAdapter = new GirdDropDownDeviceAdapter(mContext, mDevices);

        deviceView.setDividerHeight(0);
        deviceView.setAdapter(mDeviceAdapter);


        ListView msgTypeView = new ListView(mContext);
        msgTypeView.setDividerHeight(0);
        // A new list replaces msgType here, so the event adapter created below receives this
        // instance, which showDeviceList later clears and refills.
        msgType = new ArrayList<>();
        addAllEvent();
        msgFilter.setFilteredEvent("-1");

        headers[1] = getString(R.string.key_all_event);

        mMsgTypeAdapter = new GirdDropDownMsgTypeAdapter(mContext, msgType);
        msgTypeView.setAdapter(mMsgTypeAdapter);
        msgFilter.setFilteredDate(ALL_DATE);
        headers[2] = getString(R.string.key_all_date);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_date_picker, null);
        DatePicker datePicker = view.findViewById(R.id.datepicker);
        TextView tvAllDay = view.findViewById(R.id.tv_all_day);

        // hide the first child of the picker's layout
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        // Either missing level ends setup before any popup is added or the menu is configured.
        if (rootView == null) {
            return;
        }
        View pickerView = rootView.getChildAt(0);
        if (pickerView == null) {
            return;
        }
        pickerView.setVisibility(View.GONE);

        // Added in header order: device, event, date.
        popupViews.add(deviceView);
        popupViews.add(msgTypeView);
        popupViews.add(view);


        // Position 0 shows the default title and stores an empty device id rather than ALL_DEVICE.
        // Any device choice reloads the event types for the device list and requests a fresh first
        // page.
        deviceView.setOnItemClickListener((parent, view1, position, id) -> {
            mDeviceAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[0] : mDevices.get(position).getDeviceName());
            msgFilter.setFilteredDevId(position == 0 ? "" : mDevices.get(position).getCid());
            LogUtil.i("chosen deviceID:" + mDevices.get(position).getCid());
            mDropDownMenu.closeMenu();
            getP().getAllDeviceAlarmType(msgType, mDevices);
            mMsgTypeAdapter.notifyDataSetChanged();
            getP().getMessageList(true, msgFilter);
        });

        // Position 0 stores "-1", the type of the synthetic all-events entry; other positions
        // store that entry's own type.
        msgTypeView.setOnItemClickListener((parent, view1, position, id) -> {
            mMsgTypeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[1] : msgType.get(position).getAlarmEventName());
            msgFilter.setFilteredEvent(msgType.get(position).getAlarmEventType());
            LogUtil.i("chosen event:" + msgType.get(position).getAlarmEventType());
            mDropDownMenu.closeMenu();
            getP().getMessageList(true, msgFilter);
        });


        // selectedTimeShow is left unchanged here; onSelectedDate shows the all-date title instead
        // of it.
        tvAllDay.setOnClickListener(v -> {
            selectedTime = ALL_DATE;
            onSelectedDate();
        });


        Calendar calendar = Calendar.getInstance();
        // The picker starts on today's date and reports only changes. monthOfYear is zero-based,
        // so month index 2 and day 5 become "03-05", and selectedTime becomes the year followed by
        // "-03-05".
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (view1, year, monthOfYear, dayOfMonth) -> {
            selectedTimeShow = String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1)) + "-" +
                    String.format(Locale.ENGLISH, "%02d", dayOfMonth);

            selectedTime = year + "-" + selectedTimeShow;

            onSelectedDate();
        });
        // Arrays.asList wraps headers, so the menu gets the titles in the same order as
        // popupViews.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
    }

    /**
     * Shared by the picker and the "all day" button, so selectedTime must be set before calling.
     * It then updates the tab, filter and list.
     */
    private void onSelectedDate() {
        mDropDownMenu.setTabText(selectedTime.equals(ALL_DATE) ? getString(R.string.key_all_date) : selectedTimeShow);
        msgFilter.setFilteredDate(selectedTime);
        LogUtil.i("chosen date:" + selectedTime);
        mDropDownMenu.closeMenu();
        getP().getMessageList(true, msgFilter);
    }


    /**
     * Rebuilds both lists from their synthetic "all" entries. When logged in, the current devices
     * are appended and the stored device id is searched for, including the sentinel at index 0. If
     * not found (for example the empty id left by choosing "all", or a removed device), the filter
     * and tab fall back to index 0. When logged out, only the synthetic entries remain, the list
     * is hidden and the hint is shown.
     */
    private void showDeviceList() {
        mDevices.clear();
        addAllDevices();
        msgType.clear();
        addAllEvent();
        if (AppVariates.isLoginSuccess) {
            lvAlarm.setVisibility(View.VISIBLE);
            mDevices.addAll(DeviceList.mList);
            boolean contain = false;
            int temp = -1;
            for (Device device : mDevices) {
                if (device.getCid().equals(msgFilter.getFilteredDevId())) {
                    contain = true;
                    temp = mDevices.indexOf(device);
                    break;
                }
            }
            if (!contain) {
                msgFilter.setFilteredDevId(mDevices.get(0).getCid());
                mDeviceAdapter.setCheckItem(0);
                mDropDownMenu.setCurrent_tab_position(0);
                mDropDownMenu.setTabText(headers[0]);
                mDropDownMenu.setCurrent_tab_position(-1);
            } else {
                // temp holds the position of the device whose cid matched, so the check mark
                // follows the kept filter.
                mDeviceAdapter.setCheckItem(temp);
            }
            getP().getMessageList(true, msgFilter);
            getP().getAllDeviceAlarmType(msgType, mDevices);
        } else {
            lvAlarm.setVisibility(View.GONE);
            showHint(true);
        }
        // Both adapters are notified in either branch, because both lists were cleared and
        // refilled above.
        mDeviceAdapter.notifyDataSetChanged();
        mMsgTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The presenter receives the host activity, a new model and this fragment as its view.
     */
    @NonNull
    @Override
    public MainMessageListContract.Presenter createPresenter() {
        return new MainMessageListPresenter(getActivity(), new MainMessageListModel(), this);
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    protected FragmentMessageListBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentMessageListBinding.inflate(inflater,container,false);
    }
}
