/*
 * Builds the channel-and-lock list for the QR code screen and hands it to the view. The list comes
 * either from the device's attachment info, with nothing selected, or from an existing code, with
 * all its locks selected. createQrCode turns the beans back into request channels that hold only
 * the selected locks and stamps the current time as the start. On success it builds a QrCode for
 * the view from the request values and the returned code info. Rename and delete send one request
 * each and report through the shared success listener.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Creates, renames and deletes the device's unlock QR codes. A new code starts now and lasts the
 * given minutes (-1 forever); it opens the selected lock of each channel.
 */
public class DeviceAddUnlockQrCodePresenter
        extends BaseDevicePresenter<DeviceAddUnlockQrCodeContract.Model, DeviceAddUnlockQrCodeContract.View>
        implements DeviceAddUnlockQrCodeContract.Presenter {

    public DeviceAddUnlockQrCodePresenter(DeviceAddUnlockQrCodeContract.Model model, DeviceAddUnlockQrCodeContract.View view) {
        super(model, view);
    }

    @Override
    public void initData() {
        getV().showLoading();
        // A null channel list gives an empty list, and a null lock list gives a channel without
        // locks, rather than a failure.
        getM().getAttachmentInfo(getLoadListenerResult(getV(), info -> {
            List<AddUnlockQrCodeChannelBean> list = new ArrayList<>();
            if (info.getChannelList() != null) {
                for (QvDeviceAttachmentInfo.Channel channel : info.getChannelList()) {
                    AddUnlockQrCodeChannelBean bean = new AddUnlockQrCodeChannelBean(channel.getId(), channel.getName());
                    if (channel.getLockList() != null) {
                        for (QvDeviceAttachmentInfo.Lock lock : channel.getLockList()) {
                            // Every lock starts unselected, so the user picks which ones the new
                            // code opens.
                            bean.getLockList().add(new AddUnlockQrCodeChannelBean.Lock(lock.getId(), lock.getName(), false));
                        }
                    }
                    list.add(bean);
                }
            }
            getV().showData(list);
        }));
    }

    @Override
    public void setData(QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        List<AddUnlockQrCodeChannelBean> list = new ArrayList<>();
        // There is no null check here as in initData, so the passed code's channel and lock lists
        // must be non-null.
        for (QvDeviceUnlockQrCodeInfo.Channel channel : qrCode.getChannelList()) {
            AddUnlockQrCodeChannelBean bean = new AddUnlockQrCodeChannelBean(channel.getChannelNum(), channel.getChannelName());
            for (QvDeviceUnlockQrCodeInfo.Lock lock : channel.getLockList()) {
                // Every lock of the existing code is shown as selected, and its describe text
                // becomes the lock name.
                bean.getLockList().add(new AddUnlockQrCodeChannelBean.Lock(lock.getLockNum(), lock.getLockDescribe(), true));
            }
            list.add(bean);
        }
        getV().showData(list);
    }

    @Override
    public void createQrCode(String name, int type, int startTime, List<AddUnlockQrCodeChannelBean> list) {
        List<QvDeviceCreateUnlockQrCodeInfo.Channel> channels = new ArrayList<>();
        for (AddUnlockQrCodeChannelBean bean : list) {
            List<Integer> locks = new ArrayList<>();
            for (AddUnlockQrCodeChannelBean.Lock lock : bean.getLockList()) {
                if (lock.isSelected()) {
                    locks.add(lock.getLockNum());
                }
            }
            // Channels with no selected lock are dropped, so the request names only the channels
            // the code opens.
            if (!locks.isEmpty()) {
                channels.add(new QvDeviceCreateUnlockQrCodeInfo.Channel(bean.getChannelNum(), locks));
            }
        }
        // When no lock is selected on any channel, an input error is shown and no request is sent.
        if (channels.isEmpty()) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_add_qr_code_input_error);
            return;
        }
        // The start is the phone's clock at the moment of the call. The English locale keeps the
        // string in the same form whatever the user's locale is.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        getV().showLoading();
        // The same startTime value goes into the request and, below, is stored as both times and
        // validTime of the local copy.
        getM().createQrCode(new QvDeviceCreateUnlockQrCodeInfo(name, start, startTime, channels), getLoadListenerResult(getV(), resp -> {
            // The view gets a locally built QrCode: name, start and times come from this call, and
            // only qrCodeInfo comes from the response.
            QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
            qrCode.setQrCodeName(name);
            qrCode.setStartTime(start);
            qrCode.setTimes(startTime);
            qrCode.setValidTime(startTime);
            qrCode.setQrCodeInfo(resp.getQrCodeInfo());
            getV().showCreateSuccess(qrCode, name);
        }));
    }

    @Override
    public void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String qrCodeName) {
        getV().showLoading();
        getM().modifyUnlockQrCodeName(new QvDeviceModifyUnlockQrCodeName(qrCode.getQrCodeInfo(), qrCodeName), getSuccessSimpleLoadListener(code -> {
            // The passed object is changed in place only after success, so the caller's list shows
            // the new name without a reload.
            qrCode.setQrCodeName(qrCodeName);
            getV().showModifySuccess();
        }));
    }

    @Override
    public void deleteUnlockQrCode(String qrCodeId) {
        getV().showLoading();
        // The delete request takes a list, here holding a single id.
        getM().deleteUnlockQrCode(Collections.singletonList(qrCodeId), getSuccessSimpleLoadListener(code -> getV().showDeleteSuccess()));
    }
}
