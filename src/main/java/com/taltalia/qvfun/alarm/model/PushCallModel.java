/*
 * Drives one QvPlayerCore per PlayerItem. setDevice creates the core if the item has none and
 * wires its view, fish-eye settings and listeners; after that, play, stop, talk, listen and
 * release act on that core. Every method except setDevice and saveAcceptInfo first runs
 * checkItemFail and returns early, or returns a negative code, when the item, its device or its
 * core is null. saveAcceptInfo stands apart and hands the accepted alarm to AlarmHelper.
 */
package com.taltalia.qvfun.alarm.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;

public class PushCallModel extends BaseModel implements PushCallContract.Model {

    /**
     * True when the item, its device or its player core is null; callers then do nothing.
     */
    private boolean checkItemFail(PlayerItem item) {
        boolean fail = null == item || null == item.getDevice() || null == item.getPlayerCore();
        if (fail) {
            LogUtil.i("checkItemFail");
        }
        return fail;
    }

    @Override
    public int getPlayerStatus(PlayerItem item) {
        // Returns -1 without asking the core when the item is unusable.
        return checkItemFail(item) ? -1 : item.getPlayerCore().getPlayerState();
    }

    @Override
    public int play(PlayerItem item) {
        if (checkItemFail(item)) {
            // -3 is returned without touching the core; otherwise the value comes straight from
            // startPlay.
            return -3;
        }
        QvPlayerCore playerCore = item.getPlayerCore();
        // The channel is set before startPlay so playback uses the item's channel;
        // isQueryingStatus is raised here and cleared by release.
        playerCore.setChannelNo(item.getChannel().getChannelNum());
        item.isQueryingStatus = true;
        return playerCore.startPlay();
    }

    @Override
    public void release(PlayerItem item) {
        if (checkItemFail(item)) {
            return;
        }
        LogUtil.i("release: " + item.getTag() + " " + item.getDevice().getCid());
        item.getPlayerCore().release();
        item.isQueryingStatus = false;
    }

    @Override
    public void saveAcceptInfo(AlarmMessageInfo acceptInfo) {
        AlarmHelper.getInstance().addAcceptRecord(acceptInfo);
        // The record is added before the task check runs.
        AlarmHelper.getInstance().checkAcceptTask();
    }

    @Override
    public void setDevice(PlayerItem item,
                          QvPlayerCore.PlayStatusListener playStatusListener,
                          QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                          QvPlayerCore.DevicePortResetListener devicePortResetListener,
                          QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener) {
        // This method does not call checkItemFail, so the item and its device must be non-null. A
        // core is created with setConnectInner(true) only when the item has none, so a second call
        // reuses that core and only rewires the view and listeners.
        QvPlayerCore playerCore = item.getPlayerCore();
        if (null == playerCore) {
            playerCore = QvOpenSDK.getInstance().createPlayCore(item.getDevice().getCid());
            playerCore.setConnectInner(true);
            item.setPlayerCore(playerCore);
        }

        DeviceAbility deviceAbility = item.getDevice().getDeviceAbility();
        // pane mode: 1 for fish-eye devices, 0 otherwise
        playerCore.setPlayView(item.getSurfaceView(), deviceAbility.isSupportFishEyes() ? 1 : 0);

        if (deviceAbility.isSupportFishEyes()) {
            // The fish-eye config is loaded from AppDatabase for the item's channel and stored on
            // the item first, because the next two calls read it back from there.
            item.setFishEyeConfigInfo(AppDatabase.getFishEyeConfigInfo(item.getChannel()));

            playerCore.setFishEyesPlayerType(item.getFishEyeConfigInfo().getPreviewEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(item.getFishEyeConfigInfo().getPreviewFixType());
        }

        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        // window mode: 1 keeps the ratio, 0 clips
        playerCore.setWindowShownMode(item.getChannel().isRationSize() ? 1 : 0);
        playerCore.setDeviceConnectTypeListener(deviceConnectTypeListener);
    }

    @Override
    public void setDeviceCallback(PlayerItem item, QvPlayerCore.DeviceCallBackImp deviceCallback) {
        if (checkItemFail(item)) {
            return;
        }
        item.getPlayerCore().setDeviceCallBack(deviceCallback);
    }

    @Override
    public void stop(PlayerItem item) {
        if (checkItemFail(item)) {
            return;
        }
        item.getPlayerCore().stop();
    }

    @Override
    public void talkStart(PlayerItem item, SimpleLoadListener listener) {
        if (checkItemFail(item)) {
            return;
        }
        // The listener goes to startSendTalkData; if the item fails the check, it is never called.
        item.getPlayerCore().startSendTalkData(listener);
    }

    @Override
    public void talkStop(PlayerItem item) {
        if (checkItemFail(item)) {
            return;
        }
        item.getPlayerCore().stopSendTalkData();
    }

    @Override
    public void voiceSwitch(PlayerItem item, boolean on) {
        if (checkItemFail(item)) {
            return;
        }
        if (on) {
            item.getPlayerCore().startListen();
        } else {
            item.getPlayerCore().stopListen();
        }
    }

}
