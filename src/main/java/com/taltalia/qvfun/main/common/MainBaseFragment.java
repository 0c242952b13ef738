package com.taltalia.qvfun.main.common;

import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.main.contract.MainTabInterface;
import com.taltalia.qvfun.publico.base.TitlebarBaseFragment;

/**
 * Base of the fragments shown as main tabs. MainTabActivity hands each one itself as the
 * MainTabInterface, and calls updateUserInfo when the signed-in user changes.
 */
public abstract class MainBaseFragment<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseFragment<T, P> {

    private MainTabInterface mainTabInterface;

    public void setMainTabInterface(MainTabInterface mainTabInterface) {
        this.mainTabInterface = mainTabInterface;
    }

    /**
     * The signed-in user or mode changed. May come before the fragment's view exists.
     */
    public abstract void updateUserInfo();

    public void noLoginInit() {
        if (mainTabInterface != null) {
            mainTabInterface.noLoginInit();
        }
    }

    public void loginRequest() {
        if (mainTabInterface != null) {
            mainTabInterface.loginRequest();
        }
    }

    /**
     * A failed request: what failed and the SDK's code.
     */
    public void showError(int code, int resId) {
        showMessage(getString(resId) + " (" + code + ")");
    }

    public void setBottomVisible(boolean isVisible) {
        if (mainTabInterface != null) {
            mainTabInterface.setBottomVisible(isVisible);
        }
    }
}
