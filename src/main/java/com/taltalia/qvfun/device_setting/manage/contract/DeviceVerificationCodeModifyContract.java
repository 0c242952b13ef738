package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

/**
 * Changes the device password (auth code) or the unlock password.
 */
public interface DeviceVerificationCodeModifyContract {

    /** Told when the device comes back after its password changed. */
    interface DeviceStateChangeListener {
        void onChange();
    }

    interface View extends IDeviceView {
        /** The listener may be null, which stops the notices. */
        void setDeviceStateChangeListener(DeviceStateChangeListener listener);

        void showModifySuccess();

        void showOrHideOldPassword(boolean show);

        /** Shows the loading dialog, or hides it when show is false. */
        default void showLoading(boolean show) {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    }

    interface Model extends IDeviceModel {
        void modify(String oldCode, String newCode, SimpleLoadListener listener);

        void modifyUnlock(String oldCode, String newCode, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void modify(String oldCode, String newCode);

        void setDevice(int modifyType);
    }
}
