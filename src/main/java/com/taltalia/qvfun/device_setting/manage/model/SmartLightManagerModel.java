/*
 * Unlike the other device models, it keeps its own uid and area, which setInfo must fill before
 * any other call, since every request uses them. Reads turn the area's switches into
 * SmartController objects by way of JSON, and writes map controller actions onto the smart-switch
 * add, delete, control and rename calls.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.google.gson.JsonObject;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.QvGsonUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The light controllers of one area (the device's smart-switch room with the area's number): each
 * switch is a controller, switched by its first channel. Mode 1 starts a search for a new one,
 * mode 2 removes controller number mode.
 */
public class SmartLightManagerModel implements SmartLightManagerContract.Model {
    private String uid;
    private int area;

    @Override
    public void setInfo(Device device, int area) {
        this.uid = device.getCid();
        this.area = area;
    }

    @Override
    public void getSmartLightInfo(LoadListener<List<SmartController>> listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.getDeviceSmartSwitchInfo(device, result -> {
            if (!result.retSuccess()) {
                // A failed read reports only its code, with no list.
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<SmartController> list = new ArrayList<>();
            QvDeviceSmartSwitchInfo.Room room = result.getResult().getRoom(area);
            // An area with no matching room yields an empty list, not a failure.
            if (room != null) {
                for (QvDeviceSmartSwitchInfo.Switch sw : room.getSwitchList()) {
                    // The fields are copied into a JsonObject and parsed by Gson, so these keys
                    // must match SmartController's serialized names.
                    JsonObject json = new JsonObject();
                    json.addProperty("no", sw.getNumber());
                    json.addProperty("name", sw.getName());
                    json.addProperty("type", area);
                    json.addProperty("online", sw.isOnline());
                    // enable is the first channel's state; a switch with no channels counts as
                    // off.
                    json.addProperty("enable", !sw.getSwitchChannelList().isEmpty() && sw.getSwitchChannelList().get(0).isState());
                    list.add(QvGsonUtil.getInstance().fromJson(json.toString(), SmartController.class));
                }
            }
            listener.onResult(new QvResult<>(list));
        }));
    }

    @Override
    public void setControllerMode(int id, int mode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> {
            // Only id 1 starts an add; any other id deletes, with mode as the switch number. For
            // example, id 2 with mode 5 deletes switch 5 in the area.
            if (id == 1) {
                api.addSmartSwitch(device, area, listener);
            } else {
                api.deleteSmartSwitch(device, area, mode, listener);
            }
        });
    }

    @Override
    public void setControllerInfo(SmartController controller, boolean isOpen, String name, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) ->
                api.smartSwitchControl(device, new QvDeviceSmartSwitchControl(area, controller.getNo(), 1, isOpen ? 1 : 0), code -> {
                    // The rename is a second call, made only after the switch succeeded and only
                    // when name is non-null and differs from the current one; otherwise the
                    // listener hears the control's code alone.
                    if (code != 0 || name == null || name.equals(controller.getName())) {
                        listener.onResult(code);
                        return;
                    }
                    // Here the listener gets only the rename's code, so a failed rename after a
                    // successful switch reads as a failure of the whole call.
                    api.modifySmartSwitchName(device, new QvDeviceModifySmartSwitchName(area, controller.getNo(), 0, name), listener);
                }));
    }

    @Override
    public void onDestroy() {
    }
}
