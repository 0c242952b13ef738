/*
 * Reads the device's card list and shows the first card's state. The cases are: missing, status 1,
 * status 4 with used space and percent, and any other status as an error. Formatting passes this
 * presenter to the model as the progress callback. Progress, success and failure then arrive
 * through onProgress, onSuccess and onFail, and success reads the card state again.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import java.util.List;

/**
 * The state of the device's first SD card (missing, unformatted, in use with its space, or
 * faulty) and formatting it with its progress.
 */
public class DeviceTfCardConfigPresenter extends BaseDevicePresenter<DeviceTfCardConfigContract.Model, DeviceTfCardConfigContract.View>
        implements DeviceTfCardConfigContract.Presenter, QvProgressCallBack {

    public DeviceTfCardConfigPresenter(DeviceTfCardConfigContract.Model model, DeviceTfCardConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void getSdCardState() {
        getM().getSdCardState(info -> {
            if (!isViewAttached()) {
                return;
            }
            List<QvDeviceAllInfo.Info> cards = info.getTfCardInfoList();
            // Only the first card is looked at. A null or empty list, or a first card that does
            // not exist, shows the no-card text with 0 percent and false.
            if (cards == null || cards.isEmpty() || !cards.get(0).isExist()) {
                getV().showSdState(getString(R.string.key_no_sd_card), 0, false);
                return;
            }
            QvDeviceAllInfo.Info card = cards.get(0);
            if (card.getStatus() == 1) {
                getV().showSdState(getString(R.string.key_device_manager_format_sd_not_format), 0, true);
            } else if (card.getStatus() == 4) {
                long used = card.getTotal() - card.getFree();
                // For example, a total of 32000 and free of 8000 give used 24000, and 24000 * 100
                // / 32000 gives 75 percent. The math is done in long before the cast, and a total
                // of 0 shows 0 percent instead of dividing by zero.
                getV().showSdState(SystemUtil.getSpaceUseInfo(used, card.getTotal()),
                        card.getTotal() > 0 ? (int) (used * 100 / card.getTotal()) : 0, true);
            } else {
                getV().showSdState(getString(R.string.key_device_manager_format_sd_card_error), 0, true);
            }
        });
    }

    @Override
    public void format() {
        // The bar is reset to 0 before the request starts.
        getV().showFormatProgress(0);
        getM().setTfCardFormat(this);
    }

    @Override
    public void onProgress(int progress) {
        if (isViewAttached()) {
            getV().showFormatProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        if (isViewAttached()) {
            getV().showFormatResult(true);
            // The card is read again, so the view shows its state after formatting.
            getSdCardState();
        }
    }

    @Override
    public void onFail(int code) {
        if (isViewAttached()) {
            getV().showResult(code);
            getV().showFormatResult(false);
        }
    }
}
