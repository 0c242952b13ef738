/*
 * Fills the account screen with username, device count, login mode, mobile-network switch and
 * alarm push-result switch, and toggles the last two. queryMeInfo first renders what it can from
 * the passed user and AppVariates. For a logged-in cloud account it then asks the model for the
 * push-result state and stores it on that same user in onQueryMeInfoResult. switchPushResState
 * reads and writes the state on AppVariates.getUser(), and the mobile-network switch is kept in
 * SpUtil.
 */
package com.taltalia.qvfun.my.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.my.contract.MainMeContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.util.SpUtil;

public class MainMePresenter extends BasePresenter<MainMeContract.Model, MainMeContract.View> implements MainMeContract.Presenter {

    public MainMePresenter(MainMeContract.Model model, MainMeContract.View view) {
        super(model, view);
    }

    @Override
    public void queryConfigInfo() {
        getV().showMobileNetworkSwitch(SpUtil.getInstance().getMobileNetworkSwitchState());
    }

    @Override
    public void queryMeInfo(User user) {
        // No-login mode shows a fixed label instead of a nickname but still shows the device count
        // when a user is given.
        if (AppVariates.isNoLoginMode()) {
            getV().showUsername(getString(R.string.key_no_login));
            getV().showDeviceCount(user != null ? user.getDeviceCount() : 0);
        } else {
            if (user != null) {
                getV().showUsername(user.getNick());
                getV().showDeviceCount(user.getDeviceCount());
            } else {
                getV().showUsername("");
                getV().showDeviceCount(0);
            }
        }
        // mode: 0 = not logged in, 1 = cloud account, 2 = no-login mode
        if (AppVariates.isLoginSuccess) {
            getV().showMode(AppVariates.isNoLoginMode() ? 2 : 1);
            // An account's push-result switch shows what the alarm server keeps.
            if (!AppVariates.isNoLoginMode() && user != null) {
                getV().showLoading();
                // The callback writes the fetched state onto the same user object passed in here.
                getM().queryAlarmPushResState(result -> onQueryMeInfoResult(user, result));
            }
        } else {
            getV().showMode(0);
        }
    }

    @Override
    public void shareManager() {
        getV().showShareManager(AppVariates.isNoLoginMode());
    }

    private void onQueryMeInfoResult(User user, QvResult qvResult) {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        if (qvResult.retSuccess()) {
            // A null result is treated as false.
            boolean closeResState = qvResult.getResult() != null && (boolean) qvResult.getResult();
            user.setPushResState(closeResState);
            getV().showPushResState(closeResState);
        } else {
            // On failure the user's stored state is left unchanged and only the error code is
            // shown.
            getV().showResult(qvResult.getCode());
        }
    }

    @Override
    public void switchPushResState() {
        if (AppVariates.isLoginSuccess && AppVariates.getUser() != null) {
            getV().showLoading();
            // The new value is the inverse of the user's stored state; it is stored only after the
            // server answers with code 0.
            boolean isPushResState = !AppVariates.getUser().isPushResState();
            getM().switchAlarmPushResState(isPushResState,code -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (code==0){
                    AppVariates.getUser().setPushResState(isPushResState);
                    getV().showPushResState(isPushResState);
                }else {
                    getV().showResult(code);
                }
            });
        }
    }

    @Override
    public void setMobileNetworkSwitchState() {
        // Flips the stored preference and shows the new value; no model call is involved.
        boolean isOpen = !SpUtil.getInstance().getMobileNetworkSwitchState();
        SpUtil.getInstance().setMobileNetworkSwitchState(isOpen);
        getV().showMobileNetworkSwitch(isOpen);
    }
}
