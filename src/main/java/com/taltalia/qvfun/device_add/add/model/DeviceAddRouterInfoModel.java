/*
 * Forwards each call with its arguments unchanged to the matching SpUtil method. SpUtil alone
 * decides how names and passwords are stored and what an unknown name returns.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.publico.util.SpUtil;

/** Router passwords are kept per network name, encrypted, with the "save password" choice. */
public class DeviceAddRouterInfoModel extends BaseModel implements DeviceAddRouterInfoContract.Model {
    @Override
    public String getRouterPassword(String ssid) {
        return SpUtil.getInstance().getSsidInfo(ssid);
    }

    @Override
    public boolean isAppIsSavePassword() {
        return SpUtil.getInstance().isAppIsSavePassword();
    }

    @Override
    public void setAppIsSavePassword(boolean isSave) {
        SpUtil.getInstance().setAppIsSavePassword(isSave);
    }

    @Override
    public void setRouterPassword(String ssid, String password) {
        SpUtil.getInstance().setSsidInfo(ssid, password);
    }

    @Override
    public void removeRouterPassword(String ssid) {
        // Removes the password for this network name only; the save-password choice stays as it
        // was.
        SpUtil.getInstance().removeSsidInfo(ssid);
    }
}
