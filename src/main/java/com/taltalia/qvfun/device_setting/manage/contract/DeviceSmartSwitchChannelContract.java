/*
 * Defines the view, model and presenter contract for a smart switch's channels grouped by room. It
 * covers loading room info, renaming and toggling channels, and deleting a switch. Model calls
 * report through listeners, and the View gets refresh, querying and success signals.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;

public interface DeviceSmartSwitchChannelContract {

    interface View extends IDeviceView {
        void showOperateSuccess();
        void showRefresh(boolean isShow);
        void refreshData();
        void setRefreshNameState();
        void showDeleteSuccess(int roomId);
        void showQuerying();
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);

        void modifySwitchChannelName(QvDeviceModifySmartSwitchName nameInfo, SimpleLoadListener listener);

        void setSwitchChannelState(QvDeviceSmartSwitchControl controlInfo, SimpleLoadListener listener);

        void deleteSmartSwitch(int channelId, int roomId, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();

        /**
         * Takes the rename request plus a map from an Integer key to the new name.
         */
        void modifySwitchChannelName(QvDeviceModifySmartSwitchName modifyName, HashMap<Integer, String> names);

        void setSwitchChannelState(int channelId, int roomId, QvDeviceSmartSwitchInfo.SwitchChannel state);

        /**
         * Argument order is channelId then roomId here and in the model, while showDeleteSuccess
         * receives only the roomId.
         */
        void deleteSmartSwitch(int channelId, int roomId);
    }
}
