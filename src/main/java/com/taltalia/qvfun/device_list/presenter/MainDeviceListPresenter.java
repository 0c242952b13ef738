/*
 * Drives the device list screen. The constructor hooks DeviceList changes and device online events
 * so that any change redraws the list. getDeviceList first shows the cached list and refreshes
 * statuses, then fetches the server list and maps its result code. In auth mode 0 it moves
 * unaccepted shares aside, stores the list, and refreshes statuses again. In no-login mode it then
 * unbinds share devices that are not bound to the server and prompts for a new share. The command
 * methods show loading, call the model, and touch the view in the callback only while it is still
 * attached. The view must already have an activity when the presenter is built, because the
 * biometric helper is created from it.
 */
package com.taltalia.qvfun.device_list.presenter;

import androidx.fragment.app.FragmentActivity;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MainDeviceListPresenter extends QvBasePresenter<MainDeviceListContract.Model, MainDeviceListContract.View> implements MainDeviceListContract.Presenter {
    private final QvBiometricUtil biometricUtil;
    public MainDeviceListPresenter(MainDeviceListContract.Model model, MainDeviceListContract.View view) {
        super(model, view);
        // This replaces the static DeviceList listener and sets the model's online listener, so
        // events always reach the most recently built presenter.
        setDeviceChangedListener();
        biometricUtil = new QvBiometricUtil(((FragmentActivity)getV().getActivity()));
    }

    @Override
    public void callElevator(Device device, int floorNum) {
        getV().showLoading();
        getM().callElevator(device.getCid(), floorNum, errorCode -> {
            // The SDK callback can arrive after the view detaches. In that case it returns before
            // hideLoading as well.
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (errorCode != 0) {
                getV().showResult(errorCode);
                return;
            }
            getV().showMessage(R.string.key_shortcut_call_elevator_success);
        });
    }

    @Override
    public void setShareStatus(Device device, boolean enable) {
        getV().showLoading();
        getM().setShareStatus(device, enable, errorCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if(errorCode!=0){
                getV().showResult(errorCode);
                return;
            }
            // A successful share change reloads the whole list so the changed device shows its new
            // state.
            getDeviceList();
        });
    }

    @Override
    public void getDeviceList() {
        // Before login this returns before any refresh indicator is shown, so nothing needs to be
        // stopped.
        if(!AppVariates.isLoginSuccess){
            LogUtil.i("get device list filter  wait login");
            return;
        }
        getV().showRefresh(true);
        // The cached DeviceList.mList is shown at once, before the server replies.
        showDeviceList();

        // The first status refresh works on the cached list, and its result is only logged.
        getM().getDeviceState(DeviceList.mList).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                LogUtil.i("update online state " + integer);
            }
        });
        getM().getAuthServerDevList(listResult -> {
            LogUtil.i("getAuthServerDevList ret = " + listResult.getCode());
            List<Device> list = null;
            // -10014 and -10005 continue with an empty list, which clears the stored list. -1 only
            // stops the refresh. The three listed codes are shown to the user. 0 uses the returned
            // list. Any other code is shown only if the SDK still reports a successful login.
            switch (listResult.getCode()) {
                case -10014:
                case -10005:
                    list = new ArrayList<>();
                    break;
                case -1:
                    if (isViewAttached()) {
                        getV().showRefresh(false);
                    }
                    return;
                case 100100002:
                case 100101001:
                case 100101002:
                    if (isViewAttached()) {
                        getV().showRefresh(false);
                        getV().showResult(listResult.getCode());
                    }
                    return;
                case 0:
                    list = listResult.getResult();
                    break;
                default:
                    if (isViewAttached()) {
                        getV().showRefresh(false);
                        if (QvOpenSDK.getInstance().isLoginSuccess()) {
                            getV().showResult(listResult.getCode());
                        }
                    }
                    return;
            }

            Device newShareSetting = null;
            // In auth mode 0, share devices that have not been accepted are moved into
            // mWaitAcceptShareList, which is cleared first so it holds only this response's
            // entries. Example: given [own A, accepted share B, unaccepted share C with status 0],
            // the list becomes [A, B], the wait list becomes [C], and newShareSetting is C.
            if (AppVariates.getAuthMode() == 0) {
                DeviceList.mWaitAcceptShareList.clear();
                // The explicit iterator lets it.remove drop entries during the loop without a
                // ConcurrentModificationException.
                for (Iterator<Device> it = list.iterator(); it.hasNext(); ) {
                    Device device = it.next();
                    if (!device.isShareDevice())
                        continue;
                    // Only the first share device with status 0 is kept for the prompt, whether or
                    // not it has been accepted.
                    if (newShareSetting == null && device.getShareStatus() == 0) {
                        newShareSetting = device;
                        LogUtil.i("wait accept device: " + newShareSetting.getDeviceName());
                    }
                    if (device.isAcceptShare())
                        continue;
                    it.remove();
                    DeviceList.mWaitAcceptShareList.add(device);
                }
            }

            // 自动更新设备数量
            User user = AppVariates.getUser();
            // The count is taken after unaccepted shares are removed.
            if (user != null)
                user.setDeviceCount(list.size());

            List<Device> finalList = list;
            Device finalShareSetting = newShareSetting;
            DeviceList.setDeviceList(list, new SimpleLoadListener() {
                @Override
                public void onResult(int errorCode) {
                    // The stored list is drawn right away, before the second status refresh
                    // finishes.
                    showDeviceList();
                    if (getM() == null) {
                        LogUtil.i("getM()==null");
                        return;
                    }
                    // Statuses are refreshed for the new list first. The map step then runs on the
                    // io thread and, in no-login mode only, collects share devices in
                    // DeviceList.mList that are not bound to the server.
                    getM().getDeviceState(finalList)
                            .map(integer -> {
                                List<Device> removeList = new ArrayList<>();
                                if (AppVariates.isNoLoginMode()) {
                                    for (Device item : DeviceList.mList) {
                                        // 删除
                                        if (!item.isBingToSever() && item.isShareDevice()) {
                                            removeList.add(item);
                                        }
                                    }
                                }
                                return removeList;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver<List<Device>>() {
                                @Override
                                public void onError(Throwable throwable) {
                                    // A failed status refresh still stops the refresh indicator.
                                    super.onError(throwable);
                                    if (isViewAttached()) {
                                        getV().showRefresh(false);
                                    }
                                }
                                @Override
                                public void onNext(List<Device> removeList) {
                                    // While the view is attached, each collected device is unbound
                                    // (the result is only logged) and reported as cancelled. The
                                    // share prompt and a redraw come after that. If the view has
                                    // detached, none of this runs, including the unbinds.
                                    if (isViewAttached()) {
                                        getV().showRefresh(false);
                                        for (Device item : removeList) {
                                            DeviceHelper.getInstance().unbindDevice(item, ret -> LogUtil.i("delete ret: " + ret));
                                            getV().showDeviceShareCancel(item);
                                        }

                                        if (finalShareSetting != null)
                                            getV().showNewShareInfo(finalShareSetting);

                                        showDeviceList();
                                    }
                                }
                            });
                }

            });
        });
    }

    @Override
    public void setLightStatus(Device device, int status) {
        getV().showLoading();
        getM().setLightStatus(device.getCid(), status, errorCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (errorCode != 0) {
                getV().showResult(errorCode);
                return;
            }
            // Status 1 shows the light-on message, and any other value shows light-off.
            getV().showMessage(status == 1 ? R.string.key_shortcut_light_on : R.string.key_shortcut_light_off);
        });
    }

    @Override
    public void setAlarmStatus(Device device, SubAlarm alarm, int mode, String customTime) {
        getV().showLoading();
        getM().setAlarmStatus(device.getCid(), mode, customTime, errorCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (errorCode != 0) {
                getV().showResult(errorCode);
                return;
            }
            // The stored alarm takes the new mode only when its current mode is non-negative.
            if (alarm.getMode() >= 0) {
                alarm.setMode(mode);
                alarm.update();
            }
            getV().showZoneAlarmSettingChange();
        });
    }

    @Override
    public void deviceUnlock(Device device, int channelNum, int lockNum, String unlockPassword) {
        getV().showLoading();
        getM().deviceUnlock(device.getCid(), channelNum, lockNum, unlockPassword, errorCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (errorCode) {
                case -10029:
                    getV().showMessage(R.string.key_device_busy_hint);
                    break;
                case 0:
                    // A password that works is saved on the device, so startDirectUnlock can reuse
                    // it later.
                    device.setUnlockPassword(unlockPassword);
                    device.update();
                    getV().showMessage(R.string.key_unlock_success);
                    break;
                default:
                    getV().showResult(errorCode);
                    break;
            }
        });
    }

    @Override
    public void onBatterInfoChange(String cid) {
        // The cid is not used, and the whole list is told to update.
        getV().showDeviceListChange();
    }

    @Override
    public void onAccountInfoChange() {
        showAccountInfo();
    }

    @Override
    public void ignoreTimeout() {
        if (AppVariates.getUser() != null) {
            AppVariates.getUser().setHideCloudTimeoutHint(true);
        }
        showAccountInfo();
    }

    @Override
    public void updateUserInfo() {
        // Mode 1 is used when logged in and 0 otherwise.
        getV().showMode(AppVariates.isLoginSuccess ? 1 : 0);
        showAccountInfo();
    }

    @Override
    public void checkBindStatus(Device device, DeviceHelper.OnAuthBindCallBack onAuthBindCallBack) {
        // The bind callback is forwarded only while the view is attached.
        DeviceHelper.getInstance().checkBindState(((BaseActivity) getV().getActivity()), device, () -> {
            if (!isViewAttached()) return;
            onAuthBindCallBack.onDeviceBind();
        });
    }

    @Override
    public void setF1State(Device device){
        DeviceHelper.getInstance().setF1State(((BaseActivity)getV().getActivity()),device,biometricUtil);
    }

    @Override
    public void openLight(Device device, SubDevice subDevice) {
        getV().showLoading();
        getM().setSmartLightStatus(
                device, subDevice, true, getSuccessSimpleLoadListener(errorCode ->
                        getV().showSetLightSuccess(true))
        );
    }

    @Override
    public void setLogout() {
        if (!isViewAttached()) return;
        getV().showRefresh(false);
        // Clearing the model's pending flag lets the next list query after login go ahead. It is
        // skipped when the view has detached.
        getM().setLogout();
    }

    private void setDeviceChangedListener() {
        // All three events only redraw the list from DeviceList.mList.
        DeviceList.deviceChangedListener = new DeviceList.OnDeviceChangedListener() {
            @Override
            public void onAdd() {
                showDeviceList();
            }

            @Override
            public void onChanged() {
                showDeviceList();
            }

            @Override
            public void onRemove() {
                showDeviceList();
            }
        };

        getM().setDeviceOnlineStatusListener((uid, status) -> {
            // The device takes the new status before its row is drawn again.
            Device device = DeviceList.getDevice(uid);
            if (device != null) DeviceHelper.getInstance().getDirectDeviceStatus(Collections.singletonList(device));
            notifyDeviceInfoUpdate(uid);
        });
    }

    private void showDeviceList() {
        LogUtil.i("showDeviceList");
        if (!isViewAttached()) return;
        getV().showDeviceList(DeviceList.mList);
    }

    private void showAccountInfo() {
        User user = AppVariates.getUser();
        // The hint can show only when a user and package info exist, the user has not hidden it,
        // and the use status is 1.
        boolean show = !(user == null || AppVariates.getUser().getAccountPackageInfo() == null
                || AppVariates.getUser().isHideCloudTimeoutHint()
                || AppVariates.getUser().getAccountPackageInfo().getUseStatus() != 1);

        if (show) {
            int days = AppVariates.getUser().getAccountPackageInfo().getOverDays();
            // Example: 2 days shows the hint with 2. 0 days shows it with safeDay 1. 5 days hides
            // it but still passes 5. -1 days hides it and passes 1.
            show = (days <= 3 && days >= 0);
            int safeDay = Math.max(1, days);
            getV().showOrHideCSTimeoutHint(show, safeDay);
        } else
            getV().showOrHideCSTimeoutHint(false, 0);
    }

    /**
     * Unlocks with the password already saved on the device. On -10028 the user is asked to enter
     * one. Unlike the password overload, a success here saves nothing.
     */
    private void startDirectUnlock(Device device, int channelNum, int lockNum) {
        getV().showLoading();
        getM().deviceUnlock(device.getCid(), channelNum, lockNum, device.getUnlockPassword(), errorCode -> {
            LogUtil.i("unlock ret: " + errorCode);
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (errorCode) {
                case -10029:
                    getV().showMessage(R.string.key_device_busy_hint);
                    break;
                case -10028:
                    getV().showEnterUnlockPassword(device, channelNum, lockNum);
                    break;
                case 0:
                    getV().showMessage(R.string.key_unlock_success);
                    break;
                default:
                    getV().showResult(errorCode);
                    break;
            }
        });
    }

    @Override
    public void deviceUnlock(Device device, int channelNum, int lockNum) {

        // 判断设备是否支持门锁
        if (!device.getDeviceAbility().isSupportUnlock() || !device.getDevicePermissionInfo().allowUnlock()) {
            getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }

        // 设备设置是否开启了生物识别开关
        if (device.isDeviceSwitchStateBiologicalUnlock()) {
            // Biometric verification comes first. Success unlocks with the saved password, while
            // the text option or a lockout falls back to password entry. A failure only shows its
            // message.
            SystemUtil.requestBiologicalVerify(biometricUtil,true,new SystemUtil.BiometricVerifyCallBack() {
                @Override
                public void onSuccess() {
                    startDirectUnlock(device, channelNum, lockNum);
                }

                @Override
                public void onFail(String info) {
                    getV().showMessage(info);
                }

                @Override
                public void onTextClick() {
                    getV().showEnterUnlockPassword(device, channelNum, lockNum);
                }

                @Override
                public void onLockout(int seconds) {
                    getV().showEnterUnlockPassword(device, channelNum, lockNum);
                }
            });
            // 设备密码免密是否开启
        } else if (device.isDeviceSwitchStateNoPasswordUnlock()) {
            // No-password mode unlocks straight away with the saved password and skips
            // verification.
            startDirectUnlock(device, channelNum, lockNum);
            // 不是免密、不是开启生物识别、输入开锁
        } else {
            getV().showEnterUnlockPassword(device, channelNum, lockNum);
        }
    }

    private void notifyDeviceInfoUpdate(String uid){
        // Updates for one uid reach the view only while it is attached.
        if(isViewAttached()){
            getV().notifyDeviceInfoUpdate(uid);
        }
    }
}
