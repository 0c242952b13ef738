/*
 * Launch screen that either forwards an incoming alarm push straight to its target screen or runs
 * the normal startup. onPreStart builds the cached presenter and, unless the activity is being
 * recreated for recovery, passes the launch intent's alarm payload to dealWithAlarm. That method
 * also handles share links, shortcut extras and instances opened on top of an existing task. When
 * no push is being forwarded, onStart requests storage and then phone-state permission, after
 * which start measures the screen and tells the presenter to start. Login-state events are passed
 * to the presenter, and showLoadingComplete decides between opening the main screen and simply
 * closing.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.qvfun.common.activity.databinding.MaActivityLoadingBinding;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.common.activity.ui.model.LoadingModel;
import com.taltalia.qvfun.common.activity.ui.presenter.LoadingPresenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.AlarmService;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.PushHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * app启动页
 */

public class LoadingActivity extends BaseActivity<MaActivityLoadingBinding, LoadingContract.Presenter> implements LoadingContract.View {
    /**
     * Cached so that createPresenter returns the same instance however often it is called.
     */
    private LoadingPresenter loadingPresenter = null;
    /**
     * Set only inside the posted runnable that starts a forwarded push screen, so
     * showLoadingComplete then finishes instead of opening main.
     */
    private boolean isStartActivity;
    /**
     * Non-null while a settings dialog from the permission check is open, which keeps a second
     * dialog from being created.
     */
    private AlertDialog dialogPermission;

    // 正在处理的推送消息
    private AlarmMessageInfo alarmMessageInfo = null;

    @Override
    protected MaActivityLoadingBinding getViewBinding() {
        return MaActivityLoadingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        // Dark status-bar font is applied as a side effect of fetching the layout id.
        setDarkFont(true);
        return super.getLayoutId();
    }

    @Override
    protected void onDestroy() {
        hideNavigationBar(null);
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread for login-state events and passes only the login flag on to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginState loginState) {
        LogUtil.i("onMessageReceive");
        getP().onLoginStateChange(loginState.isLogin());
    }

    @Override
    protected boolean onPreStart() {
        // The presenter exists from this point on, ahead of onStart, where start() calls it.
        mPresenter = createPresenter();
        // A recovery launch skips alarm, share and shortcut handling entirely and reports true.
        if (getIntent().getBooleanExtra("intent_recovery_activity", false)) {
            return true;
        } else {
            AlarmMessageInfo alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
            return dealWithAlarm(alarmMessageInfo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
        // 有推送消息正在处理时，不再检查权限
        if (alarmMessageInfo != null) {
            return;
        }
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        //dialg还在的时候退后台需要取消dialog
        if (dialogPermission != null) {
            dialogPermission.dismiss();
            // Clearing the field lets the check in the next onStart create a fresh dialog.
            dialogPermission = null;
        }
    }

    /**
     * 获取磁盘读写权限
     */
    private void checkPermission() {
        // Storage permission comes first. Denial, with or without never-ask-again, shows one
        // settings dialog whose action reruns this check, and only a grant moves on to the
        // phone-state request.
        QvPermissionUtils.externalStorage(this, new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, LoadingActivity.this::checkPermission);
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(LoadingActivity.this, LoadingActivity.this::checkPermission);
                }
            }

            @Override
            public void onRequestPermissionSuccess() {
                // Phone-state permission does not block startup: start runs whether it is granted,
                // denied or permanently denied.
                QvPermissionUtils.readPhoneState(LoadingActivity.this, new QvPermissionUtils.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        start();
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        start();
                    }

                    @Override
                    public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                        start();
                    }
                });
            }
        });
    }

    private void checkPhoneScreenSize() {
        // Posting to the background view defers the measurement until after layout, and the
        // callback of hideNavigationBar measures only once the bar is hidden.
        binding.llBackground.post(() -> {
            hideNavigationBar(() -> {
                Rect rect = new Rect();
                binding.llBackground.getWindowVisibleDisplayFrame(rect);
                LogUtil.i("high = " + rect.bottom + " width = " + rect.right);
                // The stored size only grows. With a stored height of 1920, a measured 2340 saves
                // 2340, while a later 2200 leaves it unchanged. Width is handled the same way.
                if (rect.bottom > SpUtil.getInstance().getAppIsScreenSizeHigh()) {
                    SpUtil.getInstance().setAppIsScreenSizeHigh(rect.bottom);
                }
                if (rect.right > SpUtil.getInstance().getAppIsScreenSizeWidth()) {
                    SpUtil.getInstance().setAppIsScreenSizeWidth(rect.right);
                }
            });
        });
    }

    private void start() {
        checkPhoneScreenSize();
        if (getP() != null) {
            getP().start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("on new intent");
        // Only the alarm payload is read from the new intent; the lock, background and shortcut
        // extras that dealWithAlarm reads still come from getIntent(). The boolean result is
        // ignored here.
        AlarmMessageInfo alarmMessageInfo = intent.getParcelableExtra("alarm_message_info");
        dealWithAlarm(alarmMessageInfo);
    }

    private boolean dealWithAlarm(AlarmMessageInfo alarmMessageInfo) {
        // A null payload skips straight to share and shortcut handling.
        if (alarmMessageInfo != null) {
            LogUtil.i("start show push");
            // The push service is stopped for any non-null payload, even when the event below
            // leads to no screen.
            PushHelper.stopPushService(this);
            Intent intent = null;
            boolean isShowPush = false;
            switch (alarmMessageInfo.getAlarmEvent()) {
                case 19: {
                    // The lock flag defaults to true, so a missing extra counts as locked: the
                    // push-call screen is used and no accept record is added. When unlocked, the
                    // alarm is recorded as accepted and the preview screen for its cloud type is
                    // opened.
                    boolean isLockScreen = getIntent().getBooleanExtra("intent_in_lock", true);
                    if (!isLockScreen) {
                        AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo);
                    }
                    AlarmService alarmService = RouterService.INSTANCE.mAlarm();
                    if (isLockScreen) {
                        // A missing alarm service leaves intent null, which makes the push path
                        // fall through to normal startup.
                        intent = alarmService != null ? alarmService.getPushCallActivityIntent(this) : null;
                    } else {
                        intent = PreviewHelper.INSTANCE.getPreviewClassIntent(alarmMessageInfo.getCloudType(), this);
                    }
                    isShowPush = true;
                }
                break;

                case 38: {
                    // State 1 produces no screen. Other states get the push-call intent, and when
                    // unlocked with an intent present, the call is recorded and flagged for
                    // automatic accept.
                    if (alarmMessageInfo.getState() != 1) {
                        boolean isLockScreen = getIntent().getBooleanExtra("intent_in_lock", true);
                        AlarmService alarmService = RouterService.INSTANCE.mAlarm();
                        intent = alarmService != null ? alarmService.getPushCallActivityIntent(this) : null;
                        if (!isLockScreen && intent != null) {
                            AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo);
                            intent.putExtra("auto_accept_indoor_call", true);
                        }
                        isShowPush = true;
                    }
                }
                break;

                default:
                    break;
            }

            // Storing the payload makes onStart skip the permission check. The start and finish
            // are posted to the decor view so that they run after the current callback returns.
            if (isShowPush && intent != null) {
                this.alarmMessageInfo = alarmMessageInfo;
                Intent pushIntent = intent;
                getWindow().getDecorView().post(() -> {
                    isStartActivity = true;
                    pushIntent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
                    pushIntent.putExtra("alarm_message_info", alarmMessageInfo);
                    startActivity(pushIntent);
                    finish();
                });
                return true;
            }
        }

        // Reached when no push screen is forwarded; the launch intent's data string is handed to
        // the share manager.
        DeviceShareManager.getInstance().checkShareInfo(getIntent().getDataString());
        // If this instance is not the task root and the SDK is already initialised, it only
        // forwards a shortcut extra to the unlock screen, closes and returns false.
        if (!isTaskRoot() && SdkManager.getInstance().isInitState()) {
            if (null != getIntent().getStringExtra("intent_unlock_shortcut_info")) {
                RouterService.INSTANCE.mDeviceSetting(it ->
                        it.startDeviceUnlockActivity(this, intent -> {
                            intent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                            return null;
                        }));
            }
            finish();
            return false;
        } else {
            // As task root, a shortcut extra sends the user to the main screen with that extra
            // after layout and closes this screen. Without the extra, normal startup continues.
            if (null != getIntent().getStringExtra("intent_unlock_shortcut_info")) {
                getWindow().getDecorView().post(() -> {
                    RouterService.INSTANCE.mMain(it ->
                            it.backMain(this, intent -> {
                                intent.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                                return null;
                            }));
                    finish();
                });
            }
        }
        return true;
    }

    @Override
    public void showLoadingComplete() {
        // Main is opened only when this activity is the task root and no push screen was started;
        // otherwise it just closes.
        if (isTaskRoot() && !isStartActivity) {
            backToMain();
        } else {
            finish();
        }
    }

    @Override
    public LoadingContract.Presenter createPresenter() {
        if (loadingPresenter == null) {
            loadingPresenter = new LoadingPresenter(new LoadingModel(), this);
        }
        return loadingPresenter;
    }
}
