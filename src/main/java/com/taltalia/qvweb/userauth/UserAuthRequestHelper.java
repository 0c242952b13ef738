/*
 * Turns a command and name-value pairs into an Envelope of a Header and a LinkedHashMap content,
 * wrapped as an XML-protocol QvRequestBody. The send path later calls getRequestBody to stamp seq
 * and session and serialise it. SimpleXML writes the header. Map content is written by hand
 * through appendValue, which recurses into maps, repeats collections, escapes scalar text and
 * falls back to SimpleXML for any other object. Each builder method fixes the element names and
 * their order for one command.
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Builds the XML requests of the user-auth up channel: the common header (as in
 * UserAuthJsonRequestHelper) and a content of named values. The seq and session are filled in
 * when the request is sent.
 */
public class UserAuthRequestHelper {
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";

    static final String COMMAND_LOGIN = "login";
    static final String COMMAND_AUTH_LOGIN = "auth-login";
    static final String COMMAND_GET_DEVICE_LIST = "get-device-list";
    static final String COMMAND_DEVICE_BIND = "device-bind";
    static final String COMMAND_DEV_BIND_REGISTER = "dev-bind-register";
    static final String COMMAND_DEVICE_BIND_CHECK = "device-bind-check";
    static final String COMMAND_DEVICE_UNBIND = "device-unbind";
    static final String COMMAND_ACCOUNT_REGISTER = "account-register";
    static final String COMMAND_EDIT_PASSWORD = "edit-password";
    static final String COMMAND_GET_DEVICE_TOKEN = "get-device-token";
    static final String COMMAND_APPLY_PASSWORD_RESET = "apply-password-reset";
    static final String COMMAND_SEND_REGISTER_CODE = "send-register-code";
    static final String COMMAND_SEND_LOGIN_CODE = "send-login-code";
    static final String COMMAND_RESET_PASSWORD = "reset-password";
    static final String COMMAND_EDIT_DEVICE_NAME = "edit-device-name";
    static final String COMMAND_EDIT_DEVICE_MEMO = "edit-device-memo";
    static final String COMMAND_EDIT_ACCOUNT_INFO = "edit-account-info";
    static final String COMMAND_EXIT_DEVICE_SHARE = "exit-device-share";
    static final String COMMAND_UNBIND_SHARE_DEVICE = "unbind-share-device";
    static final String COMMAND_JOIN_REGISTER = "join-register";
    static final String COMMAND_DEVICE_BIND_HS = "device-bind-hs";
    static final String COMMAND_DEVICE_INFO_UPDATE_HS = "device-info-update-hs";

    private static final Persister persister = new Persister();

    /**
     * seq starts at 0 and the session is whatever is current at build time; getRequestBody
     * overwrites both when the body is sent.
     */
    private static Header initHeader(String command) {
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID,
                String.valueOf(SDKVariates.APP_ID));
        return new Header(UserAuthJsonRequestHelper.FLAG, UserAuthJsonRequestHelper.VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    /**
     * A request with the named values as content, in the given order; null values are left out.
     */
    public static QvRequestBody request(String command, Object... namesAndValues) {
        // The body is tagged as XML protocol, which is how the sender chooses the XML API for it.
        return new QvRequestBody(new Envelope<>(initHeader(command), map(namesAndValues)), QvRequestBody.PROTOCOL_XML);
    }

    public static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> content = new LinkedHashMap<>();
        // Pairs are read two at a time. With five arguments, pairs (0,1) and (2,3) are used and
        // the fifth is ignored. A non-String name throws ClassCastException. A repeated name keeps
        // its first position but takes the later value.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            content.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return content;
    }

    /**
     * The request's XML with its seq and the current session. Map content is written element by
     * element (a list repeats its element); other content objects are written by SimpleXML.
     */
    public static RequestBody getRequestBody(Envelope<?> envelope, int seq) {
        // The header is changed in place, so sending the same body again restamps it with the new
        // seq and session.
        envelope.getHeader().setSeq(seq);
        envelope.getHeader().setSession(SDKVariates.SESSION_ID);
        StringBuilder xml = new StringBuilder("<envelope>");
        // Any failure is logged, and whatever was appended by then is still closed with the
        // envelope end tag and returned.
        try {
            StringWriter header = new StringWriter();
            persister.write(envelope.getHeader(), header);
            xml.append(header);
            Object content = envelope.getContent();
            // A map becomes one content element with a child per entry. For example,
            // request("friend-search", "account", "abc") yields the header followed by
            // <content><account>abc</account></content>.
            if (content instanceof Map) {
                appendValue(xml, "content", content);
            } else if (content != null) {
                StringWriter writer = new StringWriter();
                persister.write(content, writer);
                xml.append(writer);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        xml.append("</envelope>");
        return RequestBody.create(MediaType.parse(CONTENT_TYPE_XML), xml.toString());
    }

    private static void appendValue(StringBuilder xml, String name, Object value) throws Exception {
        // A null value writes nothing, which is how null arguments are left out of requests.
        if (value == null) {
            return;
        }
        // Each item of a collection is written under the same name. For example, a list of two
        // maps under "device" gives two device elements, and an empty list gives no element at
        // all.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                appendValue(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        // Map keys become element names through String.valueOf, in the map's own iteration order.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendValue(xml, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            // Strings, numbers and booleans are written as escaped text; a Boolean appears as
            // "true" or "false".
            xml.append(escape(String.valueOf(value)));
        } else {
            // Other objects are serialised by SimpleXML inside the named element, so their own
            // root element appears nested within it.
            StringWriter writer = new StringWriter();
            persister.write(value, writer);
            xml.append(writer);
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        // The ampersand is replaced first, so the entities added by the later replacements are not
        // escaped again: "<" becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static QvRequestBody getLoginReq(QvUser user) {
        return request(COMMAND_LOGIN, "account", user.getAccount(), "password", user.getPwd(), "type", user.getType());
    }

    public static QvRequestBody getAuthorizeTokenLoginReq(QvUser user) {
        return request(COMMAND_AUTH_LOGIN, "account", user.getAccount(), "token", user.getToken());
    }

    /**
     * A page of the account's devices; direct and sub ask for devices shared directly and for
     * shared sub-devices too (1 yes).
     */
    public static QvRequestBody getDevList(int direct, int sub, int count, int page) {
        // Element order is direct-share, sub-share, count, page, following the argument order
        // given to request.
        return request(COMMAND_GET_DEVICE_LIST, "direct-share", direct, "sub-share", sub, "count", count, "page", page);
    }

    /**
     * The auth code goes out encoded as the device stores it.
     */
    public static QvRequestBody getBindDeviceReqBody(QvDevice device) {
        // The auth code is passed through QvEncrypt.EncodeDevicePassword before sending; the other
        // fields go out as the device holds them.
        return request(COMMAND_DEVICE_BIND, "duid", device.getUmid(), "device-name", device.getDevName(),
                "auth-code", QvEncrypt.EncodeDevicePassword(device.getAuthCode()), "cloud-type", device.getCloudType());
    }

    public static QvRequestBody bindHsDevice(QvDevice device) {
        return hsDevice(COMMAND_DEVICE_BIND_HS, device);
    }

    public static QvRequestBody updateHsDevice(QvDevice device) {
        return hsDevice(COMMAND_DEVICE_INFO_UPDATE_HS, device);
    }

    /**
     * Binding and updating send the same eight elements and differ only in the command.
     */
    private static QvRequestBody hsDevice(String command, QvDevice device) {
        return request(command, "duid", device.getUmid(), "device-name", device.getDevName(), "cloud-type", device.getCloudType(),
                "username", device.getUsername(), "password", device.getPassword(), "channel-num", device.getChannelNum(),
                "model", device.getModel(), "ability", device.getTransparentBasedata());
    }

    /**
     * Registers a free (no-login) account together with the device it is bound to.
     */
    public static QvRequestBody getUserFreeRegisterReqBody(QvDevice device, String password) {
        // Unlike device-bind, this request sends the new account's password and no cloud type.
        return request(COMMAND_DEV_BIND_REGISTER, "duid", device.getUmid(), "device-name", device.getDevName(),
                "auth-code", QvEncrypt.EncodeDevicePassword(device.getAuthCode()), "password", password);
    }

    public static QvRequestBody getDevBindingStatusReqBody(QvDevice device) {
        return request(COMMAND_DEVICE_BIND_CHECK, "duid", device.getUmid(), "cloud-type", device.getCloudType());
    }

    public static QvRequestBody getDevUnbindReqBody(QvDevice device) {
        return request(COMMAND_DEVICE_UNBIND, "duid", device.getUmid(), "cloud-type", device.getCloudType());
    }

    public static QvRequestBody getDevDynamicPwd(QvDevice device) {
        return request(COMMAND_GET_DEVICE_TOKEN, "duid", device.getUmid());
    }

    public static QvRequestBody getAccountRegisterReqBody(QvUser user, String authType) {
        // Any of the user's null fields, such as email or mobile, is left out of the request.
        return request(COMMAND_ACCOUNT_REGISTER, "account", user.getAccount(), "password", user.getPwd(), "auth-type", authType,
                "auth-code", user.getAuthCode(), "nick", user.getNick(), "email", user.getEmail(), "mobile", user.getMobile());
    }

    public static QvRequestBody getPasswordModifyReqBody(String oldPassword, String newPassword) {
        return request(COMMAND_EDIT_PASSWORD, "old-password", oldPassword, "new-password", newPassword);
    }

    /**
     * Asks for a password-reset code, by "auth-mobile" or "auth-email".
     */
    public static QvRequestBody resetUserPwd(QvUser user, String authType) {
        return request(COMMAND_APPLY_PASSWORD_RESET, "account", user.getAccount(), "auth-type", authType);
    }

    public static QvRequestBody resetUserPwdByPhone(String account, String authCode, String newPassword) {
        return request(COMMAND_RESET_PASSWORD, "account", account, "auth-code", authCode, "new-password", newPassword);
    }

    /**
     * Asks for a registration code for the phone number.
     */
    public static QvRequestBody userAuthByPhone(String mobile, String code) {
        return request(COMMAND_SEND_REGISTER_CODE, "mobile", mobile, "code", code);
    }

    static QvRequestBody sendLoginCode(String mobile, String code) {
        return request(COMMAND_SEND_LOGIN_CODE, "mobile", mobile, "code", code);
    }

    public static QvRequestBody deviceModifyName(String deviceId, String name, Integer cloudType) {
        return request(COMMAND_EDIT_DEVICE_NAME, "duid", deviceId, "device-name", name, "cloud-type", cloudType);
    }

    public static QvRequestBody deviceModifyMemo(String deviceId, Integer cloudType, String memo) {
        return request(COMMAND_EDIT_DEVICE_MEMO, "duid", deviceId, "cloud-type", cloudType, "memo", memo);
    }

    public static QvRequestBody AccountInfoModify(String nick) {
        return request(COMMAND_EDIT_ACCOUNT_INFO, "nick", nick);
    }

    /**
     * Leaves the shares of these devices (each with its cloud type).
     */
    public static QvRequestBody friendDeleteDevice(List<QvDevice> devices) {
        // Each device becomes a map of its id and cloud type, and the list is written as repeated
        // device elements.
        List<Map<String, Object>> list = new ArrayList<>();
        for (QvDevice device : devices) {
            list.add(map("duid", device.getUmid(), "cloud-type", device.getCloudType()));
        }
        return request(COMMAND_EXIT_DEVICE_SHARE, "device", list);
    }

    public static QvRequestBody friendDelDevice(List<String> deviceIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : deviceIds) {
            // Only the id goes into each device element here; no cloud type is sent.
            list.add(map("duid", id));
        }
        return request(COMMAND_EXIT_DEVICE_SHARE, "device", list);
    }

    /**
     * Unbinds a device shared without login.
     */
    public static QvRequestBody noLoginShareUnbind(String deviceId) {
        return request(COMMAND_UNBIND_SHARE_DEVICE, "duid", deviceId);
    }

    public static QvRequestBody thirdJoinRegister(String thirdAccount, String userName, String userIcon) {
        // Sends the third-party account with the display name and icon as given.
        return request(COMMAND_JOIN_REGISTER, "third-account", thirdAccount, "user-name", userName, "user-icon", userIcon);
    }
}
