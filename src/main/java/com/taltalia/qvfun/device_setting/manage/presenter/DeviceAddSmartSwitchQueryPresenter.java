/*
 * Records the switch numbers a room already has, asks the model to start adding a switch and, on a
 * zero result, starts a one-second ticker that counts down and polls the device's switch info.
 * Each poll compares the room's current switches with that record. The first unknown number, or an
 * add status of 2, stops the ticker. The ticker is kept in countDown and also added to
 * mDisposable. query checks it before acting, so responses that arrive after stop are ignored.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Starts the search and counts down SECONDS seconds, reading the room's switches every third
 * second: a switch number that was not there before is the new one. Add status 2 means the switch
 * found is bound by someone else.
 */
public class DeviceAddSmartSwitchQueryPresenter
        extends BaseDevicePresenter<DeviceAddSmartSwitchQueryContract.Model, DeviceAddSmartSwitchQueryContract.View>
        implements DeviceAddSmartSwitchQueryContract.Presenter {
    /**
     * Length of the search and also the number of ticks taken, so the countdown shown runs from 59
     * down to 0.
     */
    private static final int SECONDS = 60;
    private Disposable countDown;

    public DeviceAddSmartSwitchQueryPresenter(DeviceAddSmartSwitchQueryContract.Model model, DeviceAddSmartSwitchQueryContract.View view) {
        super(model, view);
    }

    @Override
    public void queryAddState(QvDeviceSmartSwitchInfo.Room room) {
        // Taken before the request, so any switch number that appears later can be treated as the
        // new one.
        Set<Integer> before = new HashSet<>();
        for (QvDeviceSmartSwitchInfo.Switch sw : room.getSwitchList()) {
            before.add(sw.getNumber());
        }
        getV().showAddLoading(SECONDS);
        getM().addSmartSwitch(room.getNumber(), code -> {
            if (!isViewAttached()) {
                return;
            }
            // A non-zero code from the start request ends the search at once, without starting the
            // ticker.
            if (code != 0) {
                getV().showResult(code);
                getV().showNoFoundSwitch();
                return;
            }
            // Disposes any ticker left from an earlier call, so two countdowns never poll at the
            // same time.
            stop();
            countDown = Observable.interval(1, TimeUnit.SECONDS).take(SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // interval emits 0, 1, 2 and so on, each a second apart. With SECONDS at
                        // 60, tick 0 shows 59 and tick 59, the last one take lets through, shows
                        // 0.
                        int left = (int) (SECONDS - 1 - tick);
                        getV().showAddLoading(left);
                        // Polls on ticks 0, 3, 6 up to 57, which is 20 queries over the minute.
                        if (tick % 3 == 0) {
                            query(room.getNumber(), before);
                        }
                        // Reached only when no poll has stopped the ticker before the last tick.
                        if (left == 0) {
                            getV().showNoFoundSwitch();
                        }
                    });
            mDisposable.add(countDown);
        });
    }

    private void query(int roomNumber, Set<Integer> before) {
        getM().getSmartSwitchInfo(result -> {
            // Drops the response when the screen is gone, the ticker was never started or has been
            // stopped, or the request failed.
            if (!isViewAttached() || countDown == null || countDown.isDisposed() || !result.retSuccess()) {
                return;
            }
            if (result.getResult().getAddStatus() == 2) {
                stop();
                getV().showDeviceAdded();
                return;
            }
            QvDeviceSmartSwitchInfo.Room room = result.getResult().getRoom(roomNumber);
            if (room == null) {
                return;
            }
            for (QvDeviceSmartSwitchInfo.Switch sw : room.getSwitchList()) {
                // The first switch number missing from the record wins. For example, with the
                // record {1, 2} and the room now holding {1, 2, 5}, switch 5 is reported.
                if (!before.contains(sw.getNumber())) {
                    stop();
                    getV().showFoundSwitch(sw.getNumber());
                    return;
                }
            }
        });
    }

    private void stop() {
        if (countDown != null) {
            countDown.dispose();
        }
    }
}
