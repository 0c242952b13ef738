/*
 * Turns SDK LAN search results into DeviceLanSearchInfo entries, and loads full details for a
 * device reached by IP. In the SDK callback, searchLanDevices marks each result as added when its
 * UID matches a CID already in DeviceList.mList. It takes a config from the type lookup or,
 * failing that, builds one from the result's category and Wi-Fi fields, and with type 1 it keeps
 * only direct-mode results. getDeviceInfo registers the device with the SDK by IP and auth code,
 * then fetches its full info and, where the ability data allows, its attachment info, and reports
 * one code to the listener.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceSearchModel extends BaseModel implements DeviceSearchContract.Model {

    @Override
    public void searchLanDevices(int type, DeviceSearchContract.OnDeviceSearchListener listener) {
        // Everything below runs in the SDK callback. The listener is called once per search, with
        // an empty list when nothing is found or everything is filtered out.
        QvOpenSDK.getInstance().getLanOnlineDeviceInfo(result -> {
            List<DeviceLanSearchInfo> lanSearchList = new ArrayList<>();
            List<QvLanSearchInfo> lanInfos = result.getResult();
            // CIDs of devices already in the list are collected once per result, so each added
            // check below is a set lookup instead of a scan.
            Set<String> cidSet = new HashSet<>();
            for (Device device : DeviceList.mList) {
                cidSet.add(device.getCid());
            }

            for (int i = 0; i < lanInfos.size(); i++) {
                QvLanSearchInfo lanInfo = lanInfos.get(i);
                DeviceLanSearchInfo info = new DeviceLanSearchInfo();
                Device device = new Device();
                // The UID serves as both CID and LAN mode id, and the IP string serves as both IP
                // and display name.
                device.setCid(lanInfo.getUid());
                device.setDeviceName(lanInfo.getIpInfo());
                device.setIp(lanInfo.getIpInfo());
                device.setLanModeId(lanInfo.getUid());
                device.setType(lanInfo.getType());
                device.setCloudType(lanInfo.getCloudType());
                // 获取设备配置文件
                DeviceConfigInfo configInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(lanInfo.getType());
                // 生成自定义配置文件
                if (configInfo == null && lanInfo.getCategory() != 0) {
                    // Reached only when the type lookup found nothing and the category is nonzero.
                    // With category 0 the config stays null, and the device gets no model or
                    // category.
                    LogUtil.i("create config info from lan result");
                    try {
                        // type	设备的型号标签    alias	设备的别名
                        // support	支持的配网方式   configDefault	设备默认支持的配网方式
                        // category	设备的类型	model	设备的模式（形态）
                        configInfo = new DeviceConfigInfo();
                        // 设备模式
                        switch (lanInfo.getCategory()) {
                            // Categories map to model/category pairs, e.g. 4 gives model 3 and
                            // category 6. Both 1 and any unlisted value give model 2 and category
                            // 0.
                            case 1:
                            default:
                                configInfo.setModel(2);
                                configInfo.setCategory(0);
                                break;
                            case 2:
                                configInfo.setModel(1);
                                configInfo.setCategory(2);
                                break;
                            case 3:
                                configInfo.setModel(1);
                                configInfo.setCategory(13);
                                break;
                            case 4:
                                configInfo.setModel(3);
                                configInfo.setCategory(6);
                                break;
                            case 5:
                                configInfo.setModel(3);
                                configInfo.setCategory(5);
                                break;
                            case 6:
                                configInfo.setModel(1);
                                configInfo.setCategory(12);
                                break;
                        }
                        // 设备类型
                        configInfo.setType(lanInfo.getType());
                        // The type string is also used as the alias.
                        configInfo.setAlias(lanInfo.getType());

                        // 如果不是AP+Smart模式   需要处理数据
                        if (lanInfo.getWifiConfig() != 1) {
                            // 默认配网
                            switch (lanInfo.getWifiConfigDefault()) {
                                // Default codes 1 and 2 are swapped on the way in (1 becomes 2, 2
                                // becomes 1), 3 and 4 pass through unchanged, and any other value
                                // becomes 0.
                                case 1:// AP
                                    configInfo.setConfigDefault(2);
                                    break;
                                case 2: // Smart
                                    configInfo.setConfigDefault(1);
                                    break;
                                case 3: // AP Smart
                                    configInfo.setConfigDefault(3);
                                    break;
                                case 4: // Cable
                                    configInfo.setConfigDefault(4);
                                    break;
                                default:
                                    configInfo.setConfigDefault(0);
                                    break;
                            }
                            // 支持的配网方式
                            configInfo.setSupport(2, QvDataUtil.getIntState(lanInfo.getWifiConfigSupport(), 1));
                            // Together with the call above, this swaps the first two positions:
                            // position 1 of the support value feeds slot 2, and position 2 feeds
                            // slot 1. Positions 3 and 4 keep their own slots.
                            configInfo.setSupport(1, QvDataUtil.getIntState(lanInfo.getWifiConfigSupport(), 2));
                            configInfo.setSupport(3, QvDataUtil.getIntState(lanInfo.getWifiConfigSupport(), 3));
                            configInfo.setSupport(4, QvDataUtil.getIntState(lanInfo.getWifiConfigSupport(), 4));
                        } else {
                            // With wifiConfig equal to 1, the default becomes 20 and no support
                            // slots are written.
                            configInfo.setConfigDefault(20);
                        }
                    } catch (Exception e) {
                        // Any failure while building discards the partial config, so the entry is
                        // reported with a null config and the device keeps no model or category.
                        LogUtil.printStackTrace(e);
                        configInfo = null;
                    }
                }

                // Model and category reach the device only from a config, whether it was looked up
                // or built.
                if (configInfo != null) {
                    device.setDeviceModel(configInfo.getModel());
                    device.setDeviceCategory(configInfo.getCategory());
                }
                LogUtil.i("find device: "
                        + lanInfo.getUid() + " , "
                        + lanInfo.getType() + " , "
                        + lanInfo.getOemId() + " , "
                        + lanInfo.getDirectMode() + " , "
                        + lanInfo.getCategory() + " , "
                        + ((configInfo == null) ? "null" : configInfo.toString()));

                info.setDevice(device);
                info.setDeviceConfigInfo(configInfo);
                // Added means the UID matches the CID of a device already in the list.
                info.setAdded(cidSet.contains(lanInfo.getUid()));
                // With type 1, only results whose direct mode is 1 are kept; any other type keeps
                // every result.
                if (type == 1) {
                    if (lanInfo.getDirectMode() == 1) {
                        lanSearchList.add(info);
                    }
                } else {
                    lanSearchList.add(info);
                }
            }
            listener.onSearchResult(lanSearchList);
        });
    }

    @Override
    public void getDeviceInfo(Device device, SimpleLoadListener loadListener) {
        // The SDK is given the IP, passed as both of the first two arguments, together with the
        // auth code, before the info request that is addressed by the same IP.
        QvOpenSDK.getInstance().setLocalDevice(device.getIp(), device.getIp(), device.getAuthCode());

        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getIp(), result -> {
            if (result.getCode() == 0) {
                device.setTransparentBasedata(result.getResult().getDevAbility());
                // From here on the CID is the IP, so the attachment request below is keyed by the
                // IP.
                device.setCid(device.getIp());
                device.setStatus(new QvDeviceOnlineStatus(device.getCid(), 1));
                DeviceList.updateDeviceModel(device, false);

                device.getDeviceAbility().showInfo();

                // Attachment info is fetched only when the ability data supports it. A failure
                // there is not reported, because the listener still gets the info request's code,
                // which is 0 on this path.
                if (device.getDeviceAbility().isSupportAttachmentInfo()) {
                    QvDeviceSDK.getInstance().getAttachmentInfo(device.getCid(), InfoResult -> {
                        if (InfoResult.retSuccess()) {
                            device.setDeviceAttachmentInfo(new DeviceAttachmentInfo(InfoResult.getResult()));
                        }
                        loadListener.onResult(result.getCode());
                    });
                } else {
                    loadListener.onResult(result.getCode());
                }
            } else {
                // On a nonzero code the device fields stay unchanged, and that code is passed on.
                loadListener.onResult(result.getCode());
            }
        });
    }
}
