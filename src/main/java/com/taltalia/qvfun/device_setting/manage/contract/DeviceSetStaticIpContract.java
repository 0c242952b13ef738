/*
 * Splits the device's network-address screen into a view, a model and a presenter. The model reads
 * and writes whole QvNetworkConfigInfo objects through listeners, while the presenter's setter
 * takes the DHCP flag and the address, mask and gateway as separate strings, so the presenter is
 * where they are joined into one config.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

/**
 * The device's address: DHCP, or a static address, mask and gateway.
 */
public interface DeviceSetStaticIpContract {

    interface View extends IDeviceView {
        void showNetworkConfig(QvNetworkConfigInfo config);

        void showSaveSuccess();
    }

    interface Model extends IDeviceModel {
        void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener);

        void setDeviceNetworkSetting(QvNetworkConfigInfo networkConfig, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getNetworkConfig();

        void setNetworkConfig(boolean dhcp, String ip, String mask, String gateway);
    }
}
