/*
 * Carries the device's general settings between XML and the QvDeviceGeneralSettingInfo entity in
 * both directions. Parsing fills General and its nested Dst through their no-argument
 * constructors. toInfo then turns General into the entity, and the General(info) constructor goes
 * the other way when an outgoing block is built. Dst does the same conversion for the summer-time
 * part, and General calls it only when a dst value exists. Most fields are strings or wrapper
 * types, so settings absent from a reply stay null.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * General settings of the device (language, time and date formats, DST, host name...); the same
 * block is sent by set.system.general.
 */
@Root(name = "envelope", strict = false)
public class GetSystemGeneralResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A primitive int, so an absent error element yields 0, the same as an explicit 0.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "general", required = false)
        private General general;

        public General getGeneral() {
            return general;
        }
    }

    /**
     * Unset values are left out when written.
     */
    @Root(name = "general", strict = false)
    public static class General {
        /**
         * Values stay as the strings the device sends; list-like ones such as supportlanguages are
         * not split here.
         */
        @Element(name = "language", required = false)
        private String language;
        @Element(name = "supportlanguages", required = false)
        private String supportLanguages;
        /**
         * autoSyncTime and startupwizard are Boolean wrappers, so an unset value stays null
         * instead of defaulting to false.
         */
        @Element(name = "autosynctime", required = false)
        private Boolean autoSyncTime;
        @Element(name = "timezone", required = false)
        private String timeZone;
        @Element(name = "datetime", required = false)
        private String dateTime;
        @Element(name = "datesplit", required = false)
        private String dateSplit;
        @Element(name = "supportdatesplits", required = false)
        private String supportDateSplits;
        @Element(name = "dateformat", required = false)
        private String dateFormat;
        @Element(name = "supportdateformats", required = false)
        private String supportDateFormats;
        @Element(name = "timeformat", required = false)
        private String timeFormat;
        @Element(name = "supporttimeformats", required = false)
        private String supportTimeFormats;
        @Element(name = "dst", required = false)
        private Dst dst;
        @Element(name = "onstoragefull", required = false)
        private String onStorageFull;
        @Element(name = "deviceid", required = false)
        private String deviceId;
        @Element(name = "videostandard", required = false)
        private String videoStandard;
        @Element(name = "supportvideostandards", required = false)
        private String supportVideoStandards;
        @Element(name = "hostname", required = false)
        private String hostName;
        @Element(name = "autologout", required = false)
        private String autologout;
        @Element(name = "startupwizard", required = false)
        private Boolean startupwizard;
        @Element(name = "smartdisplay", required = false)
        private String smartdisplay;
        @Element(name = "smarttracking", required = false)
        private String smarttracking;
        @Element(name = "previewstrategy", required = false)
        private String previewstrategy;
        /**
         * Two different elements are mapped here: support_hostname as an Integer and
         * supporthostname as a Boolean, each kept and copied separately.
         */
        @Element(name = "support_hostname", required = false)
        private Integer supportHostname;
        @Element(name = "supporthostname", required = false)
        private Boolean supportHostName;

        /**
         * Lets the XML reader create the bean before filling its fields; every field starts null.
         */
        public General() {
        }

        /**
         * Copies each setting from the entity field by field. dst is built only when the entity
         * has one, because Dst(QvDeviceSummerTime) dereferences its argument and would throw on
         * null. Other values are assigned as returned, so nulls in the entity stay null here.
         */
        public General(QvDeviceGeneralSettingInfo info) {
            language = info.getLanguage();
            supportLanguages = info.getSupportLanguages();
            autoSyncTime = info.isAutoSyncTime();
            timeZone = info.getTimeZone();
            dateTime = info.getDateTime();
            dateSplit = info.getDateSplit();
            supportDateSplits = info.getSupportDateSplits();
            dateFormat = info.getDateFormat();
            supportDateFormats = info.getSupportDateFormats();
            timeFormat = info.getTimeFormat();
            supportTimeFormats = info.getSupportTimeFormats();
            dst = info.getDst() == null ? null : new Dst(info.getDst());
            onStorageFull = info.getOnStorageFull();
            deviceId = info.getDeviceId();
            videoStandard = info.getVideoStandard();
            supportVideoStandards = info.getSupportVideoStandards();
            hostName = info.getHostName();
            autologout = info.getAutologout();
            startupwizard = info.getStartupwizard();
            smartdisplay = info.getSmartdisplay();
            smarttracking = info.getSmarttracking();
            previewstrategy = info.getPreviewstrategy();
            supportHostname = info.getSupport_hostname();
            supportHostName = info.isSupportHostName();
        }

        /**
         * Arguments are passed by position and many are strings, so their order must match the
         * QvDeviceGeneralSettingInfo constructor exactly; swapping dateFormat and timeFormat, for
         * example, would still compile. A null dst maps to a null summer time.
         */
        public QvDeviceGeneralSettingInfo toInfo() {
            return new QvDeviceGeneralSettingInfo(language,
                    supportLanguages,
                    autoSyncTime,
                    timeZone,
                    dateTime,
                    dateSplit,
                    supportDateSplits,
                    dateFormat,
                    supportDateFormats,
                    timeFormat,
                    supportTimeFormats,
                    dst == null ? null : dst.toSummerTime(),
                    onStorageFull,
                    deviceId,
                    videoStandard,
                    supportVideoStandards,
                    hostName,
                    autologout,
                    startupwizard,
                    smartdisplay,
                    smarttracking,
                    previewstrategy,
                    supportHostname,
                    supportHostName);
        }
    }

    @Root(name = "dst", strict = false)
    public static class Dst {
        /**
         * A Boolean wrapper, so an absent enable stays null rather than false.
         */
        @Element(name = "enable", required = false)
        private Boolean enable;
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public Dst() {
        }

        /**
         * Copies enable, start and end from the entity; summerTime must not be null.
         */
        public Dst(QvDeviceSummerTime summerTime) {
            enable = summerTime.getEnable();
            start = summerTime.getStart();
            end = summerTime.getEnd();
        }

        /**
         * Builds a new entity on each call from the three current values.
         */
        public QvDeviceSummerTime toSummerTime() {
            return new QvDeviceSummerTime(enable, start, end);
        }
    }
}
