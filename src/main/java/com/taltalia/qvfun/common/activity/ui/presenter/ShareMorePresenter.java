package com.taltalia.qvfun.common.activity.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;
import com.taltalia.qvfun.common.activity.ui.model.ShareMoreModel;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;

public class ShareMorePresenter extends BasePresenter<ShareMoreModel, ShareMoreActivity> implements ShareMoreContract.Presenter {


    public ShareMorePresenter(ShareMoreActivity shareMoreActivity) {
        super(new ShareMoreModel(), shareMoreActivity);
    }

    @Override
    public void setShareInfo(String uid, String shareParams, DeviceShareInfo shareInfo) {
        // Non-empty shareParams take priority; the passed shareInfo is then ignored.
        if (!TextUtils.isEmpty(shareParams)) {
            getShareInfo(uid, shareParams);
        } else getShareInfo(shareInfo);
    }

    private void getShareInfo(String uid, String shareParams) {
        // A fresh share record owned by the current user, with the share params stored as its URL.
        DeviceShareInfo shareInfo = new DeviceShareInfo();
        shareInfo.setUid(uid);
        shareInfo.setFrom("MsgInvite");
        shareInfo.setAppVersion(App.Companion.getInstance().getAppInfo().getVersionName());
        shareInfo.setOwnerId(AppVariates.getUser().getId());
        shareInfo.setUrl(shareParams);
        getShareInfo(shareInfo);
    }

    private void getShareInfo(DeviceShareInfo shareInfo) {
        // The OEM id is set on every path, including a passed-in shareInfo, which is changed in
        // place.
        shareInfo.setOemId("G0097");
        // The two calls differ only in the label passed, yielding one URL for the QR code and one
        // for text.
        getV().showQRCode(DeviceHelper.getInstance().generateShareUrl(shareInfo, "QrInvite"));
        getV().showTextUrl(DeviceHelper.getInstance().generateShareUrl(shareInfo, "MsgInvite"));
        // An absolute expiry time wins over a minutes count; with neither, the hint is hidden and
        // given empty text.
        if (!TextUtils.isEmpty(shareInfo.getExpireTime())) {
            // The stored expiry is parsed as a UTC date, then formatted back to a string for
            // display.
            String time = QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(shareInfo.getExpireTime()));
            getV().showTimeHint(true, time);
        } else if (!TextUtils.isEmpty(shareInfo.getExpireMinutes())) {
            getV().showTimeoutHint(true, shareInfo.getExpireMinutes());
        } else getV().showTimeHint(false, "");
    }

    @Override
    public void copy(String shareUrl) {
        // The clipboard service comes from the view's activity; a null result logs and returns
        // without a message.
        ClipboardManager cmb = (ClipboardManager) getV().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            LogUtil.e("clipboard manager is null!");
            return;
        }
        // The clip is plain text with a null label.
        ClipData mClipData = ClipData.newPlainText(null,shareUrl);
        cmb.setPrimaryClip(mClipData);
        getV().showMessage(R.string.key_share_copy_success);
    }
}
