/*
 * Supplies Wi-Fi data for configuring a device, branching on isLtDevice. For such devices the info
 * query succeeds at once with code 0, and the network list comes from the phone's own Wi-Fi scan,
 * converted into QvDeviceWifiInfo entries. For other devices both queries go to the device through
 * DeviceHelper or QvDeviceSDK. Setting credentials goes through QvDeviceSDK by cid for both kinds.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import android.net.wifi.ScanResult;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvWifiConnect;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigWifiModel extends BaseDeviceModel implements DeviceConfigWifiContract.Model {
    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        if (getDevice().isLtDevice()) {
            // Reports success without asking the device, so no device info is fetched for this
            // type.
            listener.onResult(0);
        }else {
            DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
        }
    }

    @Override
    public void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener) {
        if (getDevice().isLtDevice()) {
            // Scans with the phone's Wi-Fi, and the results are observed on the Android main
            // thread before the listener is called.
            QvWifiUtil.getInstance().getWifiList(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<List<ScanResult>>() {
                        @Override
                        public void onNext(@NonNull List<ScanResult> scanResults) {
                            List<QvDeviceWifiInfo> wifiInfoList = new ArrayList<>(scanResults.size());
                            for (ScanResult result : scanResults) {
                                QvDeviceWifiInfo wifiInfo = new QvDeviceWifiInfo();
                                wifiInfo.setSsid(QvWifiUtil.GetRealSsid(result.SSID));
                                // The SSID doubles as the id, so two scan results with the same
                                // network name produce entries with the same id.
                                wifiInfo.setId(wifiInfo.getSsid());
                                wifiInfo.setRssi(result.level);
                                // Any security type other than no-password counts as encrypted.
                                wifiInfo.setEncrypt(QvWifiConnect.getSecurity(result) != QvWifiConnect.WifiCipherType.WIFICIPHER_NOPASS);
                                wifiInfoList.add(wifiInfo);
                            }
                            listener.onResult(new QvResult<>(wifiInfoList));
                        }
                    });
        }else {
            QvDeviceSDK.getInstance().getWifiList(this.getDevice().getCid(), listener);
        }
    }

    @Override
    public void setWifi(String ssid, String password, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setWifiInfo(this.getDevice().getCid(), ssid, password, listener);
    }
}
