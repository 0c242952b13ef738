package com.taltalia.publico.entity;

/**
 * What QvOpenSDK.addDevice needs for each way of adding a device: Cloud (bind to the account by
 * auth code), CloudHs and CloudLt (devices of the HS and LT clouds), Ip (a device reached by
 * address, kept on this phone).
 */
public abstract class QvDeviceAddParam {

    protected final String uid;
    protected final String deviceName;

    protected QvDeviceAddParam(String uid, String deviceName) {
        this.uid = uid;
        this.deviceName = deviceName;
    }

    public String getUid() {
        return uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public static class Cloud extends QvDeviceAddParam {
        private final String authCode;
        private final String resetCode;
        private final boolean autoClosePush;

        public Cloud(String uid, String deviceName, String authCode, String resetCode, boolean autoClosePush) {
            super(uid, deviceName);
            this.authCode = authCode;
            this.resetCode = resetCode;
            this.autoClosePush = autoClosePush;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getResetCode() {
            return resetCode;
        }

        /**
         * Push is switched off for the new device, and switched back on if that fails.
         */
        public boolean isAutoClosePush() {
            return autoClosePush;
        }
    }

    /**
     * A device of another cloud, logged in with its own user name and password.
     */
    abstract static class Compat extends QvDeviceAddParam {
        private final String userName;
        private final String password;
        private final int channelNum;
        private final String model;
        private final String abilityInfo;

        Compat(String uid, String deviceName, String userName, String password, int channelNum, String model, String abilityInfo) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
            this.channelNum = channelNum;
            this.model = model;
            this.abilityInfo = abilityInfo;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        /**
         * Base64 ability data; empty when the device is to be asked.
         */
        public String getAbilityInfo() {
            return abilityInfo;
        }
    }

    public static class CloudHs extends Compat {
        public CloudHs(String uid, String deviceName, String userName, String password, int channelNum, String model, String abilityInfo) {
            super(uid, deviceName, userName, password, channelNum, model, abilityInfo);
        }
    }

    /**
     * An LT device logs in as "admin" with its auth code; it has one channel.
     */
    public static class CloudLt extends Compat {
        public CloudLt(String uid, String deviceName, String authCode, String abilityInfo) {
            super(uid, deviceName, "admin", authCode, 1, "", abilityInfo);
        }
    }

    public static class Ip extends QvDeviceAddParam {
        private final String userName;
        private final String password;
        private final int streamPort;
        private final int httpPort;
        private final int httpsPort;
        private final int channelNum;
        private final int deviceModel;
        private final int deviceCategory;
        private final boolean encryptData;
        private final boolean backgroundCorrectParam;

        /**
         * uid is the device's address or domain name. With encryptData the password is the
         * device's auth code; with backgroundCorrectParam the device is added at once and its
         * channel count checked afterwards.
         */
        public Ip(String uid, String deviceName, String userName, String password, int streamPort, int httpPort,
                  int httpsPort, int channelNum, int deviceModel, int deviceCategory, boolean encryptData,
                  boolean backgroundCorrectParam) {
            super(uid, deviceName);
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
            this.encryptData = encryptData;
            this.backgroundCorrectParam = backgroundCorrectParam;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }

        public boolean isEncryptData() {
            return encryptData;
        }

        public boolean isBackgroundCorrectParam() {
            return backgroundCorrectParam;
        }
    }
}
