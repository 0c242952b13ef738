/*
 * Declares native entry points for device control, live and recorded playback, recording, file
 * download, face databases, alarms, PTZ and presets. They are keyed either by a long handle named
 * pUser or by a device umid. The class has no static initialiser, so these methods link only after
 * other code has loaded the library that implements them. The single Java method passes
 * face-capture search results to the listener registered in QvNetDeviceCoreHelper on the Android
 * main thread.
 */
package com.taltalia.qvplayer.jni;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class QvJniFunc {

    /**
     * The long it returns has the same type as the pUser argument of deviceCtrlClose and of most
     * methods below.
     */
    public native static long deviceCtrlOpen(String strUMID);
    public native static int deviceCtrlClose(long pUser);
    public native static String getEncryptPassword(String pswd, String useStr, String key);
    public native static int stopPlay(long pUser);
    public native static int startRecordVideoCompat(long pUser, String fileName, String savePath);
    public native static int stopRecordVideoCompat(long pUser);
    public native static int snapShotCompat(long pUser, String path);
    public native static int pausePlayRecord(long pUser);
    public native static int resumePlayRecord(long pUser);
    public native static int stopRecordVideo(long pUser);
    public native static int startRecordVideo(long pUser, String path, String name);
    public native static int snapShot(long pUser, String picPath);
    public native static int getPlayerState(long pUser);
    public native static int switchStream(long pUser, int streamType);
    public native static int seekTimePlay(long pUser, QvDateTime time);
    public native static QvDateTime getPlaybackTime(long pUser);
    public native static int getSystemInfoByCGI(long pUser, QvSystemInfo info);
    /*************************** 回放 ************************************/
    public native static long fileDownloadCreate(String umid, String remoteFilename, QvSearchMedia media);
    public native static int fileDownloadStart(long pUser);
    public native static int fileDownloadGetProgress(long pUser);
    public native static int fileDownloadStop(long pUser);
    public native static void openFrameLog(boolean printLog, boolean saveLog, boolean console);

    public native static int setPlaybackSpeed(long pUser, int speed, int direction);
    public native static int querySystemAbilityInfo(long pUser, byte[] systemInfo);
    public native static int queryChannelNum(long pUser);
    public native static int queryChannelType(long pUser, int chnIndex);

    public native static byte[] queryFaceDatabasePicture(String umid, int databasePictureId);
    public native static byte[] queryFaceCapturePicture(String umid, QvFaceSearchPictureInfoEx searchPictureInfoEx);
    public native static int queryFaceInfoList(String umid, int id, QvFaceDatabaseParam databaseParam, List<QvFaceInfo> faceInfoList);
    public native static int queryFaceDatabaseList(String umid, List<QvFaceDatabase> faceDatabaseList);
    public native static int deleteFaceInfo(String umid, int faceId);
    public native static int deleteFaceDatabase(String umid, int faceDatabaseId);
    public native static int modifyFaceInfo(String umid, int faceId, QvFaceInfo faceInfo);
    public native static int modifyFaceDatabase(String umid , QvFaceDatabase faceDatabase);
    public native static int addFaceInfo(String umid, int faceDatabaseId, byte[] picData, QvFaceInfo faceInfo);
    public native static int addFaceDatabase(String umid, QvFaceDatabase faceDatabase);
    public native static void searchFaceCaptureBySample(String umid, QvFaceSearchPictureParam searchPictureParam);

    public native static int queryAlarmEventAbilityByCGI(String umid, int chnNo, byte[] result);
    public native static int setAlarmEventEnableByCGI(String umid, int chnNo, byte[] request);
    public native static int queryAlarmEventEnableByCGI(String umid, int chnNo, byte[] request, byte[] result);

    public native static int getAlarmEventAbilityByCGI(long pUser, int chnNo, byte[] result);
    public native static int getAlarmEventEnableByCGI(long pUser, int chnNo, byte[] request, byte[] result);

    public native static int queryChannelNumByCgi(long pUser);
    public native static int queryAllChannelTypeByCgi(long pUser, List<QvDevice.Channel> chnInfoList);

    public native static int transparentEx(long pUser, int type, byte[] data, int length);
    public native static int transparent(long pUser, int type, byte[] data, int length);
    public native static int deviceQueryHttpsEnable(long pUser);
    public native static int deviceQueryIsUseHttps(long pUser, boolean canUse);

    public native static int deviceQuerySmartLightCfg(long pUser, int chnIndex);
    public native static int deviceSetSmartLightCfg(long pUser, int chnIndex, int config);
    public native static int deviceCGICtrlSetLEDState(long pUser, boolean powerOn);
    public native static int deviceCGICtrlReboot(long pUser);
    /**
     * Returns a long that matches the pUser parameter of deviceCgiCtrlDelete.
     */
    public native static long deviceCgiCtrlCreat(String umid);
    public native static int deviceCgiCtrlDelete(long pUser);

    public native static int queryAlarmOutConfig(long pUser, List<QvAlarmOut> alarmOutList);
    public native static int setAlarmOutConfig(long pUser, QvAlarmOut alarmOut);
    public native static int queryAlarmOutConfigByCgi(long pUser, List<QvAlarmOut> alarmOutList);
    public native static int setAlarmOutConfigByCgi(long pUser, QvAlarmOut alarmOut);
    public native static long getPlayerStreamBitRate(long pUser);
    public native static QvDateTime getPlaybackTimeWithMS(long pUser);
    public native static int addPresetByCgi(long pUser, int mode, int index);
    public native static int deletePresetByCgi(long pUser, int mode, int index);
    public native static String getRecordSearchByCgi(long pUser, long start, int timeRange, int eventMode, int recordType);
    public native static int devicePtzControl(long pUser, int command, int step,  int mode);
    public native static int ptzControl(long pUser, int command, byte[] jsonString, int intMode);
    public native static int addPreset(long pUser, int index, int flag);
    public native static int setPreviewStrategy(long pUser, int mode);
    public native static int deletePreset(long pUser, int index, int flag);

    /**
     * Builds nothing when no listener is registered, so results arriving with no listener are
     * dropped.
     */
    public static void getFaceCaptureDataCallback(int total, List<QvFaceSearchPictureInfoEx> faceSearchPictureInfoExList) {
        if (QvNetDeviceCoreHelper.getOnSearchFaceCaptureListener() != null) {
            // Emits exactly one result, holding the total and the list, and then completes.
            Observable.create((ObservableOnSubscribe<QvResult<List<QvFaceSearchPictureInfoEx>>>) e -> {
                e.onNext(new QvResult<>(total, faceSearchPictureInfoExList));
                e.onComplete();
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<List<QvFaceSearchPictureInfoEx>>>() {

                // The subscription is not kept, so this delivery cannot be cancelled once started.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(QvResult<List<QvFaceSearchPictureInfoEx>> listQvResult) {
                    // The listener is looked up again on the main thread rather than captured
                    // earlier, so whichever listener is registered at delivery time gets the
                    // result.
                    QvNetDeviceCoreHelper.getOnSearchFaceCaptureListener().onComplete(listQvResult);
                }

                // Errors from the stream are ignored, so the listener gets no call if emission
                // fails.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
