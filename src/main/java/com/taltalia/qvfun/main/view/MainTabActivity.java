/*
 * Hosts the app's three bottom tabs (device list, messages and "me") as router-resolved fragments
 * held in one container and toggled by hide and show rather than replaced. initView restores or
 * creates the fragments, and switchFragment keeps currentFragment, currentFragmentNum and the
 * highlighted button in step. onSaveInstanceState feeds the tab number and a recovery flag back
 * into the next initView. processLogic either redirects to the loading or login screen, or goes on
 * to version, permission and unlock-shortcut checks. The result codes from PrivacyPolicyActivity
 * decide whether startup continues or the app exits.
 */
package com.taltalia.qvfun.main.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.main.contract.MainTabInterface;
import com.taltalia.qvfun.main.databinding.MainActivityMainTabBinding;
import com.taltalia.qvfun.main.model.MainTabModel;
import com.taltalia.qvfun.main.presenter.MainTabPresenter;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvHandleBackUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/MainActivity")
public class MainTabActivity extends BaseActivity<MainActivityMainTabBinding, MainTabContract.Presenter> implements MainTabContract.View, MainTabInterface {
    /**
     * Tab number kept across recreation; it starts at 0, which matches no tab constant, until the
     * first switchFragment sets it.
     */
    private int currentFragmentNum;
    private static final int DEVICE_FRAGMENT = 1;
    private static final int MESSAGE_FRAGMENT = 2;
    private static final int ME_FRAGMENT = 3;

    /**
     * The fragment shown now; switchFragment hides it before showing another, so it must track
     * what is actually visible.
     */
    private BaseFragment currentFragment;
    private MainBaseFragment meFragment;
    private MainBaseFragment deviceFragment;
    private MainBaseFragment messageFragment;
    private static final String SAVE_CURRENT_FRAGMENT = "current_fragment";
    private static final String SAVE_CURRENT_LOGIN_STATUS = "current_login_status";

    private static final int REQUEST_CODE_POLICY = 0;
    /**
     * True only when initView finds a saved state, because onSaveInstanceState always writes true
     * under SAVE_CURRENT_LOGIN_STATUS; processLogic uses it to choose the loading screen over the
     * login screen.
     */
    private boolean isRecovery = false;

    /**
     * 获取app的详情页面用于设置app的锁屏显示权限
     */
    private void getAppDetailSettingIntent(Context context) {
        // Opens the system app-details settings page for this package in a new task; it is reached
        // from the lock-screen display dialog.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After recreation the FragmentManager already holds the tab fragments, so they are looked
        // up by tag instead of being created a second time.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            deviceFragment = (MainBaseFragment) fm.findFragmentByTag(AppVariates.fragmentTagDeviceList);
            messageFragment = (MainBaseFragment) fm.findFragmentByTag(AppVariates.fragmentTagAlarmList);
            meFragment = (MainBaseFragment) fm.findFragmentByTag(AppVariates.fragmentTagMe);
            currentFragmentNum = savedInstanceState.getInt(SAVE_CURRENT_FRAGMENT);
            isRecovery = savedInstanceState.getBoolean(SAVE_CURRENT_LOGIN_STATUS, false);
            LogUtil.i("recovery activity:" + isRecovery);
        }

        // Any tab not found, as on a fresh start, is created through the router.
        if (deviceFragment == null) {
            deviceFragment = getDeviceFragment();
        }
        if (messageFragment == null) {
            messageFragment = getMessageFragment();
        }
        if (meFragment == null) {
            meFragment = getMeFragment();
        }
        // Set for both new and restored fragments so each tab can reach this activity through
        // MainTabInterface.
        deviceFragment.setMainTabInterface(this);
        messageFragment.setMainTabInterface(this);
        meFragment.setMainTabInterface(this);


        // Maps the restored number to its fragment only so that switchFragment knows which one to
        // hide; with 0 on a fresh start currentFragment stays null and nothing is hidden.
        switch (currentFragmentNum) {
            case DEVICE_FRAGMENT:
                currentFragment = deviceFragment;
                break;
            case MESSAGE_FRAGMENT:
                currentFragment = messageFragment;
                break;
            case ME_FRAGMENT:
                currentFragment = meFragment;
                break;
            default:
                break;
        }
        // The device tab is the one shown here in every case; for example, restored with number 3,
        // the "me" fragment is hidden, the device fragment is shown and currentFragmentNum becomes
        // 1.
        switchFragment(deviceFragment, DEVICE_FRAGMENT);
    }

    @Override
    public void noLoginInit() {
        getP().noLoginInit();
    }

    @Nullable
    private MainBaseFragment getDeviceFragment() {
        // Resolves the tab by router path and casts it; a path that resolves to another fragment
        // type throws ClassCastException here.
        return (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/deviceList/MainDeviceListFragment");
    }

    private MainBaseFragment getMessageFragment() {
        return (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/alarm/MainMessageListFragment");
    }

    private MainBaseFragment getMeFragment() {
        return (MainBaseFragment) RouterCenter.INSTANCE.navigationFragment("/me/MainMeFragment");
    }

    /**
     * Resets all three bottom buttons to their unselected icon and text color, so switchMenu only
     * has to highlight one.
     */
    private void setDefaultView() {
        Drawable drawableDevice = getResources().getDrawable(R.drawable.main_btn_device);
        Drawable drawableAlarm = getResources().getDrawable(R.drawable.main_btn_calllog);
        Drawable drawableMe = getResources().getDrawable(R.drawable.main_btn_me);

        // setCompoundDrawables draws with the drawable's current bounds, so they are set to the
        // minimum size first; without this the icons would have empty bounds.
        drawableDevice.setBounds(0, 0, drawableDevice.getMinimumWidth(), drawableDevice.getMinimumHeight());
        drawableAlarm.setBounds(0, 0, drawableAlarm.getMinimumWidth(), drawableAlarm.getMinimumHeight());
        drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(), drawableMe.getMinimumHeight());
        binding.mainIvDevice.setCompoundDrawables(null, drawableDevice, null, null);
        binding.mainIvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        binding.mainIvCallLog.setCompoundDrawables(null, drawableAlarm, null, null);
        binding.mainIvCallLog.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        binding.mainIvMe.setCompoundDrawables(null, drawableMe, null, null);
        binding.mainIvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
    }

    /**
     * 切换fragment
     *
     * @param fragment 切换的fragment
     */
    private void switchFragment(BaseFragment fragment, int number) {
        switchMenu(number);
        currentFragmentNum = number;
        // The menu and tab number are updated even on this early return; only the transaction is
        // skipped, and only when the target is already current and visible.
        if (currentFragment == fragment && fragment.isVisible()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        // The first visit adds the fragment under its class name as tag; later visits only show
        // it, so each tab keeps its state while hidden.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, fragment, fragment.getClass().getName());
        } else {
            fragmentTransaction.show(fragment);
        }
        // commit is asynchronous, so the transaction is carried out later on the main thread, not
        // during this call.
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    /**
     * 切换按钮切换
     */
    private void switchMenu(int number) {
        setDefaultView();
        switch (number) {
            case DEVICE_FRAGMENT:
                Drawable drawableDevice = getResources().getDrawable(R.drawable.main_btn_device_select);
                drawableDevice.setBounds(0, 0, drawableDevice.getMinimumWidth(), drawableDevice.getMinimumHeight());
                binding.mainIvDevice.setCompoundDrawables(null, drawableDevice, null, null);
                binding.mainIvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));

                break;
            case MESSAGE_FRAGMENT:
                Drawable drawableAlarm = getResources().getDrawable(R.drawable.main_btn_calllog_select);
                drawableAlarm.setBounds(0, 0, drawableAlarm.getMinimumWidth(), drawableAlarm.getMinimumHeight());
                binding.mainIvCallLog.setCompoundDrawables(null, drawableAlarm, null, null);
                binding.mainIvCallLog.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case ME_FRAGMENT:
                Drawable drawableMe = getResources().getDrawable(R.drawable.main_btn_me_select);
                drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(), drawableMe.getMinimumHeight());
                binding.mainIvMe.setCompoundDrawables(null, drawableMe, null, null);
                binding.mainIvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            // Any other number leaves all three buttons in the unselected look set by
            // setDefaultView.
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each button switches to its own tab; the fragments must already exist, which initView
        // ensures.
        binding.mainIvDevice.setOnClickListener(v -> switchFragment(deviceFragment, DEVICE_FRAGMENT));
        binding.mainIvCallLog.setOnClickListener(v -> switchFragment(messageFragment, MESSAGE_FRAGMENT));
        binding.mainIvMe.setOnClickListener(v -> switchFragment(meFragment, ME_FRAGMENT));
    }


    @Override
    public void processLogic() {
        QvWifiUtil.getInstance().init(this);
        // A "toValue" extra of "alarm" opens the messages tab at launch; other values are ignored.
        String toValue = getIntent().getStringExtra("toValue");
        if (!TextUtils.isEmpty(toValue)) {
            if ("alarm".equals(toValue)) {
                switchFragment(messageFragment, MESSAGE_FRAGMENT);
            }
        }
        // Login is needed only outside no-login mode, when a stored user exists and login has not
        // yet succeeded.
        boolean needLogin = !AppVariates.isNoLoginMode() && getLoginUser() != null && !AppVariates.isLoginSuccess;
        String shortcutArgs = getIntent().getStringExtra("intent_unlock_shortcut_info");
        // A launch carrying an unlock shortcut skips the redirect and falls through to the checks
        // below, which end by starting the device unlock screen.
        if (needLogin && shortcutArgs == null) {
            LogUtil.i("is recovery:" + isRecovery);
            // A recreated activity starts the loading screen with the recovery flag, a fresh one
            // goes to the login screen; either way the return skips the version and permission
            // checks.
            if (isRecovery) {
                RouterService.INSTANCE.mCommonActivity(service -> {
                    Intent intentLoad = new Intent();
                    intentLoad.putExtra("intent_recovery_activity", isRecovery);
                    service.startLoadingActivity(this, intentLoad);
                });
            } else {
                RouterCenter.INSTANCE.navigationActivity(this, "/account/LoginActivity");
            }
            return;
        }

        // The callback receives the newest version's details and passes them, with this activity,
        // to the dialog check.
        AppVersionManager.getInstance().checkNewVersion((versionCode, apkName, newVersionName, apkUrl) ->
                AppVersionManager.getInstance().checkShowNewVersionDialog(this, versionCode, newVersionName, apkUrl, apkName)
        );
        getP().checkPermission();


        // Forwards the shortcut payload to the unlock activity; the intent-builder lambda returns
        // null because it must return a value.
        if (getIntent().getStringExtra("intent_unlock_shortcut_info") != null) {
            RouterService.INSTANCE.mDeviceSetting(service -> {
                service.startDeviceUnlockActivity(this, bundle -> {
                    bundle.putExtra("intent_unlock_shortcut_info", getIntent().getStringExtra("intent_unlock_shortcut_info"));
                    return null;
                });
            });
        }
    }

    private User getLoginUser() {
        return getP().getUser();
    }

    /**
     * Returns true so the activity takes part in EventBus delivery of MessageLoginState to
     * onMessageReceive.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because the handler reaches the fragments; only a logged-in
     * state triggers a refresh, while a logged-out one is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginState messageLoginState) {
        LogUtil.i("messageLoginState: " + messageLoginState.isLogin());
        if (messageLoginState.isLogin()) {
            showLoginStatusChange();
        }
    }

    @Override
    public void loginRequest() {
        switchFragment(deviceFragment, DEVICE_FRAGMENT);
    }

    @Override
    public void showLoginStatusChange() {
        LogUtil.i("updateUserInfo");
        if (deviceFragment != null) {
            deviceFragment.updateUserInfo();
        }
        if (messageFragment != null) {
            messageFragment.updateUserInfo();
        }
        if (meFragment != null) {
            meFragment.updateUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The utility gets the first chance to consume back; otherwise the task goes to the
        // background instead of finishing this activity.
        if (QvHandleBackUtil.handleBackPress(this)) {
            return;
        }
        // With false, the task is moved back only when this activity is its root.
        moveTaskToBack(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In the IsAndroidQ case the etTest field takes focus without showing the keyboard, the
        // share check runs in a task posted after that, and then focus is cleared and the keyboard
        // hidden.
        if (QvSystemUtil.IsAndroidQ()) {
            binding.etTest.setShowSoftInputOnFocus(false);
            binding.etTest.requestFocus();
            binding.etTest.post(() -> {
                DeviceShareManager.getInstance().checkShareInfo(mContext);
                binding.etTest.clearFocus();
                hideSoftInput();
            });
        } else {
            DeviceShareManager.getInstance().checkShareInfo(mContext);
        }
        // Runs on every resume, after the share check has been started or queued.
        AlarmHelper.getInstance().checkAcceptTask();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A login-state change delivered by intent refreshes all tabs before any tab switch.
        if (intent.getBooleanExtra("intent_login_status_change", false)) {
            showLoginStatusChange();
        }
        String toValue = intent.getStringExtra("toValue");
        if (!TextUtils.isEmpty(toValue)) {
            // The alarm target wins; it returns early, so an "intent_login" flag in the same
            // intent is ignored.
            if ("alarm".equals(toValue)) {
                switchFragment(messageFragment, MESSAGE_FRAGMENT);
                return;
            }
        }

        if (intent.getBooleanExtra("intent_login", false)) {
            switchFragment(deviceFragment, DEVICE_FRAGMENT);
        }
    }

    @Override
    public void showAppPolicy() {
        // The answer comes back in onActivityResult under REQUEST_CODE_POLICY.
        startActivityForResult(PrivacyPolicyActivity.class, REQUEST_CODE_POLICY);
    }

    @Override
    public void showVisionUpdateDialog() {
        // A forced update prompt: it cannot be cancelled by back or by touching outside, and
        // confirming opens the store and then ends the process with System.exit.
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setTitle(R.string.key_update_remind_title);
        myDialog2.setMessage(R.string.key_update_remind_content);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            goToGooglePlay();
            System.exit(0);
        });
        myDialog2.setCanceledOnTouchOutside(false);
        myDialog2.setCancelable(false);
        myDialog2.show();
    }

    @Override
    public void showLockDisplayPermissionDialog() {
        // Confirming opens the app-details settings for the lock-screen display permission; the
        // other button passes true to setLockDisplayPermissionCheckState through the presenter.
        final MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.key_miui_hint);
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> {
            myDialog2.dismiss();
            getAppDetailSettingIntent(this);
        });
        myDialog2.setNegativeClickListener(R.string.key_set_miui, () -> {
            myDialog2.dismiss();
            getP().setLockDisplayPermissionCheckState(true);
        });
        myDialog2.show();
    }

    @Override
    public void setBottomVisible(boolean isVisible) {
        // Shows or hides the three tab buttons together; GONE also removes them from the layout.
        binding.mainIvDevice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.mainIvCallLog.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.mainIvMe.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 跳转谷歌市场
     */
    public void goToGooglePlay() {
        // Targets the Play Store app by package so that the market URI opens there.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        intent.setData(uri);

        // resolveActivity returns null when no installed app handles the intent, meaning the store
        // app is absent; then a plain web link with no package is opened instead.
        ComponentName cn = intent.resolveActivity(getPackageManager());

        //检测是否安装了谷歌市场
        if (cn == null) {
            //未安装谷歌市场，就打开浏览器
            intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id="
                    + getPackageName()
            );
            intent.setData(content_url);
        }
        startActivity(intent);
    }

    @Override
    public MainTabPresenter createPresenter() {
        return new MainTabPresenter(new MainTabModel(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab number is saved even though initView still shows the device tab; the true flag
        // marks the next start as a recovery.
        outState.putInt(SAVE_CURRENT_FRAGMENT, currentFragmentNum);
        outState.putBoolean(SAVE_CURRENT_LOGIN_STATUS, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: " + requestCode + " " + resultCode);
        // PrivacyPolicyActivity returns RESULT_CANCELED when the user agrees, so that case
        // continues with noLoginInit; RESULT_OK, sent on disagree, exits the app unless all-auth
        // mode is on.
        if (requestCode == REQUEST_CODE_POLICY) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getP().noLoginInit();
            } else {
                if (!AppVariates.isAllAuthMode()) {
                    QvBaseApp.exit();
                }
            }
        }
    }

    @Override
    protected MainActivityMainTabBinding getViewBinding() {
        return MainActivityMainTabBinding.inflate(getLayoutInflater());
    }
}
