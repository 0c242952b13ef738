package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;

import java.util.List;

/**
 * A device as the SDK knows it: identity, credentials, how to reach it, its model and sharing.
 * Numbers that a server may leave out start at -1 (or 0 where noted), meaning "not given".
 */
public class QvDevice implements Cloneable {

    /** Device id (cid). */
    private String umid;
    private String devName;
    /** Cloud devices log in as "adminapp", as the player does; HS/LT and IP devices: the given user. */
    private String username = "adminapp";
    /** Cloud devices: the dynamic password; HS/LT and IP devices: the login password. */
    private String password;
    /** The password the user gave the device (its outer auth code). */
    private String authCode;
    /** Stream cipher key. */
    private String dataEncodeKey;
    /** When the dynamic password expires, UTC "yyyy-MM-dd HH:mm:ss". */
    private String pwdExpiredTime;
    /** Platform type name from the server. */
    private String type;
    /** Model name. */
    private String model;
    /** Address or domain name; for a cloud device reached over P2P it may be empty. */
    private String ip;
    /** The resolved address of ip. */
    private String parsedIp;
    /** Stream port. */
    private int port;
    private int httpPort;
    private int httpsPort;
    private int cgiPort;
    private int channelNum = -1;
    /** 1 own cloud, 2 HS cloud, 3 LT cloud; 0 not given. */
    private int cloudType;
    /** 1 door phone, 2 IOT, 3 VSU (NVR/IPC); 0 not given. */
    private int deviceModel;
    private int deviceCategory = -1;
    private int protocolType = -1;
    /** 5 for a device added by IP; -1 not given. */
    private int addType = -1;
    /** 1 when the device keeps its admin password as SHA-256. */
    private int passwordSHA256;
    private int isDefaultOutAuthcode = -1;
    private String defaultOutAuthcode;
    /** 1 for a device shared to this account. */
    private int fromShare = -1;
    private String accountId;
    private String memoName;
    private String powers;
    private String periods;
    private String weekdays;
    private int isRead = -1;
    private int shareNum = -1;
    private int shareLimits = -1;
    private int shareState = -1;
    private String shareMode;
    /** Base64 ability data (QvDeviceAbility). */
    private String transparentBasedata;
    /** Added on this phone only (IP or local device), not through the cloud. */
    private boolean localMode;
    private List<Channel> channelList;
    private QvDeviceAttachmentInfo qvDeviceAttachmentInfo;
    private ModifyDevicePasswordCache modifyDevicePasswordCache;
    /** 1 when password holds EncodeDevicePassword of the auth code. */
    private int typeOfPwdEncrypted;
    private String oemid;
    /** Network settings: interface name, DHCP, address, MAC, mask, gateway. */
    private String name;
    private boolean dhcp;
    private String ipAddress;
    private String mac;
    private String submask;
    private String gateway;
    /** Share invitation. */
    private String invitePage;
    private String inviteCode;
    private String expireMinutes;
    private String version;
    private int state;
    private int motionDetectionSensitivity;
    private String motionDetectionRange;
    /** The server's isHsDevice value: 0 own cloud, 1 HS, 2 LT; it sets cloudType. */
    private Integer deviceCloudTypeInfo;
    /** Found on the LAN in direct-connect mode: requests go to it with its auth code. */
    private boolean derectMode;

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getPwdExpiredTime() {
        return pwdExpiredTime;
    }

    public void setPwdExpiredTime(String pwdExpiredTime) {
        this.pwdExpiredTime = pwdExpiredTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getParsedIp() {
        return parsedIp;
    }

    public void setParsedIp(String parsedIp) {
        this.parsedIp = parsedIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getPasswordSHA256() {
        return passwordSHA256;
    }

    public void setPasswordSHA256(int passwordSHA256) {
        this.passwordSHA256 = passwordSHA256;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public int getFromShare() {
        return fromShare;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public QvDeviceAttachmentInfo getQvDeviceAttachmentInfo() {
        return qvDeviceAttachmentInfo;
    }

    public void setQvDeviceAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
        this.qvDeviceAttachmentInfo = qvDeviceAttachmentInfo;
    }

    public ModifyDevicePasswordCache getModifyDevicePasswordCache() {
        return modifyDevicePasswordCache;
    }

    public void setModifyDevicePasswordCache(ModifyDevicePasswordCache modifyDevicePasswordCache) {
        this.modifyDevicePasswordCache = modifyDevicePasswordCache;
    }

    public int getTypeOfPwdEncrypted() {
        return typeOfPwdEncrypted;
    }

    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) {
        this.typeOfPwdEncrypted = typeOfPwdEncrypted;
    }

    public String getOemid() {
        return oemid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSubmask() {
        return submask;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getInvitePage() {
        return invitePage;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public Integer getDeviceCloudTypeInfo() {
        return deviceCloudTypeInfo;
    }

    /**
     * Sets the server's cloud flag and the cloud type from it (flag + 1; null gives 1).
     */
    public void setDeviceCloudTypeInfo(Integer deviceCloudTypeInfo) {
        this.deviceCloudTypeInfo = deviceCloudTypeInfo;
        this.cloudType = deviceCloudTypeInfo == null ? 1 : deviceCloudTypeInfo + 1;
    }

    public void setDerectMode(boolean derectMode) {
        this.derectMode = derectMode;
    }

    public boolean isLanConnect() {
        return derectMode;
    }

    public boolean isHsDevice() {
        return cloudType == 2;
    }

    public boolean isLtDevice() {
        return cloudType == 3;
    }

    public boolean isShareDevice() {
        return fromShare == 1;
    }

    public boolean isIpAddDevice() {
        return addType == 5;
    }

    public boolean isVsuDevice() {
        return deviceModel == 3;
    }

    /**
     * The address requests go to: the resolved address, else ip, else the local end of the P2P
     * port mapping.
     */
    public String getUseIp() {
        if (!TextUtils.isEmpty(parsedIp)) {
            return parsedIp;
        }
        return TextUtils.isEmpty(ip) ? "127.0.0.1" : ip;
    }

    /**
     * The CGI header's security scheme for a user name and password.
     */
    public String getSecurity() {
        return "username";
    }

    public QvDeviceAbility getQvDeviceAbility() {
        return new QvDeviceAbility(umid, transparentBasedata);
    }

    /**
     * -1 while the abilities are unknown, 0 for http, 1 for https (ability TYPE_HTTP_ENABLE
     * clear).
     */
    public int getCgiScheme() {
        if (TextUtils.isEmpty(transparentBasedata)) {
            return -1;
        }
        return getQvDeviceAbility().isOpenHttpsEnable() ? 1 : 0;
    }

    /**
     * 0 while the abilities are unknown, 1 for an encrypted (token) login (ability
     * TYPE_CGI_ENCRYPT_AES), 2 for a plain one.
     */
    public int getCgiType() {
        if (TextUtils.isEmpty(transparentBasedata)) {
            return 0;
        }
        return getQvDeviceAbility().getSupportStatus(QvDeviceAbility.TYPE_CGI_ENCRYPT_AES) ? 1 : 2;
    }

    /**
     * The password of one channel: a sub-device shared on its own has its own dynamic password,
     * any other channel (and -1, the device) uses the device password.
     */
    public String getSubDevicePassword(int channel) {
        if (qvDeviceAttachmentInfo != null && qvDeviceAttachmentInfo.getChannelList() != null) {
            for (QvDeviceAttachmentInfo.Channel c : qvDeviceAttachmentInfo.getChannelList()) {
                if (c.getId() == channel && !TextUtils.isEmpty(c.getPassword())) {
                    return c.getPassword();
                }
            }
        }
        return password;
    }

    public String getDeviceConfigPassword() {
        return getDeviceConfigPassword(-1);
    }

    public String getDeviceConfigPassword(int channel) {
        return getSubDevicePassword(channel);
    }

    public QvDeviceAttachmentInfo.SubDevice getSubDevice(String code) {
        return qvDeviceAttachmentInfo == null ? null : qvDeviceAttachmentInfo.getSubDevice(code);
    }

    public void clearChannelList() {
        channelList = null;
    }

    /**
     * Takes over a new dynamic password reply: key, expiry, password (or HS/LT user and
     * password), and abilities and auth code when given.
     */
    public void updateDeviceInfo(DevDynamicPwdResp.Content content) {
        dataEncodeKey = content.getDataEncodeKey();
        pwdExpiredTime = content.getPwdExpired();
        if (cloudType == 2 || cloudType == 3) {
            QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        } else {
            password = content.getDynamicPwd();
        }
        if (!TextUtils.isEmpty(content.getTransparentBasedata())) {
            transparentBasedata = content.getTransparentBasedata();
        }
        if (!TextUtils.isEmpty(content.getAuthCode())) {
            authCode = content.getAuthCode();
        }
    }

    /**
     * A copy; lists and attachment info are shared with this one.
     */
    public QvDevice getNewInstance() {
        try {
            return (QvDevice) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void showDeviceInfo() {
        LogUtil.i("device " + umid + ": name " + devName + ", cloudType " + cloudType + ", model " + deviceModel
                + ", category " + deviceCategory + ", channels " + channelNum + ", local " + localMode
                + ", addType " + addType + ", ip " + ip + ", port " + port + ", cgiPort " + cgiPort
                + ", share " + fromShare + ", ability " + transparentBasedata);
    }

    /**
     * A video channel: its number (from 1), name and type as the device reports it.
     */
    public static class Channel {
        private int channel;
        private String name;
        private int channelType;

        public Channel(int channel, String name) {
            this.channel = channel;
            this.name = name;
        }

        public int getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }
    }
}
