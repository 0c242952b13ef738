/*
 * Forwards each call of the main tab presenter to an app-wide holder and keeps no state of its
 * own. SpUtil holds the consent and lock-screen flags, AppVariates the user, UserHelper the
 * no-login sign-in, and AppVersionManager the forced-update check.
 */
package com.taltalia.qvfun.main.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.version.AppVersionManager;

/**
 * The settings and the signed-in user that the main tab screen reads.
 */
public class MainTabModel extends BaseModel implements MainTabContract.Model {

    @Override
    public boolean isAppAcceptPolicy() {
        return SpUtil.getInstance().isAppAcceptPolicy();
    }

    @Override
    public boolean getLockDisplayPermissionCheckState() {
        // When this is false, the presenter shows the lock-screen dialog on Xiaomi devices.
        return SpUtil.getInstance().getLockDisplayPermissionCheckState();
    }

    @Override
    public void setLockDisplayPermissionCheckState(boolean state) {
        SpUtil.getInstance().setLockDisplayPermissionCheckState(state);
    }

    @Override
    public User getUser() {
        return AppVariates.getUser();
    }

    @Override
    public void noLoginInit(SimpleLoadListener listener) {
        // The listener gets a result code, which the presenter treats as success only when it is
        // 0.
        UserHelper.getInstance().noLoginInit(listener);
    }

    @Override
    public void checkForceUpdate(Runnable listener) {
        AppVersionManager.getInstance().checkForceUpdate(listener);
    }
}
