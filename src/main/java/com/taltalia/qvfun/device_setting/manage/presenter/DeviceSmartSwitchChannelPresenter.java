/*
 * getRoomsInfo reloads room data through the model, then asks the view to redraw on success or
 * shows the error code. Rename, state change and delete each show loading and go through the
 * shared success listener. A rename then reloads the rooms. A state change updates the passed
 * channel object in place and redraws without reloading. A delete reports the room id to the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;

/**
 * The channels of one smart switch: switch each on or off, rename them, or delete the switch.
 */
public class DeviceSmartSwitchChannelPresenter extends BaseDevicePresenter<DeviceSmartSwitchChannelContract.Model, DeviceSmartSwitchChannelContract.View>
        implements DeviceSmartSwitchChannelContract.Presenter {

    public DeviceSmartSwitchChannelPresenter(DeviceSmartSwitchChannelContract.Model model, DeviceSmartSwitchChannelContract.View view) {
        super(model, view);
    }

    @Override
    public void getRoomsInfo() {
        getV().showRefresh(true);
        getM().getRoomsInfo(result -> {
            // A response that arrives after the screen is gone is dropped before it touches the
            // view, including the refresh indicator.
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

    /** Sends one rename; names holds the names shown before, by channel number. */
    @Override
    public void modifySwitchChannelName(QvDeviceModifySmartSwitchName modifyName, HashMap<Integer, String> names) {
        getV().showLoading();
        // On success the view is told to reset its name state, and the rooms are reloaded.
        getM().modifySwitchChannelName(modifyName, getSuccessSimpleLoadListener(code -> {
            getV().setRefreshNameState();
            getV().showOperateSuccess();
            getRoomsInfo();
        }));
    }

    /** channelId is the switch number; state is the channel to flip. */
    @Override
    public void setSwitchChannelState(int channelId, int roomId, QvDeviceSmartSwitchInfo.SwitchChannel state) {
        getV().showLoading();
        // The target is the opposite of the channel's current state, sent as 1 for on and 0 for
        // off.
        boolean on = !state.isState();
        getM().setSwitchChannelState(new QvDeviceSmartSwitchControl(roomId, channelId, state.getNumber(), on ? 1 : 0),
                getSuccessSimpleLoadListener(code -> {
                    // The channel object is flipped only after the device accepts, so a failed
                    // request leaves the shown state unchanged.
                    state.setState(on);
                    getV().refreshData();
                }));
    }

    @Override
    public void deleteSmartSwitch(int channelId, int roomId) {
        getV().showLoading();
        // The view is told the room id on success, and no reload is done here.
        getM().deleteSmartSwitch(channelId, roomId, getSuccessSimpleLoadListener(code -> getV().showDeleteSuccess(roomId)));
    }
}
