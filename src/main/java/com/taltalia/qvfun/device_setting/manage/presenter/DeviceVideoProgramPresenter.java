/*
 * Shows and saves a device's weekly video program, made of a program type plus one time range
 * entry per day. getVideoProgram displays the cached settings at once and then again after the
 * model fetches fresh data. setVideoProgramType sends a new type and list to the model; on success
 * it stores the type in the device record and closes the screen.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceVideoProgramPresenter
        extends BaseDevicePresenter<
                DeviceVideoProgramContract.Model,
                DeviceVideoProgramContract.View>
        implements DeviceVideoProgramContract.Presenter {

    public DeviceVideoProgramPresenter(
            DeviceVideoProgramContract.Model model,
            DeviceVideoProgramContract.View view
    ) {
        super(model, view);
    }

    /**
     * Fills gaps in the device's program list before display. With no list at all it creates seven
     * entries for days 1 to 7, each of type 2 with start and end times of 00:00:00, and stores
     * that list in the device. Null entries in an existing list are replaced the same way, with
     * the day set from the index, so index 3 becomes day 4.
     */
    private void showInfo() {
        Device device = getDevice();
        int type = device.getVideoProgram();
        getV().showVideoType(type);
        List<QvDeviceVideoProgramInfo> timeSelectorDataList = device.getVideoProgramInfo();
        QvDeviceVideoProgramInfo info;
        if (timeSelectorDataList == null) {
            timeSelectorDataList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                info = new QvDeviceVideoProgramInfo();
                info.setType(2);
                info.setStartTime("00:00:00");
                info.setEndTime("00:00:00");
                info.setDay(i + 1);
                timeSelectorDataList.add(info);
            }
            device.setVideoProgramInfo(timeSelectorDataList);
        } else {
            for (int i = 0; i < timeSelectorDataList.size(); i++) {
                info = timeSelectorDataList.get(i);
                if (info == null) {
                    info = new QvDeviceVideoProgramInfo();
                    info.setType(2);
                    info.setStartTime("00:00:00");
                    info.setEndTime("00:00:00");
                    info.setDay(i + 1);
                    timeSelectorDataList.set(i, info);
                }
            }
        }
        getV().showTimeSelectView(timeSelectorDataList);
    }

    @Override
    public void getVideoProgram() {
        showInfo();
        getV().showLoading();
        getM().getAllInfo(getSimpleLoadListener(code -> {
            // The list is shown again whether or not the fetch succeeded, so the view reflects
            // whatever the device record now holds.
            showInfo();
            if (code == 0) {
                getV().showQueryRet(true);
            } else {
                getV().showQueryRet(false);
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void setVideoProgramType(int type, final List<QvDeviceVideoProgramInfo> timeSelectorDataList) {
        final Device device = getDevice();
        getV().showLoading();
        getM().setVideoProgramType(type, timeSelectorDataList, getSimpleLoadListener(code -> {
            if (code == 0) {
                device.setVideoProgram(type);
                getV().showMessage(R.string.key_save_success);
                getV().getActivity().finish();
            } else {
                // On failure the message is the modify-fail text followed by a colon and the
                // numeric code.
                getV().showMessage(getV().getActivity().getString(R.string.key_modify_fail) + ":" + code);
            }
        }));
    }

}
