/*
 * Model for the Wi-Fi list: it scans through QvWifiUtil and keeps a joined network's password in
 * SpUtil.
 */
package com.taltalia.qvfun.device_add.add.model;

import android.net.wifi.ScanResult;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.List;

import io.reactivex.Observable;

public class DeviceWifiListModel extends BaseModel implements DeviceWifiListContract.Model {
    @Override
    public Observable<List<ScanResult>> getScanList() {
        return QvWifiUtil.getInstance().getWifiList(true);
    }

    @Override
    public void saveWifiInfo(String ssid, String password) {
        // The password is written only while the user's save-password choice is on; otherwise the
        // call does nothing.
        if (SpUtil.getInstance().isAppIsSavePassword()) {
            SpUtil.getInstance().setSsidInfo(ssid, password);
        }
    }
}
