/*
 * Declares the view, model and presenter roles for creating, renaming and deleting device unlock
 * QR codes. Model calls return nothing and deliver results through load listeners. View methods
 * accept the channel list and the success events to display.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

public interface DeviceAddUnlockQrCodeContract {

    interface View extends IDeviceView {
        void showData(List<AddUnlockQrCodeChannelBean> list);
        void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String qrCodeName);
        void showDeleteSuccess();
        void showModifySuccess();
    }

    interface Model extends IDeviceModel {
        void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener);
        void modifyUnlockQrCodeName(QvDeviceModifyUnlockQrCodeName qrCodeNameInfo, SimpleLoadListener listener);
        void createQrCode(QvDeviceCreateUnlockQrCodeInfo qrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener);
        /**
         * Takes a list of ids, while the presenter's delete takes a single id. A presenter
         * forwarding that id must wrap it in a list.
         */
        void deleteUnlockQrCode(List<String> idList, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void initData();
        /**
         * Takes the name, type and start time for the new code, plus the same
         * AddUnlockQrCodeChannelBean type that showData displays.
         */
        void createQrCode(String name, int type, int startTime, List<AddUnlockQrCodeChannelBean> list);
        void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String qrCodeName);
        void deleteUnlockQrCode(String qrCodeId);
        void setData(QvDeviceUnlockQrCodeInfo.QrCode qrCode);
    }
}
