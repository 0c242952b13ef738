/*
 * Defines the contract for a preview screen split into Model, View and Presenter roles, plus a
 * small on/off control callback. The Model methods act on one PlayerItem at a time for playback,
 * streaming, PTZ, talk, recording, locks and presets. They return simple values directly and
 * report slower results through LoadListener, SimpleLoadListener or an RxJava Observable. The View
 * methods are almost all void display hooks that take finished values to show, and the Presenter
 * methods take user actions on the current or a given PlayerItem. Only interfaces are declared
 * here, so the order and threading of calls are set by the implementations.
 */
package com.taltalia.qvfun.preview.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface PreviewContract {
    /**
     * Takes a boxed Boolean, so at the type level an implementation can receive null as well as
     * true or false.
     */
    interface OnControlListener {
        void onControl(Boolean isControl);
    }

    interface Model extends IModel {
        //根据窗口号播放
        int play(PlayerItem playerItem);
        //根据窗口号停止播放
        void stop(PlayerItem playerItem);

        //根据窗口号释放播放
        void release(PlayerItem playerItem);

        int getPlayerStatus(PlayerItem playerItem);
        /**
         * Binds a PlayerItem to five separate listeners: play status, talk status, device info
         * changes, port resets and connection type. The final modifier on playerItem does not
         * carry over to implementing methods.
         */
        void setDevice(final PlayerItem playerItem,
                       QvPlayerCore.PlayStatusListener playStatusListener,
                       QvBasePlayCore.TalkStatusListener talkStatusListener,
                       QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                       QvPlayerCore.DevicePortResetListener devicePortResetListener,
                       QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener);
        //截图
        void snapshot(PlayerItem playerItem);

        //设置实时流
        void setSteam(final PlayerItem playerItem, int window);

        //设置窗口模式
        void setWindowMode(PlayerItem playerItem, int windowMode);

        //设置帧率
        void setFps(PlayerItem playerItem, int fps);

        /**
         * Fish-eye rendering is set in two parts for each PlayerItem: the player type from the
         * Eapil library here, and an int fix type in setFishEyeFixType.
         */
        void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType playerType);

        void setFishEyeFixType(PlayerItem playerItem, int fixType);

        //云台控制
        void ptzControl(PlayerItem playerItem, int ptzCmd);

        //设置智能灯状态
        void setSmartLightStatus(PlayerItem playerItem, SubDevice subDevice, boolean isOpen, SimpleLoadListener listener);

        //开、关声音
        void voiceSwitch(PlayerItem playerItem, boolean switchState);
        //开、关农网直插
        void directSwitchChannel(PlayerItem playerItem,int nChannelNo);

        //根据device信息判断通道类型
        Observable<Integer> queryChannelType(PlayerItem playerItem, int loginType);

        //开、关录像
        void recordSwitch(PlayerItem playerItem, boolean isStartRecord, SimpleLoadListener listener);

        //门锁
        void unlock(PlayerItem playerItem, int unlockType, int user, String password);

        //校验门锁密码
        void checkPassword(PlayerItem playerItem, String password, LoadListener<Boolean> listener);

        //获取声音消息列表
        void getSoundMessage(PlayerItem playerItem, LoadListener<QvDeviceVoiceInfo> listener);

        //播放声音消息
        void playSoundMessage(PlayerItem playerItem, QvDeviceVoiceInfo.File voice, SimpleLoadListener listener);

        //调用设备功能
        boolean callDeviceFunction(PlayerItem playerItem, int main_function, int minFunction, int len);

        //设置预置点
        void setPreset(PlayerItem playerItem, PTZPresetBean bean, SimpleLoadListener listener);

        //按窗口设置预览策略
        void setPreviewStrategy(PlayerItem playerItem, int previewStrategy);

        /**
         * Reads back the per-window value written by setPreviewStrategy.
         */
        int getPreviewStrategy(PlayerItem playerItem);

        /**
         * Returns nothing and takes no listener, so a caller gets no result or error from saving
         * the thumbnail through this interface.
         */
        void saveThumbnail(PlayerItem playerItem);

        //获取预置点列表
        void getPresetList(PlayerItem playerItem, LoadListener<List<PTZPresetBean>> listener);

        //删除预置点
        void deletePreset(PlayerItem playerItem, List<PTZPresetBean> list, SimpleLoadListener listener);

        //添加预置点
        void addPreset(PlayerItem playerItem, PTZPresetBean bean, SimpleLoadListener listener);

        //获取预置点照片
        File getPresetPhoto(PlayerItem playerItem, String devId);

        /**
         * Installs a device callback object on the given window's player, separate from the
         * listeners passed to setDevice.
         */
        void setDeviceCallback(PlayerItem playerItem, QvPlayerCore.DeviceCallBackImp deviceCallBackImp);

        /**
         * Starts talk on the given port and transport type and reports the outcome through the
         * listener. The matching xvrTalkSwitchStop is void and takes no listener, so stopping
         * gives no completion signal.
         */
        void xvrTalkSwitchStart(final PlayerItem playerItem, int talkPort, int talkTransType, SimpleLoadListener listener);

        void xvrTalkSwitchStop(PlayerItem playerItem);

        void talkStart(PlayerItem playerItem, SimpleLoadListener listener);

        void talkStop(PlayerItem playerItem);

        //停止所有通道实时流
        void stopStatusAll();
    }

    /**
     * Nested as PreviewContract.View, so a class that also imports android.view.View must qualify
     * one of the two names.
     */
    interface View extends IView {
        void showNetworkTip();

        void hideOSD(PlayerItem playerItem);

        /**
         * Receives a time in milliseconds; turning it into displayed text is left to the
         * implementation.
         */
        void showOsdTime(PlayerItem playerItem, long currentTimeMillis);

        void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo deviceOsdInfo);

        void setActivityTitle(String title);

        //显示门锁的行为结果
        void showUnlockState(int state);

        //显示门锁底层返回的状态结果
        void showDirectUnlockState(int state);

        //开、关语音对讲、打电话、展示开关的状态
        void showTalkState(boolean isOpen);

        //开、关语音对讲按钮的点击状态
        void showTalkButtonState(boolean canEnable);

        //添加/删除预置点功能
        void showOrHidePreset(boolean isAdd);

        void showVersionState(boolean isShow);

        //显示连接类型
        void showConnectType(int connectType);

        //显示预置点列表
        void showPresetList(PlayerItem playerItem, List<PTZPresetBean> presetList);

        //显示录制状态
        void showRecordState(PlayerItem playerItem, boolean state);

        //显示控制灯光
        void showControlLightSuccess(boolean isOpen);

        //隐藏、显示声音服务开关
        void showOrHideTalkFunction(boolean isShow);

        //隐藏、显示车位锁功能
        void showOrHideUnlock(boolean isShow);

        //隐藏、显示视频服务开关
        void showOrHideVsuFunction(boolean isShow);

        //显示低电量情况下的视频播放状态 是否需要显示低电量
        void showBatterInfo(PlayerItem playerItem, boolean isShow);

        //显示低电量情况下的视频播放状态
        void showWindowStatus(PlayerItem playerItem, int i);

        //低电量状态下，超时状态
        void showBatterTimeout(PlayerItem playerItem);

        //低电量状态下，解除超时
        void showBatterTimeoutCancel();

        //预置点数据变化
        void showPresetDataChange();

        //删除预置点
        void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> list);

        //显示码流
        void showStreamView(int mode);

        //图像显示模式窗口响应
        void showWindowMode(int mode);

        //图像播放帧率
        void showFpsState(int fps);

        /**
         * Takes the same two fish-eye values that the Model and Presenter set: the player type and
         * the fix type. hideFishEye is its counterpart and takes no arguments.
         */
        void showFishEye(EapilSingleFishPlayerType playerType, int fixType);

        void hideFishEye();

        //密码框服务显示
        void showEnterPassword(int unlockType);

        //预览信息显示 解码器 渲染初始化信息
        void showPreviewInfo(PlayerItem playerItem, int scale);

        /**
         * 弹框-选择需要播放的设备
         */
        void showSelectNoDevice();

        void showAuthCodeForceModifyDialog(Device device);

        void showPTZControlLoading(boolean isLoading);

        /**
         * This is the only View method that returns a value, so it is the one way the Presenter
         * can ask the screen for its window count.
         */
        int getWindowNum();

        void showTalkInfo(boolean hadTalk, boolean hadSend);

        void showPreviewState(boolean isPreviewAll);

        void showSoundMessageList(List<QvDeviceVoiceInfo.File> fileList);

        void showChannelState(int state, Device device);

        void showPreviewStrategy(int previewStrategy);

        void showTrackState(boolean trackOn);

        void showSoundMessagePlaySuccess();

        void showPreviewSpeed(PlayerItem playerItem, int speed);

        void showRecordView(String videoPath);

        /**
         * Receives the playable channel list together with an int version value, both supplied by
         * the caller.
         */
        void showPlayAbleDevice(List<Channel> playAbleList, int smartAccessVersion);

        void showSnapShotView();
    }

    /**
     * Most methods return void, so the results of user actions must reach the screen some other
     * way, such as the View's show methods. The six exceptions are getPreviewTimeout, isPlaying,
     * getWindowMode, checkDevicePreview, getPresetPhoto and getTalkSendState.
     */
    interface Presenter extends IPresenter {
        /**
         * Takes a preview type int and returns nothing; showPlayAbleDevice is the View method that
         * takes a list of playable channels.
         */
        void getPlayAbleList(int previewType);

        /**
         * Takes only the PlayerItem, unlike the Model's setDevice, which also needs five
         * listeners; any listeners the Model version needs must come from the Presenter
         * implementation.
         */
        void setDevice(final PlayerItem playerItem);
        //获取预览超时时间
        int getPreviewTimeout();
        //预览
        void previewSwitch(PlayerItem playerItem);
        //停止预览
        void previewSwitch(PlayerItem playerItem, boolean isNeedStop);
        //暂停预览
        void previewPause(PlayerItem playerItem);

        //恢复(继续)预览
        void previewResume(PlayerItem playerItem);

        //删除设备
        void removeDevice(PlayerItem playerItem);

        //初始化窗口信息
        void updateDeviceInfo(PlayerItem playerItem);

        //设置焦点窗口
        void setCurrentFocus(PlayerItem playerItem);

        //设置窗口播放比例
        void setWindowScale(PlayerItem playerItem, String scale);

        //切换实时流/平滑流/极速流
        void steamSwitch(PlayerItem playerItem);

        //是否正在播放
        boolean isPlaying();

        //开/关语音对讲
        void setTalkInner(boolean isOpen);
        //关闭农网直插语音对讲处理
        void closeXvrTalk();

        /**
         * Sets a send flag for talk data; getTalkSendState is the boolean getter for the send
         * state.
         */
        void talkDataSend(boolean isSend);

        //开/关语音对讲（挂断电话走）
        void setTelephoneStatus(boolean isOpen);

        //获取窗口模式
        int getWindowMode();

        void setWindowMode(int i);

        //设置预览帧率
        void setFps(int fps);

        /**
         * Per-window versions of the fish-eye settings, taking the same arguments as the Model
         * methods of the same names.
         */
        void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType playerType);

        void setFishEyeFixType(PlayerItem playerItem, int fixType);

        //当前窗口进行云台控制
        void ptzControl(PlayerItem playerItem, int PTZCmd);

        //校验门锁密码
        void checkUnlockPassword(String password, int buttonType);

        //门锁开锁
        void unlock(int unlockType, String password, boolean invaild);

        //检测设备是否处于支持预览的情况下(false为设备不能被预览。开始预览为在线或者无错误情况)
        boolean checkDevicePreview(PlayerItem selectedPlayer);

        //切换到下一个有效通道
        void channelSwitchNextChannel(PlayerItem playerItem);

        //获取预置点列表
        void getPresetList(PlayerItem playerItem);

        //删除预置点
        void deletePreset(PlayerItem playerItem, List<PTZPresetBean> list);

        //添加、修改预置点
        void setPreset(PlayerItem playerItem, PTZPresetBean item);

        //新增预置点
        void addPreset(PlayerItem playerItem, PTZPresetBean item);

        //获取预置点照片
        File getPresetPhoto(PlayerItem playerItem);

        //在非预览状态下,调用设备fuction
        void callDeviceFunction(PlayerItem playerItem, int main_function, int minFunction, int len);

        /**
         * Takes no PlayerItem, like snapshot, recordSwitch and trackSwitch below, so the target
         * window is chosen inside the implementation.
         */
        void getSoundMessageList();

        void playSoundMessage(QvDeviceVoiceInfo.File voice);

        /**
         * The flag selects whether all windows are previewed; the View's showPreviewState takes
         * the same kind of flag.
         */
        void previewAllSwitch(boolean isPreviewAll);

        void channelSwitch(SubChannel channel);

        void checkNeedChangeStream(PlayerItem playerItem);

        /**
         * Takes an int status, whereas the Model's setSmartLightStatus takes a SubDevice, a
         * boolean open flag and a listener.
         */
        void switchSmartLightStatus(int status);

        void rePreview();

        void snapshot();

        void recordSwitch();

        void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean ptzPresetBean);

        void trackSwitch();

        void switchPreviewStrategy(PlayerItem playerItem);

        void getTalkStatus();

        boolean getTalkSendState();

        void onNetWorkConnState();

        /**
         * Receives battery info as a String, so any parsing into a level happens inside the
         * implementation.
         */
        void onBatterInfoChange(String batterInfo);

        //低电量状态下，超时关闭视频
        void batterTimeout(PlayerItem playerItem);

        //低电量状态下，解除限制时间
        void batterContinue(PlayerItem playerItem);
    }
}
