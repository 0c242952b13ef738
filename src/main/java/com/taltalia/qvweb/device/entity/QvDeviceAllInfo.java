/*
 * Deserialises the content element of the device status reply in one pass with Simple XML, then
 * derives helper objects from the flat fields when asked. The alarm configs and the network config
 * are built fresh on each getter call from the stored fields. The record program getters hand the
 * stored record config to the static methods of VideoProgramResp. Strict is off, so elements not
 * listed here are ignored, and every element is optional.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Everything get.device.status reports, read straight from the reply content. Numbers that the
 * device leaves out read -1 (not supported), flags false.
 */
@Root(name = "content", strict = false)
public class QvDeviceAllInfo {
    /**
     * Every string field stays null when its element is absent.
     */
    @Element(name = "devability", required = false)
    private String devAbility;
    @Element(name = "model", required = false)
    private String model;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "releasedate", required = false)
    private String releaseDate;
    @Element(name = "latestversion", required = false)
    private String latestVersion;
    @Element(name = "upgradestatus", required = false)
    private String upgradeStatus;
    @Element(name = "mac", required = false)
    private String mac;
    @Element(name = "timezone", required = false)
    private String timeZone;
    @Element(name = "summertime", required = false)
    private String summerTime;
    /**
     * Only screenflip, videoswitch and totalsum start at -1. Simple XML leaves a field at its
     * initial value when the element is absent, so other missing numbers, such as rssi or the
     * sensitivities, read 0.
     */
    @Element(name = "screenflip", required = false)
    private int screenFilpState = -1;
    @Element(name = "videoswitch", required = false)
    private int videoSwitchState = -1;
    @Element(name = "totalsum", required = false)
    private int totalSum = -1;
    /**
     * Primitive, so absence reads false; this flag and motionsensitivity also feed
     * getMotionAlarmConfig.
     */
    @Element(name = "motiondetection", required = false)
    private boolean motionDetectionEnabled;
    @Element(name = "motionsensitivity", required = false)
    private int motionDetectionSensitivity;
    @Element(name = "motionrange", required = false)
    private String motionDetectionRange;
    /**
     * A boxed Boolean, unlike motiondetection, so an absent element stays null and can be told
     * apart from false when it is passed on to QvAlarmConfig.
     */
    @Element(name = "motionwhistle", required = false)
    private Boolean motionWhistle;
    @Element(name = "motionalarmlight", required = false)
    private Boolean motionAlarmLight;
    /**
     * Feeds the enabled part of getHumanDetectionAlarmConfig as well as isHumanDetection.
     */
    @Element(name = "humandetection", required = false)
    private boolean humanDetection;
    /**
     * Boxed like the motion pair: null means the device sent no humanwhistle or humanalarmlight.
     */
    @Element(name = "humanwhistle", required = false)
    private Boolean humanWhistle;
    @Element(name = "humanalarmlight", required = false)
    private Boolean humanAlarmLight;
    @Element(name = "movedetection", required = false)
    private boolean moveDetection;
    @Element(name = "crydetection", required = false)
    private boolean cryingDetection;
    @Element(name = "crysensitivity", required = false)
    private int cryDetectionSensitivity;
    @Element(name = "humantrace", required = false)
    private boolean humanTraceInfo;
    @Element(name = "ledstatus", required = false)
    private boolean ledStatus;
    @Element(name = "cctvonline", required = false)
    private boolean cctvOnline;
    @Element(name = "infraredlightmode", required = false)
    private int infraredLightMode;
    @Element(name = "supportvolume", required = false)
    private boolean supportVolumeConfig;
    @Element(name = "supportcall", required = false)
    private boolean supportCallConfig;
    @Element(name = "supportlocktime", required = false)
    private boolean supportLockTime;
    /**
     * Feeds getNetworkConfigInfo together with ipaddress, submask, gateway and netname; none of
     * these is checked here.
     */
    @Element(name = "dhcp", required = false)
    private boolean dhcp;
    @Element(name = "ipaddress", required = false)
    private String ipAddress;
    @Element(name = "submask", required = false)
    private String subMask;
    @Element(name = "gateway", required = false)
    private String gateway;
    @Element(name = "netname", required = false)
    private String netName;
    /**
     * Separate from the network config: getNetworkConfigInfo copies none of wired, ssid or rssi.
     */
    @Element(name = "wired", required = false)
    private boolean currentNetworkWired;
    @Element(name = "ssid", required = false)
    private String ssid;
    @Element(name = "rssi", required = false)
    private int rssi;
    /**
     * A nested record config read with VideoProgramContent's mapping; it is null when the device
     * sends none, which getVideoProgram turns into -1.
     */
    @Element(name = "recordconfig", required = false)
    private VideoProgramContent.Recordconfig recordconfig;
    /**
     * Reads false when absent, the same as not formatting.
     */
    @Element(name = "formatting", required = false)
    private boolean formatting;
    /**
     * Not inline: the tfcard entries must sit inside a tfcardlist wrapper, unlike the bare list in
     * TfCardInfoResp. Entries use the nested Info class, which has no format progress.
     */
    @ElementList(name = "tfcardlist", entry = "tfcard", required = false)
    private List<Info> tfCardInfoList;

    public String getDevAbility() {
        return devAbility;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getMac() {
        return mac;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getSummerTime() {
        return summerTime;
    }

    public int getScreenFilpState() {
        return screenFilpState;
    }

    public int getVideoSwitchState() {
        return videoSwitchState;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public boolean isMotionDetectionEnabled() {
        return motionDetectionEnabled;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public QvAlarmConfig getMotionAlarmConfig() {
        // Builds a new QvAlarmConfig from the motion fields on every call, passing the boxed
        // whistle and light values through, null included; changes to it don't write back here.
        return new QvAlarmConfig(motionDetectionEnabled, motionDetectionSensitivity, motionWhistle, motionAlarmLight);
    }

    public QvAlarmConfig getHumanDetectionAlarmConfig() {
        // Passes null where the motion config passes a sensitivity, because this class reads no
        // human detection sensitivity from the reply.
        return new QvAlarmConfig(humanDetection, null, humanWhistle, humanAlarmLight);
    }

    public boolean isHumanDetection() {
        return humanDetection;
    }

    public boolean isMoveDetection() {
        return moveDetection;
    }

    public boolean isCryingDetection() {
        return cryingDetection;
    }

    public int getCryDetectionSensitivity() {
        return cryDetectionSensitivity;
    }

    public boolean isHumanTraceInfo() {
        return humanTraceInfo;
    }

    public boolean isLedStatus() {
        return ledStatus;
    }

    public boolean isCCTVOnline() {
        return cctvOnline;
    }

    public int getInfraredLightMode() {
        return infraredLightMode;
    }

    public boolean isSupportVolumeConfig() {
        return supportVolumeConfig;
    }

    public boolean isSupportCallConfig() {
        return supportCallConfig;
    }

    public boolean isSupportLockTime() {
        return supportLockTime;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        // Built fresh on each call; the mac comes from the same top-level mac element that getMac
        // returns.
        QvNetworkConfigInfo info = new QvNetworkConfigInfo();
        info.setDhcp(dhcp);
        info.setIpaddress(ipAddress);
        info.setSubMask(subMask);
        info.setGateway(gateway);
        info.setName(netName);
        info.setMac(mac);
        return info;
    }

    public boolean isCurrentNetworkWired() {
        return currentNetworkWired;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * -1 when the device has no record program, 0 manual, 1 alarm and 2 standard recording.
     */
    public int getVideoProgram() {
        // Example: a record config whose control is "schedule" and whose first filled day has type
        // "alarm" gives 1.
        return VideoProgramResp.getProgramType(recordconfig);
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfos() {
        // Returns a new list on each call, empty when there is no record config or no schedule.
        return VideoProgramResp.getProgramInfos(recordconfig);
    }

    public boolean isFormatting() {
        return formatting;
    }

    public List<Info> getTfCardInfoList() {
        // Null when the reply has no tfcardlist element; the list is returned as parsed.
        return tfCardInfoList;
    }

    /**
     * One storage card: status 1 unformatted, 4 normal; sizes in MB.
     */
    @Root(name = "tfcard", strict = false)
    public static class Info {
        @Element(name = "exist", required = false)
        private boolean exist;
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "status", required = false)
        private int status;
        /**
         * Held as a long, so a total above the int range still parses; an absent element reads 0.
         */
        @Element(name = "total", required = false)
        private long total;
        @Element(name = "free", required = false)
        private long free;

        public boolean isExist() {
            return exist;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }
    }
}
