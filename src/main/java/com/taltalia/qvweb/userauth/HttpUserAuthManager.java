/*
 * Sends user-auth commands on the up channel and never reads their replies. Each public method
 * either builds a body through UserAuthRequestHelper or UserAuthJsonRequestHelper, or names a
 * command with name-value pairs. It then hands the body to the private send. That method picks the
 * JSON or XML API by the body's protocol flag, stamps the next sequence number and subscribes. A
 * successful response body is closed unread, and only an error reaches the caller, always as
 * failCallBack.onResult(-1).
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

/**
 * Up channel of the first user-auth protocol (QvUserAuthCore): each method sends one command;
 * the reply comes on the down channel and is routed by its command. Only a failure to send is
 * reported here, through failCallBack.
 */
public class HttpUserAuthManager {
    /**
     * Sequence numbers shared by every request from any thread; incrementAndGet makes the first
     * one 1, and two concurrent sends never get the same number.
     */
    private final AtomicInteger seq = new AtomicInteger();

    /**
     * The holder class is initialised on the first getInstance call, giving one instance across
     * threads.
     */
    private static class SingletonHolder {
        private static final HttpUserAuthManager instance = new HttpUserAuthManager();
    }

    public static HttpUserAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private HttpUserAuthManager() {
    }

    private void send(QvRequestBody body, SimpleLoadListener failCallBack) {
        // The number is taken inside flatMap, so it is drawn when the API observable emits, not
        // when send is called. A request whose API never arrives uses no number.
        Observable<ResponseBody> observable = body.isJsonProtocol()
                ? RetrofitUtil.getUserJsonApi().flatMap(api -> api.upChannel(UserAuthJsonRequestHelper.getRequestBody(body.getRequestBody(), seq.incrementAndGet())))
                : RetrofitUtil.getUserApi().flatMap(api -> api.upChannel(UserAuthRequestHelper.getRequestBody(body.getRequestBody(), seq.incrementAndGet())));
        // The Disposable is not kept, so a send cannot be cancelled once subscribed.
        observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Closing releases the HTTP connection behind the body. Leaving it open would hold
                // the connection even though the content is ignored here.
                responseBody.close();
            }

            @Override
            public void onError(Throwable e) {
                // Every failure, whatever its cause, reaches the caller as -1; failCallBack is
                // called without a null check, so callers must pass one.
                LogUtil.e("up channel: " + e);
                failCallBack.onResult(-1);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds an XML request from alternating names and values. A null value leaves no element, and
     * a trailing name without a value is dropped.
     */
    private void send(SimpleLoadListener failCallBack, String command, Object... namesAndValues) {
        send(UserAuthRequestHelper.request(command, namesAndValues), failCallBack);
    }

    public void userLogin(QvUser user, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getLoginReq(user), failCallBack);
    }

    public void authorizeTokenLogin(QvUser user, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user), failCallBack);
    }

    public void accountRegister(QvUser user, int authType, SimpleLoadListener failCallBack) {
        // The numeric auth type is sent as its decimal text.
        send(UserAuthRequestHelper.getAccountRegisterReqBody(user, String.valueOf(authType)), failCallBack);
    }

    public void userFreeRegister(QvDevice device, String password, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getUserFreeRegisterReqBody(device, password), failCallBack);
    }

    /**
     * num devices from index start.
     */
    public void getDevList(int start, int num, SimpleLoadListener failCallBack) {
        // Converts an item offset into a page number by integer division. For example, start 40
        // with num 20 asks for page 2, start 45 also gives page 2, and start 0 gives page 0. When
        // num is 0 the divisor becomes 1, so the page equals start and the count is 0. Both share
        // flags are sent as 0.
        send(UserAuthRequestHelper.getDevList(0, 0, num, start / Math.max(num, 1)), failCallBack);
    }

    public void bindDevice(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getBindDeviceReqBody(device), failCallBack);
    }

    public void bindHsDevice(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.bindHsDevice(device), failCallBack);
    }

    public void updateHsDevice(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.updateHsDevice(device), failCallBack);
    }

    public void queryDevBindingStatus(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getDevBindingStatusReqBody(device), failCallBack);
    }

    public void unbindDevice(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getDevUnbindReqBody(device), failCallBack);
    }

    public void getDevDynamicPwd(QvDevice device, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getDevDynamicPwd(device), failCallBack);
    }

    public void deviceModifyName(String deviceId, String name, Integer cloudType, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.deviceModifyName(deviceId, name, cloudType), failCallBack);
    }

    public void deviceModifyMemo(String deviceId, Integer cloudType, String memo, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.deviceModifyMemo(deviceId, cloudType, memo), failCallBack);
    }

    public void deviceModifyChannel(String deviceId, int channel, String name, SimpleLoadListener failCallBack) {
        // cloudType-free command: only the device id, channel number and its new name are sent.
        send(failCallBack, "edit-channel-name", "duid", deviceId, "channel", channel, "channel-name", name);
    }

    public void passwordModify(String oldPassword, String newPassword, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.getPasswordModifyReqBody(oldPassword, newPassword), failCallBack);
    }

    public void resetUserPwd(QvUser user, String authType, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.resetUserPwd(user, authType), failCallBack);
    }

    public void resetUserPwdByPhone(String account, String authCode, String newPassword, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.resetUserPwdByPhone(account, authCode, newPassword), failCallBack);
    }

    public void userAuthByPhone(String mobile, String code, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.userAuthByPhone(mobile, code), failCallBack);
    }

    public void sendLoginMsgAuthCodeToPhone(String mobile, String code, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.sendLoginCode(mobile, code), failCallBack);
    }

    public void AccountinfoModify(String nick, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.AccountInfoModify(nick), failCallBack);
    }

    public void getSubDeviceList(List<String> deviceIds, SimpleLoadListener failCallBack) {
        // Built by UserAuthJsonRequestHelper, unlike most commands here, so send routes it by that
        // body's protocol flag.
        send(UserAuthJsonRequestHelper.getSubDeviceList(deviceIds), failCallBack);
    }

    public void setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDevices, SimpleLoadListener failCallBack) {
        send(UserAuthJsonRequestHelper.setSubDeviceVisibility(deviceId, subDevices), failCallBack);
    }

    public void thirdJoinRegister(String thirdAccount, String userName, String userIcon, SimpleLoadListener failCallBack) {
        send(UserAuthRequestHelper.thirdJoinRegister(thirdAccount, userName, userIcon), failCallBack);
    }

    public void friendDeleteDevice(List<QvDevice> devices, SimpleLoadListener failCallBack) {
        // Sends each device's id with its cloud type as a repeated device element.
        send(UserAuthRequestHelper.friendDeleteDevice(devices), failCallBack);
    }

    public void FriendsDeleteDevice(List<String> deviceIds, SimpleLoadListener failCallBack) {
        // Same command as friendDeleteDevice, but each device element carries only its id.
        send(UserAuthRequestHelper.friendDelDevice(deviceIds), failCallBack);
    }

    public void FriendsAdd(String friendAccount, String memo, String message, String powers, SimpleLoadListener failCallBack) {
        send(failCallBack, "friend-apply", "friend-account", friendAccount, "memo", memo, "message", message, "powers", powers);
    }

    /**
     * Accepts (1) or refuses (0) a friend request.
     */
    public void FriendsAuth(String friendAccountId, int accept, SimpleLoadListener failCallBack) {
        // accept is sent as the number itself, so callers must pass 1 or 0 as the server expects.
        send(failCallBack, "friend-audit", "friend-id", friendAccountId, "accept", accept);
    }

    public void FriendsDel(String friendAccountId, String friendAccount, SimpleLoadListener failCallBack) {
        send(failCallBack, "friend-del", "friend-id", friendAccountId, "friend-account", friendAccount);
    }

    public void getFriendsList(SimpleLoadListener failCallBack) {
        send(failCallBack, "get-friend-list");
    }

    public void getNewFriendsList(SimpleLoadListener failCallBack) {
        send(failCallBack, "get-friend-apply-list");
    }

    public void FriendsMemoEdit(String friendAccountId, String friendAccount, String memo, SimpleLoadListener failCallBack) {
        send(failCallBack, "edit-friend-memo", "friend-id", friendAccountId, "friend-account", friendAccount, "memo", memo);
    }

    public void FriendsSearch(String account, SimpleLoadListener failCallBack) {
        send(failCallBack, "friend-search", "account", account);
    }

    public void FriendsAddSharedDevices(String friendAccountId, String friendAccount, FriendsAddSharedDevicesReqContent.Devices devices,
                                        int beFriend, SimpleLoadListener failCallBack) {
        // devices is neither a map nor a scalar, so SimpleXML serialises it inside the devices
        // element; be-friend is a plain integer.
        send(failCallBack, "add-friend-share", "friend-id", friendAccountId, "friend-account", friendAccount, "devices", devices,
                "be-friend", beFriend);
    }

    public void FriendsCancelSharedDevices(String friendAccountId, String friendAccount, FriendsCancelSharedDevicesContent.Devices devices,
                                           SimpleLoadListener failCallBack) {
        // Both overloads send the same command and differ only in the Devices type that SimpleXML
        // writes.
        send(failCallBack, "cancel-friend-share", "friend-id", friendAccountId, "friend-account", friendAccount, "devices", devices);
    }

    public void FriendsCancelSharedDevices(String friendAccountId, String friendAccount, FriendsCancelSharedDevicesNewContent.Devices devices,
                                           SimpleLoadListener failCallBack) {
        send(failCallBack, "cancel-friend-share", "friend-id", friendAccountId, "friend-account", friendAccount, "devices", devices);
    }

    public void FriendsDeviceShared(String deviceId, Integer cloudType, SimpleLoadListener failCallBack) {
        // A null cloudType leaves out the cloud-type element rather than sending an empty one; the
        // same holds for every Integer cloudType here.
        send(failCallBack, "get-friends-share-to", "duid", deviceId, "cloud-type", cloudType);
    }

    public void getAllDeviceShareTo(SimpleLoadListener failCallBack) {
        send(failCallBack, "get-all-devices-share-to");
    }

    public void FriendsShareTimeModify(String friendAccountId, String friendAccount, String deviceId, Integer cloudType, String weekdays,
                                       String periods, SimpleLoadListener failCallBack) {
        // Changes the share time of one device for one friend; weekdays and periods are passed
        // through as text without checks.
        send(failCallBack, "edit-share-time", "friend-id", friendAccountId, "friend-account", friendAccount, "duid", deviceId,
                "cloud-type", cloudType, "weekdays", weekdays, "periods", periods);
    }

    public void FriendsDefaultShareTimeModify(String deviceId, Integer cloudType, String weekdays, String periods, SimpleLoadListener failCallBack) {
        // Same elements as the per-friend variant minus the friend fields, setting the device's
        // default instead.
        send(failCallBack, "edit-default-share-time", "duid", deviceId, "cloud-type", cloudType, "weekdays", weekdays, "periods", periods);
    }

    public void FriendsDefaultSharePermissionModify(String deviceId, Integer cloudType, String powers, SimpleLoadListener failCallBack) {
        send(failCallBack, "edit-default-share-power", "duid", deviceId, "cloud-type", cloudType, "powers", powers);
    }

    public void FriendsSharePermissionModify(String friendAccountId, Integer cloudType, String friendAccount, String deviceId, String powers,
                                             SimpleLoadListener failCallBack) {
        // Unlike the other edit commands, cloud-type is sent second, right after friend-id,
        // because map order follows the argument order.
        send(failCallBack, "edit-share-power", "friend-id", friendAccountId, "cloud-type", cloudType, "friend-account", friendAccount,
                "duid", deviceId, "powers", powers);
    }

    public void FriendsGetDefaultSharePermissionAndTime(String deviceId, Integer cloudType, SimpleLoadListener failCallBack) {
        send(failCallBack, "get-device-share-config", "duid", deviceId, "cloud-type", cloudType);
    }

    public void FriendsGetSharedDevices(String ownerId, String ownerAccount, SimpleLoadListener failCallBack) {
        send(failCallBack, "get-devices-shared", "owner-id", ownerId, "owner-account", ownerAccount);
    }

    public void FriendsDeviceAddShare(String friendAccountId, boolean autoBeFriend, Integer cloudType, List<FriendsDeviceAddShareReqContent.Item> items,
                                      SimpleLoadListener failCallBack) {
        // The boolean is turned into 1 or 0, because passing it as is would write "true" or
        // "false".
        send(failCallBack, "add-device-share", "friend-id", friendAccountId, "be-friend", autoBeFriend ? 1 : 0, "cloud-type", cloudType,
                "item", items);
    }

    public void FriendsCancelDeviceShare(String accountId, Integer cloudType, FriendsCancelDeviceShareReqContent.FriendsContent friends,
                                         SimpleLoadListener failCallBack) {
        // friends is a content object, so SimpleXML writes it nested inside the friends element.
        send(failCallBack, "cancel-device-share", "account-id", accountId, "cloud-type", cloudType, "friends", friends);
    }

    /**
     * The owner accepts (1) or refuses (0) a share request for the device.
     */
    public void FriendsDeviceAuditShare(String deviceId, Integer cloudType, String accountId, int accept, SimpleLoadListener failCallBack) {
        // accept must be 1 or 0, sent as a number.
        send(failCallBack, "share-device-audit", "duid", deviceId, "cloud-type", cloudType, "account-id", accountId, "accept", accept);
    }

    public void shareDeviceGetInvisitationCode(String deviceId, Integer cloudType, SimpleLoadListener failCallBack) {
        send(failCallBack, "generate-share-invitation", "duid", deviceId, "cloud-type", cloudType);
    }

    public void shareDeviceAcceptInvisitationCode(String deviceId, Integer cloudType, String ownerId, String invitationCode, String from,
                                                  SimpleLoadListener failCallBack) {
        // from is passed through unchanged as the last element.
        send(failCallBack, "accept-share-invitation", "duid", deviceId, "cloud-type", cloudType, "owner-id", ownerId,
                "invitation-code", invitationCode, "from", from);
    }

    public void noLoginShareInvitationCreate(String icon, String name, String relationship, String deviceId, SimpleLoadListener failCallBack) {
        // Creates an invitation for sharing without login; each null argument is left out of the
        // request.
        send(failCallBack, "generate-nologin-share-invitation", "icon", icon, "name", name, "relationship", relationship, "duid", deviceId);
    }

    public void noLoginShareInvitationAccept(String icon, String name, String relationship, String deviceId, int regionId, String inviteCode,
                                             SimpleLoadListener failCallBack) {
        // regionId is a primitive, so region-id is always present, unlike the String fields.
        send(failCallBack, "accept-nologin-share-invitation", "icon", icon, "name", name, "relationship", relationship, "duid", deviceId,
                "region-id", regionId, "invite-code", inviteCode);
    }

    public void noLoginShareInvitationUpdate(String name, String relationship, String inviteCode, SimpleLoadListener failCallBack) {
        // The invite code identifies which share group gets the new name and relationship.
        send(failCallBack, "update-share-group-config", "name", name, "relationship", relationship, "invite-code", inviteCode);
    }

    public void noLoginShareInvitationDelete(String inviteCode, SimpleLoadListener failCallBack) {
        send(failCallBack, "delete-share-group", "invite-code", inviteCode);
    }

    public void noLoginShareInvitationList(String icon, SimpleLoadListener failCallBack) {
        send(failCallBack, "get-share-group-list", "icon", icon);
    }

    public void noLoginShareUnbind(String deviceId, SimpleLoadListener failCallBack) {
        // Goes through the helper, which sends only the device id under its own command.
        send(UserAuthRequestHelper.noLoginShareUnbind(deviceId), failCallBack);
    }

    public void noLoginShareGetLink(SimpleLoadListener failCallBack) {
        // The command carries no content values, so an empty content element is sent.
        send(failCallBack, "get-share-link");
    }
}
