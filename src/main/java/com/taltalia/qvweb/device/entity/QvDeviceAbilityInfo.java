/*
 * Maps a device capability description to and from XML with Simple XML: a root object groups
 * nested sections, each holding integer flags, and one section also nests two further sections.
 * Every class is lenient, so absent elements leave int flags at 0 and section references at null,
 * and unknown elements are skipped. The only logic, parseToQvAlarmEventList, reads the Alarm
 * section and turns four of its flags into QvAlarmEvent objects.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvnet.device.entity.QvAlarmEvent;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default(required = false)
public class QvDeviceAbilityInfo {

    /**
     * Each section reference stays null when its element is absent, so a getter result must be
     * null-checked before its flags are read; parseToQvAlarmEventList does this for alarm.
     */
    private Optional optional;
    private Snap snap;
    private TalkIn talkIn;
    private TalkOut talkOut;
    private AlarmLink alarmLink;
    private Time time;
    private Rtsp rtsp;
    private Record record;
    private Alarm alarm;

    public Alarm getAlarm() {
        return alarm;
    }

    public AlarmLink getAlarmLink() {
        return alarmLink;
    }

    public Optional getOptional() {
        return optional;
    }

    public Record getRecord() {
        return record;
    }

    public Rtsp getRtsp() {
        return rtsp;
    }

    public Snap getSnap() {
        return snap;
    }

    public TalkIn getTalkIn() {
        return talkIn;
    }

    public TalkOut getTalkOut() {
        return talkOut;
    }

    public Time getTime() {
        return time;
    }

    /**
     * Builds a new list on each call, checks four Alarm flags in a fixed order and appends one
     * QvAlarmEvent for each flag equal to 1. List order follows these checks rather than XML
     * order, and other Alarm flags such as crossLine or humanoid are not consulted.
     */
    public List<QvAlarmEvent> parseToQvAlarmEventList() {
        List<QvAlarmEvent> qvAlarmEventList = new ArrayList<>();

        Alarm alarm = getAlarm();
        // A description without an Alarm element yields an empty, modifiable ArrayList rather than
        // null, so callers can iterate the result without a check.
        if (alarm == null) return qvAlarmEventList;

        // Only the exact value 1 counts: 0, which is also what an absent element leaves, is
        // skipped, and so is any other value such as 2 or -1.
        if (alarm.getMotionDetection() == 1) {
            qvAlarmEventList.add(new QvAlarmEvent(0));
        }

        if (alarm.getVideoLost() == 1) {
            qvAlarmEventList.add(new QvAlarmEvent(1));
        }

        if (alarm.getVideoShelter() == 1) {
            qvAlarmEventList.add(new QvAlarmEvent(2));
        }

        // The codes are not consecutive: this flag maps to 32, while the three checks before it
        // map to 0, 1 and 2.
        if (alarm.getAlarmIn() == 1) {
            qvAlarmEventList.add(new QvAlarmEvent(32));
        }

        // Example: motionDetection = 1, videoLost = 0, videoShelter = 0 and alarmIn = 1 give two
        // events with codes 0 and 32, in that order; all four set to 1 give codes 0, 1, 2 and 32.
        return qvAlarmEventList;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setAlarmLink(AlarmLink alarmLink) {
        this.alarmLink = alarmLink;
    }

    public void setOptional(Optional optional) {
        this.optional = optional;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public void setRtsp(Rtsp rtsp) {
        this.rtsp = rtsp;
    }

    public void setSnap(Snap snap) {
        this.snap = snap;
    }

    public void setTalkIn(TalkIn talkIn) {
        this.talkIn = talkIn;
    }

    public void setTalkOut(TalkOut talkOut) {
        this.talkOut = talkOut;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Among the nested classes only Alarm overrides toString, so the other sections print as
        // class name plus hash code, a null section prints as the text null, and the alarm part
        // lists every flag.
        return "QvDeviceAbilityInfo{" +
                "optional=" + optional +
                ", snap=" + snap +
                ", talkIn=" + talkIn +
                ", talkOut=" + talkOut +
                ", alarmLink=" + alarmLink +
                ", time=" + time +
                ", rtsp=" + rtsp +
                ", record=" + record +
                ", alarm=" + alarm +
                '}';
    }

    /**
     * Each field is one capability flag as an int, left at 0 when its element is missing; nothing
     * in this file reads these values. Spellings such as cloudUpgrage and autoMaticIp must stay as
     * they are because they are matched against element names.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Optional {

        private int wifi;
        private int snap;
        private int ptz;
        private int ptzPreset;
        private int abnormal;
        private int rtsp;
        private int autoMaticIp;
        private int cloudUpgrage;
        private int ntp;
        private int https;
        private int cloudStorage;
        private int cloud;

        public int getAbnormal() {
            return abnormal;
        }

        public int getAutoMaticIp() {
            return autoMaticIp;
        }

        public int getCloud() {
            return cloud;
        }

        public int getCloudStorage() {
            return cloudStorage;
        }

        public int getCloudUpgrage() {
            return cloudUpgrage;
        }

        public int getHttps() {
            return https;
        }

        public int getNtp() {
            return ntp;
        }

        public int getPtz() {
            return ptz;
        }

        public int getPtzPreset() {
            return ptzPreset;
        }

        public int getRtsp() {
            return rtsp;
        }

        public int getSnap() {
            return snap;
        }

        public int getWifi() {
            return wifi;
        }

        public void setAbnormal(int abnormal) {
            this.abnormal = abnormal;
        }

        public void setAutoMaticIp(int autoMaticIp) {
            this.autoMaticIp = autoMaticIp;
        }

        public void setCloud(int cloud) {
            this.cloud = cloud;
        }

        public void setCloudStorage(int cloudStorage) {
            this.cloudStorage = cloudStorage;
        }

        public void setCloudUpgrage(int cloudUpgrage) {
            this.cloudUpgrage = cloudUpgrage;
        }

        public void setHttps(int https) {
            this.https = https;
        }

        public void setNtp(int ntp) {
            this.ntp = ntp;
        }

        public void setPtz(int ptz) {
            this.ptz = ptz;
        }

        public void setPtzPreset(int ptzPreset) {
            this.ptzPreset = ptzPreset;
        }

        public void setRtsp(int rtsp) {
            this.rtsp = rtsp;
        }

        public void setSnap(int snap) {
            this.snap = snap;
        }

        public void setWifi(int wifi) {
            this.wifi = wifi;
        }
    }

    /**
     * When nested in the root, this section's element is named after the root's field, snap, and
     * holds a single trigger flag.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Snap {

        private int trigger;

        public int getTrigger() {
            return trigger;
        }

        public void setTrigger(int trigger) {
            this.trigger = trigger;
        }
    }

    @Root(strict = false)
    @Default(required = false)
    public static class TalkIn {

        /**
         * This field repeats the section's own name, so the XML carries a talkIn element inside
         * the talkIn section; the other three fields are separate flags.
         */
        private int talkIn;
        private int pcm8k16b;
        private int g711a;
        private int g711u;

        public int getG711a() {
            return g711a;
        }

        public int getG711u() {
            return g711u;
        }

        public int getPcm8k16b() {
            return pcm8k16b;
        }

        public int getTalkIn() {
            return talkIn;
        }

        public void setG711a(int g711a) {
            this.g711a = g711a;
        }

        public void setG711u(int g711u) {
            this.g711u = g711u;
        }

        public void setPcm8k16b(int pcm8k16b) {
            this.pcm8k16b = pcm8k16b;
        }

        public void setTalkIn(int talkIn) {
            this.talkIn = talkIn;
        }
    }

    /**
     * Same layout as TalkIn with talkOut in place of talkIn; the two classes share no base type,
     * so a change to one does not reach the other.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class TalkOut {

        private int talkOut;
        private int pcm8k16b;
        private int g711a;
        private int g711u;


        public int getG711a() {
            return g711a;
        }

        public int getG711u() {
            return g711u;
        }

        public int getPcm8k16b() {
            return pcm8k16b;
        }

        public int getTalkOut() {
            return talkOut;
        }

        public void setG711a(int g711a) {
            this.g711a = g711a;
        }

        public void setG711u(int g711u) {
            this.g711u = g711u;
        }

        public void setPcm8k16b(int pcm8k16b) {
            this.pcm8k16b = pcm8k16b;
        }

        public void setTalkOut(int talkOut) {
            this.talkOut = talkOut;
        }
    }

    /**
     * Holds only actionMaskSnap; any other elements in this section are skipped because of strict
     * = false.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class AlarmLink {

        private int actionMaskSnap;

        public int getActionMaskSnap() {
            return actionMaskSnap;
        }

        public void setActionMaskSnap(int actionMaskSnap) {
            this.actionMaskSnap = actionMaskSnap;
        }
    }

    /**
     * Holds a single flag; other elements under this section are skipped.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Time {

        private int supTimeAdjustNtp;

        public int getSupTimeAdjustNtp() {
            return supTimeAdjustNtp;
        }

        public void setSupTimeAdjustNtp(int supTimeAdjustNtp) {
            this.supTimeAdjustNtp = supTimeAdjustNtp;
        }
    }

    /**
     * Holds a single preview flag; other elements under this section are skipped.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Rtsp {

        private int preview;

        public int getPreview() {
            return preview;
        }

        public void setPreview(int preview) {
            this.preview = preview;
        }
    }

    /**
     * Mixes a plain int flag with two nested sections: eventGroup and eventVideoType stay null
     * when their elements are missing, whereas supportCardRecord falls back to 0.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Record {

        private int supportCardRecord;
        private EventGroup eventGroup;
        private EventVideoType eventVideoType;

        public EventGroup getEventGroup() {
            return eventGroup;
        }

        public EventVideoType getEventVideoType() {
            return eventVideoType;
        }

        public int getSupportCardRecord() {
            return supportCardRecord;
        }

        public void setEventGroup(EventGroup eventGroup) {
            this.eventGroup = eventGroup;
        }

        public void setEventVideoType(EventVideoType eventVideoType) {
            this.eventVideoType = eventVideoType;
        }

        public void setSupportCardRecord(int supportCardRecord) {
            this.supportCardRecord = supportCardRecord;
        }
    }

    /**
     * Holds one int flag per alarm kind. parseToQvAlarmEventList reads only motionDetection,
     * videoLost, videoShelter and alarmIn; the other seventeen fields are exposed only through
     * getters and toString.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class Alarm {

        /**
         * Distinct from the same-named fields in EventGroup and EventVideoType; only this one
         * affects parseToQvAlarmEventList.
         */
        private int motionDetection;
        private int alarmIn;
        private int videoLost;
        private int videoShelter;
        private int crossLine;
        private int areaIntrusion;
        private int dynamicTracking;
        private int areaIn;
        private int areaOut;
        private int areaMove;
        private int areaLeft;
        private int areaLose;
        private int faceDetectSimple;
        private int humanoid;
        private int areaPark;
        private int areaWander;
        private int areaCrowd;
        private int deFocus;
        private int suddenSceneChange;
        private int audioException;
        private int vehicle;

        public int getAlarmIn() {
            return alarmIn;
        }

        public int getAreaCrowd() {
            return areaCrowd;
        }

        public int getAreaIn() {
            return areaIn;
        }

        public int getAreaIntrusion() {
            return areaIntrusion;
        }

        public int getAreaLeft() {
            return areaLeft;
        }

        public int getAreaLose() {
            return areaLose;
        }

        public int getAreaMove() {
            return areaMove;
        }

        public int getAreaOut() {
            return areaOut;
        }

        public int getAreaPark() {
            return areaPark;
        }

        public int getAreaWander() {
            return areaWander;
        }

        public int getAudioException() {
            return audioException;
        }

        public int getCrossLine() {
            return crossLine;
        }

        public int getDeFocus() {
            return deFocus;
        }

        public int getDynamicTracking() {
            return dynamicTracking;
        }

        public int getFaceDetectSimple() {
            return faceDetectSimple;
        }

        public int getHumanoid() {
            return humanoid;
        }

        public int getMotionDetection() {
            return motionDetection;
        }

        public int getSuddenSceneChange() {
            return suddenSceneChange;
        }

        public int getVehicle() {
            return vehicle;
        }

        public int getVideoLost() {
            return videoLost;
        }

        public int getVideoShelter() {
            return videoShelter;
        }

        public void setAlarmIn(int alarmIn) {
            this.alarmIn = alarmIn;
        }

        public void setAreaCrowd(int areaCrowd) {
            this.areaCrowd = areaCrowd;
        }

        public void setAreaIn(int areaIn) {
            this.areaIn = areaIn;
        }

        public void setAreaIntrusion(int areaIntrusion) {
            this.areaIntrusion = areaIntrusion;
        }

        public void setAreaLeft(int areaLeft) {
            this.areaLeft = areaLeft;
        }

        public void setAreaLose(int areaLose) {
            this.areaLose = areaLose;
        }

        public void setAreaMove(int areaMove) {
            this.areaMove = areaMove;
        }

        public void setAreaOut(int areaOut) {
            this.areaOut = areaOut;
        }

        public void setAreaPark(int areaPark) {
            this.areaPark = areaPark;
        }

        public void setAreaWander(int areaWander) {
            this.areaWander = areaWander;
        }

        public void setAudioException(int audioException) {
            this.audioException = audioException;
        }

        public void setCrossLine(int crossLine) {
            this.crossLine = crossLine;
        }

        public void setDeFocus(int deFocus) {
            this.deFocus = deFocus;
        }

        public void setDynamicTracking(int dynamicTracking) {
            this.dynamicTracking = dynamicTracking;
        }

        public void setFaceDetectSimple(int faceDetectSimple) {
            this.faceDetectSimple = faceDetectSimple;
        }

        public void setHumanoid(int humanoid) {
            this.humanoid = humanoid;
        }

        public void setMotionDetection(int motionDetection) {
            this.motionDetection = motionDetection;
        }

        public void setSuddenSceneChange(int suddenSceneChange) {
            this.suddenSceneChange = suddenSceneChange;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }

        public void setVideoLost(int videoLost) {
            this.videoLost = videoLost;
        }

        public void setVideoShelter(int videoShelter) {
            this.videoShelter = videoShelter;
        }

        /**
         * Prints all twenty-one flags in declaration order, except that areaWander comes before
         * areaPark.
         */
        @Override
        public String toString() {
            return "Alarm{" +
                    "motionDetection=" + motionDetection +
                    ", alarmIn=" + alarmIn +
                    ", videoLost=" + videoLost +
                    ", videoShelter=" + videoShelter +
                    ", crossLine=" + crossLine +
                    ", areaIntrusion=" + areaIntrusion +
                    ", dynamicTracking=" + dynamicTracking +
                    ", areaIn=" + areaIn +
                    ", areaOut=" + areaOut +
                    ", areaMove=" + areaMove +
                    ", areaLeft=" + areaLeft +
                    ", areaLose=" + areaLose +
                    ", faceDetectSimple=" + faceDetectSimple +
                    ", humanoid=" + humanoid +
                    ", areaWander=" + areaWander +
                    ", areaPark=" + areaPark +
                    ", areaCrowd=" + areaCrowd +
                    ", deFocus=" + deFocus +
                    ", suddenSceneChange=" + suddenSceneChange +
                    ", audioException=" + audioException +
                    ", vehicle=" + vehicle +
                    '}';
        }
    }

    /**
     * Has the same single motionDetection field as EventVideoType but is a separate type, bound to
     * its own element under Record.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class EventGroup {

        private int motionDetection;

        public int getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(int motionDetection) {
            this.motionDetection = motionDetection;
        }
    }

    /**
     * Mirrors EventGroup; nothing in this file reads its value.
     */
    @Root(strict = false)
    @Default(required = false)
    public static class EventVideoType {

        private int motionDetection;

        public int getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(int motionDetection) {
            this.motionDetection = motionDetection;
        }
    }
}
