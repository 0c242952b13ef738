/*
 * Builds request bodies for the account and sub-device commands of a JSON API. Each public builder
 * fills a command-specific content object and wraps it in an Envelope whose Header carries FLAG,
 * VERSION, the command name, sequence 0, the current session id and the client identity from
 * SDKVariates; that envelope then goes into a QvRequestBody with the value 1. The two-argument
 * getRequestBody instead refreshes session and sequence on an envelope that already exists.
 * VERSION and the SDKVariates values are read at build time, so they must be set before any
 * request is built.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.BindDeviceV2Content;
import com.taltalia.qvweb.userauth.bean.json.request.GenerateSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetSubDeviceListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SendUnregisterAccountCodeReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetSubDeviceVisibilityReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareSubDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.UnregisterAccountReqContent;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;

import java.util.ArrayList;
import java.util.List;

public class UserAuthJsonRequestHelper {
    public static final String FLAG = "tdkcloud";
    /**
     * Read each time a header is built; it stays empty until the caller assigns it.
     */
    public static String VERSION = "";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    private static final String COMMAND_UNREGISTER_ACCOUNT = "account-unregister";
    private static final String COMMAND_SEND_UNREGISTER_ACCOUNT_CODE = "send-unregister-code";
    private static final String COMMAND_GET_SUB_DEVICE = "get-subdev-list";
    private static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "set-subdev-visibility";
    private static final String COMMAND_SHARE_SUB_DEVICES = "share-subdevs";
    private static final String COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION = "generate-subdevs-share-invitation";
    private static final String COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION = "accept-subdevs-share-invitation";
    private static final String COMMAND_BIND_DEVICE_V2 = "device-bind-v2";
    private static Gson gson = new Gson();

    private static String getJsonString(Object object) {
        return gson.toJson(object);
    }

    private static QvRequestBody getRequestBody(Envelope<?> envelope) {
        return new QvRequestBody(envelope, 1);
    }

    private static QvRequestBody getSimpleRequest(String command) {
        Envelope<?> envelope = new Envelope<>(initHeader(command), null);
        return getRequestBody(envelope);
    }

    /**
     * The client id, client type, OEM id and app id (as text) come from SDKVariates at call time,
     * so a session change shows up in the next request.
     */
    private static Header initHeader(String command) {
        Header.Client client = new Header.Client(
                SDKVariates.ALARM_CLIENT_ID,
                SDKVariates.CLIENT_TYPE,
                SDKVariates.OEM_ID,
                String.valueOf(SDKVariates.APP_ID));

        return new Header(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID,"",client);
    }

    /**
     * Changes and returns the same envelope: the header gets the current session id and the given
     * value as its sequence, so a stored envelope can be sent again under the current session.
     */
    public static Envelope getRequestBody(Envelope<?> envelope, int retry) {
        envelope.getHeader().setSession(SDKVariates.SESSION_ID);
        envelope.getHeader().setSeq(retry);
        return envelope;
    }

    public static QvRequestBody unregisterAccount(String verificationCode) {
        UnregisterAccountReqContent content = new UnregisterAccountReqContent(verificationCode);
        Envelope<UnregisterAccountReqContent> envelope = new Envelope<>(initHeader(COMMAND_UNREGISTER_ACCOUNT), content);

        return getRequestBody(envelope);
    }

    public static  QvRequestBody sendUnregisterAccountCode(String lang) {
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SEND_UNREGISTER_ACCOUNT_CODE), new SendUnregisterAccountCodeReqContent(lang)));
    }

    public static QvRequestBody getSubDeviceList(List<String> deviceIdList) {
        return getSubDeviceList(deviceIdList, 0);
    }

    /**
     * The share flag and type list are only filled when appDeviceWithDeviceShare is 1; any other
     * value, such as 0 or 2, sets both to null and the type list is dropped.
     */
    public static QvRequestBody getSubDeviceList(List<String> deviceIdList, int appDeviceWithDeviceShare) {
        return getSubDeviceList(deviceIdList, appDeviceWithDeviceShare, null);
    }

    public static QvRequestBody getSubDeviceList(List<String> deviceIdList, int appDeviceWithDeviceShare, List<Integer> deviceType) {

        GetSubDeviceListReqContent getSubDeviceListReqContent = new GetSubDeviceListReqContent();
        getSubDeviceListReqContent.setDeviceid(deviceIdList);
        getSubDeviceListReqContent.setAcceptSubShare(appDeviceWithDeviceShare == 1 ? appDeviceWithDeviceShare : null);
        getSubDeviceListReqContent.setDeviceTypeList(appDeviceWithDeviceShare == 1 ? deviceType : null);

        Envelope<GetSubDeviceListReqContent> envelope = new Envelope<>(initHeader(COMMAND_GET_SUB_DEVICE), getSubDeviceListReqContent);

        return getRequestBody(envelope);
    }

    public static QvRequestBody setSubDeviceVisibility(String duid, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList) {

        SetSubDeviceVisibilityReqContent reqContent = new SetSubDeviceVisibilityReqContent();
        reqContent.setDuid(duid);


        List<SetSubDeviceVisibilityReqContent.ItemsBean> itemsBeanList = new ArrayList<>();

        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDeviceList) {
            SetSubDeviceVisibilityReqContent.ItemsBean itemsBean = new SetSubDeviceVisibilityReqContent.ItemsBean();
            // A null or false visibility becomes 0 and only true becomes 1.
            itemsBean.setVisible(subDevice.getVisibility() != null && subDevice.getVisibility() ? 1 : 0);
            itemsBean.setParentsubcode(subDevice.getParentCode());
            itemsBean.setSubcode(subDevice.getCode());
            itemsBeanList.add(itemsBean);
        }

        reqContent.setItems(itemsBeanList);

        Envelope<SetSubDeviceVisibilityReqContent> envelope = new Envelope<>(initHeader(COMMAND_SET_SUB_DEVICE_VISIBILITY), reqContent);

        return getRequestBody(envelope);
    }

    /**
     * The user id must be a decimal integer, since Integer.parseInt throws NumberFormatException
     * otherwise; each sub-device adds one item with its code, powers, weekdays and periods.
     */
    public static QvRequestBody shareSubDevices(QvDevice qvDevice, QvUser qvUser, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {

        ShareSubDevicesReqContent shareSubDevicesReqContent = new ShareSubDevicesReqContent();
        shareSubDevicesReqContent.setDuid(qvDevice.getUmid());
        shareSubDevicesReqContent.setMemo(qvDevice.getDevName());
        shareSubDevicesReqContent.setUuid(Integer.parseInt(qvUser.getId()));

        List<ShareSubDevicesReqContent.Items> itemsList = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            ShareSubDevicesReqContent.Items item = new ShareSubDevicesReqContent.Items();
            item.setSubcode(subDevice.getCode());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            itemsList.add(item);
        }

        shareSubDevicesReqContent.setItems(itemsList);
        Envelope<ShareSubDevicesReqContent> envelope = new Envelope<>(initHeader(COMMAND_SHARE_SUB_DEVICES), shareSubDevicesReqContent);

        return getRequestBody(envelope);
    }

    /**
     * Builds the same per-sub-device items as shareSubDevices but names no target user.
     */
    public static QvRequestBody generateSubDevsShareInvite(QvDevice qvDevice, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {
        GenerateSubDevsShareInviteReqContent content = new GenerateSubDevsShareInviteReqContent();
        content.setDuid(qvDevice.getUmid());
        content.setMemo(qvDevice.getDevName());

        List<GenerateSubDevsShareInviteReqContent.Item> itemList = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            GenerateSubDevsShareInviteReqContent.Item item = new GenerateSubDevsShareInviteReqContent.Item();
            item.setSubcode(subDevice.getCode());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            itemList.add(item);
        }

        content.setItems(itemList);

        Envelope envelope = new Envelope(initHeader(COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION), content);
        return getRequestBody(envelope);
    }

    /**
     * uuid must parse as an integer, or NumberFormatException is thrown before any envelope is
     * built.
     */
    public static QvRequestBody acceptSubDevsShareInvite(String duid, String uuid, String code, String memo) {
        AcceptSubDevsShareInviteReqContent content = new AcceptSubDevsShareInviteReqContent(duid, Integer.parseInt(uuid), code, memo);
        Envelope<AcceptSubDevsShareInviteReqContent> envelope = new Envelope<>(initHeader(COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION), content);
        return getRequestBody(envelope);
    }

    public static QvRequestBody bindDeviceV2(QvDevice qvDevice, String resetCode) {
        BindDeviceV2Content content = new BindDeviceV2Content();
        // Only an encryption type of 1 is marked "sha2-256"; every other value is sent as "plain".
        content.setEncway(qvDevice.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain");
        content.setDuid(qvDevice.getUmid());
        content.setDevicename(qvDevice.getDevName());
        content.setAuthcode(qvDevice.getAuthCode());

        // With a null or empty reset code, bindtype and resetcode keep whatever defaults the
        // content class gives them; a non-empty code sets bindtype to 1.
        if (!TextUtils.isEmpty(resetCode)) {
            content.setBindtype(1);
            content.setResetcode(resetCode);
        }

        Envelope<BindDeviceV2Content> envelope = new Envelope<>(initHeader(COMMAND_BIND_DEVICE_V2), content);
        return getRequestBody(envelope);
    }
}
