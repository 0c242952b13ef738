package com.taltalia.qvfun.common.activity.ui.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;

/**
 * Contract for sharing a device as a QR code and a link, with how long the share stays valid.
 */
public interface ShareMoreContract {
    interface View extends IView {
        void showQRCode(String content);

        void showTextUrl(String url);

        void showTimeHint(boolean showHint, String timeoutDate);

        void showTimeoutHint(boolean isShow, String timeoutDate);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(String uid, String shareParams, DeviceShareInfo shareInfo);

        void copy(String shareUrl);
    }

    interface Model extends IModel {
    }
}
