/*
 * Maps each row type of the push screen to one switch in the Device's alarm state. Seven types
 * have their own getters and setters, and the rest go through isEnable or setEnable with a source
 * number. queryCurrentState shows or hides rows by ability, shows the cached switches, then
 * reloads the alarm state and shows them again. pushSwitch flips one switch on the object that
 * newInstance returns, sends that object and, on success, redraws from the Device's alarm state.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;

/**
 * The device's alarm push switches, kept on the cloud alarm server as one bit mask: the rows the
 * device's abilities allow, and a switch flipped per row.
 */
public class DeviceSinglePushConfigPresenter extends BaseDevicePresenter<DeviceSinglePushConfigContract.Model, DeviceSinglePushConfigContract.View>
        implements DeviceSinglePushConfigContract.Presenter {
    /** Alarm sources of the types without a setter of their own: reset, vehicle, pedestrian, unlock, F1. */
    private static final int SOURCE_RESET = 53, SOURCE_VEHC = 52, SOURCE_PEDS = 51, SOURCE_UNLOCK = 63, SOURCE_F1 = 62;

    public DeviceSinglePushConfigPresenter(DeviceSinglePushConfigContract.Model model, DeviceSinglePushConfigContract.View view) {
        super(model, view);
    }

    /**
     * Any type that no case matches, including TYPE_F1_ALARM and any out-of-range value, falls to
     * the default and reads the F1 source.
     */
    private static boolean isEnable(DeviceAlarmState state, int type) {
        switch (type) {
            case DeviceSinglePushConfigContract.TYPE_MOTION: return state.isEnableMotion();
            case DeviceSinglePushConfigContract.TYPE_CALL: return state.isEnableCall();
            case DeviceSinglePushConfigContract.TYPE_ZONE: return state.isEnableZone();
            case DeviceSinglePushConfigContract.TYPE_CRY: return state.isEnableCryDetection();
            case DeviceSinglePushConfigContract.TYPE_HUMAN: return state.isEnableHumanDetection();
            case DeviceSinglePushConfigContract.TYPE_PIR: return state.isEnablePirDetection();
            case DeviceSinglePushConfigContract.TYPE_TAMPER: return state.isEnableTamper();
            case DeviceSinglePushConfigContract.TYPE_DEVICE_RESET: return state.isEnable(SOURCE_RESET);
            case DeviceSinglePushConfigContract.TYPE_SMD_VEHC: return state.isEnable(SOURCE_VEHC);
            case DeviceSinglePushConfigContract.TYPE_SMD_PEDS: return state.isEnable(SOURCE_PEDS);
            case DeviceSinglePushConfigContract.TYPE_UNLOCK_ALARM: return state.isEnable(SOURCE_UNLOCK);
            default: return state.isEnable(SOURCE_F1);
        }
    }

    /**
     * Follows isEnable case by case, and an unmatched type writes the F1 source, so passing an
     * unknown type changes the F1 switch.
     */
    private static void setEnable(DeviceAlarmState state, int type, boolean enable) {
        switch (type) {
            case DeviceSinglePushConfigContract.TYPE_MOTION: state.setEnableMotion(enable); break;
            case DeviceSinglePushConfigContract.TYPE_CALL: state.setEnableCall(enable); break;
            case DeviceSinglePushConfigContract.TYPE_ZONE: state.setEnableZone(enable); break;
            case DeviceSinglePushConfigContract.TYPE_CRY: state.setEnableCryDetection(enable); break;
            case DeviceSinglePushConfigContract.TYPE_HUMAN: state.setEnableHumanDetection(enable); break;
            case DeviceSinglePushConfigContract.TYPE_PIR: state.setEnablePirDetection(enable); break;
            case DeviceSinglePushConfigContract.TYPE_TAMPER: state.setEnableTamper(enable); break;
            case DeviceSinglePushConfigContract.TYPE_DEVICE_RESET: state.setEnable(SOURCE_RESET, enable); break;
            case DeviceSinglePushConfigContract.TYPE_SMD_VEHC: state.setEnable(SOURCE_VEHC, enable); break;
            case DeviceSinglePushConfigContract.TYPE_SMD_PEDS: state.setEnable(SOURCE_PEDS, enable); break;
            case DeviceSinglePushConfigContract.TYPE_UNLOCK_ALARM: state.setEnable(SOURCE_UNLOCK, enable); break;
            default: state.setEnable(SOURCE_F1, enable); break;
        }
    }

    private void showStates() {
        DeviceAlarmState state = getDevice().getDeviceAlarmState();
        // Type values are treated as consecutive integers from 0 to TYPE_F1_ALARM inclusive, one
        // per row.
        for (int type = 0; type <= DeviceSinglePushConfigContract.TYPE_F1_ALARM; type++) {
            getV().showPushStatus(type, isEnable(state, type));
        }
    }

    @Override
    public void queryCurrentState() {
        DeviceAbility ability = getDevice().getDeviceAbility();
        // Entry i sets whether row type i is shown, so these twelve abilities must stay in the
        // order of the type constants used in isEnable.
        boolean[] shown = {ability.isSupportMotion(), ability.isSupportCall(), ability.isSupportZoneAlarm(),
                ability.isSupportCryDetection(), ability.isSupportHumanDetection(), ability.isSupportPir(),
                ability.isSupportTamperAlarm(), ability.isSupportDeviceResetAlarm(), ability.isSupportSMDCarAlarm(),
                ability.isSupportSMDHumanoidAlarm(), ability.isSupportUnlockAlarm(), ability.isSupportF1Alarm()};
        for (int type = 0; type < shown.length; type++) {
            getV().showOrHideView(type, shown[type]);
        }
        // Cached values are drawn first, so the rows show something while the reload runs.
        showStates();
        getV().showLoading();
        getM().getAlarmState(getSuccessSimpleLoadListener(code -> showStates()));
    }

    @Override
    public void pushSwitch(int type) {
        // The edit is made on the object newInstance returns, not on the Device's own state. On
        // success, showStates reads the Device again.
        DeviceAlarmState state = getDevice().getDeviceAlarmState().newInstance();
        // Sets the switch to the opposite of its current value; for example, motion on becomes
        // off.
        setEnable(state, type, !isEnable(state, type));
        getV().showLoading();
        getM().setAlarmState(state, getSuccessSimpleLoadListener(code -> showStates()));
    }
}
