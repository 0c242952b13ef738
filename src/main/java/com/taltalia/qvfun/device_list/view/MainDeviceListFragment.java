/*
 * Shows the signed-in user's devices in a pull-to-refresh RecyclerView, with separate layouts for
 * the signed-out and signed-in states, share dialogs and a cloud-storage expiry hint. The fragment
 * only renders and forwards input. Loads and actions go to the presenter through getP(), and the
 * presenter calls back through the View methods, such as showDeviceList, showMode and showRefresh.
 * The adapter is built once, on the first list display, and later displays only notify it.
 * EventBus handlers run on the main thread and act only while the fragment is resumed. onResume
 * and onHiddenChanged reload the list unless a refresh is already running.
 */
package com.taltalia.qvfun.device_list.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.device_list.adapter.DeviceAdapter;
import com.taltalia.qvfun.device_list.adapter.DeviceAttachmentAdapter;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.device_list.databinding.FragmentDeviceListBinding;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.device_list.presenter.MainDeviceListPresenter;
import com.taltalia.qvfun.device_list.view.view.DeviceFunctionPopupWindow;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.eventBus.MessageAccountPackageEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageShadowInfoChange;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.MyRecyclerView;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/deviceList/MainDeviceListFragment")
public class MainDeviceListFragment extends MainBaseFragment<FragmentDeviceListBinding, MainDeviceListContract.Presenter> implements MainDeviceListContract.View, DeviceFunctionPopupWindow.FunctionListener, View.OnClickListener {
    /**
     * These four header views and llChannelAll belong to the included xvrTitle bar, which
     * updateSuspensionBar fills in for one device at a time.
     */
    private ImageView ivSetting;
    private ImageView ivIcon;
    private TextView channelNum;
    private TextView tvDeviceName;
    private MyRecyclerView rvList;
    private SwipeRefreshLayout srlMain;
    private FrameLayout flDevice;
    private Button btDeviceAdd;
    private LinearLayout llMainTitle;
    private TextView tvLogin;
    private TextView tvNoLogin;
    private FrameLayout flDeviceAdd;
    private LinearLayout llCloudTimeoutHint;
    private TextView tvCloudTimeoutHint;
    private LinearLayout llChannelAll;
    /**
     * Stays null until the first showDeviceListChange. showZoneAlarmSettingChange, onArrange and
     * the updateSuspensionBar click handler call it without a null check, so they assume the list
     * has already been shown once.
     */
    private DeviceAdapter mAdapter;
    /**
     * Set only by showDeviceList. The item decoration and showDeviceListChange read its size, so
     * showDeviceList must have run before showDeviceListChange is reached any other way, for
     * example from onF1StateReceive.
     */
    private List<Device> deviceList;
    /**
     * Holds the last value passed to onHiddenChanged. onResume skips its refresh while this is
     * true, because un-hiding already triggers a reload.
     */
    private boolean isHide = false;
    /**
     * Both dialogs are created on first use and then reused, and their isShowing checks stop a
     * second prompt from stacking on the first.
     */
    MyDialog2 myDialog2ShareDevice;
    MyDialog2 myDialog2CancelShareDevice;

    /**
     * Sent as the notifyItemChanged payload, so the adapter's payload-aware bind can tell an F1
     * light-state change apart from a full row rebind.
     */
    public final static String F1 = "f1";

    @Override
    public MainDeviceListContract.Presenter createPresenter() {
        // The model is built over the hosting activity as it is when the presenter is created.
        return new MainDeviceListPresenter(new MainDeviceListModel(getActivity()),this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected FragmentDeviceListBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentDeviceListBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Caches the views from the binding into fields. The header views come from the included
        // xvrTitle layout rather than the root binding.
        setTitlebar(getString(R.string.key_devices), false);
        llMainTitle = binding.xvrTitle.getRoot();
        tvDeviceName = binding.xvrTitle.tvDeviceName;
        ivSetting = binding.xvrTitle.ivSetting;
        ivIcon = binding.xvrTitle.ivDeviceType;
        channelNum = binding.xvrTitle.tvChannelNumber;
        llChannelAll = binding.xvrTitle.llChannelAll;
        rvList = binding.rvList;
        srlMain = binding.srlMain;
        flDevice = binding.flDevice;
        btDeviceAdd = binding.btDeviceAdd;

        tvLogin = binding.tvLogin;
        tvNoLogin = binding.tvNoLogin;
        flDeviceAdd = binding.flDeviceAdd;
        llCloudTimeoutHint = binding.llCloudTimeoutHint;
        tvCloudTimeoutHint = binding.tvCloudTimeoutHint;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        // The title-bar add button and the empty-list button both go through addDevice, so they
        // open the same scan flow.
        setRightBtn(R.drawable.publico_selector_btn_add, v -> {
            addDevice();
        });
        // A pull starts a reload through the presenter. The spinner is stopped only when the
        // presenter calls showRefresh(false).
        srlMain.setOnRefreshListener(() -> getP().getDeviceList());
        btDeviceAdd.setOnClickListener(v -> {
            addDevice();
        });
        tvLogin.setOnClickListener((view)-> {
            RouterCenter.INSTANCE.navigationActivity(mContext, "/account/LoginActivity");
        });
        tvNoLogin.setOnClickListener((view)-> {
            noLoginInit();
        });
        if (binding != null) {
            binding.btIgnoreTimeout.setOnClickListener(v -> getP().ignoreTimeout());
        }
        // The listener is registered on the UserHelper singleton. Only logout is acted on, and it
        // is forwarded to the presenter after checking that a presenter still exists.
        UserHelper.getInstance().addUserLoginInterface(new UserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(User currentUser) {
            }

            @Override
            public void onLogout() {
                LogUtil.i(" on logout");
                if (getP() == null) {
                    LogUtil.i("getP() == null");
                    return;
                }
                getP().setLogout();
            }
        });
    }

    private void addDevice() {
        // The scanner route is passed as a callback to launchCamera rather than opened directly,
        // so whether it opens depends on that helper.
        QvPermissionUtils.launchCamera(mContext, () -> RouterCenter.INSTANCE.navigationActivity(mContext, "/deviceAdd/ScannerActivity"));
    }

    /**
     * Handles sub-device controls reported by the attachment adapter. The meaning of value depends
     * on type: for unlock, value[0] is the password input, and for alarm it is the arm or disarm
     * mode. Any type not listed here is ignored.
     */
    private void onAttachmentClick(Device device, SubDevice subDevice, int type, int...value) {
        switch (type) {
            case DeviceAttachmentAdapter.FUNCTION_UNLOCK:
                getP().deviceUnlock(device, value[0], subDevice.getId());//value 密码输入框数据
                break;
            case DeviceAttachmentAdapter.FUNCTION_CALL_ELEVATOR:
                getP().callElevator(device, subDevice.getId());
                break;
            case DeviceAttachmentAdapter.FUNCTION_ALARM:
                // The cast to SubAlarm and the read of value[0] can both throw. The catch logs
                // either failure, and no dialog is shown.
                try {
                    showEnterAlarmPassword(device, (SubAlarm) subDevice, value[0]);//value 布撤防的模式
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                break;
            case DeviceAttachmentAdapter.FUNCTION_LIGHT_OPEN:
                getP().openLight(device, subDevice);
                break;
            // The sub-device id is sent as the channel number, so the preview opens straight on
            // that channel.
            case DeviceAttachmentAdapter.FUNCTION_PREVIEW:
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                intent.putExtra("intent_device_channel_num", subDevice.getId());
                PreviewHelper.INSTANCE.startPreviewClass(device.getCloudType(),intent, mContext);
                break;
            case DeviceAttachmentAdapter.FUNCTION_SMART_SWITCH:
                // The device-setting service is delivered through the callback, and the room
                // screen opens only inside it, with the device cid as the key.
                RouterService.INSTANCE.mDeviceSetting(deviceSettingService -> {
                    Intent intentDeviceRoom = new Intent();
                    intentDeviceRoom.putExtra("intent_device_uid", device.getCid());
                    deviceSettingService.startDeviceRoomActivity(mContext, intentDeviceRoom);
                });
                 break;
            case DeviceAttachmentAdapter.FUNCTION_SMART_SWITCH_F1:
                getP().setF1State(device);
                break;
        }
    }

    /**
     * Limits input to AppConst.PASSWORD_MAX_LENGTH and the character pattern given to
     * setEtInputLimit. On confirm the dialog is dismissed first, then its text is read and passed
     * to setAlarmStatus with the chosen mode.
     */
    private void showEnterAlarmPassword(Device device, SubAlarm subAlarm, int mode) {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setTitle(R.string.key_enter_password);
        myDialog2.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
        myDialog2.setEditHintText(R.string.key_password_length_hint);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            getP().setAlarmStatus(device, subAlarm, mode, myDialog2.getEditText());
        });
        myDialog2.setShowOrHideEdit(true);
        myDialog2.setNegativeClickListener(R.string.key_cancel, myDialog2::dismiss);
        myDialog2.show();
    }

    @Override
    public void showDeviceList(List<Device> deviceList) {
        // Replaces the stored list reference before redrawing, so the emptiness check and the
        // decoration below see the new list.
        this.deviceList = deviceList;
        showDeviceListChange();
    }

    @Override
    public void showDeviceListChange() {
        // The first call builds the layout manager, decoration, adapter and view pool. Every later
        // call only asks the existing adapter to refresh.
        if (mAdapter == null) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Rows are indexed by the adapter's channel list: one Channel per row, each linked to
            // its Device. super.getItemOffsets zeroes outRect, so a row that matches no branch
            // gets no spacing.
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Channel channel = mAdapter.getChannelList().get(position);
                    Device device =  channel.getDevice();
                    // A single-channel device, or a multi-channel device in horizontal mode, gets
                    // 10dp above the first row and 10dp below the last device's row. For example,
                    // a single-channel device at position 0 gets the offsets (0, 10dp, 0, 0).
                    if (!device.isHaveMultiChannel() || !device.isVerticalShowType()) {
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, ScreenUtil.dip2px(mContext, 10), 0, 0);
                        } else {
                            // Uses equals against the last entry of deviceList, so only the final
                            // device's rows get the bottom gap. The size check prevents a get(-1)
                            // on an empty list.
                            if (deviceList.size() > 0 && device.equals(deviceList.get(deviceList.size() - 1))) {
                                outRect.set(0, 0, 0, ScreenUtil.dip2px(mContext, 10));
                            }
                        }
                    } else {
                        // Vertical multi-channel rows get 10dp side insets. The last-channel check
                        // comes first, so if a device's last channel sits at position 0 it gets no
                        // 20dp top gap.
                        if (device.getChannelList().get(device.getChannelList().size() - 1).equals(channel)) {
                            outRect.set(ScreenUtil.dip2px(mContext, 10), 0, ScreenUtil.dip2px(mContext, 10), 0);
                        } else {
                            if (parent.getChildAdapterPosition(view) == 0) {
                                outRect.set(ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 20), ScreenUtil.dip2px(mContext, 10), 0);
                            } else {
                                outRect.set(ScreenUtil.dip2px(mContext, 10), 0, ScreenUtil.dip2px(mContext, 10), 0);
                            }
                        }
                    }
                }
            });
            rvList.setLayoutManager(linearLayoutManager);
            // The adapter is handed the deviceList reference that exists when it is first built,
            // along with the list and the header bar.
            mAdapter = new DeviceAdapter(mContext, this, rvList, llMainTitle, deviceList);
            mAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
                @Override
                public void onCallInner(Device device) {
                    // Each click route first goes through checkBindStatus and opens the next
                    // screen only from its callback, so the presenter decides whether to continue.
                    getP().checkBindStatus(device, () -> {
                        RouterService.INSTANCE.mAlarm(alarmService -> {
                            Intent intent = new Intent();
                            intent.putExtra("intent_device_uid", device.getCid());
                            alarmService.startPushCallActivity(mContext, intent);
                        });
                    });
                }

                @Override
                public void onPreviewDevice(Device device) {
                    getP().checkBindStatus(device, () -> {
                        // A device that only supports QR-code unlock opens its settings screen
                        // instead of the live preview.
                        if (device.getDeviceAbility().isOnlySupportQRCodeUnlock()) {
                            LogUtil.i("on preview is only support qr code unlock device goto setting activity");
                            startDeviceSettingActivity(device);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("intent_device_uid", device.getCid());
                        PreviewHelper.INSTANCE.startPreviewClass(device.getCloudType(),intent, mContext);
                    });
                }


                @Override
                public void onPreviewChannel(Channel channel) {
                    getP().checkBindStatus(channel.getDevice(), () -> {
                        Intent intent = new Intent();
                        intent.putExtra("intent_device_uid", channel.getDevice().getCid());
                        intent.putExtra("intent_device_channel_num", channel.getChannelNum());
                        PreviewHelper.INSTANCE.startPreviewClass(channel.getDevice().getCloudType(),intent, mContext);
                    });
                }

                /** 功能菜单点击监听事件
                 * @param view 点击设备所在 item 的 view
                 * @param device 点击的设备对象
                 */
                @Override
                public void onCallFunction(View view, Device device) {
                    showDeviceFunctionPopWindow(device, view);
                }
            });
            mAdapter.setAttachmentClickListener((device, subDevice, type, value) -> onAttachmentClick(device, subDevice, type, value));//子设备的控制
            // A dedicated pool keeps up to 16 recycled holders of view type 0, instead of
            // RecyclerView's default of 5, so scrolling a long device list inflates fewer rows.
            RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
            pool.setMaxRecycledViews(0, 16);
            rvList.setRecycledViewPool(pool);
            rvList.setAdapter(mAdapter);
        } else {
            mAdapter.myNotifyDataSetChanged();
        }
        // An empty list hides both the list and the floating header and shows the add button. A
        // non-empty list does not re-show the header here.
        srlMain.setVisibility(View.VISIBLE);
        if (deviceList.size() == 0) {
            rvList.setVisibility(View.GONE);
            btDeviceAdd.setVisibility(View.VISIBLE);
            llMainTitle.setVisibility(View.GONE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            btDeviceAdd.setVisibility(View.GONE);
        }
    }

    private void showDeviceFunctionPopWindow(Device device, View view) {
        DeviceFunctionPopupWindow deviceFunctionPopupWindow = new DeviceFunctionPopupWindow(mContext,device);
        deviceFunctionPopupWindow.setFunctionListener(this);
        deviceFunctionPopupWindow.showPopupWindow(view);
    }

    private void startDeviceSettingActivity(Device device) {
        RouterService.INSTANCE.mDeviceSetting(deviceSettingService -> {
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            deviceSettingService.startDeviceConfigActivity(mContext, intent);
        });
    }

    /** F1 灯事件 设备状态改变 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onF1StateReceive(MessageShadowInfoChange messageShadowInfoChange) {
        // Events that arrive while the fragment is not resumed are dropped, since onResume reloads
        // the whole list anyway. A subscribe event redraws everything. Otherwise only the rows of
        // the listed uids are refreshed, with the F1 payload.
        LogUtil.i("on f1 state receive" + messageShadowInfoChange.toString());
        if (isResumed()) {
            if (messageShadowInfoChange.isSubscribe()) {
                showDeviceListChange();
            } else {
                if (messageShadowInfoChange.getMessage() != null) {
                    for (QvMqttDeviceShadowMessage qvMqttDeviceShadowMessage : messageShadowInfoChange.getMessage()) {
                        // Yields -1 when the uid is unknown to DeviceList or the adapter is not
                        // built yet. For example, a uid whose getDevicePosition is below 0 gives
                        // pos -1, and the loop moves to the next message.
                        int pos = DeviceList.getDevicePosition(qvMqttDeviceShadowMessage.getUid()) < 0 || mAdapter == null ? -1 : mAdapter.getPosition(DeviceList.getDevice(qvMqttDeviceShadowMessage.getUid()));
                        if (pos < 0) {
                            continue;
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(pos, F1);
                        }
                    }
                }
            }
        } else {
            LogUtil.i("not resume");
        }
    }

    /** eventBus 接收到事件 表示 设备的电量发生了变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange messageDeviceBatterChange) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + messageDeviceBatterChange.getUid());
        if (isResumed()) {
            // The battery change is handed to the presenter by uid. A change that arrives while
            // the fragment is not resumed is only logged.
            getP().onBatterInfoChange(messageDeviceBatterChange.getUid());
        } else {
            LogUtil.i("not resume");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageAccountPackageEvent messageAccountPackageEvent) {
        LogUtil.i("onMessageReceive messageAccountPackageEvent");
        if (isResumed()) {
            // Account package changes are forwarded without any data, and the presenter works out
            // what changed.
            getP().onAccountInfoChange();
        } else {
            LogUtil.i("not resume");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Saved so the next onResume knows whether it should refresh.
        isHide = hidden;//控制hide执行是否执行updateUser
        if (!hidden) {
            // Skipped while the spinner is running, so a reload started by a pull is not started a
            // second time.
            if (!srlMain.isRefreshing()) {
                getP().getDeviceList();
            }
        }
    }

    @Override
    public void notifyDeviceInfoUpdate(String uid) {
        // Looks up the device by uid, then finds its row through the adapter. An unknown uid or a
        // missing adapter gives -1, and nothing is redrawn. A found row is rebound in full,
        // without a payload.
        Device device = DeviceList.getDevicePosition(uid) < 0 ? null : DeviceList.getDevice(uid);
        int pos = device == null || mAdapter == null ? -1 : mAdapter.getPosition(device);
        if (pos < 0) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void showZoneAlarmSettingChange() {
        showMessage(R.string.key_modify_success);
        // Rebinds every row, because the alarm-zone change is not tied to a single position here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEnterUnlockPassword(Device device, int devicePos, int keyIndex) {
        MyUnlockDialog myUnlockDialog = new MyUnlockDialog(mContext);
        // Uses the four-argument deviceUnlock with the device position and key index, which is a
        // different call from the three-argument one used for attachments.
        myUnlockDialog.setOnUnlockListener(unlockPsw -> getP().deviceUnlock(device, devicePos, keyIndex, unlockPsw));
        myUnlockDialog.show();//展示开锁输入密码的界面
    }

    @Override
    public void showSetLightSuccess(boolean lightOpen) {
        showMessage(lightOpen ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
    }

    @Override
    public void showDeviceShareCancel(Device device) {
        LogUtil.i("showDeviceShareCancel");
        String message = getString(R.string.key_share_cancel) + ": " + device.getDeviceName();
        // While the dialog is already showing, a newer cancel notice is dropped, not queued.
        if (myDialog2CancelShareDevice == null) {
            myDialog2CancelShareDevice  = new MyDialog2(mContext);
        }
        if (myDialog2CancelShareDevice.isShowing()) {
            return;
        }
        myDialog2CancelShareDevice.setMessage(message);
        myDialog2CancelShareDevice.setPositiveClickListener(R.string.key_confirm, () -> myDialog2CancelShareDevice.dismiss());
        myDialog2CancelShareDevice.show();
    }

    @Override
    public void showNewShareInfo(Device device) {
        // The memo name and the device name are styled in the link colour and passed to
        // setMessageClickBlock2 to mark them inside the share-request message.
        QvTextUtil.ClickBlock clickBlock_memo = new QvTextUtil.ClickBlock(device.getMemoName(), false, R.color.link, null);
        QvTextUtil.ClickBlock clickBlock_device_name = new QvTextUtil.ClickBlock(device.getDeviceName(), false, R.color.link, null);
        // Records whether the dialog was just built. Only a reused dialog needs updateInfo to pick
        // up the new message and text blocks.
        boolean isCreate = false;
        if (myDialog2ShareDevice == null) {
            isCreate = true;
            myDialog2ShareDevice = new MyDialog2(mContext);
        }
        // While a request is on screen, a second request is ignored, so the listeners stay bound
        // to the device captured for the request being shown.
        if (myDialog2ShareDevice.isShowing()) {
            return;
        }
        myDialog2ShareDevice.setMessage(getString(R.string.key_share_request_info));
        myDialog2ShareDevice.setPositiveClickListener(R.string.key_accept, () -> {
            myDialog2ShareDevice.dismiss();
            getP().setShareStatus(device,true);//退出 并发送 share 请求回应
        });
        myDialog2ShareDevice.setNegativeClickListener(R.string.key_ignore, () -> {
            myDialog2ShareDevice.dismiss();
            getP().setShareStatus(device,false);
        });
        myDialog2ShareDevice.setMessageClickBlock2(clickBlock_memo, clickBlock_device_name);
        // Dismissing by cancel, for example with Back, answers the request as declined, the same
        // as Ignore.
        myDialog2ShareDevice.setOnCancelListener((dialog)-> {
            getP().setShareStatus(device, false);
        });

        if (!isCreate) {
            myDialog2ShareDevice.updateInfo();
        }
        myDialog2ShareDevice.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not refresh on resume. The refresh happens when
        // onHiddenChanged(false) arrives instead.
        if (isHide) {
            return;
        }
        updateUserInfo();
    }

    @Override
    public void updateUserInfo() {
        // Refreshes user info every time, but starts a list reload only when no pull-to-refresh is
        // already in progress.
        getP().updateUserInfo();
        if (!srlMain.isRefreshing()) {
            getP().getDeviceList();
        }
    }

    @Override
    public void showOrHideCSTimeoutHint(boolean isShow, int day) {
        if (isShow) {
            llCloudTimeoutHint.setVisibility(View.VISIBLE);
            // The remaining day count is formatted into the expiry prompt string.
            tvCloudTimeoutHint.setText(String.format(getString(R.string.key_cloudstorage_expired_prompt), day));
        } else {
            llCloudTimeoutHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMode(int showMode) {
        // Mode 0 is the signed-out layout: an APP_AUTH_MODE_AVAILABLE of 0 shows only login, 1
        // shows only the no-login entry, and any other value shows both. The device area and add
        // button are hidden. Mode 1 shows the device UI. Any other mode changes nothing.
        switch (showMode) {
            case 0:
                if (AppConfig.APP_AUTH_MODE_AVAILABLE == 0) {
                    tvLogin.setVisibility(View.VISIBLE);
                    tvNoLogin.setVisibility(View.GONE);
                } else if (AppConfig.APP_AUTH_MODE_AVAILABLE == 1) {
                    tvLogin.setVisibility(View.GONE);
                    tvNoLogin.setVisibility(View.VISIBLE);
                } else {
                    tvLogin.setVisibility(View.VISIBLE);
                    tvNoLogin.setVisibility(View.VISIBLE);
                }
                flDevice.setVisibility(View.GONE);
                flDeviceAdd.setVisibility(View.GONE);
                mTitlebar.getRightImageButton().setVisibility(View.GONE);
                break;
            case 1:
                tvLogin.setVisibility(View.GONE);
                tvNoLogin.setVisibility(View.GONE);
                flDevice.setVisibility(View.VISIBLE);
                flDeviceAdd.setVisibility(View.VISIBLE);
                mTitlebar.getRightImageButton().setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSetting(Device device) {
        LogUtil.i("onSetting");
        startDeviceSettingActivity(device);
    }

    @Override
    public void onArrange(Device device) {
        // Flips the device between vertical and horizontal layout and saves the change with
        // update(). Switching to horizontal hides the floating header, clears the adapter's
        // current device and scrolls to that device's row before the redraw.
        boolean isVerticalShowType = !device.isVerticalShowType();
        device.setVerticalShowType(isVerticalShowType);//设置布局显示模式
        device.update();
        if (!isVerticalShowType) {//设置成横向模式 隐藏悬停栏
            llMainTitle.setVisibility(View.GONE);
            mAdapter.setCurrentDevice(null);
            scrollToPosition(mAdapter.getPosition(device));//滚动到目标位置
        }
        mAdapter.myNotifyDataSetChanged();
    }

    /**
     * scrollToPositionWithOffset with offset 0 pins the row to the top of the list, whereas
     * scrollToPosition alone only scrolls until the row is visible.
     */
    private void scrollToPosition(int pos) {
        rvList.scrollToPosition(pos);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void onShare(Device device) {
        LogUtil.i("onShare");
        // The cast requires the host context to be a BaseActivity, and shareDevice receives only
        // the device cid.
        DeviceHelper.getInstance().shareDevice((BaseActivity) mContext, device.getCid());
    }


    @Override
    public void onClick(View v) {
        // Maps view ids to the same actions that setListener wires with lambdas.
        int id = v.getId();
        if (id == R.id.bt_device_add) {
            addDevice();
        } else if (id == R.id.tv_login) {
            RouterCenter.INSTANCE.navigationActivity(mContext, "/account/LoginActivity");
        } else if (id == R.id.tv_no_login) {
            noLoginInit();
        } else if (id == R.id.bt_ignore_timeout) {
            getP().ignoreTimeout();
        }
    }

    @Override
    public void showRefresh(boolean status) {
        // Lets the presenter start or stop the pull-to-refresh spinner.
        srlMain.setRefreshing(status);
    }

    /**
     * Binds the floating header to one device. Tapping the channel area previews the device
     * through the adapter, and the settings icon opens the function popup anchored to the icon.
     * The header also shows the device name, channel count and category icon.
     */
    public void updateSuspensionBar(Device device) {
        llChannelAll.setOnClickListener(v->{
            mAdapter.previewDevice(device);
        });
        tvDeviceName.setText(device.getDeviceName());
        ivSetting.setOnClickListener(v -> {
            showDeviceFunctionPopWindow(device,v);
        });
        String num = String.valueOf(device.getChannelNum());
        channelNum.setText(num);
        ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
    }
}
