/*
 * Wraps WifiManager to look up, add, enable and remove saved Wi-Fi networks by SSID. connect
 * builds a configuration with CreateWifiInfo, looks for a saved entry with the same quoted SSID,
 * and decides whether that entry is this app's. It then enables either the saved entry or a newly
 * added one. That decision is kept in currentWifiIsControl and read back through
 * isCurrentWifiIsControl, so it reflects the last connect call on this instance. Saved entries are
 * matched on the SSID wrapped in double quotes, the form CreateWifiInfo writes.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.taltalia.common.base.App;

import java.util.List;

public class QvWifiConnect {
    public static final String ApSSIDPrefix     = "UID";
    private static final String TAG             = "WifiConnect";
    private static final int VERSION_SDK        = 17;

    private WifiManager mWifiManager;
    /**
     * Set only by connect. A call that ends on another app's saved entry leaves it false.
     */
    private boolean currentWifiIsControl;

    /**
     * getSecurity returns the first three values; WIFICIPHER_INVALID comes only from a null scan
     * result.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    public QvWifiConnect(Context applicationContext) {
        // "wifi" is the value of Context.WIFI_SERVICE.
        this.mWifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService("wifi");
    }

    /**
     * Always returns a new configuration with the SSID, and any key, wrapped in double quotes, so
     * MyNet becomes "MyNet". WIFICIPHER_INVALID matches no branch and gives a configuration with
     * only the SSID set.
     */
    private WifiConfiguration CreateWifiInfo(String SSID, String Password, WifiCipherType Type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(KeyMgmt.NONE);
        } else if (Type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + Password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(GroupCipher.CCMP);
            config.allowedGroupCiphers.set(GroupCipher.TKIP);
            config.allowedGroupCiphers.set(GroupCipher.WEP40);
            config.allowedGroupCiphers.set(GroupCipher.WEP104);
            config.allowedKeyManagement.set(KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (Type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + Password + "\"";
            config.hiddenSSID = false;
            config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(GroupCipher.TKIP);
            config.allowedGroupCiphers.set(GroupCipher.CCMP);
            config.allowedGroupCiphers.set(GroupCipher.WEP40);
            config.allowedGroupCiphers.set(GroupCipher.WEP104);
            config.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
            config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * True only when Wi-Fi was off and the enable request was accepted; if Wi-Fi is already on,
     * the result is false.
     */
    private boolean openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            return mWifiManager.setWifiEnabled(true);
        }
        return false;
    }

    /**
     * Returns the first saved entry whose SSID equals the quoted name, or null when none match or
     * the system gives no list.
     */
    private WifiConfiguration searchExistedSameWifiConfig(String ssid) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                LogUtil.d(existingConfig.SSID);
                if (existingConfig.SSID.equals("\"" + ssid + "\""))
                    return existingConfig;
            }
        }
        return null;
    }

    public int checkState() {
        return mWifiManager.getWifiState();
    }

    /**
     * Returns enableNetwork's result for the chosen network id, or false when no network is
     * enabled. With a saved entry, isSwitch decides between enabling an entry and removing it.
     * isShowConnectFailMsg only matters when the entry is not this app's.
     */
    public boolean connect(String SSID, String Password, WifiCipherType Type, boolean isSwitch, boolean isShowConnectFailMsg) {
        // State 2 is WIFI_STATE_ENABLING. The calling thread polls every 100 ms until that state
        // ends, and an interrupt only cuts one sleep short.
        while (mWifiManager.getWifiState() == 2) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
            }
        }
        WifiConfiguration tempConfig = CreateWifiInfo(SSID, Password, Type);
        if (tempConfig == null) {
            LogUtil.d("wifiConfig is null!");
            return false;
        }
        WifiConfiguration existingConfig = searchExistedSameWifiConfig(SSID);
        if (existingConfig != null) {
            LogUtil.i("this wifi was added");
            // Below API 23 a saved entry always counts as this app's. A switch enables it as
            // saved; otherwise it is removed and the new configuration is added below.
            if (Build.VERSION.SDK_INT < 23) {
                currentWifiIsControl = true;
                if (isSwitch) {
                    return connect(existingConfig.networkId);
                } else {
                    mWifiManager.removeNetwork(existingConfig.networkId);
                }
            } else {
                // From API 23 the owner is the text after "cname=" up to the next space. isMyWifi
                // stays null when that parsing throws or the name has 3 characters or fewer.
                Boolean isMyWifi = null ;
                try {
                    // the creator package name is read from the configuration's text dump
                    String temp = existingConfig.toString();
                    temp = temp.substring(temp.indexOf("cname=") + 6);
                    temp = temp.substring(0, temp.indexOf(" "));
                    LogUtil.i("cname: " + temp);
                    if(temp.length() > 3){
                        isMyWifi = temp.equals(App.Companion.getInstance().getApplicationId());
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // With a known owner, a switch enables the saved entry either way. Without a
                // switch, only this app's entry is removed, and the new one is added below.
                if (isMyWifi != null) {
                    currentWifiIsControl = isMyWifi ;
                    LogUtil.i("is my wifi : " + this.currentWifiIsControl);
                    if (isSwitch) {
                        return connect(existingConfig.networkId);
                    } else {
                        if(this.currentWifiIsControl){
                            mWifiManager.removeNetwork(existingConfig.networkId);
                        }
                    }
                } else {
                    // Removal doubles as the ownership test. On success the saved entry is gone,
                    // so a switch adds the new configuration, with the given key, under a fresh
                    // network id (the saved entry's key reads back masked and cannot be re-used).
                    this.currentWifiIsControl = mWifiManager.removeNetwork(existingConfig.networkId);
                    LogUtil.i("is my wifi : " + this.currentWifiIsControl);
                    if (isSwitch) {
                        if (this.currentWifiIsControl) {
                            int netID = mWifiManager.addNetwork(tempConfig);
                            LogUtil.i("net id = " + netID);
                            return connect(netID);
                        } else {
                            return connect(existingConfig.networkId);
                        }
                    }
                }
                // Here the saved entry is not this app's and no switch was asked for. An open
                // network, or any network when isShowConnectFailMsg is false, enables the saved
                // entry; otherwise nothing is added and false is returned.
                if(!this.currentWifiIsControl) {
                    if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
                        return connect(existingConfig.networkId);
                    }else{
                        if (!isShowConnectFailMsg) {
                            return connect(existingConfig.networkId);
                        }
                    }
                    return false ;
                }
            }
        } else {
            this.currentWifiIsControl =  true;
            LogUtil.i("is my wifi : " + this.currentWifiIsControl);
        }
        // Reached with no saved entry, or after the saved entry was removed. addNetwork returns -1
        // on failure, which ends in false.
        int netID = mWifiManager.addNetwork(tempConfig);
        if (netID != -1) {
            this.currentWifiIsControl = true ;
            return connect(netID);
        }
        return false;
    }

    /**
     * Enables the saved entry as it is, preferring it over other saved networks, and leaves
     * currentWifiIsControl unchanged.
     */
    public boolean connectSaved(String SSID) {
        WifiConfiguration config = searchExistedSameWifiConfig(SSID);
        if (config != null) {
            LogUtil.i("connect saved ssid " + SSID);
            return mWifiManager.enableNetwork(config.networkId, true);
        } else {
            LogUtil.i("can not find saved ssid " + SSID);
            return false;
        }
    }

    public String getCurrentSSID(Context AppContext) {
        // Reads through the passed context rather than mWifiManager.
        WifiManager wifimanager = (WifiManager) AppContext.getSystemService("wifi");
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        // getSSID quotes names that decode as UTF-8. Only a quoted value has its quotes removed;
        // any other value is returned as given.
        String ssid = wifiinfo.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public WifiInfo getNowWifiConnect() {
        return this.mWifiManager.getConnectionInfo();
    }

    /**
     * WEP is checked before PSK, so capabilities holding both count as WEP. "[WPA2-PSK-CCMP][ESS]"
     * gives WIFICIPHER_WPA, and anything with neither, such as "[ESS]", gives WIFICIPHER_NOPASS.
     */
    public static WifiCipherType getSecurity(ScanResult scanresult) {
        if (scanresult == null)
            return WifiCipherType.WIFICIPHER_INVALID;
        if (scanresult.capabilities.contains("WEP"))
            return WifiCipherType.WIFICIPHER_WEP;
        else if (scanresult.capabilities.contains("PSK"))
            return WifiCipherType.WIFICIPHER_WPA;
        else
            return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public boolean isCurrentWifiIsControl() {
        return this.currentWifiIsControl;
    }
    public boolean isExist(String SSID) {
        WifiConfiguration wifiConfig = this.searchExistedSameWifiConfig(SSID);
        return wifiConfig != null;
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    /**
     * Passing true asks the system to disable the other saved networks while connecting to this
     * one.
     */
    private boolean connect(int netId) {
        return mWifiManager.enableNetwork(netId, true);
    }
}
