/*
 * Serves the preview screen as its model: each operation takes a PlayerItem, validates it with
 * checkItemFail, then forwards the work either to the item's QvPlayerCore or to QvDeviceSDK, keyed
 * by the device cid. setDevice has to run first for an item, because it creates the player core
 * when absent and wires the view, fish-eye settings and listeners; most other methods return
 * early, or report -1, -3, false or null, while that core is still null. The PTZ preset methods
 * tie device-side presets to local snapshot files whose names come from cid and preset id, so
 * listing, adding and capturing agree on one path. Fish-eye and window-mode changes are written to
 * stored configuration before being applied to the core.
 */
package com.taltalia.qvfun.preview.model;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no fields of its own; every bit of state it reads or changes lives in the PlayerItem, its
 * Channel, its FishEyeConfigInfo or its player core.
 */
public class PreviewModel extends BaseModel implements PreviewContract.Model {

    @Override
    public void release(PlayerItem item) {
        // An invalid item is ignored, so releasing an item that never got a core is harmless.
        if (checkItemFail(item)) return;
        LogUtil.i("release: " + item.getTag() + " " + item.getDevice().getCid());
        item.getPlayerCore().release();
        // Clears the flag that play sets, so after release the item no longer reads as querying
        // status.
        item.isQueryingStatus = false;
    }

    @Override
    public Observable<Integer> queryChannelType(PlayerItem item, int channelNum) {
        // The core query runs on an RxJava io thread when subscribed; it emits exactly one channel
        // type and then completes, and an exception thrown by the core is delivered to onError by
        // Observable.create.
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
            int videoType = item.getPlayerCore().queryChannelType(channelNum);
            emitter.onNext(videoType);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void stopStatusAll() {

    }


    @Override
    public void setDevice(
            PlayerItem item,
            QvPlayerCore.PlayStatusListener playStatusListener,
            QvBasePlayCore.TalkStatusListener talkStatusListener,
            QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
            QvPlayerCore.DevicePortResetListener devicePortResetListener,
            QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener
    ) {
        QvPlayerCore playerCore = item.getPlayerCore();
        // A core is created only once per item; later calls reuse it and just rebind the view,
        // fish-eye settings and listeners, so setConnectInner(false) is applied only to a freshly
        // created core.
        if (playerCore == null){
            playerCore = QvOpenSDK.getInstance().createPlayCore(item.getDevice().getCid());
            playerCore.setConnectInner(false);
            item.setPlayerCore(playerCore);
        }
        DeviceAbility ability = item.getDevice().getDeviceAbility();
        // The second argument is 1 when the device supports fish-eye and 0 otherwise, so the view
        // is set up in the matching render mode.
        playerCore.setPlayView(item.getSurfaceView(), ability.isSupportFishEyes() ? 1 : 0);
        if (ability.isSupportFishEyes()){
            // Loads the per-channel fish-eye config and keeps it on the item;
            // setFishEyesPlayerType and setFishEyeFixType later change and persist this same
            // object.
            item.setFishEyeConfigInfo(AppDatabase.getFishEyeConfigInfo(item.getChannel()));
            playerCore.setFishEyesPlayerType(item.getFishEyeConfigInfo().getPreviewEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(item.getFishEyeConfigInfo().getPreviewFixType());
        }
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        // Restores the saved display mode from the channel: 1 when it keeps ratio size, 0
        // otherwise, matching what setWindowMode stores.
        playerCore.setWindowShownMode(item.getChannel().isRationSize() ? 1 : 0);
        playerCore.setDeviceConnectTypeListener(deviceConnectTypeListener);
        // Talk pre-connection is turned on for every device except XVR devices.
        playerCore.setPreConnectTalkConnect(!item.getDevice().isXvrDevice());
        playerCore.setTalkStatusListener(talkStatusListener);
        // The call-preview flag is one-shot: it is cleared here and turns on password fetching for
        // the core, so a second setDevice call does not repeat it.
        if (item.isCallPreview()) {
            item.setCallPreview(false);
            playerCore.setNeedGetPwd(true);
        }
    }

    @Override
    public int play(PlayerItem item) {
        // Returns -3 without touching the core when the item fails the check; otherwise the result
        // comes straight from startPlay.
        if (checkItemFail(item)) return -3;
        QvPlayerCore playerCore = item.getPlayerCore();
        // The channel number must be set before startPlay, so the core opens this item's channel
        // rather than whatever it had before.
        playerCore.setChannelNo(item.getChannel().getChannelNum());
        item.isQueryingStatus = true;
        return playerCore.startPlay();
    }

    @Override
    public void stop(PlayerItem item) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().stop();
    }

    @Override
    public int getPlayerStatus(PlayerItem item) {
        // -1 signals an invalid item; any other value is the core's own player state.
        if (checkItemFail(item)) return -1;
        return item.getPlayerCore().getPlayerState();
    }

    @Override
    public void voiceSwitch(PlayerItem item, boolean result) {
        if (checkItemFail(item)) return;
        // true starts audio listening and false stops it.
        if (result) {
            item.getPlayerCore().startListen();
        } else {
            item.getPlayerCore().stopListen();
        }
    }

    @Override
    public void snapshot(PlayerItem item) {
        if (checkItemFail(item)) return;
        // The picture name is built from the current time, the item's OSD info and the device, so
        // each snapshot gets a time-based name.
        String fileName = DeviceHelper.GetSavePictureFileName(System.currentTimeMillis(), item.getDeviceOsdInfo(), item.getDevice());
        item.getPlayerCore().snapShot(fileName);
    }

    @Override
    public void saveThumbnail(PlayerItem item) {
        if (checkItemFail(item)) return;
        LogUtil.i("Item: " + item.getTag());
        // The thumbnail name is derived from the channel alone, so each snapshot targets the same
        // name for that channel.
        item.getPlayerCore().snapThumbnail(DeviceHelper.getInstance().getSnapThumbnailName(item.getChannel()));
    }

    @Override
    public void recordSwitch(PlayerItem item, boolean result, SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        // Starting a recording never calls the listener; only stopping reports, passing on the
        // code returned by stopRecordVideo.
        if (result) {
            item.getPlayerCore().startRecordVideo(
                    DeviceHelper.GetSaveVideoFileName(System.currentTimeMillis(), item.getDeviceOsdInfo(), item.getDevice())
            );
        } else {
            listener.onResult(item.getPlayerCore().stopRecordVideo());
        }
    }

    @Override
    public void talkStart(PlayerItem item, SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().startSendTalkData(listener);
    }

    @Override
    public void talkStop(PlayerItem item) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().stopSendTalkData();
    }

    @Override
    public void ptzControl(PlayerItem item, int command) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().ptzControl(command);
    }

    @Override
    public void directSwitchChannel(PlayerItem item, int channelNo) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().directSwitchChannel(channelNo);
    }

    @Override
    public boolean callDeviceFunction(PlayerItem item, int func, int subFunc, int data) {
        if (checkItemFail(item)) return false;
        // Maps the function / sub-function pair to a PTZ command of the player core
        if (subFunc == VideoConst.FUNCTION_PARAM_STOP) {
            item.getPlayerCore().ptzControl(4);
        } else {
            switch (func) {
                case VideoConst.FUNCTION_TYPE_ZOOM:
                    // For zoom, focus and iris, FUNCTION_PARAM_ADD picks the first code and any
                    // other sub-function the second, e.g. zoom add sends 12, zoom otherwise 13,
                    // focus 14 or 15, iris 16 or 17.
                    item.getPlayerCore().ptzControl(subFunc == VideoConst.FUNCTION_PARAM_ADD ? 12 : 13);
                    break;
                case VideoConst.FUNCTION_TYPE_FOCUS:
                    item.getPlayerCore().ptzControl(subFunc == VideoConst.FUNCTION_PARAM_ADD ? 14 : 15);
                    break;
                case VideoConst.FUNCTION_TYPE_IRIS:
                    item.getPlayerCore().ptzControl(subFunc == VideoConst.FUNCTION_PARAM_ADD ? 16 : 17);
                    break;
                case VideoConst.FUNCTION_TYPE_PRESET:
                    // Preset sub-functions 3, 4 and 5 map to commands 9, 11 and 10 and pass data
                    // as the preset argument; other sub-functions, and unknown function types,
                    // send nothing.
                    switch (subFunc) {
                        case 3:
                            item.getPlayerCore().ptzControl(9, data);
                            break;
                        case 4:
                            item.getPlayerCore().ptzControl(11, data);
                            break;
                        case 5:
                            item.getPlayerCore().ptzControl(10, data);
                            break;
                    }
                    break;
            }
        }
        // true only means the item passed the check, not that a command was actually sent.
        return true;
    }

    @Override
    public void setDeviceCallback(PlayerItem item, QvPlayerCore.DeviceCallBackImp callBack) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().setDeviceCallBack(callBack);
    }

    @Override
    public void xvrTalkSwitchStart(PlayerItem item, int channel, int twoWaySpeak, SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        // Input is muted only when twoWaySpeak is 2 and channel is 1, e.g. twoWaySpeak 2 with
        // channel 1 gives true, but with channel 2 gives false.
        boolean isInputMute = twoWaySpeak == 2;
        item.getPlayerCore().vsuTalkStart(channel, isInputMute && channel == 1, listener);
    }

    @Override
    public void xvrTalkSwitchStop(PlayerItem item) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().vsuTalkStop();
    }

    @Override
    public void playSoundMessage(PlayerItem item, QvDeviceVoiceInfo.File file, SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        // Goes through the device SDK by cid rather than the player core, with the chosen file's
        // id as the voice to play.
        QvDeviceSDK.getInstance().setVoiceInfo(item.getDevice().getCid(), 1, file.getId(), listener);
    }

    @Override
    public void getSoundMessage(PlayerItem item, LoadListener<QvDeviceVoiceInfo> loadListener) {
        if (checkItemFail(item)) return;
        QvDeviceSDK.getInstance().getVoiceInfo(item.getDevice().getCid(), loadListener);
    }

    @Override
    public void unlock(PlayerItem item, int type, int dataType, String password) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().unlock(dataType, type, password);
    }

    @Override
    public void setFishEyesPlayerType(PlayerItem item, EapilSingleFishPlayerType eapilPTZMode) {
        if (checkItemFail(item)) return;
        // Without a stored config only the live core changes and nothing is persisted; with one,
        // update() saves the new type before the core switches.
        FishEyeConfigInfo fishEyeConfigInfo = item.getFishEyeConfigInfo();
        if (fishEyeConfigInfo != null){
            fishEyeConfigInfo.setPreviewEapilSingleFishPlayerType(eapilPTZMode);
            fishEyeConfigInfo.update();
        }
        item.getPlayerCore().setFishEyesPlayerType(eapilPTZMode);
    }

    @Override
    public void setFishEyeFixType(PlayerItem item, int fixType) {
        if (checkItemFail(item)) return;
        // Same pattern as setFishEyesPlayerType: the stored config is saved first if present, then
        // the core is switched.
        FishEyeConfigInfo fishEyeConfigInfo = item.getFishEyeConfigInfo();
        if (fishEyeConfigInfo != null){
            fishEyeConfigInfo.setPreviewFixType(fixType);
            fishEyeConfigInfo.update();
        }
        item.getPlayerCore().setFishEyesFixType(fixType);
    }

    @Override
    public void setSmartLightStatus(PlayerItem item, SubDevice subDevice, boolean openFlag, SimpleLoadListener listener) {
        if (checkItemFail(item)) return;
        // Only the sub-device code and the on/off flag are filled in; the other two fields are
        // passed as null.
        QvSmartLightInfo smartLightInfo = new QvSmartLightInfo(
                subDevice.getCode(),
                openFlag,
                null,
                null
        );
        // The single light is sent as a one-element list keyed by the parent device's cid.
        QvDeviceSDK.getInstance().setSmartLightInfo(
                item.getDevice().getCid(),
                Collections.singletonList(smartLightInfo),
                listener
        );
    }

    @Override
    public void setPreviewStrategy(PlayerItem item, int flag) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().setPreviewStrategy(flag);
    }

    @Override
    public int getPreviewStrategy(PlayerItem item) {
        // -1 signals an invalid item; otherwise the core's current strategy is returned.
        if (checkItemFail(item)) return -1;
        return item.getPlayerCore().getPreviewStrategy();
    }

    @Override
    public void setWindowMode(PlayerItem item, int mode) {
        if (checkItemFail(item)) return;
        Channel channel = item.getChannel();
        // Mode 1 means ratio size and any other value clears it; the channel is saved, then read
        // back for the core, so the core and the stored channel agree.
        channel.setRatioSize(mode == 1);
        channel.update();
        item.getPlayerCore().setWindowShownMode(channel.isRationSize() ? 1 : 0);
    }

    @Override
    public void setSteam(PlayerItem item, int surface) {
        if (checkItemFail(item)) return;
        LogUtil.i("setSteam: " + surface);
        // The core switches stream first and the channel then records the choice in memory; unlike
        // setWindowMode, no update() is called here.
        item.getPlayerCore().setStream(surface);
        item.getChannel().setPreviewSteam(surface);
    }

    @Override
    public void setFps(PlayerItem item, int fps) {
        if (checkItemFail(item)) return;
        item.getPlayerCore().setFps(fps);
    }

    @Override
    public void getPresetList(PlayerItem item, LoadListener<List<PTZPresetBean>> loadListener) {
        // Failure is reported through the listener with -1 instead of a silent return, so a caller
        // waiting on the callback always hears back.
        if (checkItemFail(item)) {
            loadListener.onResult(new QvResult<>(-1));
            return;
        }
        final String cid = item.getDevice().getCid();
        QvDeviceSDK.getInstance().getPTZPreset(cid, result -> {
            // A non-zero SDK code is forwarded as is, without a list.
            if (result.getCode() != 0) {
                loadListener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<PTZPresetBean> dataList = new ArrayList<>();
            List<QvPTZPresetInfo> orginalPresetList = result.getResult();
            // Each device preset becomes a bean whose photo path is computed from cid and id; the
            // file at that path is not checked for existence here.
            for (QvPTZPresetInfo presetInfo : orginalPresetList) {
                PTZPresetBean preset = new PTZPresetBean(
                        cid,
                        presetInfo.getName(),
                        presetInfo.getId(),
                        getPresetFilePath(cid, presetInfo.getId())
                );
                dataList.add(preset);
            }
            loadListener.onResult(new QvResult<>(dataList));
        });
    }

    @Override
    public void setPreset(PlayerItem item, PTZPresetBean preset, SimpleLoadListener listener) {
        if (checkItemFail(item)) {
            listener.onResult(-1);
            return;
        }
        final String cid = item.getDevice().getCid();
        // Only the preset id is sent; the device moves to that stored position.
        QvDeviceSDK.getInstance().setPTZPreset(cid, preset.getPresetId(), listener);
    }

    @Override
    public void addPreset(PlayerItem item, PTZPresetBean preset, SimpleLoadListener listener) {
        if (checkItemFail(item)) {
            listener.onResult(-1);
            return;
        }
        final String cid = item.getDevice().getCid();
        // The device returns the new preset's id, which is needed to build the final photo path.
        QvDeviceSDK.getInstance().addPTZPresetEx(cid, preset.getPresetName(), result -> {
            if (result.retSuccess()) {
                final String presetId = result.getResult();
                final String srcPhotoPath = preset.getPhotoPath();
                final String destPhotoPath = getPresetFilePath(item.getDevice().getCid(), presetId);
                // The photo taken under a temporary path is moved to the id-based path so
                // getPresetList finds it later.
                QvFileUtils.renameFile(srcPhotoPath, destPhotoPath);
            } else {
                String photoPath = preset.getPhotoPath();
                // On failure the temporary photo is deleted so no orphan image is left behind.
                QvFileUtils.deleteFile(photoPath);
            }
            // The listener is called only after the file has been renamed or deleted.
            listener.onResult(result.getCode());
        });
    }

    @Override
    public void deletePreset(PlayerItem item, List<PTZPresetBean> presetList, SimpleLoadListener loadListener) {
        if (checkItemFail(item)) {
            loadListener.onResult(-1);
            return;
        }
        final String cid = item.getDevice().getCid();
        // Only ids are sent to the device; the presets' local photo files are not removed here.
        List<String> presetsId = new ArrayList<>(presetList.size());
        for (PTZPresetBean preset : presetList) {
            presetsId.add(preset.getPresetId());
        }
        QvDeviceSDK.getInstance().deletePTZPreset(cid, presetsId, loadListener);
    }

    @Override
    public File getPresetPhoto(PlayerItem item, String presetId) {
        if (checkItemFail(item)) return null;
        String cid = item.getDevice().getCid();
        final String fileName = getPresetFileName(cid, presetId);
        LogUtil.i("path = " + AppVariates.presetPath + " : " + fileName);
        // The snapshot goes into the preset folder under the hashed name, the same name
        // getPresetFilePath builds, so a preset added later can adopt it.
        item.getPlayerCore().snapShot(AppVariates.presetPath, fileName);
        final File saveFile = new File(AppVariates.presetPath + fileName);
        // null is returned when no file exists at that path right after the snapshot call, as well
        // as for an invalid item.
        if (!saveFile.exists()) {
            LogUtil.i("file not exist");
            return null;
        } else {
            return saveFile;
        }
    }

    @Override
    public void checkPassword(PlayerItem item, String password, LoadListener<Boolean> listener) {
        // An invalid item returns without calling the listener, unlike the preset methods, which
        // report -1.
        if (checkItemFail(item)) return;
        final String cid = item.getDevice().getCid();
        QvDeviceSDK.getInstance().checkUnlockPassword(cid, password, listener);
    }

    private String getPresetFileName(String cid, String presetId) {
        // The name hashes "cid_presetId" with SHA-256, e.g. cid A1 and preset 3 give "preset_"
        // plus sha256 of "A1_3" plus ".jpg", so the same pair always yields the same file name.
        return "preset_" + QvEncrypt.sha256(cid + "_" + presetId) + ".jpg";
    }

    private String getPresetFilePath(String cid, String presetId) {
        // The folder and name are joined without a separator, so presetPath has to end with one
        // for the file to land inside that folder.
        return AppVariates.presetPath + getPresetFileName(cid, presetId);
    }

    private boolean checkItemFail(PlayerItem item) {
        // Short-circuit order matters: getDevice and getPlayerCore are called only once the item
        // is known to be non-null.
        boolean fail = item == null || item.getDevice() == null || item.getPlayerCore() == null;
        if (fail) LogUtil.i("checkItemFail");
        return fail;
    }

}
