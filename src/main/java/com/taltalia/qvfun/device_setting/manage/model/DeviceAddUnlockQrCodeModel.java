/*
 * Device calls behind creating an unlock QR code: reading the attachment info, creating a code,
 * renaming one and deleting codes by id. Each call passes its result straight to the caller's
 * listener and stores nothing on the Device, so the list screen has to read the codes again to see
 * a change.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;

import java.util.List;

public class DeviceAddUnlockQrCodeModel extends BaseDeviceModel implements DeviceAddUnlockQrCodeContract.Model {

    @Override
    public void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener) {
        // Unlike the other calls, this one goes to the SDK by uid directly rather than through
        // checkDevice.
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, listener);
    }

    @Override
    public void modifyUnlockQrCodeName(QvDeviceModifyUnlockQrCodeName qrCodeNameInfo, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.modifyUnlockQrCodeName(device, qrCodeNameInfo, listener));
    }

    @Override
    public void createQrCode(QvDeviceCreateUnlockQrCodeInfo qrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        // The created code's data reaches the caller only as the
        // QvDeviceCreateUnlockQrCodeInfoResp in the listener.
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.createUnlockQrCodeInfo(device, qrCodeInfo, listener));
    }

    @Override
    public void deleteUnlockQrCode(List<String> idList, SimpleLoadListener listener) {
        // Several ids go out in one call, and a single result code comes back for the whole list.
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.deleteUnlockQrCodes(device, idList, listener));
    }
}
