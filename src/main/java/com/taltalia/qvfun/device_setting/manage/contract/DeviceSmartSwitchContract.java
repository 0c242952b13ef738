/*
 * Declares the view, presenter and model roles for managing smart switches grouped by room. The
 * presenter's room query, add, delete and rename calls match model calls that report back through
 * load listeners. The view is told to refresh its data, show a deletion at a position, or toggle a
 * refresh indicator.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;

public interface DeviceSmartSwitchContract {
    interface View extends IDeviceView {
        void notifyDataSetChange();
        void showQuery();
        void refreshData();
        void showDeleteSuccess(int position);
        void showRefresh(boolean refresh);
    }

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();
        void deleteSmartSwitch(int roomNo, int switchNo);
        void addSmartSwitch(int roomNo);
        /**
         * The presenter gets the previous names as an integer-keyed map along with the rename
         * request, while the model's version takes only the request.
         */
        void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName modifyDeviceSmartSwitch, HashMap<Integer, String> oldMap);
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);
        void deleteSmartSwitch(int roomNo, int switchNo, SimpleLoadListener listener);
        void addSmartSwitch(int roomNo, SimpleLoadListener listener);
        void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName modifyDeviceSmartSwitch, SimpleLoadListener listener);
    }
}
