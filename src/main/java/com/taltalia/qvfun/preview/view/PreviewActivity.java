/*
 * Runs the live-preview screen for one or more camera channels laid out in a paged grid of 1, 4, 9
 * or 16 windows, with a portrait control bar and a separate landscape overlay. Each channel
 * becomes a PlayerItem keyed by its grid position. The same list of items is shared with
 * PlayAdapter and the presenter, and one item at a time is the focused forcePlayerItem that every
 * toolbar action, title and feature panel follows. User input flows from listeners into getP()
 * calls, and results come back through the PreviewContract.View callbacks that update cells and
 * buttons. Lifecycle and focus changes switch every window on or off, while paging resumes only
 * the windows on the visible page after a short delay.
 */
package com.taltalia.qvfun.preview.view;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.PlayAdapter;
import com.taltalia.qvfun.preview.adapter.PreviewDeviceAdapter;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.presenter.PreviewPresenter;
import com.taltalia.qvfun.preview.view.viewstub.FishEyeStubController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewChannelController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewDeviceListController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewHTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewLightController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewMessageController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewPtzController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewTalkController;
import com.taltalia.qvfun.preview.view.viewstub.PreviewUnlockController;
import com.taltalia.qvfun.preview.widget.VideoSelectPopupWindow;
import com.taltalia.qvfun.preview.widget.playwindow.OnPageChangedListener;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DevicePermissionInfo;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.util.NetUtil;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.view.MyImageCardView;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyHPtzControllerView;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvfun.publico.widget.UnlockLayout;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvTelephoneManager;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view half of PreviewContract: createPresenter hands the presenter this activity and
 * mPlayerlist, and the view-interface methods near the end of the class are how the presenter
 * reaches back into the UI.
 */
public class PreviewActivity extends TitlebarBaseActivity<ActivityPreviewBinding, PreviewContract.Presenter> implements PreviewContract.View {

    /**
     * Panel kinds shared by showFunctionType (the portrait bottom panel) and showHFunctionType
     * (the landscape overlay); the landscape side only ever opens UNLOCK or PTZ, and NONE means no
     * panel is open.
     */
    private static final int SHOW_TYPE_NONE = 0;
    private static final int SHOW_TYPE_UNLOCK = 1;
    private static final int SHOW_TYPE_TALK = 2;
    private static final int SHOW_TYPE_PTZ = 3;
    private static final int SHOW_TYPE_CHANNEL = 4;
    private static final int SHOW_TYPE_LIGHT = 5;//补光灯
    private static final int SHOW_TYPE_SOUND_MESSAGE = 6;//声音提示信息

    /**
     * isLocalMode compares against this value; in that mode the grid cannot page and
     * windowNumSwitch returns without changing anything.
     */
    private int deviceConnectMode;//设备连接模式，1 local

    /**
     * Bottom-bar cards and landscape-bar icons are built in code by initDynamicButton rather than
     * inflated, and updateControlView decides which of them go into controlList and controlHList.
     */
    MyImageCardView ivPlayBack;
    MyImageCardView ivTalk;
    MyImageCardView ivUnlock;
    MyImageCardView ivPtz;
    MyImageCardView ivChannel;
    MyImageCardView ivLight;
    MyImageCardView ivSoundMessage;
    ImageView ivHPlay;
    ImageView ivHVoice;
    ImageView ivHSnapshot;
    ImageView ivHRecord;
    ImageView ivHWindow;
    ImageView ivHTalk;
    ImageView ivHWindowMode;
    ImageView ivHUnlock;
    ImageView ivHPtz;
    ImageView ivHFps;
    ImageView ivHSteam;
    ImageView ivHPreviewStrategy;

    private PlayAdapter mPlayAdapter;
    /**
     * The same instance is passed to PlayAdapter and to PreviewPresenter, so adding or removing
     * items here is what those two see.
     */
    private ArrayList<PlayerItem> mPlayerlist = new ArrayList<>();//持有所有IPC的播放对象
    /**
     * Kept in step with mPlayerlist: setDevice adds to both and onRemove removes from both, and
     * findNextEmptyWindow scans this map for the lowest unused key.
     */
    private Map<Integer, PlayerItem> playerItemMap = new HashMap<>();//播放对象的map,以tag(主要是位置,格子点)为键

    /**
     * Loaded from SpUtil in setWindowsSize; screenHigh feeds the portrait grid height in
     * getWindowsHigh and the landscape bar width in processLogic.
     */
    private int screenHigh;// 屏幕高度
    private int screenWidth;// 屏幕宽度
    private PreviewDeviceAdapter mDeviceAdapter;
    /**
     * Side length in pixels, 35dp converted in initView, applied to every bottom-bar card;
     * initView sets it before initDynamicButton uses it.
     */
    private int bottomCardSize;
    private VideoSelectPopupWindow videoSelectPopupWindow;
    private PreviewChannelController channelController;
    private PreviewTalkController talkController;
    private PreviewHTalkController hTalkController;
    private PreviewPtzController ptzController;
    private PreviewUnlockController unlockController;
    private FishEyeStubController fishEyeController;
    private PreviewDeviceListController deviceListController;
    private PreviewLightController lightController;
    private PreviewMessageController messageController;
    private PreviewHPtzController hPtzController;
    private PreviewUnlockController hUnlockController;

    /**
     * Time of the last push-to-talk release; the talk touch listener ignores every touch within
     * 500 ms of it, so a quick re-press cannot restart talking at once.
     */
    private long talkTime = 0;
    /**
     * True while a direction command 0 to 3 is active; onPause sends the release command 4 when it
     * is set, so a move in progress is ended when the screen leaves the foreground.
     */
    private boolean isPtzing = false;
    private PlayerItem forcePlayerItem;//强制关联的对象,目的只操作一个窗体
    /**
     * Grid position currently highlighted, -1 before the first focus. It can point to an empty
     * window, in which case forcePlayerItem is null.
     */
    private int forcePosition = -1;//强制关联的窗体位置
    /**
     * Buttons placed in the portrait and landscape scroll bars, rebuilt on every updateControlView
     * from the focused device's abilities.
     */
    private List<View> controlList = new ArrayList<>();
    private List<View> controlHList = new ArrayList<>();

    private OrientationEventListenerImpl orientationEventListener;
    /**
     * Last MotionEvent action seen by the talk touch listener. Repeated identical actions are
     * dropped, and the permission callback reads it to learn whether the finger is still down.
     */
    private int lastTalkTouchState = -1;
    /**
     * Set while MySimpleRequestPermission waits for a result; pause() and talk touches are ignored
     * meanwhile, so the permission prompt taking focus does not stop previews.
     */
    private boolean isPermissionChecking = false;
    /**
     * Portrait grid height from getWindowsHigh, reused whenever the screen returns from landscape.
     */
    private int windowsHigh;
    private boolean isShowTools = false;
    /**
     * Debounce filters whose numbers are their windows in milliseconds. Wherever filter() returns
     * true the caller skips its work; code ahead of dialogs and lock-screen states touches
     * filterPause and filterLock so that the pause or stop they cause meets the filter.
     */
    private QvClickFilter filterResume = new QvClickFilter(500);
    private QvClickFilter filterPause = new QvClickFilter(500);
    private QvClickFilter filterBackPress = new QvClickFilter(800);
    private QvClickFilter filterLock = new QvClickFilter(500);
    private QvClickFilter filterHClick = new QvClickFilter(500);
    /**
     * Pending five-second timer that hides the landscape tools; it is disposed and replaced on
     * every showOrHideTools call.
     */
    private Disposable disposableHToolsTimeout;
    /**
     * Cleared while push-to-talk is held, so exitActivity ignores the back key and the title-bar
     * back button until the finger is lifted.
     */
    private boolean exitAble = true;

    /**
     * windowNumOld remembers the last count above 1, so a double tap can toggle between one window
     * and that count.
     */
    private int windowNum = 1;//窗体个数
    private int windowNumOld = 1;
    /**
     * isShowFunctionView and showFunctionType survive a trip to landscape, so resumeFunctionView
     * can reopen the same portrait panel afterwards.
     */
    private boolean isShowFunctionView = false;
    private boolean isShowHFunctionView = false;
    private int showFunctionType = SHOW_TYPE_NONE;
    private int showHFunctionType = SHOW_TYPE_NONE;
    private QvTelephoneManager qvTelephoneManager;
    private int talkMode = Device.MODE_TALK_PUSH;
    private boolean isTalkInner;
    private QvBiometricUtil biometricUtil;
    /**
     * Holds the pending 500 ms resume/pause pass from checkWindowState; clearing it cancels a
     * scheduled pass before it runs.
     */
    private CompositeDisposable disposableWindow = new CompositeDisposable();
    /**
     * Set when launched from an alarm message and consumed by the first PlayerItem created in
     * setDevice, which is then marked as a call preview.
     */
    private boolean isCallPreview;
    /**
     * True after showFishEye and false after hideFishEye; the fish-eye controls are shown only
     * when this holds and a single window is displayed.
     */
    private boolean needShowFishEye = false;
    /**
     * Set by stop() and cleared by resume(); the delayed pass in checkWindowState reads it only
     * for logging.
     */
    private boolean isAllStop = false;
    /**
     * Created lazily; holds at most one battery-timeout popup per PlayerItem, and each entry is
     * removed again from the popup's onDismiss.
     */
    private Map<PlayerItem, DeviceBatterTimeoutPopupWindow> batterTimeoutPopupWindowMap;

    /**
     * Wires every listener in one pass. It dereferences the controllers and dynamic buttons built
     * in initView, so it has to run after initView, and it creates mPlayAdapter, which setDevice
     * and setWindowNumView use.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        // The settings button forwards the focused device's uid, channel and connect mode; with no
        // focused device getStartIntent returns null and nothing opens.
        setRightBtn(R.drawable.preview_selector_btn_setting, v -> {
            Intent intent = getStartIntent();
            if (intent != null) {
                RouterService.INSTANCE.mDeviceSetting(deviceSettingService ->
                        deviceSettingService.startDeviceConfigActivity(mContext, intent)
                );
            }
        });

        binding.ivPlay.setOnClickListener(this::onViewClicked);
        binding.ivVoice.setOnClickListener(this::onViewClicked);
        binding.ivSnapshot.setOnClickListener(this::onViewClicked);
        binding.ivRecord.setOnClickListener(this::onViewClicked);
        binding.ivWindow.setOnClickListener(this::onViewClicked);
        binding.ivFullscreen.setOnClickListener(this::onViewClicked);
        binding.full.ivFullBack.setOnClickListener(this::onViewClicked);
        binding.clRoot.setOnClickListener(this::onViewClicked);
        binding.ivStream.setOnClickListener(this::onViewClicked);
        binding.ivFps.setOnClickListener(this::onViewClicked);
        binding.ivPreviewStrategy.setOnClickListener(this::onViewClicked);
        binding.ivWindowMode.setOnClickListener(this::onViewClicked);
        // A page change keeps the current focus when it lies on the new page, otherwise focus
        // moves to the page's first window. Example with windowNum 4: page 2 covers positions 8 to
        // 11, so forcePosition 9 stays while forcePosition 3 becomes 8.
        binding.grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChangedBefore(int nextPageIn) {
                LogUtil.i("onPageChangedBefore: " + nextPageIn);
            }

            @Override
            public void onPageChanged(PagedDragDropGrid grid, int page) {
                int start = page * windowNum;
                int end = (page + 1) * windowNum - 1;
                LogUtil.i("onPageChanged: " + page + " start = " + start + " end = " + end);
                if (forcePosition >= start && forcePosition <= end) {
                    setForcePlayerItem(forcePosition);
                } else {
                    setForcePlayerItem(page * windowNum);
                }
            }
        });

        // One touch handler serves the portrait talk panel, the landscape talk panel and both talk
        // buttons. In push mode audio is sent while the finger is down; in full duplex each
        // release flips the sending state, using getP().getTalkSendState() for the current state.
        View.OnTouchListener onTouchListener = (view, event) -> {
            if (System.currentTimeMillis() - talkTime < 500) {
                return true;
            }

            int action = event.getAction();
            // The same action twice in a row is dropped, so only changes of touch state are acted
            // on.
            if (action == lastTalkTouchState) {
                return true;
            }
            lastTalkTouchState = action;

            LogUtil.i("talk OnTouchListener: " + action);

            boolean status = false;
            // In full duplex only the release counts: status becomes the opposite of the current
            // send state, so each tap toggles talking on or off.
            if (talkMode == Device.MODE_TALK_FULL_DUPLEX) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    status = !getP().getTalkSendState();
                } else {
                    return true;
                }
            } else {
                // Push mode: press starts and release or cancel stops. While the finger is held,
                // exitAble is false and the orientation listener is filtered; the release time
                // feeds the 500 ms guard at the top.
                if (action == MotionEvent.ACTION_DOWN) {
                    status = true;
                    orientationEventListener.setFilter(true);
                    exitAble = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    status = false;
                    orientationEventListener.setFilter(false);
                    exitAble = true;
                    talkTime = System.currentTimeMillis();
                } else {
                    return true;
                }
            }

            // While the older-platform permission request is running, talk input is swallowed.
            if (isPermissionChecking) {
                return true;
            }

            // 先检查权限,检查结果回调中根据按钮状态判断是否通信
            if (status) {
                // Worked case in push mode: press, the permission prompt appears, the finger lifts
                // (ACTION_UP sends false and records UP), then permission is granted;
                // lastTalkTouchState is now UP, so the callback sends nothing.
                QvPermissionUtils.recordAudio(mContext, () -> {
                    if (talkMode == Device.MODE_TALK_FULL_DUPLEX) {
                        getP().talkDataSend(true);
                    } else {
                        if (lastTalkTouchState == MotionEvent.ACTION_DOWN) {
                            getP().talkDataSend(true);
                        }
                    }
                });
            } else {
                // Stopping needs no permission, so it is sent straight away.
                getP().talkDataSend(false);
            }
            return true;
        };

        talkController.setTalkingListener(onTouchListener);
        hTalkController.setOnTouchListener(onTouchListener);
        ivTalk.setOnTouchListener(onTouchListener);
        ivHTalk.setOnTouchListener(onTouchListener);

        // Any touch down on the landscape overlay toggles the tools, at most once per 500 ms;
        // returning false lets the touch carry on to the views underneath.
        binding.full.clHorizontalOperateLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!filterHClick.filter()) {
                    showOrHideTools(!isShowTools);
                }
            }
            return false;
        });

        // Shared by the portrait and landscape unlock panels. Password and quick unlocks go
        // straight to getP().unlock, while biometric unlocks are verified on the phone first.
        UnlockLayout.OnItemClickListener unlockItemClickListener = new UnlockLayout.OnItemClickListener() {
            @Override
            public void onUnlockClick(String unlockPassword, int position, boolean quickly) {
                getP().unlock(position, unlockPassword, quickly);
            }


            @Override
            public void onBiologicalUnlock(int position, boolean quickly) {
                //检查是否预览中,否则不发送开锁指令
                if (!getP().checkDevicePreview(forcePlayerItem)) {
                    return;
                }

                // On Android 13 (TIRAMISU) and later with the keyguard up, the keyguard is
                // dismissed first and the biometric prompt is shown 300 ms after success. The
                // settings button is shown again because resume() hid it while locked. On cancel
                // or error nothing further happens.
                if (QvSystemUtil.IsScreenLock() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                    filterPause.resetLastClickTime();
                    mKeyguardManager.requestDismissKeyguard(mContext, new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissCancelled() {
                            super.onDismissCancelled();
                            LogUtil.i("requestDismissKeyguard onDismissCancelled");
                        }

                        @Override
                        public void onDismissError() {
                            super.onDismissError();
                            LogUtil.i("requestDismissKeyguard onDismissError");
                        }

                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                            LogUtil.i("requestDismissKeyguard onDismissSucceeded");
                            setRightBtnVisibility(true);

                            getWindow().getDecorView().postDelayed(() -> {
                                biometricUnlock(position);
                            }, 300);
                        }
                    });
                } else {
                    biometricUnlock(position);
                }
            }

            // QvBiometricUtil is created on first use and kept, so showPreviewState(false) can
            // cancel a running prompt. Success unlocks with an empty password and the quick flag
            // set; lockout or the prompt's text action falls back to the password dialog.
            private void biometricUnlock(int position) {
                if (biometricUtil == null) {
                    biometricUtil = new QvBiometricUtil(PreviewActivity.this);
                }
                filterPause.resetLastClickTime();
                SystemUtil.requestBiologicalVerify(biometricUtil, true, new SystemUtil.BiometricVerifyCallBack() {
                    @Override
                    public void onFail(String errMessage) {
                        showSnackBar(errMessage);
                    }

                    @Override
                    public void onLockout(int errorCode) {
                        showEnterPassword(position);
                    }

                    @Override
                    public void onSuccess() {
                        getP().unlock(position, "", true);
                    }

                    @Override
                    public void onTextClick() {
                        showEnterPassword(position);
                    }
                });
            }
        };
        // The landscape unlock panel also reports clicks on ul_unlock and general view clicks;
        // both go to onHViewClick to keep the tools visible and restart their timeout.
        unlockController.setUnlockItemClickListener(unlockItemClickListener);
        hUnlockController.setUnlockItemClickListener(unlockItemClickListener);
        hUnlockController.setClickListener(view -> onHViewClick());
        hUnlockController.addClickId(R.id.ul_unlock);
        hUnlockController.setOnViewClickListener(new UnlockLayout.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                onHViewClick();
            }
        });

        // Maps wheel directions to PTZ command codes: up 0, down 1, left 2, right 3, and release
        // 4, which setPtz treats as the end of a move. Both PTZ panels share this listener.
        CircleWheelView.CircleClickListener circleClickListener = new CircleWheelView.CircleClickListener() {
            @Override
            public void onUpClick() {
                setPtz(0);
            }

            @Override
            public void onDownClick() {
                setPtz(1);
            }

            @Override
            public void onLeftClick() {
                setPtz(2);
            }

            @Override
            public void onRightClick() {
                setPtz(3);
            }

            @Override
            public void onActionUp() {
                setPtz(4);
            }
        };
        hPtzController.setCircleClickListener(circleClickListener);
        // While the landscape PTZ pad is touched the tools stay up with no timeout; on release the
        // timeout starts again.
        hPtzController.setOnItemClickListener(new MyHPtzControllerView.OnItemClickListener() {
            @Override
            public void onViewTouch(boolean status) {
                onHViewTouch(status);
            }

            @Override
            public void onViewClick() {
                onHViewClick();
            }

            @Override
            public void onCallFunction(int cmd, int param1, int param2) {
                callDeviceFunction(cmd, param1, param2);
            }
        });
        ptzController.setCircleClickListener(circleClickListener);
        ptzController.setPtzOnItemClickListener(new MyPtzControllerView.OnItemClickListener() {

            // Touches filterPause before the preset dialog takes window focus, so the pause() that
            // onWindowFocusChanged then calls meets the filter.
            @Override
            public void onShowDialog() {
                filterPause.filter();
            }

            @Override
            public void onModeChange(boolean isPtzMode) {
                LogUtil.i("onModeChange is ptz mode: " + isPtzMode);
                if (!isPtzMode) {
                    //进入预制位模式,发送获取预制位指令
                    getP().getPresetList(forcePlayerItem);
                }
            }

            @Override
            public void onPresetSelect(PTZPresetBean presetBean) {
                getP().setPreset(forcePlayerItem, presetBean);
            }

            @Override
            public void onCallFunction(int cmd, int param1, int param2) {
                callDeviceFunction(cmd, param1, param2);
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> presetBeans) {
                getP().deletePreset(forcePlayerItem, presetBeans);
            }

            @Override
            public void onPresetAdd(PTZPresetBean presetBean) {
                // Hides the soft keyboard before the new preset is saved for the focused item.
                hideSoftInput();
                getP().addPreset(forcePlayerItem, presetBean);
            }

            // Supplies the image file for a new preset from getP().getPresetPhoto for the focused
            // item.
            @Override
            public File onPresentAddRequired() {
                return getP().getPresetPhoto(forcePlayerItem);
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean presetBean) {
                getP().updatePresetThumbnail(forcePlayerItem, presetBean);
            }
        });
        // Fish-eye type changes apply only to the focused item; with no focused item they are
        // dropped.
        fishEyeController.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int type) {
                if (forcePlayerItem != null) {
                    getP().setFishEyeFixType(forcePlayerItem, type);
                }
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                if (forcePlayerItem != null) {
                    getP().setFishEyesPlayerType(forcePlayerItem, type);
                }
            }

            // While the fish-eye detail is open, the grid cannot page and the focused surface
            // takes touch; closing it restores paging and turns that touch off.
            @Override
            public void onShowOrHideDetail(boolean isShow) {
                setGridScrollable(!isShow);
                setForcePlayerItemTouchAble(isShow);
            }
        });
        mPlayAdapter = new PlayAdapter(this, windowNum, mPlayerlist);
        binding.grid.setAdapter(mPlayAdapter);
        // Cell actions from the adapter: add opens the device picker through getPlayAbleList, play
        // and refresh both restart preview of that cell, remove tears the cell down, a focus
        // change moves forcePlayerItem, and a double tap toggles between one window and the
        // previous count.
        mPlayAdapter.setOnItemClickListener(new PlayAdapter.AdapterItemClickListener() {
            @Override
            public void onAdd(int position) {
                getP().getPlayAbleList(position);
            }

            @Override
            public void onPlay(int position) {
                getP().previewSwitch(findPlayerItem(position), true);
            }

            @Override
            public void onRefresh(int position) {
                getP().previewSwitch(findPlayerItem(position), true);
            }

            @Override
            public void onRemove(int position) {
                LogUtil.i("position = " + position);
                // Removal unregisters the item from getP(), clears its OSD info, drops it from the
                // map and the shared list, and clears focus if it was the focused one. The adapter
                // is told even when no item existed at that position.
                PlayerItem playerItem = findPlayerItem(position);
                if (playerItem != null) {
                    getP().removeDevice(playerItem);
                    playerItem.setDeviceOsdInfo(null);
                    playerItemMap.remove(position);
                    mPlayerlist.remove(playerItem);

                    if (playerItem == forcePlayerItem) {
                        forcePlayerItem = null;
                        updateForceWindowData();
                    }
                }
                mPlayAdapter.onPlayerItemDelete(position);

                // With no cell holder for the position only the data side is updated; otherwise
                // the cell is reset to show just the add icon.
                PlayerCell cell = getVideoViewHolder(position);
                if (cell == null) {
                    return;
                }
                cell.getPbLoading().setVisibility(View.GONE);
                cell.getIvPlay().setVisibility(View.GONE);
                cell.getIvAdd().setVisibility(View.VISIBLE);
                cell.getIvRefresh().setVisibility(View.GONE);
                cell.getTvStatus().setVisibility(View.GONE);
                if (cell.getTvChannel() != null) {
                    cell.getTvChannel().setVisibility(View.GONE);
                }
                if (cell.getTvTime() != null) {
                    cell.getTvTime().setVisibility(View.GONE);
                }
            }

            // Any touch on a cell closes the device picker.
            @Override
            public void onTouch(int position) {
                deviceListController.setVisibility(View.GONE);
            }

            @Override
            public void onFocusedPositionChanged(int oldPosition, int newPosition) {
                setForcePlayerItem(newPosition);
            }

            @Override
            public void onDoubleTap(int position) {
                windowNumSwitch(true);
            }
        });

        // Picking a channel in the channel panel asks getP() to switch the focused item to it.
        channelController.setChannelCustomViewListener(channel -> getP().channelSwitch(channel));
    }

    /**
     * Back first leaves landscape by forcing portrait, and only a back press in portrait exits.
     * Presses within 800 ms of the previous one are consumed, and the back key is always consumed
     * here, so the base class never handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBackPress.filter()) {
                return true;
            }

            if (!orientationEventListener.isPortrait()) {
                orientationEventListener.setPortrait(true);
            } else {
                exitActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back through backToMain when this activity is the root of its task, otherwise just
     * finishes. Does nothing while push-to-talk is held.
     */
    private void exitActivity() {
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }
        if (isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }

    /**
     * Touching a landscape control keeps the tools up; the auto-hide timer only starts again when
     * the touch ends (status false).
     */
    private void onHViewTouch(boolean status) {
        showOrHideTools(true, !status);
    }

    private void onHViewClick() {
        showOrHideTools(true);
    }

    /**
     * Adds the channel and starts its preview at once.
     */
    private void setDevice(int position, Channel channel) {
        setDevice(position, channel, true);
    }

    /**
     * Creates the GL surface and PlayerItem for one grid position, registers it in playerItemMap
     * and mPlayerlist, hands it to the adapter and to getP(), and optionally starts its preview.
     * Callers pass an empty position, from findNextEmptyWindow or from the cell the user picked.
     * The grid is laid out again (setWindowNumView(false)) before getP().setDevice, so the new
     * cell exists first.
     */
    private void setDevice(int position, Channel channel, final boolean needPlay) {
        LogUtil.i("setDevice position = " + position + " uid = " + channel.getDevice().getCid() + " channel = " + channel.getChannelNum() + " needPlay = " + needPlay);

        MyGLSurfaceView surfaceView = new MyGLSurfaceView(mContext);

        PlayerItem playerItem = new PlayerItem(position, channel, surfaceView);
        // The alarm flag is consumed here, so only the first item created after an alarm launch is
        // marked as a call preview.
        if (isCallPreview) {
            LogUtil.i(" is call preview");
            isCallPreview = false;
            playerItem.setCallPreview(true);
        }

        playerItemMap.put(position, playerItem);
        mPlayerlist.add(playerItem);

        surfaceView.setOnViewSizeChangeListener((width, height) -> {
            LogUtil.i("onChange: " + width + " : " + height);
        });
        // A double tap on the video toggles between one window and the previous count, the same as
        // the adapter's double tap.
        surfaceView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
            @Override
            public void onDown() {

            }

            @Override
            public void onDoubleTap() {
                LogUtil.i("onDoubleTap");
                windowNumSwitch(true);
            }
        });

        if (mPlayAdapter != null) {
            mPlayAdapter.onPlayerItemAdd(playerItem);
        }

        // View设置完成后再设置宽高
        setWindowNumView(false);

        getP().setDevice(playerItem);
        if (needPlay) {
            getP().previewSwitch(playerItem, true);
        }
    }

    /**
     * 根据窗体显示范围设置预览码流
     */
    private void checkPreviewStream() {
        // Also refreshes the control bars. With one window only the stream icon is updated for the
        // focused channel; with several, each item whose device supports a data-rate change is
        // handed to getP().checkNeedChangeStream.
        updateControlView();
        if (windowNum <= 1) {
            if (forcePlayerItem != null && forcePlayerItem.getChannel() != null) {
                showStreamView(forcePlayerItem.getChannel().getPreviewSteam());
            }
        } else {
            for (int i = 0; i < mPlayerlist.size(); i++) {
                PlayerItem item = mPlayerlist.get(i);
                if (item == null) {
                    continue;
                }
                if (!item.getDevice().getDeviceAbility().isSupportDataRate()) {
                    continue;
                }

                getP().checkNeedChangeStream(item);
            }
        }
    }

    /**
     * Debounced visibility pass: any earlier pending pass is cancelled, and 500 ms later, on the
     * main thread, items whose tag falls in the page range are resumed and all others paused. The
     * range is taken when the call is made, not when the timer fires. Example: page 1 with
     * windowNum 4 gives range 4 to 7.
     */
    private void checkWindowState() {
        final int start = getShowWindowStart();
        final int end = getShowWindowEnd();
        LogUtil.i("checkWindowState start = " + start + " end = " + end);

        disposableWindow.clear();
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets the next call, stop() or onDestroy cancel it
                // before it fires.
                disposableWindow.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                if (isAllStop) {
                    LogUtil.i("is all stop");
                }

                for (PlayerItem player : mPlayerlist) {
                    if (player.getTag() >= start && player.getTag() <= end) {
                        getP().previewResume(player);
                    } else {
                        getP().previewPause(player);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        // Keeps the screen on and turns it on while preview is in front; onPause clears both
        // flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resume();
    }

    /**
     * Stops all previews, ends the call-state watch started in onStart and calls the SDK
     * singleton's setBluetoothEnable with this class's simple name and false, the mirror of
     * onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("PreviewActivity", "onStop");
        stop();
        if (qvTelephoneManager != null) {
            qvTelephoneManager.end(this);
        }
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), false);
    }

    /**
     * Paging is never enabled in local mode, whatever is asked.
     */
    private void setGridScrollable(boolean isScroll) {
        binding.grid.setScrollable(isScroll && !isLocalMode());
    }

    /**
     * Starts the call-state watch and calls the SDK singleton's setBluetoothEnable with this
     * class's simple name and true; onStop undoes both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Not made when processLogic found no device and is closing the screen.
        if (qvTelephoneManager != null) {
            qvTelephoneManager.start(this);
        }
        QvOpenSDK.getInstance().setBluetoothEnable(PreviewActivity.class.getSimpleName(), true);
    }

    /**
     * Gaining focus resumes when nothing is playing and losing it pauses when something is, so
     * dialogs and prompts that take focus pause preview unless the filters in resume() and pause()
     * stop it. Returns early while getP() is null.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);

        if (getP() == null) {
            return;
        }

        if (hasFocus && !getP().isPlaying()) {
            resume();
        }
        if (!hasFocus && getP().isPlaying()) {
            pause();
        }
    }

    /**
     * With the screen locked no preview starts: the settings button is hidden and filterLock and
     * filterPause are touched so the stop or pause that follows in the locked state is skipped,
     * but orientation tracking is still enabled. Otherwise calls within 500 ms of the last one are
     * dropped.
     */
    private void resume() {
        LogUtil.i("resume");
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("锁屏情况下不允许自动预览");
            orientationEventListener.enable();
            return;
        }
        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }
        orientationEventListener.enable();
        if (QvSystemUtil.IsScreenLock()) {
            setRightBtnVisibility(false);
            filterLock.filter();
            filterPause.filter();
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }
        setRightBtnVisibility(true);
        // Clears the all-stopped state, switches every preview on, then schedules the visible-page
        // pass. Below Android 7 (N) the audio permission is also requested, and
        // isPermissionChecking stays set until it resolves.
        isAllStop = false;
        getP().previewAllSwitch(true);
        checkWindowState();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            QvPermissionUtils.recordAudioCompatible(this, new MySimpleRequestPermission(this));
        }
    }

    /**
     * Reopens the portrait panel that was open before landscape, through the non-toggling form of
     * showFunctionView.
     */
    private void resumeFunctionView() {
        if (!isShowFunctionView) {
            return;
        }
        showFunctionView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("PreviewActivity", "onPause");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A held PTZ direction is released with command 4 before pausing.
        if (isPtzing) {
            setPtz(4);
        }

        pause();
    }

    /**
     * Skipped when filterPause fires, for example after a dialog touched it, or while a permission
     * request is open; otherwise runs stop().
     */
    private void pause() {
        LogUtil.i("pause");
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) {
            return;
        }
        stop();
    }

    /**
     * Skipped when filterLock fires, which resume() arranges on the lock screen. Otherwise clears
     * the show-when-locked flags set for alarm launches, stops orientation tracking, cancels any
     * pending checkWindowState pass and switches every preview off.
     */
    private void stop() {
        LogUtil.i("stop");
        if (filterLock.filter()) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        orientationEventListener.disable();

        isAllStop = true;
        disposableWindow.clear();
        getP().previewAllSwitch(false);
    }

    /**
     * The pending window pass is cancelled before the base class tears down, then the telephone
     * manager is released when it exists.
     */
    @Override
    protected void onDestroy() {
        disposableWindow.clear();
        super.onDestroy();
        LogUtil.e("PreviewActivity", "onDestroy");
        if (qvTelephoneManager != null) {
            qvTelephoneManager.release();
        }
    }

    /**
     * Rotation resets filterPause and filterResume, so the next pause or resume after it is judged
     * afresh, then rebuilds the layout for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();
        showOrHideFullScreenView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Landscape: full screen, no title bar, grid filling the parent, overlay shown, and fish-eye
     * controls lifted 55dp from the bottom. Portrait: title bar back, grid restored to windowsHigh
     * under it, saved panel reopened. Both then wait for the grid's next layout before resizing
     * cells and rebuilding the control bars.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean show) {
        LogUtil.i("showOrHideFullScreenView: " + show);
        deviceListController.setVisibility(View.GONE);
        binding.ivFullscreen.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.mspControl.setVisibility(show ? View.GONE : View.VISIBLE);

        if (show) {
            hideNavigationBar(null);
        } else {
            showNavigationBar(null);
        }
        if (show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            VideoVariates.curOrientation = Configuration.ORIENTATION_UNDEFINED;
            mTitlebar.setVisibility(View.GONE);
            binding.grid.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // keepType is true for every panel except PTZ, so going back to portrait reopens, say,
            // the unlock panel but not the PTZ panel.
            hideFunctionView(showFunctionType != SHOW_TYPE_PTZ);
            binding.full.clHorizontalOperateLayout.setVisibility(View.VISIBLE);
            fishEyeController.setMargins(0, 0, 0, ScreenUtils.dp2PxInt(mContext, 55));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitlebar.setVisibility(View.VISIBLE);
            VideoVariates.curOrientation = Configuration.ORIENTATION_PORTRAIT;
            resumeFunctionView();
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
            layoutParams.topToBottom = R.id.publico_titlebar;
            binding.grid.setLayoutParams(layoutParams);

            binding.full.clHorizontalOperateLayout.setVisibility(View.GONE);
            fishEyeController.setMargins(0, 0, 0, 0);
        }
        // Posted so the grid already has the new orientation's width and height when cells are
        // sized and the landscape bar width is set; isViewAttached guards a post that runs after
        // the view is gone.
        binding.grid.post(() -> {
            if (show && isViewAttached()) {
                binding.full.mspHControl.setCustomWidth(binding.grid.getWidth());
                binding.full.mspHControl.setItems(controlHList);
            }
            setWindowNumView(true);
            updateControlView();
            mPlayAdapter.setPortrait(!show);
        });
        if (!show) {
            binding.mspControl.post(() -> {
                if (isViewAttached()) {
                    binding.mspControl.setItems(controlList, true);
                }
            });
        }
    }

    /**
     * Dispatch for every button id from the layout, the dynamic bars and the talk and light
     * panels; portrait and landscape twins share a branch. Snapshot and record first make sure
     * external storage permission is granted.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_play || id == R.id.iv_h_play) {
            getP().previewSwitch(forcePlayerItem);
        } else if (id == R.id.iv_voice || id == R.id.iv_h_voice) {
            getP().trackSwitch();
        } else if (id == R.id.iv_snapshot || id == R.id.iv_h_snapshot) {
            QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot());
        } else if (id == R.id.iv_record || id == R.id.iv_h_record) {
            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        } else if (id == R.id.iv_window || id == R.id.iv_h_window) {
            windowNumSwitch(false);
        } else if (id == R.id.iv_fullscreen) {
            orientationEventListener.setPortrait(false);
        } else if (id == R.id.iv_full_back) {
            orientationEventListener.setPortrait(true);
        } else if (id == R.id.iv_channel) {
            showFunctionView(SHOW_TYPE_CHANNEL);
        } else if (id == R.id.iv_fps) {
            showFpsPopWindow(binding.ivFps);
        } else if (id == R.id.iv_h_fps) {
            hideHFunctionView();
            showFpsPopWindow(ivHFps);
        } else if (id == R.id.iv_unlock) {
            showFunctionView(SHOW_TYPE_UNLOCK);
        } else if (id == R.id.iv_ptz) {
            showFunctionView(SHOW_TYPE_PTZ);
        } else if (id == R.id.iv_talk || id == R.id.iv_h_talk) {
            getP().getTalkStatus();
        } else if (id == R.id.iv_h_unlock) {
            if (showHFunctionType != SHOW_TYPE_UNLOCK) {
                showHFunctionView(SHOW_TYPE_UNLOCK);
            } else {
                hideHFunctionView();
            }
        } else if (id == R.id.iv_h_ptz) {
            if (showHFunctionType != SHOW_TYPE_PTZ) {
                showHFunctionView(SHOW_TYPE_PTZ);
            } else {
                hideHFunctionView();
            }
        } else if (id == R.id.iv_stream || id == R.id.iv_h_steam) {
            getP().steamSwitch(forcePlayerItem);
        } else if (id == R.id.iv_playback) {
            Intent intent = getStartIntent();
            if (intent != null) {
                RouterService.INSTANCE.mPlayback(playbackService ->
                    playbackService.startPlaybackActivity(mContext, intent)
                );
            }
        } else if (id == R.id.cl_root) {
            deviceListController.setVisibility(View.GONE);
        } else if (id == R.id.iv_preview_strategy || id == R.id.iv_h_preview_strategy) {
            getP().switchPreviewStrategy(forcePlayerItem);
        } else if (id == R.id.iv_window_mode || id == R.id.iv_h_window_mode) {
            // Window mode toggles between 0 and 1; any other value is left unchanged.
            switch (getP().getWindowMode()) {
                case 0:
                    getP().setWindowMode(1);
                    break;
                case 1:
                    getP().setWindowMode(0);
                    break;
            }
        } else if (id == R.id.iv_talk_inner || id == R.id.iv_h_talk_inner) {
            // The inner or outer talk choice is sent only when it actually changes.
            if (!isTalkInner) {
                isTalkInner = true;
                getP().setTalkInner(true);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_talk_outer || id == R.id.iv_h_talk_outer) {
            if (isTalkInner) {
                isTalkInner = false;
                getP().setTalkInner(false);
                showTalkInnerStatus();
            }
        } else if (id == R.id.iv_light) {
            showFunctionView(SHOW_TYPE_LIGHT);
        } else if (id == R.id.iv_light_1) {
            getP().switchSmartLightStatus(1);
        } else if (id == R.id.iv_sound_message) {
            // The sound-message panel opens once getP() delivers the list to showSoundMessageList;
            // pressing again while it is open closes it.
            if (showFunctionType != SHOW_TYPE_SOUND_MESSAGE) {
                getP().getSoundMessageList();
            } else {
                hideFunctionView();
            }
        }
    }

    /**
     * Inner and outer icons always show opposite pressed states, in both the portrait and
     * landscape talk panels.
     */
    private void showTalkInnerStatus() {
        talkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_talk_inner : R.drawable.preview_talk_inner_press);
        talkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_talk_outer_press : R.drawable.preview_talk_outer);
        hTalkController.setIvTalkInnerImageResource(isTalkInner ? R.drawable.preview_h_talk_inner : R.drawable.preview_h_talk_inner_press);
        hTalkController.setIvTalkOuterImageResource(isTalkInner ? R.drawable.preview_h_talk_outer_press : R.drawable.preview_h_talk_outer);
    }

    /**
     * Lowest position with no PlayerItem. Example: items at 0, 1 and 3 give 2. The map holds
     * finitely many keys, so the loop always ends.
     */
    private int findNextEmptyWindow() {
        int index = 0;
        while (playerItemMap.get(index) != null) {
            index++;
        }

        return index;
    }

    /**
     * A null item maps to position 0, so lookups for no item use the first cell.
     */
    private int findPlayerItemPosition(PlayerItem playerItem) {
        return playerItem != null ? playerItem.getTag() : 0;
    }

    private PlayerItem findPlayerItem(int position) {
        LogUtil.i("findPlayerItem: " + position);
        return playerItemMap.get(position);
    }

    private int findCurrentForcePosition() {
        return findPlayerItemPosition(forcePlayerItem);
    }

    /**
     * Every caller in this class checks the returned cell for null before using it.
     */
    private PlayerCell getVideoViewHolder(int position) {
        return mPlayAdapter.getPlayerCell(position);
    }

    @Override
    protected void showFullScreenLoading() {
        filterPause.resetLastClickTime();
        super.showFullScreenLoading();
    }

    /**
     * Both loading variants reset filterPause before showing; in landscape the full-screen loader
     * is used instead of the normal one.
     */
    @Override
    public void showLoading() {
        filterPause.resetLastClickTime();
        if (!orientationEventListener.isPortrait()) {
            showFullScreenLoading();
        } else {
            super.showLoading();
        }
    }

    /**
     * Command 4 ends a move and clears isPtzing, commands 0 to 3 set it; the command is sent for
     * the focused item, which may be null.
     */
    private void setPtz(int cmd) {
        LogUtil.i("setPtz: " + cmd);
        isPtzing = cmd != 4;
        getP().ptzControl(forcePlayerItem, cmd);
    }

    /**
     * Reads the stored screen size from SpUtil; skipped when the view is not attached.
     */
    private void setWindowsSize() {
        if (!isViewAttached()) {
            return;
        }

        screenHigh = SpUtil.getInstance().getAppIsScreenSizeHigh();
        screenWidth = SpUtil.getInstance().getAppIsScreenSizeWidth();
        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    private void setWindowsHigh() {
        windowsHigh = getWindowsHigh();
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    /**
     * Portrait grid height is 20/50 of the screen height minus 50dp, using integer division.
     * Example: screenHigh 2000 and 50dp equal to 150 px give (2000 - 150) * 20 / 50 = 740.
     */
    private int getWindowsHigh() {
        return (screenHigh - ScreenUtils.dp2PxInt(this, 50)) * 20 / 50;
    }

    /**
     * 窗体切换
     */
    public void windowNumSwitch(boolean isDoubleTap) {
        // Ignored in local mode, and posted to the grid so its sizes are current. A button press
        // cycles 1, 4, 9, 16 and back to 1, with any other count going to 1; a double tap turns 1
        // into windowNumOld and anything else into 1. Example: at 9, a double tap gives 1 and
        // another gives 9 again.
        if (!isViewAttached()) {
            return;
        }

        if (isLocalMode()) {
            return;
        }

        binding.grid.post(() -> {
            if (isDoubleTap) {
                windowNum = windowNum == 1 ? windowNumOld : 1;
            } else {
                switch (windowNum) {
                    case 1:
                        windowNum = 4;
                        break;
                    case 4:
                        windowNum = 9;
                        break;
                    case 9:
                        windowNum = 16;
                        break;
                    default:
                        windowNum = 1;
                        break;
                }
            }
            windowNumOld = windowNum == 1 ? windowNumOld : windowNum;
            // After the count changes, streams, grid layout, the window icon and fish-eye
            // visibility are refreshed in that order.
            checkPreviewStream();
            setWindowNumView(true);
            showWindowNum();
            showOrHideFishEye();
        });
    }

    private boolean isLocalMode() {
        return deviceConnectMode == 1;
    }

    /**
     * Counts other than 4, 9 and 16 show the single-window icon on both bars.
     */
    private void showWindowNum() {
        switch (windowNum) {
            case 4:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_4_window);
                break;
            case 9:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_9_window);
                break;
            case 16:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_16_window);
                break;
            default:
                binding.ivWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                ivHWindow.setImageResource(R.drawable.preview_selector_btn_1_window);
                break;
        }
    }

    /**
     * Pushes the grid's current size and windowNum into the adapter and lays the grid out again.
     * With isRestore the page holding forcePosition is restored and a visibility pass scheduled,
     * or page 0 when forcePosition is past the adapter's last count. Example: forcePosition 5 with
     * windowNum 4 restores page 1; -1 gives page 0 by truncation.
     */
    public void setWindowNumView(boolean isRestore) {
        mPlayAdapter.setGridParams(binding.grid.getHeight(), binding.grid.getWidth());
        mPlayAdapter.notifyDataChanged(windowNum);
        binding.grid.notifyDataSetChanged();
        if (isRestore) {
            if (forcePosition >= mPlayAdapter.getLastCount()) {
                binding.grid.restoreCurrentPage(0);
            } else {
                int page = forcePosition / windowNum;
                binding.grid.restoreCurrentPage(page);
                checkWindowState();
            }
        }

        for (int i = 0; i < mPlayerlist.size(); i++) {
            PlayerItem item = mPlayerlist.get(i);
            if (item != null) {
                MyGLSurfaceView surfaceView = item.getSurfaceView();
                // Zoom and touch on the surfaces are on only in single-window mode; the fish-eye
                // rule below may then override touch for the focused surface.
                if (windowNum == 1) {
                    surfaceView.setZoomEnabled(true);
                    surfaceView.setTouchAble(true);
                } else {
                    surfaceView.setZoomEnabled(false);
                    surfaceView.setTouchAble(false);
                }
            }
        }

        if (needShowFishEye) {
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        }
    }

    /**
     * Does nothing without a focused item or surface.
     */
    private void setForcePlayerItemTouchAble(boolean isTouchAble) {
        if (forcePlayerItem != null && forcePlayerItem.getSurfaceView() != null) {
            forcePlayerItem.getSurfaceView().setTouchAble(isTouchAble);
        }
    }

    /**
     * The item is looked up even when the position is unchanged, so a cell just filled picks up
     * its new item. Only a real change moves the highlight, informs the adapter, refits the
     * surface, refreshes the focus data and schedules a visibility pass.
     */
    private void setForcePlayerItem(int position) {
        LogUtil.i("setForcePlayerItem: " + position);
        forcePlayerItem = findPlayerItem(position);
        if (forcePosition == position) {
            return;
        }

        View viewOld = binding.grid.getChildAtPos(forcePosition);
        View viewNew = binding.grid.getChildAtPos(position);
        if (viewOld != null) {
            viewOld.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
        }
        if (viewNew != null) {
            viewNew.setBackgroundResource(R.drawable.preview_shape_item_bg);
        }

        forcePosition = position;
        if (mPlayAdapter != null) {
            mPlayAdapter.setFocusPosition(position);
        }

        if (forcePlayerItem != null) {
            GLSurfaceView myGLSurfaceView = forcePlayerItem.getSurfaceView();
            if (myGLSurfaceView != null && myGLSurfaceView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) myGLSurfaceView.getParent();
                // A surface wider than its cell, for example after zooming, is reset to its
                // parent's size.
                if (myGLSurfaceView.getWidth() > viewGroup.getWidth()) {
                    LogUtil.i("reset view size");
                    forcePlayerItem.getSurfaceView().setParentParams();
                }
            }
        }

        updateForceWindowData();
        checkWindowState();
    }

    private void showOrHideTools(boolean show) {
        showOrHideTools(show, true);
    }

    /**
     * Replaces any running auto-hide timer. Showing with setTimeout starts a five-second timer
     * that hides the tools; with setTimeout false they stay until the next call. The landscape
     * talk panel's tag holds whether it should be open, so it reappears with the tools and is
     * hidden, tag untouched, when they go.
     */
    private void showOrHideTools(final boolean show, boolean setTimeout) {
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }

        if (show && setTimeout) {
            Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposableHToolsTimeout = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            showOrHideTools(false);
                        }
                    });
        }

        // The state is stored before the attach check, so later toggles see it even when the views
        // are gone.
        isShowTools = show;

        if (!isViewAttached()) {
            return;
        }
        binding.full.flHFunction.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.full.mspHControl.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.full.ivFullBack.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Casts the tag to boolean without a null check; initView sets it to false before any
            // call can reach here.
            if ((boolean) hTalkController.getTag()) {
                showOrHideHTalking(true, false);
            }
        } else {
            showOrHideHTalking(false, false);
        }

        dismissFpsPopWindow();
    }

    /**
     * Refreshes everything that depends on the focused item: presenter focus, talk mode and its
     * hint text and the title. It also closes the landscape talk panel, returns PTZ to direction
     * mode and closes both panels; in landscape the tools are shown again.
     */
    private void updateForceWindowData() {
        if (getP() == null) {
            LogUtil.e("getP is null");
            return;
        }
        getP().setCurrentFocus(forcePlayerItem);

        if (forcePlayerItem != null && forcePlayerItem.getDevice() != null) {
            talkMode = forcePlayerItem.getDevice().getTalkMode();
            talkController.setTvTalkHintText(talkMode == Device.MODE_TALK_PUSH ? R.string.key_push_to_talk : R.string.key_click_to_talk);
            LogUtil.i("talk mode = " + talkMode);
        }

        // An empty window is titled with the key_window string and forcePosition + 1, so position
        // 2 shows number 3; multi-channel devices are titled by channel name and others by device
        // name.
        if (forcePlayerItem == null) {
            setActivityTitle(getString(R.string.key_window) + " " + (forcePosition + 1));
        } else {
            Device device = forcePlayerItem.getChannel().getDevice();
            setActivityTitle(device.isHaveMultiChannel() ? forcePlayerItem.getChannel().getName() : device.getDeviceName());
        }
        showOrHideHTalking(false);
        ptzController.setPtzMode(true);
        hideFunctionView();
        hideHFunctionView();
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true);
        }
    }

    /**
     * Shows the frame-rate picker above the given button, preselected with the device's fps index.
     * The icons are in the order high, low, picture, the same order showFpsState uses for 0, 1 and
     * 2.
     */
    private void showFpsPopWindow(View v) {
        dismissFpsPopWindow();
        if (forcePlayerItem == null) {
            return;
        }
        if (forcePlayerItem.getDevice() == null) {
            return;
        }
        int index = forcePlayerItem.getDevice().getFps();
        videoSelectPopupWindow = new VideoSelectPopupWindow(getApplicationContext(), "", new int[]{R.drawable.selector_btn_fps_high, R.drawable.selector_btn_fps_low, R.drawable.selector_btn_fps_picture}, index);
        videoSelectPopupWindow.setCustomViewlistener(fpsIndex -> {
            getP().setFps(fpsIndex);
        });
        videoSelectPopupWindow.setFocusable(false);
        videoSelectPopupWindow.showViewUp(v);
    }

    /**
     * Dismisses the picker only when one exists and is showing.
     */
    private void dismissFpsPopWindow() {
        if (videoSelectPopupWindow != null && videoSelectPopupWindow.isShowing()) {
            videoSelectPopupWindow.dismiss();
        }
    }

    /**
     * Rebuilds both control bars from the focused item's device. With no focus only the basic
     * buttons appear. Otherwise abilities are combined with the sub-channel from the device's
     * attachment info; without a sub-channel, unlock, multi-channel and light stay off and preview
     * stays on.
     */
    private void updateControlView() {
        LogUtil.i("updateControlView");

        PlayerItem item = forcePlayerItem;
        if (item == null) {
            if (orientationEventListener.isPortrait()) {
                binding.ivFps.setVisibility(View.GONE);
                binding.ivStream.setVisibility(View.GONE);
                binding.ivSnapshot.setVisibility(View.VISIBLE);
                binding.ivRecord.setVisibility(View.VISIBLE);
                binding.ivPreviewStrategy.setVisibility(View.GONE);
                binding.ivWindowMode.setVisibility(View.GONE);
                binding.ivPlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.ivWindow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                controlList.clear();
                binding.mspControl.setItems(controlList);
            } else {
                controlHList.clear();
                controlHList.add(ivHPlay);
                controlHList.add(ivHVoice);
                controlHList.add(ivHSnapshot);
                controlHList.add(ivHRecord);
                if (!isLocalMode()) {
                    controlHList.add(ivHWindow);
                }
                binding.full.mspHControl.setItems(controlHList);
            }
            return;
        }

        Device device = item.getDevice();
        DeviceAbility ability = device.getDeviceAbility();
        DevicePermissionInfo permissionInfo = device.getDevicePermissionInfo();
        DeviceAttachmentInfo attachmentInfo = forcePlayerItem.getDevice().getUseDeviceAttachmentInfo();
        SubChannel subChannel = null;

        boolean isSupportTalk = ability.isSupportAudioIn();
        boolean isSupportUnlock = false;
        boolean isSupportMultiChannel = false;
        boolean isSupportPtz = ability.isSupportPtz();
        boolean isSupportSoundMessage = ability.isSupportSoundMessage();
        boolean isSupportLightControl = false;
        boolean isSupportPreview = true;

        if (attachmentInfo != null) {
            subChannel = attachmentInfo.getChannel(forcePlayerItem.getChannel().getChannelNum());
        }

        if (subChannel != null) {
            isSupportPreview = subChannel.isVideoEnable();
            isSupportTalk = ability.isSupportAudioIn() && subChannel.isTalkEnable();
            // Unlock needs the device ability, the user's unlock permission and an enabled lock on
            // this channel.
            isSupportUnlock = ability.isSupportUnlock() && permissionInfo.allowUnlock() && subChannel.isHaveEnableLock();
            // Multi-channel means the attachment reports more than one channel in total.
            isSupportMultiChannel = attachmentInfo.getTotalChannelNum() > 1;
            isSupportLightControl = subChannel.getSubSmartLightList() != null && subChannel.getSubSmartLightList().size() > 0;
        }

        // An open portrait or landscape panel whose feature the new focus lacks is closed.
        switch (showFunctionType) {
            case SHOW_TYPE_UNLOCK:
                if (!isSupportUnlock) {
                    hideFunctionView();
                }
                break;
            case SHOW_TYPE_TALK:
                if (!isSupportTalk) {
                    hideFunctionView();
                }
                break;
            case SHOW_TYPE_PTZ:
                if (!isSupportPtz) {
                    hideFunctionView();
                }
                break;
            case SHOW_TYPE_CHANNEL:
                if (!isSupportMultiChannel) {
                    hideFunctionView();
                }
                break;
            case SHOW_TYPE_LIGHT:
                if (!isSupportLightControl) {
                    hideFunctionView();
                }
                break;
        }

        switch (showHFunctionType) {
            case SHOW_TYPE_UNLOCK:
                if (!isSupportUnlock) {
                    hideHFunctionView();
                }
                break;
            case SHOW_TYPE_TALK:
                if (!isSupportTalk) {
                    hideHFunctionView();
                }
                break;
            case SHOW_TYPE_PTZ:
                if (!isSupportPtz) {
                    hideHFunctionView();
                }
                break;
            case SHOW_TYPE_CHANNEL:
                if (!isSupportMultiChannel) {
                    hideHFunctionView();
                }
                break;
            case SHOW_TYPE_LIGHT:
                if (!isSupportLightControl) {
                    hideHFunctionView();
                }
                break;
        }

        // The landscape talk panel is closed when the new focus has no talk.
        if (!isSupportTalk && hTalkController.getVisibility() == View.VISIBLE) {
            showOrHideHTalking(false);
        }

        if (orientationEventListener.isPortrait()) {
            binding.ivFps.setVisibility(isSupportPreview && ability.isSupportFpsModify() ? View.VISIBLE : View.GONE);
            // The stream button appears only in single-window mode, in both bars.
            binding.ivStream.setVisibility(windowNum <= 1 && isSupportPreview && ability.isSupportDataRate() ? View.VISIBLE : View.GONE);
            binding.ivSnapshot.setVisibility(isSupportPreview ? View.VISIBLE : View.GONE);
            binding.ivRecord.setVisibility(isSupportPreview ? View.VISIBLE : View.GONE);
            binding.ivPreviewStrategy.setVisibility(isSupportPreview ? View.VISIBLE : View.GONE);
            binding.ivWindowMode.setVisibility(isSupportPreview ? View.VISIBLE : View.GONE);
            binding.ivPlay.setScaleType(isSupportPreview ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_END);
            binding.ivWindow.setScaleType(isSupportPreview ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_START);

            controlList.clear();
            if (permissionInfo.allowPlayback() && ability.isSupportPlayback()) {
                controlList.add(ivPlayBack);
            }
            if (isSupportTalk) {
                controlList.add(ivTalk);
            }
            if (isSupportPtz) {
                controlList.add(ivPtz);
            }
            if (isSupportMultiChannel) {
                controlList.add(ivChannel);
            }
            if (isSupportLightControl) {
                controlList.add(ivLight);
            }
            if (isSupportSoundMessage) {
                controlList.add(ivSoundMessage);
            }

            binding.mspControl.post(() -> binding.mspControl.setItems(controlList));
        } else {
            controlHList.clear();
            controlHList.add(ivHPlay);
            controlHList.add(ivHVoice);
            if (isSupportPreview) {
                controlHList.add(ivHSnapshot);
                controlHList.add(ivHRecord);
            }
            if (!isLocalMode()) {
                controlHList.add(ivHWindow);
            }
            controlHList.add(ivHPreviewStrategy);
            if (isSupportPreview) {
                controlHList.add(ivHWindowMode);
            }
            if (isSupportTalk) {
                controlHList.add(ivHTalk);
            }
            if (isSupportUnlock) {
                controlHList.add(ivHUnlock);
            }
            if (isSupportPtz) {
                controlHList.add(ivHPtz);
            }
            if (isSupportPreview && ability.isSupportFpsModify()) {
                controlHList.add(ivHFps);
            }
            if (windowNum <= 1 && isSupportPreview && ability.isSupportDataRate()) {
                controlHList.add(ivHSteam);
            }
            binding.full.mspHControl.setItems(controlHList);
        }

        // In portrait the unlock panel opens by itself when unlock is supported and no panel is
        // open.
        if (isSupportUnlock && showFunctionType == SHOW_TYPE_NONE && orientationEventListener.isPortrait()) {
            showFunctionView(SHOW_TYPE_UNLOCK);
        }
    }

    /**
     * Builds the bar buttons in code and gives them ids onViewClicked already handles, so clicks
     * from either scroll bar dispatch there; landscape clicks also restart the tools timeout
     * through onHViewClick.
     */
    private void initDynamicButton() {
        binding.full.mspHControl.setOnViewClickListener(view -> {
            onHViewClick();
            onViewClicked(view);
        });
        binding.mspControl.setOnViewClickListener(this::onViewClicked);

        ivPlayBack = new MyImageCardView(this);
        ivTalk = new MyImageCardView(this);
        ivUnlock = new MyImageCardView(this);
        ivPtz = new MyImageCardView(this);
        ivChannel = new MyImageCardView(this);
        ivLight = new MyImageCardView(this);
        ivSoundMessage = new MyImageCardView(this);

        ivHPlay = new ImageView(this);
        ivHVoice = new ImageView(this);
        ivHSnapshot = new ImageView(this);
        ivHRecord = new ImageView(this);
        ivHWindow = new ImageView(this);
        ivHTalk = new ImageView(this);
        ivHWindowMode = new ImageView(this);
        ivHUnlock = new ImageView(this);
        ivHPtz = new ImageView(this);
        ivHFps = new ImageView(this);
        ivHSteam = new ImageView(this);
        ivHPreviewStrategy = new ImageView(this);

        initDynamicButton(ivPlayBack, R.drawable.btn_playback_normal, R.drawable.btn_playback_focus, R.id.iv_playback);
        initDynamicButton(ivTalk, R.drawable.btn_talk_normal, R.drawable.btn_talk_focus, R.id.iv_talk);
        initDynamicButton(ivUnlock, R.drawable.btn_unlock_normal, R.drawable.btn_unlock_focus, R.id.iv_unlock);
        initDynamicButton(ivPtz, R.drawable.btn_ptz_normal, R.drawable.btn_ptz_focus, R.id.iv_ptz);
        initDynamicButton(ivChannel, R.drawable.btn_channel_normal, R.drawable.btn_channel_focus, R.id.iv_channel);
        initDynamicButton(ivLight, R.drawable.preview_function_light, R.drawable.preview_function_light_press, R.id.iv_light);
        initDynamicButton(ivSoundMessage, R.drawable.preview_function_message, R.drawable.preview_function_message_press, R.id.iv_sound_message);

        initDynamicButton(ivHPlay, R.drawable.preview_btn_play_normal, R.id.iv_h_play);
        initDynamicButton(ivHVoice, R.drawable.preview_selector_btn_voice, R.id.iv_h_voice);
        initDynamicButton(ivHSnapshot, R.drawable.preview_selector_btn_snapshot, R.id.iv_h_snapshot);
        initDynamicButton(ivHRecord, R.drawable.preview_selector_btn_record, R.id.iv_h_record);
        initDynamicButton(ivHWindow, R.drawable.preview_selector_btn_1_window, R.id.iv_h_window);
        initDynamicButton(ivHTalk, R.drawable.preview_selector_btn_talk, R.id.iv_h_talk);
        initDynamicButton(ivHWindowMode, R.drawable.selector_window_full, R.id.iv_window_mode);
        initDynamicButton(ivHUnlock, R.drawable.selector_btn_h_unlock, R.id.iv_h_unlock);
        initDynamicButton(ivHPtz, R.drawable.preview_selector_btn_ptz, R.id.iv_h_ptz);
        initDynamicButton(ivHFps, R.drawable.selector_btn_fps_high, R.id.iv_h_fps);
        initDynamicButton(ivHSteam, R.drawable.preview_selector_btn_sd, R.id.iv_h_steam);
        initDynamicButton(ivHPreviewStrategy, R.drawable.preview_selector_btn_preview_strategy_actual, R.id.iv_h_preview_strategy);

        binding.mspControl.setShowNum(6);
        binding.mspControl.setMarginMode(true);
        binding.full.mspHControl.setShowNum(10);
        updateControlView();
    }

    /**
     * A zero resource leaves the image unset; otherwise the image is set and the view marked
     * selected.
     */
    private void initDynamicButton(ImageView v, int res, int id) {
        if (res != 0) {
            v.setImageResource(res);
            v.setSelected(true);
        }
        v.setId(id);
    }

    /**
     * Each card gets its normal icon, a second icon and the shared card size.
     */
    private void initDynamicButton(MyImageCardView v, int res, int res2, int id) {
        v.setIcon(res);
        v.setSecondIcon(res2);
        v.setSize(bottomCardSize, bottomCardSize);
        v.setId(id);
    }

    private void showOrHideHTalking(boolean show) {
        showOrHideHTalking(show, true);
    }

    /**
     * With setTag false only what is shown changes; the tag keeps the wanted state for
     * showOrHideTools to restore.
     */
    private void showOrHideHTalking(boolean show, boolean setTag) {
        hTalkController.setVisibility(show ? View.VISIBLE : View.GONE);
        ivHTalk.setImageResource(show ? R.drawable.preview_btn_talk_focus : R.drawable.preview_selector_btn_talk);
        if (setTag) {
            hTalkController.setTag(show);
        }
    }

    private void showFunctionView() {
        showFunctionView(showFunctionType, false);
    }

    private void showFunctionView(int type) {
        showFunctionView(type, true);
    }

    /**
     * With isResetType, asking for the panel already open closes it instead, which makes the
     * bottom-bar buttons toggles. Otherwise all panels are hidden, the matching card highlighted
     * and its panel shown; any other type, NONE included, leaves isShowFunctionView false. The
     * bottom container is made visible either way.
     */
    private void showFunctionView(int type, boolean isResetType) {
        LogUtil.i("showFunctionView: " + type);
        isShowFunctionView = true;
        if (isResetType && showFunctionType == type) {
            hideFunctionView();
            return;
        }
        showFunctionType = type;
        clearBottomCardState();
        talkController.setVisibility(View.GONE);
        unlockController.setVisibility(View.GONE);
        ptzController.setVisibility(View.GONE);
        channelController.setVisibility(View.GONE);
        lightController.setVisibility(View.GONE);
        messageController.setVisibility(View.GONE);
        switch (type) {
            case SHOW_TYPE_UNLOCK:
                unlockController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_TALK:
                ivTalk.setSecondBackgroundMode(true);
                talkController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_PTZ:
                ivPtz.setSecondBackgroundMode(true);
                ptzController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_CHANNEL:
                ivChannel.setSecondBackgroundMode(true);
                channelController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_LIGHT:
                ivLight.setSecondBackgroundMode(true);
                lightController.setVisibility(View.VISIBLE);
                break;
            case SHOW_TYPE_SOUND_MESSAGE:
                ivSoundMessage.setSecondBackgroundMode(true);
                messageController.setVisibility(View.VISIBLE);
                break;
            default:
                isShowFunctionView = false;
                break;
        }
        binding.clBottomView.setVisibility(View.VISIBLE);
    }

    private void clearBottomCardState() {
        ivUnlock.setSecondBackgroundMode(false);
        ivTalk.setSecondBackgroundMode(false);
        ivPtz.setSecondBackgroundMode(false);
        ivChannel.setSecondBackgroundMode(false);
        ivLight.setSecondBackgroundMode(false);
        ivSoundMessage.setSecondBackgroundMode(false);
    }

    private void hideFunctionView() {
        hideFunctionView(false);
    }

    /**
     * keepType true hides the panels but remembers which was open. PTZ state is reset and the
     * device list closed as well, by hiding the view stubs directly.
     */
    private void hideFunctionView(boolean keepType) {
        if (!keepType) {
            isShowFunctionView = false;
            showFunctionType = SHOW_TYPE_NONE;
        }
        ptzController.resetStatus();
        clearBottomCardState();
        binding.vsChannel.setVisibility(View.GONE);
        binding.vsTalk.setVisibility(View.GONE);
        binding.vsDeviceList.setVisibility(View.GONE);
        binding.vsPtz.setVisibility(View.GONE);
        binding.vsSoundMessage.setVisibility(View.GONE);
        binding.vsLight.setVisibility(View.GONE);
        binding.vsUnlock.setVisibility(View.GONE);
    }

    /**
     * Only UNLOCK and PTZ have landscape panels; for other types nothing is shown and
     * isShowHFunctionView stays false while showHFunctionType still holds the type.
     */
    private void showHFunctionView(int type) {
        LogUtil.i("showHFunctionView: " + type);
        hideHFunctionView(true);
        isShowHFunctionView = true;
        showHFunctionType = type;
        switch (type) {
            case SHOW_TYPE_UNLOCK:
                hUnlockController.setVisibility(View.VISIBLE);
                ivHUnlock.setImageResource(R.drawable.btn_h_unlock_pre);
                break;
            case SHOW_TYPE_PTZ:
                hPtzController.setVisibility(View.VISIBLE);
                ivHPtz.setImageResource(R.drawable.preview_btn_ptz_focus);
                break;
            default:
                isShowHFunctionView = false;
                break;
        }
    }

    private void hideHFunctionView() {
        hideHFunctionView(false);
    }

    private void hideHFunctionView(boolean keepType) {
        if (!keepType) {
            isShowHFunctionView = false;
            showHFunctionType = SHOW_TYPE_NONE;
        }
        hUnlockController.setVisibility(View.GONE);
        hPtzController.setVisibility(View.GONE);
        ivHUnlock.setImageResource(R.drawable.selector_btn_h_unlock);
        ivHPtz.setImageResource(R.drawable.preview_selector_btn_ptz);
    }

    /**
     * The extra updateForceWindowData covers the case where the position was already focused and
     * setForcePlayerItem returned early.
     */
    private void setDeviceComplete(int findPosition) {
        setForcePlayerItem(findPosition);
        updateForceWindowData();
    }

    /**
     * Fills empty positions one channel at a time, starting playback only for positions on the
     * page visible when the call began, then focuses the first one filled. Example: empty grid,
     * page 0, windowNum 4 and six channels use positions 0 to 5; 0 to 3 play while 4 and 5 are
     * created stopped.
     */
    private void setDeviceList(List<Channel> channelList) {
        final int firstPosition = findNextEmptyWindow();
        int findPosition = firstPosition;
        final int start = getShowWindowStart();
        final int end = getShowWindowEnd();
        final int channelCount = channelList.size();
        for (int i = 0; i < channelCount; i++) {
            setDevice(findPosition, channelList.get(i), findPosition >= start && findPosition <= end);
            findPosition = findNextEmptyWindow();
        }

        setDeviceComplete(firstPosition);
    }

    /**
     * Inclusive range of positions on the current page: page 2 with windowNum 9 gives 18 to 26.
     */
    private int getShowWindowEnd() {
        return (binding.grid.currentPage() + 1) * windowNum - 1;
    }

    private int getShowWindowStart() {
        return binding.grid.currentPage() * windowNum;
    }

    /**
     * Needs a focused item; otherwise the command is dropped.
     */
    private void callDeviceFunction(int cmd, int param1, int param2) {
        if (forcePlayerItem == null) {
            return;
        }

        LogUtil.i("type= " + cmd + " p1= " + param1 + " p2= " + param2);
        getP().callDeviceFunction(forcePlayerItem, cmd, param1, param2);
    }

    /**
     * Fish-eye controls appear only with fish-eye content in single-window mode. While their
     * button state is shown, paging stops and the focused surface takes touch.
     */
    private void showOrHideFishEye() {
        boolean b = needShowFishEye && windowNum == 1;
        fishEyeController.setVisibility(b ? View.VISIBLE : View.GONE);
        setGridScrollable(!b || !fishEyeController.isShowButton());
        if (b) {
            fishEyeController.bringToFront();
            setForcePlayerItemTouchAble(fishEyeController.isShowButton());
        }
    }

    /**
     * When the network comes back while preview is playing, preview is started again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange messageNetworkChange) {
        LogUtil.i("onMessageReceive network: " + messageNetworkChange.isEnable());
        if (messageNetworkChange.isEnable() && getP().isPlaying()) {
            getP().rePreview();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Battery changes are passed to getP() by device uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange messageDeviceBatterChange) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + messageDeviceBatterChange.getUid());
        getP().onBatterInfoChange(messageDeviceBatterChange.getUid());
    }

    /**
     * The focused window is refreshed when its device changed, and getP().updateDeviceInfo is
     * called for the first item of that device only, because of the break.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent messageDeviceChangeEvent) {
        LogUtil.i("onDeviceChangeMessage: " + messageDeviceChangeEvent.getUid());
        if (forcePlayerItem != null && forcePlayerItem.getDevice() != null) {
            if (forcePlayerItem.getDevice().getCid().equals(messageDeviceChangeEvent.getUid())) {
                updateForceWindowData();
            }
        }

        for (PlayerItem item : mPlayerlist) {
            if (item.getDevice() != null && item.getDevice().getCid().equals(messageDeviceChangeEvent.getUid())) {
                getP().updateDeviceInfo(item);
                break;
            }
        }
    }

    /**
     * Builds the extras read by other screens, with the same keys processLogic reads at launch;
     * returns null when no device is focused.
     */
    private Intent getStartIntent() {
        if (forcePlayerItem == null || forcePlayerItem.getDevice() == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", forcePlayerItem.getDevice().getCid());
        intent.putExtra("intent_device_channel_num", forcePlayerItem.getChannel().getChannelNum());
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    @Override
    public void showPreviewInfo(PlayerItem playerItem, int status) {
        showPreviewInfo(playerItem, status, true);
    }

    /**
     * Shows a text status over one cell. Any queued retry for the item is cancelled first. Without
     * a cell holder, one retry is posted after 100 ms with needRetry false, so it cannot repeat. A
     * status equal to the last one is ignored; the text built in the first switch is only for the
     * log.
     */
    private void showPreviewInfo(PlayerItem playerItem, int status, boolean needRetry) {
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));

        if (playerItem.playStateAction != null) {
            binding.grid.removeCallbacks(playerItem.playStateAction);
            playerItem.playStateAction = null;
        }

        if (playerCell == null) {
            // 视图未就绪时稍后重试一次
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry");
                playerItem.playStateAction = () -> showPreviewInfo(playerItem, status, false);
                binding.grid.postDelayed(playerItem.playStateAction, 100);
            }
            return;
        }

        if (playerItem.lastPlayStatus == status) {
            return;
        }
        playerItem.lastPlayStatus = status;
        String text;
        switch (status) {
            case VideoConst.PLAY_STATE_NOT_SUPPORT_STEAM:
                text = "not support third steam";
                break;
            case VideoConst.PLAY_STATE_CAMERA_CLOSE:
                text = "video close";
                break;
            case VideoConst.PLAY_STATE_PASSWORD_ERROR:
                text = "password error";
                break;
            case VideoConst.PLAY_STATE_INIT:
                text = "init";
                break;
            case VideoConst.PLAY_STATE_BUFFER:
                text = "buffer...";
                break;
            case VideoConst.PLAY_STATE_NOT_IN_SHARE_TIME:
                text = "not in share time";
                break;
            case VideoConst.PLAY_STATE_CONNECTING:
                text = "connecting...";
                break;
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                text = "connect fail";
                break;
            case VideoConst.PLAY_STATE_PLAYING:
                text = "playing...";
                break;
            case VideoConst.PLAY_STATE_STOP:
                text = "stop";
                break;
            case VideoConst.PLAY_STATE_PAUSE:
                text = "pause";
                break;
            default:
                text = String.valueOf(status);
                break;
        }
        LogUtil.i("Tag: " + playerItem.getTag() + " status: " + text);

        // Once the info has been hidden, connecting, buffering and playing stay hidden; other
        // statuses show it again.
        if (playerCell.getShowStatus() == VideoConst.PLAY_STATE_INFO_HIDE) {
            if (status == VideoConst.PLAY_STATE_CONNECTING
                    || status == VideoConst.PLAY_STATE_BUFFER
                    || status == VideoConst.PLAY_STATE_PLAYING) {
                return;
            }
        }

        // A new status cancels that item's battery-timeout popup.
        if (batterTimeoutPopupWindowMap != null) {
            DeviceBatterTimeoutPopupWindow batterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(playerItem);
            if (batterTimeoutPopupWindow != null) {
                batterTimeoutPopupWindow.cancel();
            }
        }

        // Made visible up front; only the HIDE and PLAYING cases hide it again, and STOP and PAUSE
        // keep the earlier text.
        playerCell.getTvStatus().setVisibility(View.VISIBLE);
        switch (status) {
            case VideoConst.PLAY_STATE_INFO_SHOW:
                playerCell.getTvStatus().setVisibility(View.VISIBLE);
                playerCell.getTvStatus().setText("");
                playerCell.setShowStatus(status);
                break;
            case VideoConst.PLAY_STATE_INFO_HIDE:
                playerCell.getTvStatus().setVisibility(View.GONE);
                playerCell.getTvStatus().setText("");
                playerCell.setShowStatus(status);
                break;
            case VideoConst.PLAY_STATE_HANG_UP:
                playerCell.getTvStatus().setText(R.string.key_device_interrupt);
                break;
            case VideoConst.PLAY_STATE_DEVICE_OFFLINE:
                playerCell.getTvStatus().setText(R.string.key_device_offline);
                break;
            case VideoConst.PLAY_STATE_CHANNEL_OFFLINE:
                playerCell.getTvStatus().setText(R.string.key_channel_offline);
                break;
            case VideoConst.PLAY_STATE_CHANNEL_BUSY:
                playerCell.getTvStatus().setText(R.string.key_device_busy);
                break;
            case VideoConst.PLAY_STATE_PREVIEW_TIMEOUT:
                String timeout = getString(R.string.key_preview_timeout);
                playerCell.getTvStatus().setText(timeout);
                break;
            case VideoConst.PLAY_STATE_NO_ABILITY:
                playerCell.getTvStatus().setText(R.string.key_device_feature_not_support);
                break;
            case VideoConst.PLAY_STATE_NO_PERMISSION:
                playerCell.getTvStatus().setText(R.string.key_ret_auth_unauthorized);
                break;
            case VideoConst.PLAY_STATE_BUFFER:
                playerCell.getTvStatus().setText(R.string.key_buffering);
                break;
            case VideoConst.PLAY_STATE_NOT_IN_SHARE_TIME:
                LogUtil.i("set text view");
                playerCell.getTvStatus().setText(R.string.sdk_err_share_no_period);
                break;
            case VideoConst.PLAY_STATE_CONNECTING:
                playerCell.getTvStatus().setText(R.string.key_connecting);
                break;
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                playerCell.getTvStatus().setText(R.string.key_connect_fail);
                break;
            case VideoConst.PLAY_STATE_PLAYING:
                playerCell.getTvStatus().setVisibility(View.GONE);
                break;
            case VideoConst.PLAY_STATE_STOP:
            case VideoConst.PLAY_STATE_PAUSE:
                break;
            case VideoConst.PLAY_STATE_CAMERA_CLOSE://预览关闭,回退,回调此状态
                playerCell.getTvStatus().setText(R.string.key_preview_status_camera_close);
                break;
            case VideoConst.PLAY_STATE_DEVICE_BUSY:
            case VideoConst.PLAY_STATE_CONNECT_NUM_MAX:
                playerCell.getTvStatus().setText(R.string.key_device_busy_hint);
                break;
            // Unknown statuses show the connect-fail text followed by the numeric code.
            default:
                String s = getString(R.string.key_connect_fail) + ": " + status;
                playerCell.getTvStatus().setText(s);
                break;
        }
    }

    /**
     * Opens the device picker for the empty cell at position; an empty list opens nothing. The
     * listeners are replaced on each call so they capture this position. A group for a
     * single-channel device is added directly and consumes the click; a multi-channel group
     * returns false so the list expands to its channels.
     */
    @Override
    public void showPlayAbleDevice(List<Channel> channels, int position) {
        LogUtil.i("showPlayAbleDevice: " + channels.size());
        if (channels.size() <= 0) {
            return;
        }
        if (mDeviceAdapter == null) {
            mDeviceAdapter = new PreviewDeviceAdapter(this, channels);
            deviceListController.setAdapter(mDeviceAdapter);
        } else {
            mDeviceAdapter.setData(channels);
        }
        deviceListController.setOnGroupClickListener((ExpandableListView listView, View view, int groupPosition, long id) -> {
            boolean isMultiChannel = mDeviceAdapter.getDeviceList().get(groupPosition).getChannelList().get(0).getDevice().isHaveMultiChannel();
            if (isMultiChannel) {
                return false;
            } else {
                Channel channel = mDeviceAdapter.getDeviceList().get(groupPosition).getChannelList().get(0);
                deviceListController.setVisibility(View.GONE);
                setDevice(position, channel);
                setDeviceComplete(position);
            }
            return true;
        });
        deviceListController.setOnChildClickListener((ExpandableListView parent, View view, int groupPosition, int childPosition, long id) -> {
            Channel channel = mDeviceAdapter.getDeviceList().get(groupPosition).getChannelList().get(childPosition);
            deviceListController.setVisibility(View.GONE);
            setDevice(position, channel);
            setDeviceComplete(position);
            LogUtil.i("Children" + childPosition);
            return false;
        });

        // Portrait: full width, 240dp high, docked to the bottom; landscape: 300dp wide, full
        // height, docked to the end edge.
        ConstraintLayout.LayoutParams params;
        if (orientationEventListener.isPortrait()) {
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 240));
            params.bottomToBottom = R.id.cl_root;
        } else {
            params = new ConstraintLayout.LayoutParams(ScreenUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.MATCH_PARENT);
            params.endToEnd = R.id.cl_root;
        }
        deviceListController.setLayoutParams(params);
        deviceListController.setVisibility(View.VISIBLE);
        deviceListController.bringToFront();
    }

    /**
     * Handles an alarm delivered while open. An item for the alarm's device gets its channel
     * number replaced, preview restarted and focus; otherwise a new item is added. The grid then
     * drops to one window and jumps to the item's page, which equals its position when windowNum
     * is 1. Intents without alarm info or for an unknown device are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        AlarmMessageInfo alarmMessageInfo = intent.getParcelableExtra("alarm_message_info");
        if (alarmMessageInfo == null) {
            return;
        }
        String uid = alarmMessageInfo.getCid();
        Device device = DeviceList.getDevice(uid);
        if (device == null) {
            LogUtil.e("device not found: " + uid);
            return;
        }
        // Lets this screen show over the lock screen; stop() clears these flags again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        int position = -1;
        for (PlayerItem item : mPlayerlist) {
            if (item.getDevice().getCid().equals(uid)) {
                position = item.getTag();
                item.getChannel().setChannelNum(AlarmHelper.getInstance().getChannelNum(device, alarmMessageInfo.getSource(), alarmMessageInfo.getChannel()));
                getP().previewSwitch(item, true);
                setForcePlayerItem(item.getTag());
                break;
            }
        }

        if (position < 0) {
            //未找到
            position = setDevice(device, AlarmHelper.getInstance().getChannelNum(device, alarmMessageInfo.getSource(), alarmMessageInfo.getChannel()));
        }

        windowNum = 1;
        setWindowNumView(true);
        showWindowNum();
        showOrHideFishEye();
        binding.grid.restoreCurrentPage(position);
    }

    /**
     * Creates the view-stub controllers, the orientation listener and the dynamic buttons that
     * setListener and processLogic rely on. The landscape talk panel's tag starts false because
     * showOrHideTools casts it to boolean.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();
        orientationEventListener = new OrientationEventListenerImpl(this);
        orientationEventListener.setAutoRotateEnable(true);

        bottomCardSize = ScreenUtil.dip2px(35);
        channelController = new PreviewChannelController(binding.vsChannel);
        talkController = new PreviewTalkController(binding.vsTalk);
        talkController.addClickId(R.id.iv_talk_inner, R.id.iv_talk_outer);
        talkController.setClickListener(this::onViewClicked);
        ptzController = new PreviewPtzController(binding.vsPtz);
        unlockController = new PreviewUnlockController(binding.vsUnlock);
        fishEyeController = new FishEyeStubController(binding.vsFishEye);
        deviceListController = new PreviewDeviceListController(binding.vsDeviceList);
        lightController = new PreviewLightController(binding.vsLight);
        lightController.addClickId(R.id.iv_light_1);
        lightController.setClickListener(this::onViewClicked);
        messageController = new PreviewMessageController(binding.vsSoundMessage);
        messageController.setListener(file -> getP().playSoundMessage(file));
        hPtzController = new PreviewHPtzController(binding.full.vsHPtz);
        hUnlockController = new PreviewUnlockController(binding.full.vsHUnlock);
        hTalkController = new PreviewHTalkController(binding.full.vsHTalk);
        hTalkController.addClickId(R.id.iv_h_talk_inner, R.id.iv_h_talk_outer);
        hTalkController.setClickListener(this::onViewClicked);
        hTalkController.setTag(false);
        initDynamicButton();

        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            //没有虚拟导航栏
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }
        // The grid is forced left-to-right so page and cell order stay the same under
        // right-to-left locales; system UI visibility changes are copied into
        // ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE.
        View decorView = getWindow().getDecorView();
        binding.grid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.i("setOnSystemUiVisibilityChangeListener");
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });
    }

    /**
     * Reads the launch extras and picks the device: the LAN device in local mode, else by uid,
     * else from an alarm message; with none the screen exits. Channel 0 shows every channel of the
     * device, any other number opens that channel alone. The adapter and grid are then sized for
     * portrait and the telephone watcher created.
     */
    @Override
    public void processLogic() {
        super.processLogic();
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);
        int channelNum = getIntent().getIntExtra("intent_device_channel_num", 0);
        setWindowsSize();
        setWindowsHigh();

        Device device;
        if (isLocalMode()) {
            device = AppVariates.lanDevice;
            setGridScrollable(false);
            binding.ivWindow.setVisibility(View.GONE);
        } else {
            String intentUid = getIntent().getStringExtra("intent_device_uid");
            if (!TextUtils.isEmpty(intentUid)) {
                device = DeviceList.getDevice(intentUid);
            } else {
                // Launches without a uid are allowed to show over the lock screen.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                AlarmMessageInfo alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
                if (alarmMessageInfo != null) {
                    device = DeviceList.getDevice(alarmMessageInfo.getCid());
                    isCallPreview = true;

                    // For a single-channel device the alarm's source and channel choose the
                    // channel number through AlarmHelper.
                    if (device != null && !device.isHaveMultiChannel()) {
                        device.getOnlyChannel().setChannelNum(AlarmHelper.getInstance().getChannelNum(device, alarmMessageInfo.getSource(), alarmMessageInfo.getChannel()));
                    }
                } else {
                    device = null;
                }
            }
        }

        if (device == null) {
            exitActivity();
            return;
        }

        // The landscape bar gets the portrait screen height as its width, the long side once
        // rotated.
        binding.full.mspHControl.setCustomWidth(screenHigh);
        setTitlebar(device.getDeviceName(), R.drawable.publico_selector_btn_back, view -> exitActivity());

        // Picks the smallest square count row * row not below the channel count, stopping at 16.
        // Example: 5 channels try 1, then 4, then 9, and 9 is not below 5, so 9; 20 channels stop
        // at 16.
        if (channelNum == 0) {
            int row = 1;
            while (true) {
                windowNum = row * row;
                if (windowNum < 16) {
                    if (windowNum < device.getChannelList().size()) {
                        row += 1;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            windowNumOld = windowNum;
            showWindowNum();
            setDeviceList(device.getChannelList());
        } else {
            setDevice(device, channelNum);
        }

        // Initial sizing uses windowsHigh and screenWidth because the grid has not been laid out
        // yet; the posted notify runs after layout.
        mPlayAdapter.setGridParams(windowsHigh, screenWidth);
        mPlayAdapter.notifyDataChanged(windowNum);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowsHigh);
        layoutParams.topToBottom = R.id.publico_titlebar;
        binding.grid.setLayoutParams(layoutParams);
        binding.grid.post(() -> {
            binding.grid.notifyDataSetChanged();
        });

        qvTelephoneManager = new QvTelephoneManager();
        // Call-state changes are passed to getP().setTelephoneStatus.
        qvTelephoneManager.setCallBack(type -> {
            getP().setTelephoneStatus(type);
        });
    }

    /**
     * Adds one channel of a device at the next empty position and focuses it, returning the
     * position. Multi-channel devices use the channel with the matching number; when none matches
     * nothing is added and the empty position is still focused. Single-channel devices take the
     * number on their only channel.
     */
    private int setDevice(Device device, int channelNum) {
        int position = findNextEmptyWindow();
        if (device.isHaveMultiChannel()) {
            for (Channel channel : device.getChannelList()) {
                if (channel.getChannelNum() == channelNum) {
                    setDevice(position, channel);
                    break;
                }
            }
        } else {
            Channel onlyChannel = device.getOnlyChannel();
            onlyChannel.setChannelNum(channelNum);
            setDevice(position, onlyChannel);
        }
        setDeviceComplete(position);
        return position;
    }

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    /**
     * The presenter gets the same mPlayerlist instance this activity and the adapter use.
     */
    @Override
    public PreviewPresenter createPresenter() {
        return new PreviewPresenter(this, this, mPlayerlist);
    }

    @Override
    protected ActivityPreviewBinding getViewBinding() {
        return ActivityPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showMessage(int stringRes) {
        showSnackBar(stringRes);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message);
    }

    /**
     * Loading shows only while unlocking; any other status hides it, and the four final statuses
     * also show a message.
     */
    @Override
    public void showDirectUnlockState(int status) {
        if (status == VideoConst.UNLOCK_STATE_UNLOCKING) {
            showLoading();
        } else {
            hideLoading();
        }

        switch (status) {
            case VideoConst.UNLOCK_STATE_SUCCESS:
                showSnackBar(R.string.key_unlock_success);
                break;
            case VideoConst.UNLOCK_STATE_FAIL:
                showSnackBar(R.string.key_unlock_fail);
                break;
            case VideoConst.UNLOCK_STATE_TIME_OUT:
                showSnackBar(R.string.key_unlock_timeout);
                break;
            case VideoConst.UNLOCK_STATE_BUSY:
                showSnackBar(R.string.key_device_busy_hint);
                break;
        }
    }

    /**
     * Keeps both orientations in step: the landscape and portrait talk panels open or close
     * together.
     */
    @Override
    public void showOrHideTalkFunction(boolean isShowTalk) {
        showOrHideHTalking(isShowTalk);
        if (isShowTalk) {
            showFunctionView(SHOW_TYPE_TALK);
        } else {
            hideFunctionView();
        }
    }

    /**
     * Forced password change: confirm opens the verification-code change screen with modify type 3
     * and the from-preview flag; cancelling, by back since outside touches are off, leaves this
     * screen. A pending window pass is cancelled before the dialog shows, and dismissal touches
     * filterResume.
     */
    @Override
    public void showAuthCodeForceModifyDialog(final Device device) {
        LogUtil.e("showAuthCodeForceModifyDialog");
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.K2697_default_password_warning));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            dialog.dismiss();

            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            intent.putExtra("intent_device_connect_mode", deviceConnectMode);
            intent.putExtra("intent_from_preview", true);
            RouterService.INSTANCE.mDeviceSetting(deviceSettingService ->
                    deviceSettingService.startDeviceVerificationCodeModifyActivity(mContext, intent)
            );
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialogInterface -> exitActivity());
        dialog.setOnDismissListener(dialogInterface -> filterResume.filter());
        disposableWindow.clear();
        dialog.show();
    }

    /**
     * The record buttons follow only the focused item, and a null item updates just the buttons.
     * The cell's timer restarts only when it was hidden, so repeated recording calls do not reset
     * the time.
     */
    @Override
    public void showRecordState(PlayerItem playerItem, boolean recording) {
        if (playerItem == forcePlayerItem) {
            binding.ivRecord.setImageResource(recording ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
            ivHRecord.setImageResource(recording ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
        }

        if (playerItem == null) {
            return;
        }

        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            return;
        }
        Chronometer chRecord = playerCell.getChRecord();

        if (recording) {
            if (chRecord.getVisibility() == View.INVISIBLE) { // 不可见时重新开始计时
                chRecord.setBase(SystemClock.elapsedRealtime());
                chRecord.start();
            }
        } else {
            chRecord.stop();
        }
        chRecord.setVisibility(recording ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showRecordView(String recordFilePath) {
        showSnackBar(recordFilePath);
    }

    @Override
    public void showPreviewSpeed(PlayerItem playerItem, int speed) {
    }

    /**
     * Stream 1, 2 and 3 pick the hd, sd and ld icons; other values leave them unchanged.
     */
    @Override
    public void showStreamView(int steam) {
        switch (steam) {
            case 1:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_hd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_hd);
                break;
            case 2:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_sd);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_sd);
                break;
            case 3:
                binding.ivStream.setImageResource(R.drawable.preview_selector_btn_ld);
                ivHSteam.setImageResource(R.drawable.preview_selector_btn_ld);
                break;
        }
    }

    /**
     * Stopping preview also cancels any biometric prompt and closes the sound-message panel.
     */
    @Override
    public void showPreviewState(boolean isPreview) {
        binding.ivPlay.setImageResource(isPreview ? R.drawable.preview_btn_stop_normal : R.drawable.preview_btn_play_normal);
        ivHPlay.setImageResource(isPreview ? R.drawable.preview_btn_stop_normal : R.drawable.preview_btn_play_normal);
        if (!isPreview) {
            if (biometricUtil != null) {
                biometricUtil.cancelAuthentication();
            }

            if (showFunctionType == SHOW_TYPE_SOUND_MESSAGE) {
                hideFunctionView();
            }
        }
    }

    @Override
    public void showVersionState(boolean isUpgradePass) {
    }

    @Override
    public void showTrackState(boolean isTrack) {
        binding.ivVoice.setImageResource(isTrack ? R.drawable.preview_selector_btn_voice : R.drawable.preview_selector_btn_mute);
        ivHVoice.setImageResource(isTrack ? R.drawable.preview_selector_btn_voice : R.drawable.preview_selector_btn_mute);
    }

    @Override
    public void showUnlockState(int status) {
        unlockController.setUnlockState(status);
        hUnlockController.setUnlockState(status);
    }

    @Override
    public void showSnapShotView() {
        showSnackBar(R.string.key_picture_save_hint);
    }

    /**
     * Pushes the device's lock data for lock index position into both unlock panels and its
     * channel info to the channel panel; ivHUnlock's tag records the quick-unlock flag.
     * updateControlView then reflects any change of abilities.
     */
    @Override
    public void showChannelState(int position, final Device device) {
        hUnlockController.setHDirectUnlockMode(device.isQuickUnlock());
        hUnlockController.setLockNum(position, device);
        unlockController.setLockNum(position, device);
        ivHUnlock.setTag(device.isQuickUnlock());
        channelController.setCllChannelInfo(device);
        channelController.cllUpdate();
        updateControlView();
    }

    /**
     * Preset results for an item that is no longer focused are dropped.
     */
    @Override
    public void showPresetList(PlayerItem playerItem, List<PTZPresetBean> presetBeanList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetBeanList(presetBeanList);
    }

    /**
     * Deletion results for an item that is no longer focused are dropped.
     */
    @Override
    public void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> successList) {
        if (playerItem != forcePlayerItem) {
            return;
        }
        ptzController.setPresetDeleteBeanList(successList);
    }

    @Override
    public void showPresetDataChange() {
        ptzController.dataChange();
    }

    @Override
    public void showOrHidePreset(boolean isShowPreset) {
        ptzController.setPresetIsShow(isShowPreset);
    }

    @Override
    public void showOrHideVsuFunction(boolean isSupport) {
        ptzController.setShowVsuFunction(isSupport);
        hPtzController.setShowVsuFunction(isSupport);
    }

    /**
     * Password dialog for the lock at position; filterPause is touched so the pause() that follows
     * the dialog taking focus meets the filter.
     */
    @Override
    public void showEnterPassword(int position) {
        MyUnlockDialog dialog = new MyUnlockDialog(mContext);
        dialog.setOnUnlockListener(password -> getP().checkUnlockPassword(password, position));
        filterPause.filter();
        dialog.show();
    }

    /**
     * Resets the buttons to the no-device state and hides the fish-eye controls.
     */
    @Override
    public void showSelectNoDevice() {
        showPreviewState(false);
        showTrackState(false);
        showRecordState(null, false);
        showVersionState(false);
        hideFishEye();
        updateControlView();
    }

    /**
     * In landscape the tools stay visible with no timeout while talking. The big talk button is
     * driven here only in push mode; full duplex updates it in showTalkState.
     */
    @Override
    public void showTalkButtonState(boolean isTalking) {
        if (!orientationEventListener.isPortrait()) {
            showOrHideTools(true, !isTalking);
        }

        if (talkMode == Device.MODE_TALK_FULL_DUPLEX) {
            return;
        }

        talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
        talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
        hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
    }

    /**
     * Also runs the talk timer, restarting it from zero on every call.
     */
    @Override
    public void showTalkState(boolean isTalking) {
        if (talkMode == Device.MODE_TALK_FULL_DUPLEX) {
            talkController.setIvTalkingImageResource(isTalking ? R.drawable.preview_talk_focus : R.drawable.preview_talk_normal);
            talkController.setTvTalkHintVisibility(isTalking ? View.INVISIBLE : View.VISIBLE);
            hTalkController.setIvTalkingImageResource(isTalking ? R.drawable.btn_push_to_talk_big_pre : R.drawable.btn_push_to_talk_big);
        }

        ivTalk.setIcon(isTalking ? R.drawable.btn_talk_focus : R.drawable.btn_talk_normal);
        ivHTalk.setImageResource(isTalking ? R.drawable.btn_talk_focus : R.drawable.btn_talk_normal);

        binding.llTalkTime.setVisibility(isTalking ? View.VISIBLE : View.GONE);
        binding.chTalk.setBase(SystemClock.elapsedRealtime());
        if (isTalking) {
            binding.chTalk.start();
            binding.llTalkTime.bringToFront();
        } else {
            binding.chTalk.stop();
        }
    }

    /**
     * Hiding unlock closes both panels; the bars are rebuilt in either case.
     */
    @Override
    public void showOrHideUnlock(boolean isShow) {
        if (!isShow) {
            hideFunctionView();
            hideHFunctionView();
        }
        updateControlView();
    }

    /**
     * Until OSD info has arrived the time is only stored in the cell's Date, which showOsdInfo
     * formats once the pattern is known; after that each call formats and shows it.
     */
    @Override
    public void showOsdTime(PlayerItem playerItem, long timeInMs) {
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            return;
        }

        if (playerCell.getDeviceOsdInfo() == null) {
            if (playerCell.getDate() == null) {
                playerCell.setDate(new Date());
            }
            playerCell.getDate().setTime(timeInMs);
        } else {
            if (playerCell.getDeviceOsdInfo() != null && playerCell.getTvTime() != null) {
                if (playerCell.getDate() == null) {
                    playerCell.setDate(new Date());
                }
                playerCell.getTvTime().init();
                playerCell.getDate().setTime(timeInMs);
                playerCell.getTvTime().setText(playerCell.getSimpleDateFormat().format(playerCell.getDate()));
            }
        }
    }

    /**
     * Finds the channel and time views on first use, and ignores OSD info equal to what the cell
     * already has. The formatter uses the device's pattern in English and UTC, so no phone
     * time-zone offset is added. The reciprocal of the grid's row count, e.g. 0.5 for two rows,
     * goes to setBase before the views are laid out.
     */
    @Override
    public void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo osdInfo) {
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            return;
        }

        if (playerCell.getTvTime() == null) {
            playerCell.setTvTime(playerCell.getFlBackground().findViewById(R.id.tv_time));
        }
        if (playerCell.getTvChannel() == null) {
            playerCell.setTvChannel(playerCell.getFlBackground().findViewById(R.id.tv_channel));
        }

        playerCell.getTvChannel().init();
        if (playerCell.getDeviceOsdInfo() != null && playerCell.getDeviceOsdInfo().equals(osdInfo)) {
            LogUtil.i("equal");
            return;
        }
        LogUtil.i("osd info: " + osdInfo.toString());

        playerCell.setDeviceOsdInfo(osdInfo);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(osdInfo.getTimeFormat(), Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        playerCell.setSimpleDateFormat(simpleDateFormat);

        osdInfo.setBase(1d / mPlayAdapter.getRowCount());
        osdInfo.applyChannel(playerCell.getTvChannel());
        osdInfo.applyTime(playerCell.getTvTime());
        playerCell.getTvChannel().bringToFront();
        playerCell.getTvTime().bringToFront();

        // A time stored earlier by showOsdTime is shown right away.
        if (playerCell.getDate() != null) {
            playerCell.getTvTime().init();
            playerCell.getTvTime().setText(playerCell.getSimpleDateFormat().format(playerCell.getDate()));
        }
    }

    /**
     * Logs the network type and leaves NetUtil to decide whether to show the mobile-data tip.
     */
    @Override
    public void showNetworkTip() {
        LogUtil.i("NetUtil.getNetworkType(this):" + QvNetUtil.getNetworkType(this));
        NetUtil.isShowMobileNetworkTip(mContext);
    }

    /**
     * 0, 1 and 2 map to the high, low and picture icons, the same order as the picker; other
     * values change nothing.
     */
    @Override
    public void showFpsState(int fpsStatus) {
        switch (fpsStatus) {
            case 0:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_high);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_high);
                break;
            case 1:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_low);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_low);
                break;
            case 2:
                binding.ivFps.setImageResource(R.drawable.selector_btn_fps_picture);
                ivHFps.setImageResource(R.drawable.selector_btn_fps_picture);
                break;
        }
    }

    /**
     * Mode 1 shows the ratio icon, any other value the full icon.
     */
    @Override
    public void showWindowMode(int mode) {
        int iconRes = mode == 1 ? R.drawable.selector_window_ratio : R.drawable.selector_window_full;
        binding.ivWindowMode.setImageResource(iconRes);
        ivHWindowMode.setImageResource(iconRes);
    }

    /**
     * Shows the raw connect type number as text.
     */
    @Override
    public void showConnectType(int connectType) {
        String connectText = "Connect type: " + connectType;
        binding.tvConnectType.setVisibility(View.VISIBLE);
        binding.tvConnectType.setText(connectText);
    }

    @Override
    public void showWindowStatus(PlayerItem playerItem, int status) {
        showWindowStatus(playerItem, status, true);
    }

    /**
     * Same single 100 ms retry as showPreviewInfo when the cell holder is missing; repeated
     * statuses are ignored. During a channel switch a plain PLAYING is ignored, so the spinner
     * stays until CHANNEL_SWITCH_END. Each status shows at most one of add, play, refresh or
     * spinner, and the focused cell also drives the play/stop button.
     */
    private void showWindowStatus(PlayerItem playerItem, int status, boolean needRetry) {
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            // 视图未就绪时稍后重试一次
            if (needRetry && isViewAttached()) {
                LogUtil.i("view holder is null, retry");
                binding.grid.postDelayed(() -> showWindowStatus(playerItem, status, false), 100);
            }
        }

        if (playerCell == null || playerCell.getPlayerItem() == null) {
            return;
        }

        if (playerItem.lastPlayState == status) {
            return;
        }
        playerItem.lastPlayState = status;
        LogUtil.i("showWindowStatus: " + playerItem.getTag() + " : " + status);

        if (playerCell.getPreviewStatus() == VideoConst.PREVIEW_STATUS_CHANNEL_SWITCH_START
                && status == VideoConst.PREVIEW_STATUS_PLAYING) {
            return;
        }

        boolean isForceWindow = forcePlayerItem == playerItem;
        playerCell.setPreviewStatus(status);

        switch (status) {
            case VideoConst.PREVIEW_STATUS_REFRESH:
                playerCell.getIvAdd().setVisibility(View.GONE);
                playerCell.getIvPlay().setVisibility(View.GONE);
                playerCell.getIvRefresh().setVisibility(View.VISIBLE);
                playerCell.getPbLoading().setVisibility(View.GONE);
                if (isForceWindow) {
                    showPreviewState(false);
                }
                break;
            case VideoConst.PREVIEW_STATUS_STOP:
                playerCell.getIvAdd().setVisibility(View.GONE);
                playerCell.getIvPlay().setVisibility(View.VISIBLE);
                playerCell.getIvRefresh().setVisibility(View.GONE);
                playerCell.getPbLoading().setVisibility(View.GONE);
                if (isForceWindow) {
                    showPreviewState(false);
                }
                break;
            case VideoConst.PREVIEW_STATUS_CONNECTING:
            case VideoConst.PREVIEW_STATUS_CHANNEL_SWITCH_START:
                playerCell.getIvAdd().setVisibility(View.GONE);
                playerCell.getIvPlay().setVisibility(View.GONE);
                playerCell.getIvRefresh().setVisibility(View.GONE);
                playerCell.getPbLoading().setVisibility(View.VISIBLE);
                if (isForceWindow) {
                    showPreviewState(true);
                }
                break;
            case VideoConst.PREVIEW_STATUS_PLAYING:
            case VideoConst.PREVIEW_STATUS_CHANNEL_SWITCH_END:
                playerCell.getIvAdd().setVisibility(View.GONE);
                playerCell.getIvPlay().setVisibility(View.GONE);
                playerCell.getIvRefresh().setVisibility(View.GONE);
                playerCell.getPbLoading().setVisibility(View.GONE);
                if (isForceWindow) {
                    showPreviewState(true);
                }
                break;
        }
    }

    /**
     * The battery icon view is found on first use and brought to the front.
     */
    @Override
    public void showBatterInfo(PlayerItem playerItem, boolean show) {
        LogUtil.i("showBatterInfo: " + playerItem.getTag() + " , is show: " + show);
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            return;
        }

        if (playerCell.getIvBatter() == null) {
            playerCell.setIvBatter(playerCell.getFlBackground().findViewById(R.id.iv_batter));
            playerCell.getIvBatter().bringToFront();
        }

        playerCell.getIvBatter().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getWindowNum() {
        return windowNum;
    }

    @Override
    public void showPTZControlLoading(boolean isLoading) {
        ptzController.setLoading(isLoading);
    }

    /**
     * canPause shows the inner/outer choice in both panels and takes isInner; otherwise the inner
     * flag is cleared. Portrait opens the talk panel through the toggling showFunctionView, which
     * closes it if already open; landscape flips the talk panel from its tag.
     */
    @Override
    public void showTalkInfo(boolean canPause, boolean isInner) {
        talkController.setIvTalkInnerVisibility(canPause ? View.VISIBLE : View.GONE);
        talkController.setIvTalkOuterVisibility(canPause ? View.VISIBLE : View.GONE);
        hTalkController.setIvTalkInnerVisibility(canPause ? View.VISIBLE : View.GONE);
        hTalkController.setIvTalkOuterVisibility(canPause ? View.VISIBLE : View.GONE);
        if (canPause) {
            isTalkInner = isInner;
            showTalkInnerStatus();
        } else {
            isTalkInner = false;
        }

        if (orientationEventListener.isPortrait()) {
            showFunctionView(SHOW_TYPE_TALK);
        } else {
            showOrHideHTalking(!(hTalkController.getTag() != null && (boolean) hTalkController.getTag()));
        }
    }

    /**
     * The fish-eye type and mode are stored first, then visibility is worked out again.
     */
    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int fishEyeMode) {
        needShowFishEye = true;
        fishEyeController.setStatus(type, fishEyeMode);
        showOrHideFishEye();
    }

    @Override
    public void hideFishEye() {
        needShowFishEye = false;
        showOrHideFishEye();
    }

    /**
     * Strategy 0 shows the actual icon, any other value the fluent icon.
     */
    @Override
    public void showPreviewStrategy(int strategy) {
        int iconRes = strategy == 0 ? R.drawable.preview_selector_btn_preview_strategy_actual : R.drawable.preview_selector_btn_preview_strategy_fluent;
        binding.ivPreviewStrategy.setImageResource(iconRes);
        ivHPreviewStrategy.setImageResource(iconRes);
    }

    @Override
    public void showControlLightSuccess(boolean isOn) {
        showSnackBar(isOn ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
    }

    /**
     * Hides the channel and time OSD views if they were created.
     */
    @Override
    public void hideOSD(PlayerItem playerItem) {
        PlayerCell playerCell = getVideoViewHolder(findPlayerItemPosition(playerItem));
        if (playerCell == null) {
            return;
        }
        if (playerCell.getTvChannel() != null) {
            playerCell.getTvChannel().setVisibility(View.GONE);
        }

        if (playerCell.getTvTime() != null) {
            playerCell.getTvTime().setVisibility(View.GONE);
        }
    }

    /**
     * One popup per item, stored so showPreviewInfo or showBatterTimeoutCancel can cancel it and
     * removed on dismiss; continue and timeout are reported to getP(). filterPause is touched
     * before showing so the popup does not pause preview.
     */
    @Override
    public void showBatterTimeout(PlayerItem playerItem) {
        DeviceBatterTimeoutPopupWindow batterTimeoutPopupWindow = new DeviceBatterTimeoutPopupWindow(mContext);
        batterTimeoutPopupWindow.setFunctionListener(new DeviceBatterTimeoutPopupWindow.FunctionListener() {
            @Override
            public void onContinue() {
                getP().batterContinue(playerItem);
            }

            @Override
            public void onDismiss(DeviceBatterTimeoutPopupWindow deviceBatterTimeoutPopupWindow) {
                if (batterTimeoutPopupWindowMap != null) {
                    batterTimeoutPopupWindowMap.remove(playerItem);
                }
            }

            @Override
            public void onTimeout() {
                getP().batterTimeout(playerItem);
            }
        });

        if (batterTimeoutPopupWindowMap == null) {
            batterTimeoutPopupWindowMap = new HashMap<>();
        }
        batterTimeoutPopupWindowMap.put(playerItem, batterTimeoutPopupWindow);

        filterPause.filter();
        batterTimeoutPopupWindow.start(binding.grid);
    }

    /**
     * Cancels every stored popup; entries leave the map only through their dismiss callbacks.
     */
    @Override
    public void showBatterTimeoutCancel() {
        if (batterTimeoutPopupWindowMap == null) {
            return;
        }
        for (PlayerItem item : batterTimeoutPopupWindowMap.keySet()) {
            DeviceBatterTimeoutPopupWindow batterTimeoutPopupWindow = batterTimeoutPopupWindowMap.get(item);
            if (batterTimeoutPopupWindow != null) {
                batterTimeoutPopupWindow.cancel();
            }
        }
    }

    /**
     * Opens the panel through the toggling form, so it closes if it is already showing.
     */
    @Override
    public void showSoundMessageList(List<QvDeviceVoiceInfo.File> fileList) {
        messageController.setData(fileList);
        showFunctionView(SHOW_TYPE_SOUND_MESSAGE);
    }

    @Override
    public void showSoundMessagePlaySuccess() {
        showSnackBar(R.string.key_ret_success);
    }

    /**
     * Marks a permission request as running from construction until a result arrives, so pause()
     * and talk touches are ignored meanwhile; the success path does not call super.
     */
    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {
        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> list) {
            super.onRequestPermissionFailure(list);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> list) {
            super.onRequestPermissionFailureWithNeverAskAgain(list);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }
    }
}
