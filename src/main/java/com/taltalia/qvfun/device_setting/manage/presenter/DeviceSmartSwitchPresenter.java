/*
 * Lists the device's rooms and switches by reloading through the model and redrawing. It also
 * deletes a switch and reloads, hands adding over to the view's search screen, and renames
 * switches. Rename uses a plain listener instead of the success-only one, so that a failure can
 * both show the code and redraw the list.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

import java.util.HashMap;

/**
 * The switches of the device's rooms: read, delete, add (the search screen takes over), rename.
 */
public class DeviceSmartSwitchPresenter extends BaseDevicePresenter<DeviceSmartSwitchContract.Model, DeviceSmartSwitchContract.View>
        implements DeviceSmartSwitchContract.Presenter {

    public DeviceSmartSwitchPresenter(DeviceSmartSwitchContract.Model model, DeviceSmartSwitchContract.View view) {
        super(model, view);
    }

    @Override
    public void getRoomsInfo() {
        getV().showRefresh(true);
        getM().getRoomsInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showRefresh(false);
            if (result.retSuccess()) {
                getV().refreshData();
            } else {
                getV().showResult(result.getCode());
            }
        });
    }

    /**
     * Arguments go to the model in room, switch order. After success the deleted switch number is
     * reported and the rooms are reloaded.
     */
    @Override
    public void deleteSmartSwitch(int roomNo, int switchNo) {
        getV().showLoading();
        getM().deleteSmartSwitch(roomNo, switchNo, getSuccessSimpleLoadListener(code -> {
            getV().showDeleteSuccess(switchNo);
            getRoomsInfo();
        }));
    }

    @Override
    public void addSmartSwitch(int roomNo) {
        // Only opens the search screen; the model is not called here.
        getV().showQuery();
    }

    /** oldMap holds the names shown before, by switch number, for the screen to go back to on failure. */
    @Override
    public void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName modifyDeviceSmartSwitch, HashMap<Integer, String> oldMap) {
        getV().showLoading();
        getM().modifyDeviceSmartSwitchName(modifyDeviceSmartSwitch, getSimpleLoadListener(code -> {
            // Zero means success, so a message is shown and the rooms are reloaded. Any other code
            // is shown and the list is redrawn without a reload.
            if (code == 0) {
                getV().showMessage(R.string.key_modify_success);
                getRoomsInfo();
            } else {
                getV().showResult(code);
                getV().notifyDataSetChange();
            }
        }));
    }
}
