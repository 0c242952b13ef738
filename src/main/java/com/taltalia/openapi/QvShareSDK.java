package com.taltalia.openapi;

import com.taltalia.openapi.base.QvBaseSDK;
import android.text.TextUtils;

import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sharing over the cloud account: the friend list, accepting a device shared by invitation code
 * (as a signed-in account or without login), the link a no-login user shares devices with, and
 * sharing a device with a friend's account. The friend share calls send what QvUserAuthCore's calls
 * of the same names send, through the account manager the SDK runs with (QvOpenSDK.start sets
 * SDKConfig.AUTH_MANAGER_V2: the down channel's replies go to QvAuthManager, never to
 * QvUserAuthCore), and read the replies as QvUserAuthCore reads them.
 */
public class QvShareSDK extends QvBaseSDK {

    private static final String COMMAND_GET_FRIEND_LIST = "get-friend-list";
    private static final String COMMAND_ACCEPT_SHARE_INVITATION = "accept-share-invitation";
    private static final String COMMAND_ACCEPT_NO_LOGIN_SHARE_INVITATION = "accept-nologin-share-invitation";
    private static final String COMMAND_GET_SHARE_LINK = "get-share-link";
    private static final String COMMAND_FRIEND_SEARCH = "friend-search";
    private static final String COMMAND_GET_FRIENDS_SHARE_TO = "get-friends-share-to";
    private static final String COMMAND_GET_ALL_DEVICES_SHARE_TO = "get-all-devices-share-to";
    private static final String COMMAND_ADD_FRIEND_SHARE = "add-friend-share";
    private static final String COMMAND_CANCEL_FRIEND_SHARE = "cancel-friend-share";

    private static class SingletonHolder {
        private static final QvShareSDK instance = new QvShareSDK();
    }

    public static QvShareSDK getInstance() {
        return SingletonHolder.instance;
    }

    private QvShareSDK() {
    }

    /**
     * The friends are also kept for QvVariates.getFriend.
     */
    public void getFriendsList(LoadListener<List<QvUser>> listener) {
        checkUser(listener, user -> send(UserAuthRequestHelper.request(COMMAND_GET_FRIEND_LIST), FriendsListResp.class, listener, resp -> {
            List<QvUser> friends = new ArrayList<>();
            if (resp.getContent() != null && resp.getContent().getFriends() != null) {
                for (FriendsListResp.Item item : resp.getContent().getFriends().getFriendsList()) {
                    QvUser friend = new QvUser();
                    friend.setId(item.getAccountId());
                    friend.setAccount(item.getAccount());
                    friend.setNick(item.getNick());
                    friend.setMemoName(item.getMemoName());
                    friend.setStatus(item.getStatus());
                    friends.add(friend);
                }
            }
            QvVariates.setFriendList(friends);
            listener.onResult(new QvResult<>(friends));
        }));
    }

    public void shareDeviceAcceptInvitationCode(String uid, Integer cloudType, String ownerId, String invitationCode, String wayFrom,
                                                SimpleLoadListener listener) {
        checkUser(listener, user -> QvAuthManager.getInstance().sendData(
                UserAuthRequestHelper.request(COMMAND_ACCEPT_SHARE_INVITATION, "duid", uid, "cloud-type", cloudType,
                        "owner-id", ownerId, "invite-code", invitationCode, "from", wayFrom),
                true, (LoadListener<Object>) result -> listener.onResult(result.getCode()), result -> listener.onResult(0)));
    }

    /**
     * Without login the share gives the device's credentials, as a dynamic password reply does. A
     * phone that has bound no device yet has no anonymous account: the accept registers one with a
     * password of the phone's own, as the first bind does (QvApi.bindDevice), and signs in with it.
     */
    public void noLoginShareInvitationAccept(String uid, String invitationCode, String name, String wayFrom, LoadListener<QvDevice> listener) {
        String freePassword = SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())
                ? UUID.randomUUID().toString() : null;
        QvRequestBody body = UserAuthRequestHelper.request(COMMAND_ACCEPT_NO_LOGIN_SHARE_INVITATION, "duid", uid,
                "invite-code", invitationCode, "device-name", name, "from", wayFrom,
                "password", freePassword == null ? null : QvEncrypt.sha256(freePassword));
        ReplyListener<DevDynamicPwdResp> accepted = resp -> {
            QvDevice device = new QvDevice();
            device.setUmid(uid);
            device.setDevName(name);
            if (resp.getContent() != null) {
                device.updateDeviceInfo(resp.getContent());
            }
            listener.onResult(new QvResult<>(device));
        };
        if (freePassword == null) {
            checkUser(listener, user -> send(body, DevDynamicPwdResp.class, listener, accepted), 1);
            return;
        }
        checkUser(listener, user -> QvAuthManager.getInstance().sendData(body, false, listener, result -> {
            FreeAccountResp account;
            DevDynamicPwdResp resp;
            try {
                account = new Persister().read(FreeAccountResp.class, result.getResult(), false);
                resp = new Persister().read(DevDynamicPwdResp.class, result.getResult(), false);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                listener.onResult(new QvResult<>(-1));
                return;
            }
            SpUtil.getInstance().setNoLoginUserName(account.account);
            SpUtil.getInstance().setNoLoginPassword(freePassword);
            QvOpenSDK.getInstance().noLoginInit(code -> {
                if (code != 0) {
                    listener.onResult(new QvResult<>(code));
                } else {
                    accepted.onReply(resp);
                }
            });
        }), false, 1);
    }

    /**
     * The link a no-login user's devices are shared with.
     */
    public void noLoginShareGetLink(LoadListener<String> listener) {
        checkUser(listener, user -> send(UserAuthRequestHelper.request(COMMAND_GET_SHARE_LINK), LinkResp.class, listener,
                resp -> listener.onResult(new QvResult<>(resp.link))), 1);
    }

    /**
     * The account of this name, found to share with (QvUserAuthCore.FriendsSearch); null if the
     * reply names none.
     */
    public void friendsSearch(String account, LoadListener<QvUser> listener) {
        checkUser(listener, user -> send(UserAuthRequestHelper.request(COMMAND_FRIEND_SEARCH, "account", account), FriendsSearchResp.class,
                listener, resp -> {
                    FriendsSearchResp.Content content = resp.getContent();
                    listener.onResult(new QvResult<>(content == null ? null : friend(content.getAccountId(), content.getAccount(),
                            content.getMemoName())));
                }));
    }

    /**
     * The accounts the device is shared with (QvUserAuthCore.FriendsDeviceShared).
     */
    public void friendsDeviceShared(String uid, LoadListener<List<QvUser>> listener) {
        checkUser(listener, user -> send(UserAuthRequestHelper.request(COMMAND_GET_FRIENDS_SHARE_TO, "duid", uid),
                FriendsDeviceSharedListResp.class, listener, resp -> {
                    List<QvUser> friends = new ArrayList<>();
                    if (resp.getContent() != null && resp.getContent().getFriends() != null) {
                        for (FriendsDeviceSharedListResp.Item item : resp.getContent().getFriends().getFriendsList()) {
                            friends.add(friend(item.getAccountId(), item.getAccount(), item.getMemoName()));
                        }
                    }
                    listener.onResult(new QvResult<>(friends));
                }));
    }

    /**
     * The accounts each of the account's devices is shared with, by device uid
     * (QvUserAuthCore.getAllDeviceShareTo).
     */
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> listener) {
        checkUser(listener, user -> send(UserAuthRequestHelper.request(COMMAND_GET_ALL_DEVICES_SHARE_TO), AllDeviceShareToResp.class,
                listener, resp -> {
                    Map<String, List<QvUser>> shares = new LinkedHashMap<>();
                    if (resp.getContent() != null) {
                        for (AllDeviceShareToResp.Device device : resp.getContent().getDevices()) {
                            List<QvUser> friends = new ArrayList<>();
                            for (AllDeviceShareToResp.Friend item : device.getFriends()) {
                                friends.add(friend(item.getAccountId(), item.getAccount(), item.getMemoName()));
                            }
                            shares.put(device.getDeviceId(), friends);
                        }
                    }
                    listener.onResult(new QvResult<>(shares));
                }));
    }

    /**
     * Shares the device with the friend's account (QvUserAuthCore.FriendsDeviceAddShare, with its
     * defaults: not made friends, no cloud type).
     */
    public void friendsDeviceAddShare(String friendAccountId, String uid, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.request(COMMAND_ADD_FRIEND_SHARE, "friend-id", friendAccountId, "be-friend", 0,
                "item", Collections.singletonList(new FriendsDeviceAddShareReqContent.Item(uid))), listener);
    }

    /**
     * Ends the device's share with the friend's account (QvUserAuthCore.FriendsCancelDeviceShare).
     */
    public void friendsCancelDeviceShare(String friendAccountId, String uid, SimpleLoadListener listener) {
        send(UserAuthRequestHelper.request(COMMAND_CANCEL_FRIEND_SHARE, "account-id", friendAccountId,
                "friends", new FriendsCancelDeviceShareReqContent.FriendsContent(Collections.singletonList(uid))), listener);
    }

    private static QvUser friend(String id, String account, String memoName) {
        QvUser friend = new QvUser();
        friend.setId(id);
        friend.setAccount(account);
        friend.setMemoName(memoName);
        return friend;
    }

    /**
     * Sends the request; the listener gets the reply's result code, or the failure's.
     */
    private void send(QvRequestBody body, SimpleLoadListener listener) {
        checkUser(listener, user -> QvAuthManager.getInstance().sendData(body, true,
                (LoadListener<Object>) result -> listener.onResult(result.getCode()), result -> listener.onResult(0)));
    }

    private interface ReplyListener<T> {
        void onReply(T resp);
    }

    /**
     * Sends the request and reads a successful reply as the given type; failures go to listener.
     */
    private <T, V> void send(QvRequestBody body, Class<T> respClass, LoadListener<V> listener,
                             ReplyListener<T> replyListener) {
        QvAuthManager.getInstance().sendData(body, true, listener, result -> {
            T resp;
            try {
                resp = new Persister().read(respClass, result.getResult(), false);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                listener.onResult(new QvResult<>(-1));
                return;
            }
            replyListener.onReply(resp);
        });
    }

    @Root(name = "envelope", strict = false)
    static class FreeAccountResp {
        @Path("content")
        @Element(name = "account", required = false)
        String account;
    }

    @Root(name = "envelope", strict = false)
    static class LinkResp {
        @Path("content")
        @Element(name = "link", required = false)
        String link;
    }
}
