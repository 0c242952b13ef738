/*
 * Declares the model, view and presenter for the call screen. The view forwards button taps and
 * phone-state changes to the presenter, which drives the model's player calls and answers through
 * the view's show methods. In the activity that uses this contract, a push call runs initPushData
 * before receiveMessage. Teardown runs stop before previewAllSwitch(false).
 */
package com.taltalia.qvfun.alarm.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

/**
 * The call screen: a door bell or indoor unit calling, or the indoor unit called; ring, accept or
 * refuse, then the device's live picture with talk and listen.
 */
public interface PushCallContract {

    /**
     * Every player method except saveAcceptInfo takes the PlayerItem the view builds in
     * showAccept.
     */
    interface Model extends IModel {
        int getPlayerStatus(PlayerItem item);

        int play(PlayerItem item);

        void release(PlayerItem item);

        void saveAcceptInfo(AlarmMessageInfo acceptInfo);

        /**
         * Registers all four player listeners for the item in one call.
         */
        void setDevice(PlayerItem item,
                       QvPlayerCore.PlayStatusListener playStatusListener,
                       QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                       QvPlayerCore.DevicePortResetListener devicePortResetListener,
                       QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener);

        void setDeviceCallback(PlayerItem item, QvPlayerCore.DeviceCallBackImp deviceCallback);

        void stop(PlayerItem item);

        void talkStart(PlayerItem item, SimpleLoadListener listener);

        void talkStop(PlayerItem item);

        void voiceSwitch(PlayerItem item, boolean on);
    }

    interface View extends IView {
        void showAccept();

        void showRefuse();

        void showDeviceName();

        /** The call was answered on another phone or on the device. */
        void showDeviceReceived();

        void showPreviewInfo(int status);

        void showTalkState();

        void showTalking(boolean isTalking);

        void showTracking(boolean isListening);

        void showAuthCodeForceModifyDialog(Device device);
    }

    interface Presenter extends IPresenter {
        void accept();

        /**
         * The view toggles talk by passing the negation of this state to talkDataSend.
         */
        boolean getTalkSendState();

        void initPushData(boolean isRecreate);

        void previewAllSwitch(boolean isPlay);

        /**
         * The activity passes the auto_accept_indoor_call extra, false when absent, as simpleInfo.
         */
        void receiveMessage(AlarmMessageInfo alarmInfo, boolean simpleInfo);

        void refuse();

        void setDevice(PlayerItem playerItem);

        /**
         * True for any phone call state other than idle, as reported by the activity's
         * PhoneStateListener.
         */
        void setTelephoneStatus(boolean isCalling);

        void stop();

        void talkDataSend(boolean open);

        void trackSwitch();
    }
}
