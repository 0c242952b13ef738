package com.taltalia.qvfun.main.presenter;

import android.os.Build;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.publico.entity.User;

/**
 * Stops a release the cloud no longer serves (forced update); asks for the privacy consent until
 * it is given, then for the lock-screen display permission that MIUI keeps apart; signs in in
 * no-login mode on request.
 */
public class MainTabPresenter extends BasePresenter<MainTabContract.Model, MainTabContract.View> implements MainTabContract.Presenter {

    public MainTabPresenter(MainTabContract.Model model, MainTabContract.View view) {
        super(model, view);
    }

    @Override
    public void checkPermission() {
        getM().checkForceUpdate(() -> {
            if (isViewAttached()) {
                getV().showVisionUpdateDialog();
            }
        });
        if (!getM().isAppAcceptPolicy()) {
            getV().showAppPolicy();
            return;
        }
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !getM().getLockDisplayPermissionCheckState()) {
            getV().showLockDisplayPermissionDialog();
        }
    }

    @Override
    public void noLoginInit() {
        getV().showLoading();
        getM().noLoginInit(code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (code == 0) {
                getV().showLoginStatusChange();
            } else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public User getUser() {
        return getM().getUser();
    }

    @Override
    public void setLockDisplayPermissionCheckState(boolean state) {
        getM().setLockDisplayPermissionCheckState(state);
    }
}
