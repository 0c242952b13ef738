/*
 * Answers device feature questions by reading the capabilities of one wrapped QvDeviceAbility
 * object. Most checks pass a fixed index to its getSupportStatus. A few combine other checks:
 * alarm, playback and record are derived from other methods. Cloud storage also depends on
 * app-wide flags from AppVariates. isSupportSyncTime reports the inverse of its index. The wrapped
 * object is the only state, and nothing in this class changes it, so each answer reflects what
 * that object reports at the moment of the call.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvfun.publico.common.AppVariates;

public class DeviceAbility {
    /**
     * Set once by the constructor and only read afterwards; all queries go through this reference.
     */
    private QvDeviceAbility qvDeviceAbility;

    /**
     * The argument is not null-checked. If it is null, any query that reaches the wrapped object
     * throws NullPointerException. isSupportCloudStorage can still return false without touching
     * it when the app-wide cloud storage flag is off.
     */
    public DeviceAbility(QvDeviceAbility qvDeviceAbility) {
        this.qvDeviceAbility = qvDeviceAbility;
    }

    public boolean isLowPowerDevice() {
        return qvDeviceAbility.getSupportStatus(90);
    }

    public boolean isOnlyAlarmRecord() {
        return qvDeviceAbility.getSupportStatus(71);
    }

    /**
     * 是否支持二维码开锁
     * @return true：只支持二维码开锁，false：支持其它类型开锁
     */
    public boolean isOnlySupportQRCodeUnlock() {
        return qvDeviceAbility.getSupportStatus(98);
    }

    public boolean isSupportAlarm() {
        // True if either the call check (index 21) or the motion check (index 8) passes. For
        // example, a device that reports only index 8 still counts as supporting alarms.
        return isSupportCall() || isSupportMotion();
    }

    public boolean isSupportAttachmentInfo() {
        return qvDeviceAbility.getSupportStatus(47);
    }

    public boolean isSupportAudioIn() {
        return qvDeviceAbility.getSupportStatus(2);
    }

    public boolean isSupportAudioOut() {
        return qvDeviceAbility.getSupportStatus(1);
    }

    public boolean isSupportAuthCodeLength() {
        return qvDeviceAbility.getSupportStatus(11);
    }

    public boolean isSupportBatter() {
        return qvDeviceAbility.getSupportStatus(64);
    }

    public boolean isSupportCCTV() {
        return qvDeviceAbility.getSupportStatus(4);
    }

    public boolean isSupportCall() {
        return qvDeviceAbility.getSupportStatus(21);
    }

    public boolean isSupportCallHold() {
        return qvDeviceAbility.getSupportStatus(76);
    }

    public boolean isSupportCloudStorage() {
        // Conditions are checked in order and short-circuit: cloud storage must be enabled
        // app-wide, the app must not be in no-login mode, and the device's cloud storage id must
        // be nonzero. For example, enabled and logged in but with id 0 gives false. Unlike
        // isSupportCloudStorge, this ignores the ability indexes entirely.
        return AppVariates.isEnableCloudStorage() && !AppVariates.isNoLoginMode() && qvDeviceAbility.getCloudStorageId() != 0;
    }

    public boolean isSupportCloudStorge() {
        return qvDeviceAbility.getSupportStatus(4);
    }

    public boolean isSupportCryDetection() {
        return qvDeviceAbility.getSupportStatus(30);
    }

    public boolean isSupportDataRate() {
        // Uses the wrapped object's dedicated method rather than an index lookup.
        return qvDeviceAbility.isSupportDataRate();
    }

    public boolean isSupportDeviceResetAlarm() {
        return qvDeviceAbility.getSupportStatus(94);
    }

    public boolean isSupportDirectMode() {
        return qvDeviceAbility.getSupportStatus(23);
    }

    public boolean isSupportF1Alarm() {
        return qvDeviceAbility.getSupportStatus(101);
    }

    public boolean isSupportFishEyes() {
        return qvDeviceAbility.getSupportStatus(26);
    }

    public boolean isSupportFpsModify() {
        return qvDeviceAbility.getSupportStatus(17);
    }

    public boolean isSupportHangUp() {
        return qvDeviceAbility.getSupportStatus(18);
    }

    public boolean isSupportHumanDetection() {
        return qvDeviceAbility.getSupportStatus(31);
    }

    public boolean isSupportHumanTrace() {
        return qvDeviceAbility.getSupportStatus(35);
    }

    public boolean isSupportIndoorTalk() {
        return qvDeviceAbility.getSupportStatus(46);
    }

    public boolean isSupportInfraredLight() {
        return qvDeviceAbility.getSupportStatus(67);
    }

    public boolean isSupportLan() {
        return qvDeviceAbility.getSupportStatus(7);
    }

    public boolean isSupportLedLight() {
        return qvDeviceAbility.getSupportStatus(36);
    }

    public boolean isSupportMobileTracking() {
        return qvDeviceAbility.getSupportStatus(28);
    }

    public boolean isSupportModifyAttachmentName() {
        return qvDeviceAbility.getSupportStatus(77);
    }

    public boolean isSupportMotion() {
        return qvDeviceAbility.getSupportStatus(8);
    }

    public boolean isSupportMotionDetectionSensitivity() {
        return qvDeviceAbility.getSupportStatus(14);
    }

    public boolean isSupportMultiChannel() {
        return qvDeviceAbility.getSupportStatus(19);
    }

    public boolean isSupportNewAlarmSetting() {
        return qvDeviceAbility.getSupportStatus(81);
    }

    public boolean isSupportNoLoginShare() {
        return qvDeviceAbility.getSupportStatus(27);
    }

    public boolean isSupportPasswordSHA256() {
        return qvDeviceAbility.getSupportStatus(24);
    }

    public boolean isSupportPicture() {
        return qvDeviceAbility.getSupportStatus(9);
    }

    public boolean isSupportPir() {
        return qvDeviceAbility.getSupportStatus(65);
    }

    public boolean isSupportPlayback() {
        // Because isSupportRecord also accepts cloud storage, app-level cloud storage alone can
        // make playback true even when neither index 10 nor index 9 is set.
        return isSupportRecord() || isSupportPicture();
    }

    public boolean isSupportPreset() {
        return qvDeviceAbility.getSupportStatus(29);
    }

    public boolean isSupportPtz() {
        return qvDeviceAbility.getSupportStatus(3);
    }

    public boolean isSupportQrCodeUnlock() {
        return qvDeviceAbility.getSupportStatus(66);
    }

    public boolean isSupportRHWebrtcMultipleChannel() {
        return qvDeviceAbility.getSupportStatus(95);
    }

    public boolean isSupportRecord() {
        // Index 10 OR isSupportCloudStorage. This means the result can change with the AppVariates
        // flags even though the device's ability data stays the same.
        return qvDeviceAbility.getSupportStatus(10) || isSupportCloudStorage();
    }

    public boolean isSupportRecordDownload() {
        return qvDeviceAbility.getSupportStatus(83);
    }

    public boolean isSupportRecordMeanwhileSearch() {
        return qvDeviceAbility.getSupportStatus(91);
    }

    public boolean isSupportSMDCarAlarm() {
        return qvDeviceAbility.getSupportStatus(96);
    }

    public boolean isSupportSMDHumanoidAlarm() {
        return qvDeviceAbility.getSupportStatus(97);
    }

    public boolean isSupportScreenRotate() {
        return qvDeviceAbility.getSupportStatus(25);
    }

    public boolean isSupportSharePermission() {
        return qvDeviceAbility.getSupportStatus(12);
    }

    public boolean isSupportSoundMessage() {
        return qvDeviceAbility.getSupportStatus(82);
    }

    public boolean isSupportStaticIp() {
        return qvDeviceAbility.getSupportStatus(22);
    }

    public boolean isSupportSummerTime() {
        return qvDeviceAbility.getSupportStatus(15);
    }

    public boolean isSupportSyncTime() {
        // Inverted: the feature counts as supported when index 78 is NOT set. A device that
        // reports nothing for 78 therefore gets true.
        return !qvDeviceAbility.getSupportStatus(78);
    }

    public boolean isSupportTamperAlarm() {
        return qvDeviceAbility.getSupportStatus(48);
    }

    public boolean isSupportTfCard() {
        return qvDeviceAbility.getSupportStatus(5);
    }

    public boolean isSupportTwoWayTalk() {
        return qvDeviceAbility.getSupportStatus(20);
    }

    public boolean isSupportUnlock() {
        return qvDeviceAbility.getSupportStatus(16);
    }

    public boolean isSupportUnlockAlarm() {
        return qvDeviceAbility.getSupportStatus(100);
    }

    public boolean isSupportVideoIn() {
        return qvDeviceAbility.getSupportStatus(0);
    }

    public boolean isSupportVideoPlan() {
        return qvDeviceAbility.getSupportStatus(13);
    }

    public boolean isSupportWifi() {
        return qvDeviceAbility.getSupportStatus(6);
    }

    public boolean isSupportWifiInfo() {
        return qvDeviceAbility.getSupportStatus(45);
    }

    public boolean isSupportZoneAlarm() {
        return qvDeviceAbility.getSupportStatus(34);
    }

    public void showInfo() {
        // Delegates entirely to the wrapped object; where the output goes is decided there.
        qvDeviceAbility.showInfo();
    }
}
