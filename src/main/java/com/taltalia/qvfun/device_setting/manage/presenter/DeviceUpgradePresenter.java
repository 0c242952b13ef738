/*
 * Drives a device firmware upgrade screen. queryDeviceInfo and upgrade both ask the model for the
 * current upgrade status, then start a new upgrade, resume watching one already running, or mark
 * the screen finished. Starting or watching returns a QvObservable that reports back to this
 * presenter through the QvProgressCallBack methods, which update both the view and the shared
 * Device record. Only one such observable is kept, and each start and onDestroy stops the previous
 * one first.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceUpgradePresenter
        extends BaseDevicePresenter<
                DeviceUpgradeContract.Model,
                DeviceUpgradeContract.View>
        implements DeviceUpgradeContract.Presenter, QvProgressCallBack {

    /**
     * Last progress value reported by onProgress; it is shown again when watching restarts, so the
     * view keeps the latest value instead of dropping back to 0.
     */
    private int currentProcess = 0;
    private QvObservable qvObservable;

    public DeviceUpgradePresenter(
            DeviceUpgradeContract.Model model,
            DeviceUpgradeContract.View view
    ) {
        super(model, view);
    }

    private void startQueryUpgrade() {
        LogUtil.i("startQueryUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        stop();
        qvObservable = getM().getUpgradeProcess(this);
    }

    private void startUpgrade() {
        LogUtil.i("startUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        stop();
        qvObservable = getM().setDeviceUpgrade(this);
    }

    /**
     * Stops and forgets the current observable; if it has already stopped, the reference is left
     * in place and simply replaced by the next start.
     */
    private void stop() {
        if (qvObservable != null && !qvObservable.isStop()) {
            qvObservable.stop();
            qvObservable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
    }

    @Override
    public void onFail(int i) {
        if (!isViewAttached())
            return;
        getV().showUpgradeFail();
        getV().showStatus(0);
    }

    @Override
    public void onProgress(int process) {
        // The progress is recorded even when the view is detached, so a later start shows it;
        // while progress arrives, the device record's upgrade status is set to 2.
        currentProcess = process;
        if (!isViewAttached())
            return;
        getV().hideLoading();
        getV().showUpgradeProcess(process);
        getDevice().setUpgradeStatus(2);
    }

    @Override
    public void onSuccess() {
        // The device record is updated before the attachment check, so it shows the latest version
        // as installed even when the screen has already closed.
        Device device = getDevice();
        device.setCurrentVersionReleaseTime(device.getLatestVersionReleaseTime());
        device.setCurrentVersion(device.getLatestVersion());
        device.setUpgradeStatus(5);
        if (!isViewAttached())
            return;
        getV().showStatus(2);
        getV().showUpgradeSuccess();
    }

    @Override
    public void queryDeviceInfo() {
        getV().showStatus(0);
        Device device = getDevice();
        getV().showDeviceVersion(device.getLatestVersion());
        // When the device record's upgrade status is already 4, no status request is made, and the
        // view stays at status 0 with the latest version shown.
        if (device.getUpgradeStatus() != 4) {
            getV().showLoading();
            getM().getUpgradeStatus(result -> {
                if (!isViewAttached())
                    return;
                getV().hideLoading();
                if (!result.retSuccess()) {
                    getV().showResult(result.getCode());
                    return;
                }
                getV().showDeviceVersion(device.getLatestVersion());
                QvDeviceUpgradeStatusInfo info = result.getResult();
                // 2 and 7: an upgrade is already in progress, 4: an upgrade is available
                switch (info.getStatus()) {
                    case 2:
                    case 7:
                        startQueryUpgrade();
                        break;
                    case 4:
                        break;
                    default:
                        getV().showStatus(2);
                        break;
                }
            });
        }
    }

    @Override
    public void upgrade() {
        getV().showLoading();
        getM().getUpgradeStatus(result -> {
            if (!isViewAttached())
                return;
            getV().hideLoading();
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            getV().showDeviceVersion(getDevice().getLatestVersion());
            QvDeviceUpgradeStatusInfo info = result.getResult();
            // Unlike queryDeviceInfo, status 4 here starts the upgrade instead of waiting for the
            // user.
            switch (info.getStatus()) {
                case 4:
                    startUpgrade();
                    break;
                case 2:
                case 7:
                    startQueryUpgrade();
                    break;
                default:
                    getV().showStatus(2);
                    break;
            }
        });
    }

}
