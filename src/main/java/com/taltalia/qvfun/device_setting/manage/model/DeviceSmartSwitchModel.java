/*
 * Each call goes through checkDevice and hands the caller's listener to the SDK call, except
 * getRoomsInfo, which stores a successful read on the Device before passing the result on. Channel
 * reuses the parent's rename and delete, adds channel switching, and swaps the order of its delete
 * arguments.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

/**
 * The device's smart switches by room: read (and kept on the device), add, delete, rename and
 * switch a channel.
 */
public class DeviceSmartSwitchModel extends BaseDeviceModel implements DeviceSmartSwitchContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.getDeviceSmartSwitchInfo(device, result -> {
            // A failed read leaves the stored switch info as it was.
            if (result.retSuccess()) {
                getDevice().setSmartSwitchInfo(result.getResult());
            }
            listener.onResult(result);
        }));
    }

    @Override
    public void deleteSmartSwitch(int roomNo, int switchNo, SimpleLoadListener listener) {
        delete(roomNo, switchNo, listener);
    }

    /**
     * Called by this class's deleteSmartSwitch and by Channel's override, so the SDK call gets
     * room then switch number whichever order the caller used.
     */
    protected void delete(int roomNo, int switchNo, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.deleteSmartSwitch(device, roomNo, switchNo, listener));
    }

    @Override
    public void addSmartSwitch(int roomNo, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.addSmartSwitch(device, roomNo, listener));
    }

    @Override
    public void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName modifyDeviceSmartSwitch, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.modifySmartSwitchName(device, modifyDeviceSmartSwitch, listener));
    }

    /** The channel screen's model: its delete takes the switch number first, then the room. */
    public static class Channel extends DeviceSmartSwitchModel implements DeviceSmartSwitchChannelContract.Model {

        @Override
        public void modifySwitchChannelName(QvDeviceModifySmartSwitchName nameInfo, SimpleLoadListener listener) {
            // Renaming a channel uses the same request type and SDK call as renaming a switch.
            modifyDeviceSmartSwitchName(nameInfo, listener);
        }

        @Override
        public void setSwitchChannelState(QvDeviceSmartSwitchControl controlInfo, SimpleLoadListener listener) {
            // The control object carries the target and the new state. Nothing is stored on the
            // Device here, so the stored switch info only matches again after another
            // getRoomsInfo.
            QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.smartSwitchControl(device, controlInfo, listener));
        }

        @Override
        public void deleteSmartSwitch(int channelId, int roomId, SimpleLoadListener listener) {
            // Example: a call with channelId 3 and roomId 1 reaches the SDK as room 1, switch 3.
            delete(roomId, channelId, listener);
        }
    }
}
