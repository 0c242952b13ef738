/*
 * getNetworkConfig loads the device's network settings and hands them to the view.
 * setNetworkConfig builds a new config from the four values the screen edits, copies name and MAC
 * from the Device's stored config when there is one, and sends it.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

/**
 * Reads the device's address settings and sends new ones, keeping the fields the screen does not
 * show (name, MAC).
 */
public class DeviceSetStaticIpPresenter extends BaseDevicePresenter<DeviceSetStaticIpContract.Model, DeviceSetStaticIpContract.View>
        implements DeviceSetStaticIpContract.Presenter {

    public DeviceSetStaticIpPresenter(DeviceSetStaticIpContract.Model model, DeviceSetStaticIpContract.View view) {
        super(model, view);
    }

    @Override
    public void getNetworkConfig() {
        getV().showLoading();
        getM().getDeviceNetworkSetting(getLoadListenerResult(getV(), config -> getV().showNetworkConfig(config)));
    }

    @Override
    public void setNetworkConfig(boolean dhcp, String ip, String mask, String gateway) {
        QvNetworkConfigInfo old = getDevice().getNetworkConfigInfo();
        QvNetworkConfigInfo config = new QvNetworkConfigInfo();
        // With no stored config, name and MAC stay unset on the new object.
        if (old != null) {
            config.setName(old.getName());
            config.setMac(old.getMac());
        }
        config.setDhcp(dhcp);
        // The address fields are sent as given, even when dhcp is true, and are not checked here.
        config.setIpaddress(ip);
        config.setSubMask(mask);
        config.setGateway(gateway);
        getV().showLoading();
        getM().setDeviceNetworkSetting(config, getSuccessSimpleLoadListener(code -> getV().showSaveSuccess()));
    }
}
