/*
 * Runs one live-preview, remote-playback or local-file session for a single device channel, and
 * adds two-way talk, audio listening, PTZ control and numbered device orders on the same native
 * session. A start call resets state and, for preview or remote playback, picks a route: a fixed
 * port, an IP or domain direct connection, or an online port lookup, with an optional parallel LAN
 * attempt. Every route ends in the private startPlay, which builds a connection URL, hands it to
 * the render object and stores the returned native handle in mAddr; stop() zeroes that handle
 * under playStateLock. An optional 500 ms poll reports player and talk state, and on reaching
 * state 4 it starts a chain of device orders (version, then channels, then frame rate) whose
 * replies arrive in onDeviceCallBack. Subscriptions for one play attempt go into disposablePlay,
 * which stop clears; polling and device-order parsing go into the inherited compositeDisposable.
 */
package com.taltalia.core;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.google.gson.Gson;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvDeviceChannelsInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.ThreadPoolExecutorUtil;
import com.taltalia.qvnet.device.DeviceOrderHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvPlayRender;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.simpleframework.xml.core.Persister;

/**
 * 播放核心类
 */
public class QvPlayerCore extends QvBasePlayCore {
    //   ------------------------------------类型定义和常量-------------------------------------

    //连接类型
    public static final int CONNECT_TYPE_P2P = 1;   //p2p连接
    public static final int CONNECT_TYPE_FORWARD = 2;   //转发连接
    public static final int CONNECT_TYPE_DIRECT = 3;   //直连

    //直连请求预览失败结果
    public static final int HANG_UP_TYPE_ACTIVE_DISCONNECT = 0;
    public static final int HANG_UP_TYPE_CHANNEL_BUSY = 1;
    public static final int HANG_UP_TYPE_CHANNEL_OFFLINE = 2;
    public static final int HANG_UP_TYPE_CONNECT_NUM_MAX = 3;
    public static final int HANG_UP_TYPE_STEAM_NOT_SUPPORT = 4;
    public static final int HANG_UP_TYPE_VIDEO_ENCODE_OFF = 5;
    public static final int HANG_UP_TYPE_PREVIEW_TIMEOUT = 6;
    public static final int HANG_UP_TYPE_NO_PERMISSION = 7;
    public static final int HANG_UP_TYPE_NOT_IN_SHARE_TIME = 8;
    public static final int HANG_UP_TYPE_ZERO_STATUS_ERROR = 9;
    public static final int HANG_UP_TYPE_VIDEO_OFF = 11;
    public static final int HANG_UP_TYPE_PREVIEW_BATTERY = 1000;
    public static final int HANG_UP_TYPE_LOCK = 1001;

    public static final int PLAY_TYPE_OF_COMMON = 0;    //常规播放
    public static final int PLAY_TYPE_OF_FISH_EYES = 1;   //鱼眼图像播放

    //鱼眼
    public static final int PLAY_FIX_TYPE_OF_WALL_INSTALL = 0;    //壁挂式
    public static final int PLAY_FIX_TYPE_OF_UPSIDE_DOWN_INSTALL = 1;   //顶装式
    public static final int PLAY_FIX_TYPE_OF_POSITIVE_INSTALL = 2;   //地装式

    public static final int SMART_LIGHT_OFF = 0;//关闭
    public static final int SMART_LIGHT_MANUAL_OPEN = 1;//手动开关
    public static final int SMART_LIGHT_AUTO = 2;//自动开关

    //ptz协议
    public static final int PTZ_PROTOCOL_TRANSPARENT = 1;//透传协议
    public static final int PTZ_PROTOCOL_COMMUNAL = 2;//通用协议
    public static final int PTZ_PROTOCOL_OLD_PRIVATE = 3;//旧私有协议

    //继电器和报警
    public static final int STATE_SWITCH_LIGHT = 0;//仅控制灯泡开关
    public static final int STATE_SWITCH_ALARM = 1;//仅控制警报开关

    //播放模式
    public static final int PLAY_MODE_PREVIEW = 0;//实时
    public static final int PLAY_MODE_REMOTE_PLAYBACK = 1;//远程回放
    public static final int PLAY_MODE_LOCAL_PLAYBACK = 2;//本地回放

    //倍速相关定义
    public static final int PLAYBACK_MODE_FORWARD = 1;//快放
    public static final int PLAYBACK_MODE_REWIND = -1;//慢放
    public static final int PLAYBACK_SPEED_NORMAL = 1;//倍速单位
    public static final int PLAYBACK_SPEED_FAST_16 = 16;//快16倍
    public static final int PLAYBACK_SPEED_FAST_8 = 8;//快8倍
    public static final int PLAYBACK_SPEED_FAST_4 = 4;//快4倍
    public static final int PLAYBACK_SPEED_FAST_2 = 2;//快2倍

    /**
     * getTalkState is compared with this value; startSendTalkData starts sending voice at once
     * when it matches and otherwise polls until it matches or gives up.
     */
    public static final int TALK_CONNECT_OPEN_SUCCESS = 4;  //对讲连接成功

    /**
     * Under PTZ_PROTOCOL_TRANSPARENT only codes 0 to 4 (the four directions and stop) are sent,
     * each as a single byte, so the diagonal, preset, zoom, focus and iris codes below need one of
     * the other protocols.
     */
    public static final int PTZ_CMD_UP = 0;//上转动
    public static final int PTZ_CMD_DOWN = 1;//下转动
    public static final int PTZ_CMD_LEFT = 2;//左转动
    public static final int PTZ_CMD_RIGHT = 3;//右转动

    public static final int PTZ_CMD_LEFT_UP = 5;//左上
    public static final int PTZ_CMD_LEFT_DOWN = 6;//左下
    public static final int PTZ_CMD_RIGHT_UP = 7;//右上
    public static final int PTZ_CMD_RIGHT_DOWN = 8;//右下
    public static final int PTZ_CMD_STOP = 4;//停止


    public static final int PTZ_CMD_SET_PRESET = 9;//设置云台预置位
    public static final int PTZ_CMD_DELETE_PRESET = 10;//删除云台预置位
    public static final int PTZ_CMD_GOTO_PRESET = 11;//调用云台预置位

    public static final int PTZ_CMD_ZOOM_IN = 12;//镜头拉近
    public static final int PTZ_CMD_ZOOM_OUT = 13;//镜头拉远
    public static final int PTZ_CMD_FOCUS_NEAR = 14;//焦距调近
    public static final int PTZ_CMD_FOCUS_FAR = 15;//焦距调远
    public static final int PTZ_CMD_IRIS_OPEN = 16;//光圈打开
    public static final int PTZ_CMD_IRIS_CLOSE = 17;//光圈关闭

    public static final int STREAM_ALL = -1;    //未知码流
    /**
     * These values go into the "ids" parameter of the preview URL. setFishOsdInfo matches OSD
     * entries whose stream type equals mStream - 1, so STREAM_MAIN (1) pairs with device stream
     * type 0.
     */
    public static final int STREAM_MAIN = 1;    //主码流
    public static final int STREAM_SUB = 2;     //子码流
    public static final int STREAM_THIRD = 3;   //第三码流

    /**
     * Passed through setWindowShownMode to MyGLSurfaceView.setShowMode; other view types ignore
     * them.
     */
    public static final int MODE_WINDOW_FULL = 0;   //充满窗口
    public static final int MODE_WINDOW_RATION = 1; //按比例放置

    /**
     * The chosen strategy is stored by setPreviewStrategy and re-sent to the native player each
     * time a preview session starts.
     */
    public static final int PREVIEW_STRATEGY_LIVE = 0;   //实时模式策略
    public static final int PREVIEW_STRATEGY_PLAY = 1;   //回放模式策略
    public static final int PREVIEW_STRATEGY_DELAY = 2;   //延时预览策略


    public static final int FPS_MODE_HIGH = 0;   //帧率模式
    public static final int FPS_MODE_MIDDLE = 1;
    public static final int FPS_MODE_LOW = 2;


    /**
     * Filled by getDeviceData from the direct device or the cache, and cleared by setCid when the
     * cid changes. startPlay reads capability 84 from it to add "&newcn=1", and checkFishEye reads
     * the fish-eye capability.
     */
    private QvDeviceAbility mAbility;

    /**
     * Created lazily by getDeviceCtrlCore; used for login-based features (old private PTZ, smart
     * light under cloudType 2, HTTPS query) and closed by stop through deviceClose.
     */
    private QvDeviceCtrlCore mDeviceCtrlCore;

    /**
     * 0 means no native session. Use getAddr()/setAddr() so access stays under addrLock.
     */
    public volatile long   mAddr = 0L;
    private String mCid = "";
    private String mUserName = "adminapp";
    private String mPassword = "";
    private String mIp = "127.0.0.1";
    /**
     * getDevStreamPort writes the lookup result here; playFormOnline then passes this field to
     * NetworkPortUtil.parseGetPortRet to decide success. buildTalkConnection does nothing while it
     * is 0.
     */
    private int    mStreamPort = 34567;
    /**
     * A value of 443 makes getCgiPort complete without emitting, so checkFishEye skips the device
     * OSD download in that case.
     */
    private int    mCgiPort = 0;
    private String mDataEncodeKey = "";
    private String mPasswordExpiredTime = "";
    /**
     * In preview, startPlay forces STREAM_MAIN on channel 0, and the connect-type listener may
     * replace it before the URL is built; setPlaybackList takes it from the first recorded file.
     */
    private int mStream = STREAM_SUB;
    private String talkUrl = "";
    private int mChannelNo = 1;


    private QvPlayRender mRender;

    private String localVideoUrl = "";

    /**
     * Optional start time for remote playback; startPlay(QvDateTime, boolean) stores it, and
     * startPlay picks the overload with a start time when it is non-null.
     */
    private QvDateTime mDatePlaybackStart = null;

    /**
     * isStop is true from stop() until the next start call. isPlaying is set by the first route to
     * reach the private startPlay, so a second route from a double request returns there without
     * touching the session.
     */
    private volatile boolean isStop = true;
    private volatile boolean isPlaying = false;
    /**
     * While set, the first route failure only clears this flag through setPlayFail, leaving the
     * other route free to succeed; the next failure is the one that reaches the player.
     */
    private boolean           isDoubleRequest = false;//是否同时发起了局域网和在线两路预览请求
    private boolean isListening = false;
    private volatile boolean isTalking = false;
    private boolean isRecording = false;
    private boolean isPausing = false;
    /**
     * Guards buildTalkConnection and breakTalkConnection so each runs once per connection; it also
     * enables talk-state reporting in the poll.
     */
    private boolean isBuildTalkConnect = false;
    /**
     * When true, every preview start also opens the talk connection with default settings so talk
     * can begin without waiting for a connect.
     */
    private boolean isPreConnectTalkConnect = true;

    /**
     * Full path of the file being recorded; stopRecordVideo uses it to delete files under 1024
     * bytes.
     */
    private String recordUrl = null;

    /**
     * Null means no layout listener has been registered yet; checkFishEye and startPlayLocalVideo
     * share it, so only the first of them to run registers a listener for this instance.
     */
    private Integer lastGLWidth = null;

    //鱼眼OSD信息
    private List<QvDeviceTimeTitleInfo> fishOsdList = null;

    private int mPtzProtocol = PTZ_PROTOCOL_COMMUNAL;//默认通用协议
    private boolean isSetPort = false;
    private boolean isIpConnectMode = false;//是否为IP直连模式
    /**
     * When set and the native state becomes -2, getPlayerState restarts the session once with
     * needReGetDynaPwd set and clears this flag.
     */
    private boolean needGetPwd;//是否需要重新获取动态密码


    private volatile GLSurfaceView mGLSurfaceView;

    private QvSearchMedia mQvSearchMedia;//当前回放列表
    /**
     * Stored by setPlaybackSpeed; startPlay re-applies it after a remote playback starts when the
     * speed is above 0, and stop resets the speed to 0.
     */
    private int currentPlaybackMode;//当前回放方式--快放或慢放
    private int currentPlaybackSpeed;//当前回放速度--快放和慢放倍率
    /**
     * Updated by getCurrentPlayTime; rePlay resumes from it and resetPlaybackList moves it into
     * the new file list.
     */
    private QvDateTime mCurrentPlaybackTime;//当前回放时间
    private int previewStrategy = PREVIEW_STRATEGY_LIVE;

    /**
     * Holds every subscription of the current play attempt (route selection, port lookups, key
     * fetches, fish-eye OSD fetch); stop() clears it before anything else so pending routes cannot
     * start a session afterwards.
     */
    private final CompositeDisposable disposablePlay = new CompositeDisposable();
    /**
     * Created on first use by startSendTalkData; cleared by stopSendTalkData and vsuTalkStop to
     * cancel a pending talk-connect wait.
     */
    private CompositeDisposable disposableTalk;

    //开始缓冲的时间
    private long           lastBufferingTime = 0;

    //透传相关参数
    private volatile int currDevOrder = -1;     //当前透传请求命令
    /**
     * Written by onDeviceCallBack under devOrderLock when a reply matches currDevOrder, then read
     * by callDeviceOrderFunc after its wait.
     */
    private volatile byte[] currDevOrderData;   //当前透传请求命令返回的原始数据
    /**
     * The lock and condition pair one blocking callDeviceOrderFunc with the callback thread that
     * delivers its reply.
     */
    private final Lock devOrderLock = new ReentrantLock();
    private final Condition devOrderCondition = devOrderLock.newCondition();

    private int            mTalkChannelNo = 0xFFFF;//预览状态下对讲通道号，设置为0Xffff则不按此通道号对讲
    private boolean        mIsTalkListen = false;//预览状态下对讲时是否监听(播放对讲对端音频)
    private boolean        mIsConnectInner = false;//连接时是否带inner=1
    private String indoorName;
    /**
     * Chooses the IP-direct path in playFormParsedIp: true uses the encoded auth code with user
     * "adminapp2" and a data key fetched from the device; false uses mUserName and mPassword with
     * an empty key.
     */
    private boolean mIsEncryptData = true;

    //客户判断设备请求是否已完全停止
    private final Object addrLock = new Object();
    /**
     * Serializes the private startPlay and stop so a session is never being built and torn down at
     * the same time.
     */
    private final Object playStateLock = new Object();

    /**
     * The value 2 changes many paths: mUserName instead of "adminapp", "&ap=1" instead of "&ap=2",
     * no password-expiry check, talk channel 0 instead of 0xFFFF, no wait for talk connect, a
     * one-time correctDeviceParam on state 4, and login-based smart light control.
     */
    private int cloudType = 1;
    /**
     * Makes getPlayerState report 2 instead of 5 while stopped; start calls and stop reset it.
     */
    private boolean isWaitToPlay = false;
    /**
     * startPlay adds a 500 ms delay when the previous stop was at most 500 ms ago.
     */
    private long     lastStopPlayTimestamp = 0;
    /**
     * Lets getPlayerState react only when the native state changes; stop resets it to 0.
     */
    private int lastPlayState = 0;
    /**
     * Set by setPlayFail; getPlayerState returns it instead of a native state of -1, and each
     * start call resets it to 0.
     */
    private int customFailCode = 0;
    private boolean directConnectType = false;
    /**
     * Each method reference is created once, so the async port lookups submit the same Runnable
     * object every time.
     */
    private final Runnable mStreamPortRunnable= this::getDevStreamPort;
    private final Runnable mCgiPortRunnable = this::getDevCgiPort;

    /**
     * Sets up IP-direct mode with the encrypted data path: initPlayParam encodes the password into
     * mAuthCode, and stream -1 keeps the default sub stream.
     */
    public QvPlayerCore(String cid, String ip, String password, int streamPort, int cgiPort, int channelNo) {
        initPlayParam(true, cid, ip, password, streamPort, cgiPort, channelNo, -1);
    }

    /**
     * Sets up IP-direct mode with plain credentials: this initPlayParam sets mIsEncryptData to
     * false, so play connects with user name and password and an empty data key.
     */
    public QvPlayerCore(String cid, String ip, String userName, String password, int streamPort, int cgiPort, int channelNo) {
        initPlayParam(true, cid, ip, userName, password, streamPort, cgiPort, channelNo, -1);
    }

    public QvPlayerCore() {
    }

    public QvPlayerCore(String cid, String password, String dataEncodeKey, int channelNo) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataEncodeKey;
        mChannelNo = channelNo;
    }

    public QvPlayerCore(String cid, String password, String dataEncodeKey) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataEncodeKey;
    }

    public QvPlayerCore(String cid, int channelNo) {
        mCid = cid;
        mChannelNo = channelNo;
    }

    public QvPlayerCore(String cid) {
        mCid = cid;
    }

    public QvPlayerCore(String cid, String username, String password, String ip, String dataEncodeKey) {
        mCid = cid;
        mUserName = username;
        mPassword = password;
        mIp = ip;
        mDataEncodeKey = dataEncodeKey;
    }

    //仅供IP直连使用
    public QvPlayerCore(String ip, String authcode, int streamPort, int cgiPort, int channelNo) {
        // Only the IP-direct flag and address are set here; mIsEncryptData keeps its default of
        // true, so play takes the auth-code path with the encoded authcode.
        isIpConnectMode = true;
        mChannelNo = channelNo;
        mAuthCode = QvEncrypt.EncodeDevicePassword(authcode);
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mIp = ip;
    }

    public QvPlayerCore(String ip, String authcode) {
        // Uses stream port 34567 and CGI port 443; with 443, checkFishEye does not download OSD
        // info from the device.
        isIpConnectMode = true;
        mAuthCode = QvEncrypt.EncodeDevicePassword(authcode);
        mStreamPort = 34567;
        mCgiPort = 443;
        mIp = ip;
    }

    //    ------------------------------------对外接口-------------------------------------


    public void setUserName(String username) {
        mUserName = username;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getIp() {
        return mIp;
    }

    public void setSteamPort(int port) {
        // Once any port is set, playInner always takes the online route with the stored password,
        // key and expiry, skipping device lookup and LAN detection.
        isSetPort = true;
        mStreamPort = port;
    }

    public void setCgiPort(int port) {
        isSetPort = true;
        mCgiPort = port;
    }

    public void setCid(String cid) {
        // Ability data is dropped only when a non-null cid differs from the current one; a null
        // cid is stored without resetting it.
        if (cid != null && !cid.equals(mCid)) {
            resetDeviceInfo();
        }
        mCid = cid;
    }

    public String getCid() {
        return mCid;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        mDataEncodeKey = dataEncodeKey;
    }

    public String getDataEncodeKey() {
        return mDataEncodeKey;
    }

    public int getStream() {
        return mStream;
    }

    public void setConnectInner(boolean connectInner) {
        mIsConnectInner = connectInner;
    }

    public boolean isConnectInner() {
        return mIsConnectInner;
    }

    public void setNeedGetPwd(boolean needGetPwd) {
        this.needGetPwd = needGetPwd;
    }

    public boolean isNeedGetPwd() {
        return needGetPwd;
    }

    public void setOnStreamChangedListener(int mode, QvPlayRender.OnStreamChangedListener listener) {
        // Takes effect only after setPlayView has created mRender; before that the listener is not
        // kept anywhere.
        if (mRender != null) {
            mRender.setOnStreamChangedListener(listener);
        }
    }

    private void setPlayFail() {
        this.setPlayFail(0);
    }

    /**
     * With a double request pending, the first failure only clears the flag. Otherwise it calls
     * startPlay with the literal values shown so a render session exists; getPlayerState then
     * reports the stored customFailCode in place of a native state of -1. startPlay returns early
     * if the player is already stopped or playing.
     */
    private void setPlayFail(int customFailCode) {
        LogUtil.i("setPlayFail: " + customFailCode);
        this.customFailCode = customFailCode;
        if (isDoubleRequest) {
            isDoubleRequest = false;
            LogUtil.i("double request");
        } else {
            this.startPlay("null", "null", "127.0.0.1", 1, "null", null);
        }
    }

    private void showConnectType() {
        // Asks the native layer which connection mode the cid ended up using.
        showConnectType(QvJniApi.getDevConnMode(mCid));
    }

    private void showConnectType(int connectType) {
        if (deviceConnectTypeListener != null) {
            // A non-null return value replaces mStream. startPlay runs this callback before
            // building the URL, so the new value ends up in the "ids" parameter.
            Integer stream = deviceConnectTypeListener.onConnect(connectType);
            if (stream != null) {
                mStream = stream;
            }
        }
    }

    private void resetDeviceInfo() {
        mAbility = null;
    }

    //重置回放列表
    private void resetPlaybackList() {
        // Runs when the stream changes during remote playback. The file list switches only when
        // both main and sub recordings exist. If the current time then falls outside every file,
        // it moves to the first file starting at or after it. Example: files 10:00–10:30 and
        // 11:00–11:30 with current time 10:45 gives 11:00; with 12:00, no file starts later, so
        // the last file's end, 11:30, is used.
        if (playMode == PLAY_MODE_REMOTE_PLAYBACK && mQvSearchMedia != null) {
            boolean bHaveMultipleStreams = mQvSearchMedia.isHaveMultipleStreams();

            //只有主子码流录像都存在时才切换录像列表
            if (bHaveMultipleStreams) {
                if (mStream == STREAM_SUB) {
                    mQvSearchMedia.setFileList(mQvSearchMedia.getSubStreamFileList());
                } else {
                    mQvSearchMedia.setFileList(mQvSearchMedia.getMainStreamFileList());
                }
            }

            List<QvMediaFile> list = mQvSearchMedia.getFileList();
            List<QvMediaFile> mainStreamList = mQvSearchMedia.getMainStreamFileList();
            // Reference comparison tells which list object is active; it only feeds the log lines
            // below.
            boolean isMain = list == mainStreamList;
            boolean isSub = mQvSearchMedia.getFileList() == mQvSearchMedia.getSubStreamFileList();
            if (isMain) {
                LogUtil.i("current play back stream: " + "main");
            } else if (isSub) {
                LogUtil.i("current play back stream: " + "sub");
            } else {
                LogUtil.i("current play back stream: " + "unknown");
            }

            if (mCurrentPlaybackTime != null) {
                boolean isHaveCurrentPlaybackTime = false;
                for (QvMediaFile file : mQvSearchMedia.getFileList()) {
                    if (file.getStartTime().compare(mCurrentPlaybackTime) <= 0 && file.getEndTime().compare(mCurrentPlaybackTime) >= 0) {
                        isHaveCurrentPlaybackTime = true;
                        break;
                    }
                }
                if (!isHaveCurrentPlaybackTime) {
                    QvDateTime currentPlaybackTimeNew = null;
                    for (QvMediaFile file : mQvSearchMedia.getFileList()) {
                        if (file.getStartTime().compare(mCurrentPlaybackTime) >= 0) {
                            currentPlaybackTimeNew = file.getStartTime();
                            break;
                        }
                    }
                    if (currentPlaybackTimeNew == null) {
                        currentPlaybackTimeNew = mQvSearchMedia.getFileList().get(mQvSearchMedia.getFileList().size() - 1).getEndTime();
                    }

                    LogUtil.i("change time: " + currentPlaybackTimeNew.parseXml());
                    mCurrentPlaybackTime = currentPlaybackTimeNew;
                }
            }
        }
    }

    private Observable<Integer> getCgiPort() {
        // On 443 the observable completes without a value, so anything chained with flatMap never
        // runs. Otherwise it blocks an io thread in getDevCgiPort until a port is found or
        // playback stops, then emits 0.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (mCgiPort == 443) {
                emitter.onComplete();
            } else {
                getDevCgiPort(false);
                if (!emitter.isDisposed()) {
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    //通过局域网直连预览
    private void playFormLan(QvDeviceOnlineStatus onlineStatus, String authCode) {
        LogUtil.i("playFormLan");
        // The QvObservable is tied to disposablePlay so the callback can see that stop() ran and
        // ignore a late key.
        QvObservable obCallback = new QvObservable();
        obCallback.attachCompositeDisposable(disposablePlay);
        String ip = onlineStatus.getLocalIp();
        // Asks the device over CGI for its data-encode key, using the LAN address and the fixed
        // user "adminapp2". On success, plays directly on port 34567 and reports
        // CONNECT_TYPE_DIRECT. On failure, it passes the result code to setPlayFail, which during
        // a double request only clears the flag.
        getEncodeKey(ip, "adminapp2", authCode, onlineStatus.getLocalPort(), result -> {
            if (obCallback.isStop()) {
                LogUtil.i("playFormLan is stop");
                return;
            }
            LogUtil.i("start playFormLan");
            //通过局域网方式获取，成功后直接预览
            if (result.retSuccess()) {
                String dataEncodeKey = result.getResult();
                startPlay("adminapp2", authCode, ip, 34567, dataEncodeKey, () -> {
                    directConnectType = true;
                    showConnectType(CONNECT_TYPE_DIRECT);
                });
            } else {
                setPlayFail(result.getCode());
            }
        });
    }

    //通过在线连接(P2P/转发)预览
    private void playFormOnline(String dynamicPassword, String passwordExpiredTime, String dataEncodeKey, int delay) {
        LogUtil.i("playFormOnline");
        // When cloudType is 1 the helper records the connection attempt for the cid. The chain
        // then waits delay seconds on RxJava's computation scheduler and blocks there in
        // getDevStreamPort until a port appears or stop() runs. It emits -1 when stopped, the
        // parse error code on a bad port, 0 to play, or 1 after refreshing an expired password.
        if (cloudType == 1) {
            QvDevicePreConnectHelper.getInstance().saveConnectRecord(mCid);
        }
        Observable.timer(delay, TimeUnit.SECONDS).flatMap(aLong -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (isPlaying) {
                LogUtil.i("is already playing... filter");
                emitter.onComplete();
            } else {
                // The non-retry lookup loops every 300 ms while isStop is false, so stop() is what
                // ends it when no port ever arrives.
                getDevStreamPort(false, mChannelNo);
                if (emitter.isDisposed()) {
                    LogUtil.i("disposed");
                } else if (isStop) {
                    emitter.onNext(-1);
                    emitter.onComplete();
                } else {
                    NetworkPortUtil.PortInfo portInfo = NetworkPortUtil.parseGetPortRet(mStreamPort);
                    if (!portInfo.isSuccess()) {
                        emitter.onNext(portInfo.getCode());
                        emitter.onComplete();
                    } else {
                        //cloudType为2或设备型号为3时不校验密码有效期
                        if (cloudType == 2 || (getDeviceData() != null && getDeviceData().getDeviceModel() == 3)) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        } else {
                            //判断密码是否过有效期
                            long offSet = QvDateUtil.getStringToUtcDate(passwordExpiredTime) - System.currentTimeMillis();
                            if (offSet > 0) {
                                emitter.onNext(0);
                                emitter.onComplete();
                            } else {
                                LogUtil.e("password is expired, expired time: " + offSet);
                                // The callback emits 1 whatever the refresh returned; the observer
                                // then reads the password again from getDeviceData.
                                QvOpenSDK.getInstance().getDeviceDynamicPwd(mCid, ret -> {
                                    emitter.onNext(1);
                                    emitter.onComplete();
                                });
                            }
                        }
                    }
                }
            }
        })).subscribe(new Observer<Integer>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull Integer i) {
                switch (i) {
                    case 0:
                        String userName = (cloudType == 2) ? mUserName : "adminapp";
                        startPlay(userName, dynamicPassword, "127.0.0.1", mStreamPort, dataEncodeKey, () -> showConnectType());
                        break;
                    case 1:
                        //get dynamic password to play xvr
                        QvDevice device = getDeviceData();
                        //play error
                        if (device == null) {
                            setPlayFail();
                        } else {
                            // Case 1 reads the sub-device password for this channel, which the
                            // refresh above may have renewed; without device data the attempt
                            // fails.
                            startPlay("adminapp", device.getSubDevicePassword(mChannelNo), "127.0.0.1", mStreamPort, device.getDataEncodeKey(), () -> showConnectType());
                        }
                        break;
                    default:
                        setPlayFail(i);
                        break;
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //按解析得到的IP直连预览
    private void playFormParsedIp(int state) {
        // State 0 means the domain resolved and mIp now holds the address; any other state goes to
        // setPlayFail as the failure code.
        switch (state) {
            //解析IP成功
            case 0:
                //有加密
                if (mIsEncryptData) {
                    QvDevice device = getDeviceData();
                    if (device != null) {
                        // The auth code is recomputed from the stored device when it exists;
                        // otherwise the value from the constructor or initPlayParam is kept.
                        mAuthCode = QvEncrypt.EncodeDevicePassword(device.getAuthCode());
                    } else {
                        LogUtil.i("not found device, cid:" + mCid + " ,ip: " + mIp);
                    }
                    // A key cached for this IP and auth code starts playback at once. The fresh
                    // key fetched next is then compared with mDataEncodeKey, which startPlay has
                    // just set to the cached key.
                    String encodeKey = QvCacheSpUtil.getInstance().getAppDeviceIpDataCache(mIp, mAuthCode);
                    //优先用缓存的Key连接
                    if (!TextUtils.isEmpty(encodeKey)) {
                        startPlay("adminapp2", mAuthCode, mIp, mStreamPort, encodeKey, () -> {
                            directConnectType = true;
                            showConnectType(CONNECT_TYPE_DIRECT);
                        });
                    }
                    // Fresh-key outcomes: no key yet, so cache it and play with it; a key
                    // different from the one in use, so cache it and restart a running session;
                    // the same key, so nothing happens. Example: a cached key "A" starts play and
                    // the device returns "B", so "B" is cached and the session restarts.
                    getEncodeKey(mIp, "adminapp2", mAuthCode, mCgiPort, ret -> {
                        if (ret.getCode() == 0) {
                            String ekey = ret.getResult();
                            if (TextUtils.isEmpty(mDataEncodeKey)) {
                                QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, ekey);
                                startPlay("adminapp2", mAuthCode, mIp, mStreamPort, ekey, () -> {
                                    directConnectType = true;
                                    showConnectType(CONNECT_TYPE_DIRECT);
                                });
                            } else if (!mDataEncodeKey.equals(ekey)) {
                                LogUtil.i("encode key change");
                                QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, ekey);
                                if (!isStop) {
                                    stop();
                                    startPlay();
                                }
                            }
                        } else if (ret.getCode() == 401) {
                            // 401 is recorded as the failure code, and -29 is also pushed to the
                            // play status listener through RxJavaUtils.Wait with no delay.
                            LogUtil.i("auth code error");
                            setPlayFail(401);
                            if (playStatusListener != null) {
                                RxJavaUtils.Wait(0, () -> playStatusListener.onQuery(-29));
                            }
                        } else {
                            setPlayFail();
                        }
                    });
                } else {
                    // Unencrypted direct play uses the stored user name and password with an empty
                    // data key.
                    startPlay(mUserName, mPassword, mIp, mStreamPort, "", () -> {
                        directConnectType = true;
                        showConnectType(CONNECT_TYPE_DIRECT);
                    });
                }
                break;
            default:
                setPlayFail(state);
                break;
        }
    }


    private void playFormIpConnect() {
        LogUtil.i("playFormIpConnect mIsEncryptData = " + mIsEncryptData);
        // Resolves the host on an io thread and delivers the result on the main thread. A stop
        // during resolution ends the stream without a value; an empty address gives -34.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            String ip = queryDomainParsedIp();
            int ret;
            if (!emitter.isDisposed()&&!isStop) {
                if (TextUtils.isEmpty(ip)) {
                    ret = -34;
                } else {
                    mIp = ip;
                    ret = 0;
                }
                emitter.onNext(ret);
                emitter.onComplete();
            } else {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull Integer i) {
                playFormParsedIp(i);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void playInner(long delay) {
        playInner(delay, false);
    }

    /**
     * Chooses the route after delay milliseconds: a port set by hand goes online with stored
     * credentials, IP mode resolves and connects directly, and otherwise device data decides.
     * needReGetDynaPwd passes an empty expiry string to playFormOnline.
     */
    private void playInner(long delay, boolean needReGetDynaPwd) {
        LogUtil.i("start play delay: " + delay + " needReGetPwd:" + needReGetDynaPwd);
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                setPlayFail();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(Long num) {
                //设置过端口
                if (isSetPort) {
                    playFormOnline(mPassword, mPasswordExpiredTime, mDataEncodeKey, 0);
                } else if (isIpConnectMode) {
                    playFormIpConnect();
                } else {
                    QvDevice device = getDeviceData();
                    if (device == null) {
                        LogUtil.e("device is null");
                        setPlayFail();
                    } else {
                        // If the device is already LAN-online with a direct mode and has an auth
                        // code, LAN and online requests race. The online one starts 2 seconds
                        // later, and the first to reach startPlay wins.
                        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                            QvDeviceOnlineStatus onlineStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(mCid);
                            if (onlineStatus != null && onlineStatus.isLanOnline() && onlineStatus.getDirectMode() > 0 && !TextUtils.isEmpty(device.getAuthCode())) {
                                isDoubleRequest = true;
                                playFormLan(onlineStatus, QvEncrypt.EncodeDevicePassword(device.getAuthCode()));
                                playFormOnline(device.getSubDevicePassword(mChannelNo), needReGetDynaPwd ? "" : device.getPwdExpiredTime(), device.getDataEncodeKey(), 2);
                                return;
                            }
                            //添加内网设备请求成功监听
                            QvOnlineDeviceHelper.getInstance().addLanPreviewListener(mCid, () -> {
                                LogUtil.i("lan preview listener callback");
                                QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);

                                if (isPlaying) {
                                    LogUtil.i("is already playing... filter");
                                } else if (isStop) {
                                    LogUtil.i("is already stop... filter");
                                } else {
                                    QvDeviceOnlineStatus onlineStatus2 = QvOnlineDeviceHelper.getInstance().getOnlineStatus(mCid);
                                    if (onlineStatus2 != null && onlineStatus2.isLanOnline() && onlineStatus2.getDirectMode() > 0 && !TextUtils.isEmpty(device.getAuthCode())) {
                                        isDoubleRequest = true;
                                        playFormLan(onlineStatus2, QvEncrypt.EncodeDevicePassword(device.getAuthCode()));
                                    }
                                }
                            });
                        }
                        playFormOnline(device.getSubDevicePassword(mChannelNo), needReGetDynaPwd ? "" : device.getPwdExpiredTime(), device.getDataEncodeKey(), 0);
                    }
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Prefers the device object from QvVariates and refreshes mAbility from it. Otherwise it
     * builds a partial device from the cache (password, key, expiry, auth code) and fills mAbility
     * only if it is empty. Returns null when neither exists.
     */
    private QvDevice getDeviceData() {
        QvDevice device = null;
        QvDevice newDevice = QvVariates.getDirectDevice(mCid);
        if (newDevice != null) {
            device = newDevice;
            mAbility = device.getQvDeviceAbility();

        } else {
            QvDeviceCache cache = QvVariates.getDeviceCache(mCid);
            if (cache != null) {
                device = new QvDevice();
                device.setPassword(cache.getPassword());
                device.setDataEncodeKey(cache.getDataEncodeKey());
                device.setPwdExpiredTime(cache.getPasswordExpired());
                device.setAuthCode(cache.getAuthCode());
                if (mAbility == null) {
                    mAbility = new QvDeviceAbility(mCid, cache.getAbilityInfo());
                }
            }
        }
        return device;
    }

    /**
     * Wraps the CGI secret query in a LoadListener result: the key on success, code 401 when the
     * error message is "401", and -1 for any other error. The subscription sits in disposablePlay,
     * so stop() cancels it.
     */
    private void getEncodeKey(String ip, String userName, String authCode, int cgiPort, LoadListener<String> listener) {
        QvDevice device = new QvDevice();
        device.setIp(ip);
        device.setUsername(userName);
        device.setPassword(authCode);
        device.setCgiPort(cgiPort);
        QvDeviceCore.getInstance().getDeviceSecret(device).subscribe(new Observer<QvDevice>() {
            @Override
            public void onError(@NonNull Throwable e) {
                if ("401".equals(e.getMessage())) {
                    LogUtil.i("auth code error");
                    listener.onResult(new QvResult<>(401));
                } else {
                    LogUtil.printStackTrace(e);
                    listener.onResult(new QvResult<>(-1));
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(@NonNull QvDevice dev) {
                String newDataEncodeKey = dev.getDataEncodeKey();
                listener.onResult(new QvResult<>(newDataEncodeKey));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Blocks the calling thread, retrying every 300 ms until a non-null address arrives; it
     * returns null only when isStop was set before any result.
     */
    public String queryDomainParsedIp() {
        String ip = null;
        while (!isStop) {
            ip = NetworkPortUtil.queryDomainParsedIp(mIp, false, true);
            if (ip != null) {
                break;
            } else {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }
        return ip;
    }


    @Override
    public void destroy() {
    }

    //释放
    public void release() {
        // Clears only the polling and device-order subscriptions and the info-change registration;
        // it neither stops the session nor clears disposablePlay, so call stop() first.
        compositeDisposable.clear();
        if (deviceInfoChangeListener != null) {
            QvDeviceHelper.getInstance().removeDeviceInfoChangeListener(this);
        }
    }

    public void setIsWatchPlayState(boolean isWatchPlayState) {
        // Read at each start call; it decides whether the 500 ms state poll runs for that session.
        mIsWatchPlayState = isWatchPlayState;
    }

    public int startPreviewPlay() {
        playMode = PLAY_MODE_PREVIEW;
        return startPlay();
    }

    private void startGetPlayState() {
        // Polls every 500 ms and observes on the main thread, so listener calls and any restart
        // done inside getPlayerState run there. Talk state is reported only on change. Play state
        // is reported every tick, or only on change when isFilterDuplicateValues is set.
        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (isBuildTalkConnect) {
                    int state = getTalkState();
                    if (state != talkState) {
                        LogUtil.i("talk state: " + state);
                        talkState = state;
                        if (talkStatusListener != null) {
                            talkStatusListener.onQuery(state);
                        }
                    }
                }

                int state = getPlayerState();
                if (playStatusListener != null && !isFilterDuplicateValues) {
                    playStatusListener.onQuery(state);
                }

                // Everything below runs only when the state differs from the previous tick, so
                // state 4 triggers onPlayComplete once per transition.
                if (state == previewState) {
                    return;
                }

                if (playStatusListener != null && isFilterDuplicateValues) {
                    playStatusListener.onQuery(state);
                }

                previewState = state;
                if (previewState == 19 || previewState == 4) {
                    LogUtil.i("preview state:" + previewState);
                    // The indoor name is sent once, on the first state 19 or 4 in inner-connection
                    // mode, and then cleared.
                    if (!TextUtils.isEmpty(indoorName) && mIsConnectInner) {
                        sendIndoorCallName(indoorName);
                        indoorName = null;
                    }
                }

                if (previewState == 4) {
                    onPlayComplete();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts the order chain: the version reply (5) sends a channels request (6), and the channels
     * reply sends a frame-rate request (2).
     */
    private void onPlayComplete() {
        LogUtil.i("onPlayComplete");
        //获取设备版本信息
        sendDeviceOrder(5, DeviceOrderHelper.SendVersionGetData());
    }

    /**
     * 0 means no native session. Reads and writes share addrLock, and every native call
     * checks for a non-zero value first.
     */
    public long getAddr() {
        synchronized (addrLock) {
            return mAddr;
        }
    }

    /**
     * Callers outside this class read the handle only through getAddr; the setter stays private so
     * only the start and stop paths change it.
     */
    private void setAddr(long addr) {
        synchronized (addrLock) {
            this.mAddr = addr;
        }
    }

    //ptz

    public void ptzControl(int cmd) {
        ptzControl(cmd, 3);
    }

    /**
     * paramaters is a speed byte for the common protocol and a preset number for preset set or
     * delete under the old private protocol; ptzControl(cmd) passes 3. The common protocol sends 0
     * as the last argument for stop and 1 otherwise.
     */
    public void ptzControl(int cmd, int paramaters) {
        LogUtil.i("przcmd:" + cmd + " ptz protocol:" + mPtzProtocol);
        if (mPtzProtocol == PTZ_PROTOCOL_TRANSPARENT) {
            if (cmd <= PTZ_CMD_STOP) {
                transparent(0, new byte[]{(byte) cmd});
            }
        } else if (mPtzProtocol == PTZ_PROTOCOL_COMMUNAL) {
            if (getAddr() != 0) {
                boolean isStop = cmd == PTZ_CMD_STOP;
                QvJniFunc.ptzControl(getAddr(), cmd, new byte[]{(byte) paramaters}, isStop ? 0 : 1);
            }
        } else if (mPtzProtocol == PTZ_PROTOCOL_OLD_PRIVATE) {
            if (getAddr() != 0) {
                if (cmd == PTZ_CMD_SET_PRESET) {
                    QvDeviceSDK.getInstance().addPreset(mCid, mChannelNo, paramaters, ret -> LogUtil.d("ptz cmd = " + cmd + ", ret = " + ret));
                } else if (cmd == PTZ_CMD_DELETE_PRESET) {
                    QvDeviceSDK.getInstance().deletePreset(mCid, mChannelNo, paramaters, ret -> LogUtil.d("ptz cmd = " + cmd + ", ret = " + ret));
                } else {

                    //非登录状态需要重新登录
                    if (!getDeviceCtrlCore().isLoginDevice()) {
                        final int cmd_final = cmd;
                        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            int ret = 0;
                            // Login is checked again inside the task because another caller may
                            // have logged in between the first check and this thread running.
                            if (!getDeviceCtrlCore().isLoginDevice()) {
                                ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
                            }

                            if (ret == 0) {
                                ret = getDeviceCtrlCore().ptzControl(mChannelNo, cmd, paramaters);
                            }

                            emitter.onNext(ret);
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Integer ret) {
                                LogUtil.d("ptz cmd = " + cmd_final + ", ret = " + ret);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        getDeviceCtrlCore().ptzControl(mChannelNo, cmd, paramaters);
                    }
                }
            }
        }
    }

    public void setPtzProtocol(int ptzProtocol) {
        mPtzProtocol = ptzProtocol;
        LogUtil.i("setPtzProtocol: " + ptzProtocol);
    }

    public int getPtzProtocol() {
        return mPtzProtocol;
    }

//    ----------------------------------------视频相关--------------------------------------------

    //播放

    //获取播放的端口号
    public int getDevStreamPort() {
        return getDevStreamPort(true);
    }

    public int getDevStreamPort(boolean needRetyr) {
        return getDevStreamPort(needRetyr, -1);
    }

    /**
     * Retry mode makes at most CONNECT_DEVICE_TIMEOUT * 3 attempts 300 ms apart; with a timeout of
     * 10 that is 30 tries, about 9 s. Non-retry mode loops until a port is found or isStop is set.
     * An interrupt ends either loop, and when nothing is found the previous mStreamPort is
     * returned unchanged.
     */
    public int getDevStreamPort(boolean needRetry, int channelNo) {
        Integer port = null;
        if (needRetry) {
            int loop = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (loop > 0) {
                loop--;
                port = NetworkPortUtil.getDevicePort(mCid, channelNo, true, false);
                if (port != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        break;
                    }
                }
            }
        } else {
            while (!isStop) {
                port = NetworkPortUtil.getDevicePort(mCid, channelNo, false, true);
                if (port != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        break;
                    }
                }
            }
        }

        if (port != null) {
            mStreamPort = port;
        }

        return mStreamPort;
    }

    //获取设备的cgi端口
    public int getDevCgiPort() {
        return getDevCgiPort(true);
    }

    /**
     * Same loop as getDevStreamPort, except that an interrupt returns the current mCgiPort at
     * once, without logging.
     */
    public int getDevCgiPort(boolean needRetry) {
        Integer port = null;
        if (needRetry) {
            int loop = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (loop > 0) {
                loop--;
                port = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (port != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        return mCgiPort;
                    }
                }
            }
        } else {
            while (!isStop) {
                port = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (port != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        return mCgiPort;
                    }
                }
            }
        }

        if (port != null) {
            mCgiPort = port;
        }
        LogUtil.i("getDevCgiPort: " + mCid + " = " + mCgiPort);
        return mCgiPort;
    }

    //异步获取端口号
    public void asyncGetDevStreamPort() {
        // Runs the retrying lookup on the shared pool so the caller is not blocked; the result
        // only lands in mStreamPort.
        ThreadPoolExecutorUtil.getInstance().referThread(mStreamPortRunnable);
    }

    //异步获取cgi端口号
    public void asyncGetDevCgiPort() {
        ThreadPoolExecutorUtil.getInstance().referThread(mCgiPortRunnable);
    }

    public boolean resetPort() {
        return NetworkPortUtil.resetPort(mCid);
    }

    //使用给定的连接参数开始播放
    private void startPlay(String userName, String password, String ip, int streamPort, String dataEncodeKey, ConnectTypeCallback callback) {
        // The LAN listener goes first so the device appearing on the LAN later cannot start
        // another attempt. The stopped and playing checks make this the point where the first
        // route wins and every later one returns silently.
        QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);
        if (isStop == true) {
            return ;
        }
        if (isPlaying) {
            return ;
        }

        synchronized (playStateLock) {
            // isPlaying is set before the callback and the parameter copy, so a competing route
            // checking it now backs off.
            isPlaying = true;

            if(callback!=null){
                callback.onCallback();
            }

            mUserName = userName;
            mPassword = password;
            mIp = ip;
            mStreamPort = streamPort;
            mDataEncodeKey = dataEncodeKey;
            LogUtil.i("start play: " + mUserName + " " + mIp + " " + mStreamPort);
            // checkFishEye runs here, after the connection fields are set, because it may fetch
            // OSD data with getDeviceInfo, which reads them.
            checkFishEye();

            if (playMode == PLAY_MODE_PREVIEW) {
                if (mChannelNo == 0) {
                    mStream = STREAM_MAIN;
                }
                // Capability 84 adds "&newcn=1" to the URL.
                boolean bConnectMode = mAbility != null && mAbility.getSupportStatus(84) ? true : false;
                String url = "quii://" + mUserName
                        + (TextUtils.isEmpty(mPassword) ? "" : ":")
                        + QvDeviceCtrlCore.getCorrectPassword(mPassword)
                        + "@"
                        + mIp + ":" + mStreamPort
                        + "/mode=real&idc=" + mChannelNo + "&ids=" + mStream
                        + (mIsConnectInner ? "&inner=1" : "")
                        + (bConnectMode ? "&newcn=1" : "")
                        + (cloudType == 2 ? "&ap=1" : "&ap=2");

                // Without a render, from setPlayView, no handle is stored and getPlayerState keeps
                // reporting 2.
                if (mRender != null) {
                    setAddr(mRender.startPlay(url, mDataEncodeKey, this));
                    setPreviewStrategy(previewStrategy);
                }
            } else if (playMode == PLAY_MODE_REMOTE_PLAYBACK) {
                // Each recorded file gets the winning route's connection values before playback
                // starts.
                for (QvMediaFile file : mQvSearchMedia.getFileList()) {
                    file.resetConnectInfo(userName, password, ip, streamPort);
                }

                LogUtil.i("start playback");
                if (mDatePlaybackStart != null) {
                    setAddr(mRender.startPlaybackVideo(mQvSearchMedia, mDataEncodeKey, mDatePlaybackStart, this));
                } else {
                    setAddr(mRender.startPlaybackVideo(mQvSearchMedia, mDataEncodeKey, this));
                }

                // Re-applies the speed kept by rePlay, so a restarted playback keeps its rate.
                if (currentPlaybackSpeed > 0) {
                    setPlaybackSpeed(currentPlaybackMode, currentPlaybackSpeed);
                }
            }

            if ((playMode == PLAY_MODE_PREVIEW) && isPreConnectTalkConnect) {
                //创建预览对讲连接
                buildTalkConnection();
            }
        }
    }

    //开始播放流程
    private int startPlay(QvDateTime datePlaybackStart, boolean needReGetDynaPwd) {
        // Works only from the stopped state and returns FAIL_STATUS_ERROR otherwise; 0 means the
        // attempt began, not that it connected. It resets the fail code, restarts polling if
        // watched, registers the info-change listener, then routes by mode. Example: a stop 200 ms
        // ago gives a 500 ms delay; 600 ms ago gives none.
        int ret = 0;
        if (isStop) {
            this.mDatePlaybackStart = datePlaybackStart;
            LogUtil.i("mode: " + playMode);
            customFailCode = 0;
            // Clearing here also ends the previous poll and cancels any pending device-order
            // parsing, PTZ or login tasks.
            compositeDisposable.clear();
            if (mIsWatchPlayState) {
                startGetPlayState();
            }

            if (deviceInfoChangeListener != null) {
                QvDeviceHelper.getInstance().addDeviceInfoChangeListener(this);
            }

            isStop = false;
            isPausing = false;
            isWaitToPlay = false;
            switch (playMode) {
                case PLAY_MODE_PREVIEW:
                case PLAY_MODE_REMOTE_PLAYBACK:
                    long stopRecently = System.currentTimeMillis() - lastStopPlayTimestamp;
                    if (stopRecently > 0 && stopRecently <= 500) {
                        playInner(500, needReGetDynaPwd);
                    } else {
                        playInner(0, needReGetDynaPwd);
                    }
                    break;
                case PLAY_MODE_LOCAL_PLAYBACK:
                    // Local files skip route selection and start straight from the URL built by
                    // setLocalPlayPath.
                    setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
                    break;
                default:
                    break;
            }
        } else {
            ret = SDKStatus.FAIL_STATUS_ERROR;
        }

        return ret;
    }

    public void startPlayLocalVideo(String cid) {
        // setLocalPlayPath switches the mode to local playback. isStop is cleared without checking
        // for a running session, and mRender must already exist.
        setLocalPlayPath(cid);
        if (mIsWatchPlayState) {
            compositeDisposable.clear();
            startGetPlayState();
        }
        isStop = false;
        isPausing = false;
        // With a fish-eye render, a width change of the view recomputes the local OSD title
        // position; the listener is registered only once per instance.
        if (mRender.getRenderType() == QvPlayParams.PLAYTYPEOFFISHEYES) {
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    //宽度已被改变
                    if (mGLSurfaceView.getWidth() != lastGLWidth) {
                        LogUtil.i("mGLSurfaceView width has been changed");
                        setLocalVideoFishOsdInfo();
                        //保存当前的宽度
                        lastGLWidth = mGLSurfaceView.getWidth();
                    }
                });
            }
            setLocalVideoFishOsdInfo();
        }
        setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
    }

    @Override
    public int startPlay(QvDateTime datePlaybackStart) {
        return startPlay(datePlaybackStart, false);
    }

    public int rePlay() {
        // stop() zeroes the playback speed, so it is saved and put back for startPlay to re-apply;
        // remote playback resumes from the last time read by getCurrentPlayTime.
        int speed = currentPlaybackSpeed;
        stop();
        currentPlaybackSpeed = speed;
        if (playMode == PLAY_MODE_REMOTE_PLAYBACK) {
            return startPlay(mCurrentPlaybackTime);
        } else {
            return startPlay();
        }
    }

    public void stop() {
        // Listener removal and disposablePlay.clear() happen before the stopped check, so a
        // repeated stop still cancels pending routes.
        QvOnlineDeviceHelper.getInstance().removeLanPreviewListener(mCid);
        disposablePlay.clear();
        //避免多次重复调用
        if (isStop) {
            dealClearScreen();
            return;
        }

        LogUtil.i("stop");
        synchronized (playStateLock) {
            LogUtil.i("start stop");
            isStop = true;
            isPausing = false;
            isPlaying = false;
            isWaitToPlay = false;
            lastStopPlayTimestamp = System.currentTimeMillis();
            lastPlayState = 0;
            currentPlaybackSpeed = 0;
            lastBufferingTime = 0;
            directConnectType = false;
            // Talk sending stops without restoring normal listening, since the whole session is
            // about to go.
            stopSendTalkData(false);
            breakTalkConnection();
            deviceClose();
            long addr = getAddr();
            if (addr != 0L) {
                LogUtil.i("stop addr:" + addr);
                // The handle is zeroed before the native stop, so other threads that check getAddr
                // skip native calls on a session that is being torn down.
                setAddr(0L);
                mRender.stopPlay(addr);
                dealClearScreen();
            }
        }
    }

    public void deviceClose() {
        getDeviceCtrlCore().closeDevice();
    }

    /**
     * Needs a live session (otherwise FAIL_CONNECT_DEVICE_FAIL). A missing login is done on an io
     * thread and the result comes back on the main thread; an existing login gives 0 at once.
     */
    public void deviceOpen(SimpleLoadListener listener) {
        long cli = getAddr();
        if (cli == 0) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return ;
        }

        if (!getDeviceCtrlCore().isLoginDevice()) {
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                int ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
                emitter.onNext(ret);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QvSimpleObserver<Integer>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(@NonNull Integer ret) {
                    if (listener != null) {
                        listener.onResult(ret);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(0);
            }
        }
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * isCleanLastView acts as a one-shot request: the screen is cleared on the next stop and the
     * flag is reset.
     */
    private void dealClearScreen() {
        if (isCleanLastView) {
            isCleanLastView = false;
            clearScreen();
        }
    }

    @Override
    public void clearScreen() {
        if (mRender != null) {
            mRender.clearScreen();
        }
    }

    public GLSurfaceView getPlayView() {
        return mGLSurfaceView;
    }

    public void setPlayView(GLSurfaceView glSurfaceView) {
        setPlayView(glSurfaceView, PLAY_TYPE_OF_COMMON);
    }

    /**
     * Must run before any start call, since startPlay and stop use mRender without creating it.
     * Every call makes a new render for the given view with an OpenGL ES 2 context.
     */
    public void setPlayView(GLSurfaceView glSurfaceView, int playType) {

        if (null == glSurfaceView) {
            return;
        }

        mGLSurfaceView = glSurfaceView;
        glSurfaceView.setEGLContextClientVersion(2);

        //镜头类型常规
        if (playType == QvPlayParams.PLAYTYPEOFCOMMON) {
            GLFrameRenderer renderer = new GLFrameRenderer(mGLSurfaceView);
            glSurfaceView.setRenderer(renderer);
            //设置按需渲染模式
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            //传入渲染器
            mRender = new QvPlayRender(renderer, QvPlayParams.PLAYTYPEOFCOMMON);
            //镜头类型鱼眼
        } else if (playType == QvPlayParams.PLAYTYPEOFFISHEYES) {
            EapilRender render = new EapilRender(glSurfaceView.getContext().getApplicationContext());
            render.initRender();
            if (glSurfaceView instanceof MyGLSurfaceView) {
                ((MyGLSurfaceView) glSurfaceView).setFishEyesRender(render);
            }

            // The fish-eye render brings its own context factory and renderer and starts in
            // wall-mount, ball mode; setFishEyesFixType and setFishEyesPlayerType change these
            // later.
            mRender = new QvPlayRender(render, QvPlayParams.PLAYTYPEOFFISHEYES);
            //设置EGLContext工厂
            glSurfaceView.setEGLContextFactory(render.new EapilGLContextFactory());
            //设置GLsurfaceView渲染器
            glSurfaceView.setRenderer(render.new EapilGLSurfaceRender());
            //设置鱼眼类型
            render.setVideoType("1111111111", "768 768 768 1536 1536 T: 7");
            //设置鱼眼壁挂式
            render.renderSetSingleFishFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
            //设置鱼眼球幕模式
            render.renderSetSingleFishPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);

        } else {
            GLFrameRenderer renderer = new GLFrameRenderer(mGLSurfaceView);
            glSurfaceView.setRenderer(renderer);
            //设置按需渲染模式
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            //传入渲染器
            mRender = new QvPlayRender(renderer, 0);

        }

        if (glSurfaceView instanceof MyGLSurfaceView) {
            mRender.setSurfaceView((MyGLSurfaceView) glSurfaceView);
        }

    }

    /**
     * mStream is updated even without a session (which returns -5), so the next start uses it.
     * Remote playback restarts through rePlay only when the stream really changed and the state is
     * neither 5 nor 3; preview switches natively on every call.
     */
    public int setStream(int stream) {
        boolean changeStream = mStream != stream;
        mStream = stream;
        if (changeStream) {
            resetPlaybackList();
        }

        int ret = 0;
        if (getAddr() != 0) {
            if (playMode == PLAY_MODE_REMOTE_PLAYBACK) {
                if (changeStream && getPlayerState() != 5 && getPlayerState() != 3) {
                    ret = rePlay();
                }
            } else {
                ret = QvJniFunc.switchStream(getAddr(), mStream);
            }
        } else {
            ret = -5;
        }

        return ret;
    }

    /**
     * Returns -9 when no album directory has been configured.
     */
    public int snapShot(String filePath) {
        int ret;
        if (TextUtils.isEmpty(SDKVariates.ALBUM_PATH)) {
            ret = -9;
            LogUtil.e("snapShot Fail,album path = null!");
        } else {
            ret = snapShot(SDKVariates.ALBUM_PATH, filePath);
        }
        return ret;
    }

    @Override
    public int snapShot(String recordPath, String recordName) {
        // One trailing separator is removed before the native call; for example "/a/b/" becomes
        // "/a/b".
        int ret;
        if (getAddr() != 0) {
            if (recordPath.endsWith(File.separator)) {
                recordPath = recordPath.substring(0, recordPath.length() - 1);
            }
            ret = mRender.snapShot(getAddr(), recordPath, recordName);
        } else {
            ret = SDKStatus.FAIL_STATUS_ERROR;
        }

        return ret;
    }

    public int snapThumbnail(String path) {
        int ret;
        if (TextUtils.isEmpty(SDKVariates.THUMBNAIL_PATH)) {
            ret = -9;
            LogUtil.e("snapThumbnail Fail,thumbnail path = null!");
        } else {
            ret = snapShot(SDKVariates.THUMBNAIL_PATH, path);
        }

        return ret;
    }

    public int startRecordVideo(String filePath) {
        int ret;
        if (TextUtils.isEmpty(SDKVariates.VIDEO_PATH)) {
            ret = -9;
            LogUtil.e("record Video Fail,video path = null!");
        } else {
            ret = startRecordVideo(SDKVariates.VIDEO_PATH, filePath);
        }
        return ret;
    }

    /**
     * Unlike snapShot, the directory is given a trailing separator; for example "/v" and "x.mp4"
     * become "/v/x.mp4". isRecording is set before the native call and cleared again if it fails.
     */
    public int startRecordVideo(String recordPath, String recordName) {
        int ret = 0;
        if (getAddr() != 0) {
            if (isRecording) {
                ret = SDKStatus.FAIL_STATUS_ERROR;
            } else {
                LogUtil.i("start...");
                recordPath = recordPath.endsWith(File.separator) ? recordPath : recordPath + File.separator;
                isRecording = true;
                ret = QvJniFunc.startRecordVideo(getAddr(), recordPath, recordName);
                LogUtil.i("startRecordVideo ret = " + ret);
                if (ret != 0) {
                    isRecording = false;
                }
                recordUrl = recordPath + recordName;
            }
        } else {
            ret = SDKStatus.FAIL_STATUS_ERROR;
        }

        return ret;
    }

    /**
     * A file under 1024 bytes after a successful stop is deleted and -1000 is returned.
     */
    public int stopRecordVideo() {
        int ret = 0;
        if (getAddr() != 0) {
            if (!isRecording) {
                ret = SDKStatus.FAIL_STATUS_ERROR;
            } else {
                isRecording = false;
                ret = QvJniFunc.stopRecordVideo(getAddr());
                LogUtil.i("stopRecordVideo ret = " + ret);

                if (ret == 0) {
                    File file = new File(recordUrl);
                    if (file.length() < 1024) {
                        file.delete();
                        ret = -1000;
                        LogUtil.e("recording time is too short");
                    }
                }
            }
        } else {
            ret = SDKStatus.FAIL_STATUS_ERROR;
        }

        return ret;
    }

    //播放画面自适应
    public void setWindowShownMode(int mode) {
        // Only MyGLSurfaceView supports show modes; other views ignore the call.
        if (mGLSurfaceView != null && mGLSurfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) mGLSurfaceView).setShowMode(mode);
        }
    }

    //对讲

    public void buildTalkConnection() {
        buildTalkConnection(0xFFFF, false);
    }

    public void buildTalkConnection(String dataEncodeKey) {
        buildTalkConnection(dataEncodeKey, 0xFFFF, false);
    }

    public void buildTalkConnection(int talkChannelNo, boolean isTalkListen) {
        buildTalkConnection(mDataEncodeKey, talkChannelNo, isTalkListen);
    }

    /**
     * Does nothing unless a connection was built. The talk channel and listen flag go back to
     * defaults; talkUrl keeps its value, so getTalkState still queries the last URL.
     */
    public void breakTalkConnection() {
        if (!isBuildTalkConnect) {
            return;
        }

        LogUtil.i("talk: breakTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = false;
        talkState = -1;
        mTalkChannelNo = 0xFFFF;//预览状态下对讲通道号，设置为0Xffff则不按此通道号对讲
        mIsTalkListen = false;
        AudioPlayerManager.getInstance().stopTalking(talkUrl);
    }

    public void setIsIpConnectMode(boolean isIpConnectMode) {
        this.isIpConnectMode = isIpConnectMode;
    }

    public boolean isIpConnectMode() {
        return isIpConnectMode;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getCloudType() {
        return this.cloudType;
    }

    public void buildTalkConnection(String dataEncodeKey, int talkChannelNo, boolean isTalkListen) {
        if (isBuildTalkConnect) {
            return;
        }

        if (mStreamPort == 0) {
            return;
        }

        LogUtil.i("talk: buildTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = true;
        if(cloudType==2&&talkChannelNo==0xFFFF){
            mTalkChannelNo = 0;
        }else {
            mTalkChannelNo = talkChannelNo;
        }
        mIsTalkListen = isTalkListen;
        talkUrl = "quii://" + mUserName
                + (TextUtils.isEmpty(mPassword) ? "" : ":")
                + QvDeviceCtrlCore.getCorrectPassword(mPassword)
                + "@"
                + mIp + ":" + mStreamPort
                + "/talk/idc="
                + mTalkChannelNo + (mIsConnectInner ? "&inner=1" : "") +
                (cloudType == 2 ? "&ap=1" : "&ap=2");
        LogUtil.i("talk channel = " + mTalkChannelNo);
        AudioPlayerManager.getInstance().startTalking(talkUrl, dataEncodeKey);
    }

    public int getTalkChannelNo() {
        return mTalkChannelNo;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void startSendTalkData(SimpleLoadListener listener) {
        startSendTalkData(0xFFFF, false, listener);
    }

    /**
     * isTalking is set before connecting, so a second call is rejected even while the first is
     * still waiting. A non-zero result leaves isTalking set; vsuTalkStart clears it by calling
     * stopSendTalkData.
     */
    public void startSendTalkData(int talkChannelNo, boolean isTalkListen, SimpleLoadListener listener) {
        if (isTalking) {
            listener.onResult(SDKStatus.FAIL_STATUS_ERROR);
            return;
        }
        isTalking = true;
        int connectState = getTalkState();
        LogUtil.i("start send: " + connectState);
        if (connectState == TALK_CONNECT_OPEN_SUCCESS) {
            startTalk();
            listener.onResult(0);
        } else {
            //2为正在连接状态
            if (connectState != 2) {
                breakTalkConnection();
                buildTalkConnection(talkChannelNo, isTalkListen);
            }

            // Polls every 500 ms on an io thread and gives up after TALK_CONNECT_TIMEOUT * 2 polls
            // or on states -27, -125 or -1. With a timeout of 10, the 21st poll ends it after
            // about 10.5 s and reports the last state; cloudType 2 counts as ready at once.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                int result = 0;
                int no = 0;
                while (true) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        break;
                    }

                    int state = getTalkState();
                    boolean ready = TALK_CONNECT_OPEN_SUCCESS == state;
                    //cloudType为2时不等待对讲连接成功
                    if (cloudType == 2) {
                        ready = true;
                    }

                    LogUtil.i("talk state: " + state + " no: " + no);
                    if (emitter.isDisposed()) {
                        LogUtil.i("talk disposable isDisposed");
                        // A disposed wait still tells the listener, posting -1 through a
                        // main-looper Handler since the observer no longer receives events.
                        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(-1));
                        break;
                    }

                    if (!ready && no < SDKConfig.TALK_CONNECT_TIMEOUT * 2 && state != -27 && state != -125 && state != -1) {
                        no++;
                    } else {
                        result = ready ?0:state;
                        emitter.onNext(result);
                        emitter.onComplete();
                        break;
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    if (disposableTalk == null) {
                        disposableTalk = new CompositeDisposable();
                    }
                    disposableTalk.add(d);
                }

                @Override
                public void onNext(@NonNull Integer i) {
                    if (i == 0) {
                        startTalk();
                    }
                    listener.onResult(i);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtil.e(e.toString());
                    listener.onResult(-1);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * When talk-listen is off, ordinary listening is stopped first; listening then restarts in the
     * mode chosen by mIsTalkListen before voice sending begins. The last argument to
     * startSendVoice is true for cloudType 2.
     */
    private void startTalk() {
        if (getAddr() != 0L) {
            if (isListening) {
                if (!mIsTalkListen) {
                    AudioPlayerManager.getInstance().stopListeningEx(getAddr(), false);
                }
                AudioPlayerManager.getInstance().startListeningEx(getAddr(), mIsTalkListen);
            }
        }
        AudioPlayerManager.getInstance().startSendVoice(talkUrl, mIsTalkListen, cloudType == 2);
    }

    public void stopSendTalkData() {
        stopSendTalkData(true);
    }

    /**
     * Cancels a pending connect wait and stops voice. If talk-listen audio was playing, normal
     * listening is restored when isNeedResetListen is true and stopped otherwise; stop() passes
     * false.
     */
    public void stopSendTalkData(boolean isNeedResetListen) {
        if (!isTalking) {
            return;
        }
        isTalking = false;
        LogUtil.i("stop send");
        if (null != disposableTalk) {
            disposableTalk.clear();
        }
        AudioPlayerManager.getInstance().stopSendVoice();

        if (getAddr() != 0L && mIsTalkListen && isListening) {
            if (isNeedResetListen) {
                AudioPlayerManager.getInstance().startListeningEx(getAddr(), false);
            } else {
                stopListen();
            }
        }
    }

//    -------------------------------监听---------------------------------------

    public boolean isTalkListen() {
        return mIsTalkListen;
    }

    public boolean isListening() {
        return isListening;
    }

    @Override
    public void startListen() {
        if (getAddr() != 0L) {
            if (isListening) {
                return;
            }
            isListening = true;

            // While talking with talk-listen on, listening plays the talk audio instead of the
            // stream audio.
            boolean bUseTalkAudio = isTalking && mIsTalkListen;
            LogUtil.i("startListen bUseTalkAudio = " + bUseTalkAudio);
            AudioPlayerManager.getInstance().startListeningEx(getAddr(), bUseTalkAudio);
        }

    }

    /**
     * Unlike startListen, there is no check for already listening; each call starts playback
     * listening again.
     */
    public void startPlaybackListen() {
        if (getAddr() != 0L) {
            isListening = true;
            AudioPlayerManager.getInstance().startListeningForPlayBackEx(getAddr());
        }
    }

    @Override
    public void stopListen() {
        if (getAddr() != 0L) {
            if (!isListening) {
                return;
            }
            isListening = false;
            LogUtil.i("stop");
            AudioPlayerManager.getInstance().stopListeningEx(getAddr(), mIsTalkListen);
        }
    }

    public void stopPlaybackListen() {
        if (getAddr() != 0L) {
            isListening = false;
            AudioPlayerManager.getInstance().stopListeningForPlayBackEx(getAddr());
        }
    }

//    --------------------------------------------回放相关--------------------------------------

    @Deprecated
    public void startPlaybackVideo(QvSearchMedia searchMedia) {
        setPlaybackList(searchMedia);
        startPlay();
    }

    /**
     * Switches to remote-playback mode and takes the stream from the first file's stream type; an
     * empty list keeps the current stream.
     */
    public void setPlaybackList(QvSearchMedia searchMedia) {
        mQvSearchMedia = searchMedia;
        playMode = PLAY_MODE_REMOTE_PLAYBACK;
        if (mQvSearchMedia.getFileList() != null && mQvSearchMedia.getFileList().size() >= 1) {
            mStream = mQvSearchMedia.getFileList().get(0).getStreamType();
            LogUtil.i("stream=" + mStream);
        } else {
            LogUtil.i("list is null ");
        }
    }

    public QvSearchMedia getPlaybackList() {
        return mQvSearchMedia;
    }

    public QvDateTime getCurrentPlaybackTime() {
        return mCurrentPlaybackTime;
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        if (getAddr() != 0) {
            // Caches the time, which rePlay and resetPlaybackList use as the resume point.
            mCurrentPlaybackTime = QvJniFunc.getPlaybackTime(getAddr());
            return mCurrentPlaybackTime;
        } else {
            return null;
        }
    }

    @Override
    public QvDateTime getCurrentPlayTimeWithMS() {
        if (getAddr() != 0) {
            mCurrentPlaybackTime = QvJniFunc.getPlaybackTimeWithMS(getAddr());
            return mCurrentPlaybackTime;
        } else {
            return null;
        }
    }

    @Override
    public void seekPlayTime(QvDateTime dateTime) {
        // The pause flag is cleared even without a session, since a seek resumes playback.
        isPausing = false;
        long addr = getAddr();
        if (addr != 0) {
            QvJniFunc.seekTimePlay(addr, dateTime);
        }
    }

    @Override
    public int pausePlaybackVideo() {
        int ret = SDKStatus.FAIL_STATUS_ERROR;

        if (getAddr() != 0) {
            int pauseRet = QvJniFunc.pausePlayRecord(getAddr());
            ret = pauseRet;
            if (pauseRet != 0) {
                LogUtil.i("pausePlaybackVideo ret: " + pauseRet);
            }
            // isPausing is set whenever a session exists, even when the native pause returns an
            // error.
            isPausing = true;
        }

        return ret;
    }

    @Override
    public int resumePlaybackVideo() {
        int ret = SDKStatus.FAIL_STATUS_ERROR;

        if (getAddr() != 0) {
            int resumeRet = QvJniFunc.resumePlayRecord(getAddr());
            ret = resumeRet;
            if (resumeRet != 0) {
                LogUtil.i("resumePlaybackVideo ret: " + resumeRet);
            }
            isPausing = false;
        }

        return ret;
    }

    public boolean isPausing() {
        return isPausing;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public int getLocalVideoTotalTime() {
        int ret = 0;

        if (getAddr() != 0) {
            ret = mRender.getLocalFileTotalTime(localVideoUrl);
        }

        return ret;
    }

    @Override
    public long getLocalVideoStartTime() {
        long ret = 0;
        if (getAddr() != 0) {
            ret = mRender.getLocalFileStartTime(localVideoUrl);
        }
        return ret;
    }

    //播放信息
    @Override
    public int getPlayerState() {
        // While stopped, this reports 2 when a start is pending through setWaitToPlay and 5
        // otherwise; with no session yet, it reports 2.
        if (isStop) {
            lastBufferingTime = 0;
            return isWaitToPlay ? 2 : 5;
        }
        if (getAddr() == 0L) {
            lastBufferingTime = 0;
            return 2;
        } else {
            int state = QvJniFunc.getPlayerState(getAddr());
            //缓冲中，超过15秒视为失败
            if (state == 19) {
                if (lastBufferingTime == 0) {
                    lastBufferingTime = System.currentTimeMillis();
                }

                if (System.currentTimeMillis() - lastBufferingTime > 15000) {
                    return -47;
                }
            } else {
                lastBufferingTime = 0;
            }
            // On each change, outside IP mode, states -34 and -2 delete the cached port so the
            // next lookup starts fresh. The first state 4 for a cloudType 2 device in the shared
            // checked list triggers one parameter correction.
            if(lastPlayState!=state) {
                lastPlayState = state;
                if (!isIpConnectMode) {
                    if (state == -34 || state == -2) {
                        LogUtil.i("delete port state:"+state+"  lastPlayState:"+lastPlayState);
                        NetworkPortUtil.deletePort(mCid);
                    }
                }
                if (state == 4 && cloudType == 2 && !SDKVariates.getCheckedDevUidList().contains(mCid)) {
                    SDKVariates.getCheckedDevUidList().add(mCid);
                    QvDevice device = getDeviceData();
                    if (device != null) {
                        QvDeviceHelper.getInstance().correctDeviceParam(device, ret -> LogUtil.d("QvPlayerCore correctDeviceParam ret = " + ret.getCode()));
                    }
                }
            }
            // The restart runs at most once per needGetPwd flag, because the flag is cleared
            // first; the caller sees 2 instead of -2 while the new attempt runs.
            if (state == -2 && needGetPwd) {
                LogUtil.i("start reGet dynamic pwd  replay");
                needGetPwd = false;
                stop();
                startPlay(null, true);
                state = 2;
            }else if(state==-1&&customFailCode!=0){
                state = customFailCode;
            }
            return state;
        }
    }

    //获取码流速率
    @Override
    public long getPlayerStreamBitRate() {
        return getAddr() != 0 ? QvJniFunc.getPlayerStreamBitRate(getAddr()) : 0;
    }

    //对讲状态信息
    public int getTalkState() {
        // Talk state is looked up by talkUrl, so it follows the last URL built by
        // buildTalkConnection.
        return AudioPlayerManager.getInstance().getTalkStatus(talkUrl);
    }

    public boolean isTalkConnected() {
        return getTalkState() == TALK_CONNECT_OPEN_SUCCESS;
    }

    //调整回放倍速
    //mode: 快放=1; 慢放=-1
    public int setPlaybackSpeed(int mode, int speed) {
        // Mode and speed are stored only when a session exists, so startPlay can re-apply them; a
        // stored speed of 0 means none.
        int ret = SDKStatus.FAIL_STATUS_ERROR;
        if (getAddr() != 0) {
            LogUtil.d("setPlaybackSpeed play mode: " + mode + " ,speed: " + speed);
            currentPlaybackMode = mode;
            currentPlaybackSpeed = speed;
            ret = QvJniFunc.setPlaybackSpeed(getAddr(), mode, speed);
        }

        return ret;
    }

    public void transparent(int cmd, byte[] data) {
        if (getAddr() != 0) {
            // data must be non-null because its length is passed; without a session the call is
            // only logged, while transparentEx below does nothing.
            QvJniFunc.transparent(getAddr(), cmd, data, data.length);
        } else {
            LogUtil.i(" addr is null");
        }
    }

    public void transparentEx(int cmd, byte[] data) {
        if (getAddr() != 0) {
            QvJniFunc.transparentEx(getAddr(), cmd, data, data.length);
        }
    }

    //同步接口
    public synchronized byte[] callDeviceOrderFunc(int cmd, byte[] data) {
        // Replies come in through onDeviceCallBack. The method is synchronized, so only one order
        // waits at a time. currDevOrder is set under devOrderLock before sending, and a reply
        // arriving before the wait blocks on the lock until await releases it. Returns null
        // without a session or when no reply comes within VIDEO_CHANNEL_ORDER_TIMEOUT seconds.
        LogUtil.i("callDeviceOrderFunc Send: cmd: " + cmd + " data: " + Arrays.toString(data));

        long cli = getAddr();
        if (cli == 0) {
            return null;
        }

        devOrderLock.lock();
        currDevOrder = cmd;
        currDevOrderData = null;

        transparentEx(cmd, data);
        byte[] retData;
        try {
            try {
                LogUtil.d("deviceOrder condition await before cmd = " + cmd);
                devOrderCondition.await(SDKConfig.VIDEO_CHANNEL_ORDER_TIMEOUT, TimeUnit.SECONDS);
                LogUtil.d("deviceOrder condition await after cmd = " + cmd);
            } catch (InterruptedException e) {
                LogUtil.printStackTrace(e);
            }
            retData = currDevOrderData;
        } finally {
            devOrderLock.unlock();
        }
        return retData;
    }

    /**
     * Hands a matching reply to the blocked caller, then forwards the command to deviceCallBack.
     * Command 16 is XML and 18 is JSON, both parsed on io threads and ending with a frame-rate
     * request; all others are dispatched through RxJavaUtils.Wait. Commands 16 and 18 are logged
     * without their data, and 8 is not logged.
     */
    public void onDeviceCallBack(int cmd, byte[] data) {
        String dataContent;
        //打印原数据(8为同步时间，不打印)
        if (cmd != 8) {
            switch (cmd) {
                //Do not print log
                case 16:
                case 18:
                    dataContent = null;
                    break;
                default:
                    dataContent = Arrays.toString(data);
                    break;
            }
            if (dataContent == null) {
                LogUtil.i("Transparent Receive: cmd: " + cmd);
            } else {
                LogUtil.i("Transparent Receive: cmd: " + cmd + " data: " + dataContent);
            }
        }

        //只能有一个透传函数在等待模式
        if (currDevOrder != -1 && currDevOrder == cmd) {
            // currDevOrder goes back to -1 under the lock, so a duplicate reply for the same
            // command cannot overwrite the data already handed over.
            LogUtil.d("deviceOrder onDeviceCallBack currDevOrder = " + currDevOrder + ",data = " + Arrays.toString(data));
            devOrderLock.lock();
            currDevOrder = -1;
            currDevOrderData = data;
            devOrderCondition.signal();
            devOrderLock.unlock();
        }

        if (deviceCallBack == null) {
            return;
        }

        final int mCmd = cmd;
        //XML格式的设备信息
        if (cmd == 16) {
            // The XML text is read as UTF-8 with the Simple XML Persister; a parse error ends the
            // stream in onError, which only logs it.
            Observable.create((ObservableOnSubscribe<GetDeviceAttachmentResp>) emitter -> {
                Persister serializer = new Persister();
                String info = new String(data, StandardCharsets.UTF_8);
                LogUtil.i("info: " + info);
                GetDeviceAttachmentResp resp = serializer.read(GetDeviceAttachmentResp.class, info);
                emitter.onNext(resp);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).flatMap((Function<GetDeviceAttachmentResp, ObservableSource<QvDeviceAttachmentInfo>>) resp -> QvDeviceHelper.getInstance().getDeviceAttachmentInfo(resp)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvDeviceAttachmentInfo>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(@NonNull QvDeviceAttachmentInfo info) {
                    if (deviceCallBack == null) {
                        return;
                    }
                    deviceCallBack.onGetAttachmentInfo(info);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtil.printStackTrace(e);
                }

                @Override
                public void onComplete() {

                }
            });

            //get fps
            sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
            return;
        } else if (cmd == 18) {
            //JSON格式的附属设备信息

            if (data.length < 2 || data[0] != 0 || data[1] != 1) {
                // A valid JSON reply starts with the bytes 0 and 1; the JSON text follows from
                // index 2. Example: {0, 1, '{', ...} is parsed from '{'.
                if (data.length < 2) {
                    LogUtil.i("data info error, length = " + data.length);
                } else {
                    LogUtil.i( "data info error, bit[0] = " + data[0] + " ,bit[1] = " + data[1]);
                }
            } else {
                Observable.create((ObservableOnSubscribe<QvDeviceAttachmentInfo>) emitter -> {
                    String json = new String(data, 2, data.length - 2, StandardCharsets.UTF_8);

                    GetSubDeviceListResp.ContentBean content;
                    Gson gson = new Gson();
                    try {
                        content = gson.fromJson(json, GetSubDeviceListResp.ContentBean.class);
                    } catch (Exception e) {
                        content = null;
                        LogUtil.e(emitter.toString());
                    }

                    LogUtil.d("data content: " + json.replace("\n", "").replace("\t", ""));

                    if (content != null) {

                        QvDeviceAttachmentInfo qvDeviceAttachmentInfo = QvDeviceHelper.getInstance().getAttachmentInfo(content, false);
                        String deviceUid = qvDeviceAttachmentInfo.getUid();
                        // Replies without a uid are attributed to this player's cid.
                        if (TextUtils.isEmpty(deviceUid)) {
                            LogUtil.i("uid is null set uid:" + mCid);
                            qvDeviceAttachmentInfo.setUid(mCid);
                        }
                        emitter.onNext(qvDeviceAttachmentInfo);
                        emitter.onComplete();
                    } else {
                        //不是有效的JSON
                        EmitterUtils.onError(emitter, -1);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvDeviceAttachmentInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull QvDeviceAttachmentInfo info) {
                        if (deviceCallBack == null) {
                            return;
                        }
                        deviceCallBack.onGetAttachmentInfo(info);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
            //get fps
            sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
            return;
        }

        RxJavaUtils.Wait(0, () -> {
            // deviceCallBack is checked again because it may be cleared between scheduling and
            // running.
            if (deviceCallBack == null) {
                return;
            }

            switch (mCmd) {
                case 1: //挂断
                    int hangUpType = DeviceOrderHelper.ReceiveHangUpData(data);
                    // Negative decoded hang-up types are dropped.
                    if (hangUpType >= 0) {
                        deviceCallBack.onDeviceHangUp(hangUpType);
                    }
                    break;
                case 2: //帧率
                    int fps = DeviceOrderHelper.ReceiveFpsGetData(data);
                    if (fps >= 0) {
                        deviceCallBack.onGetFps(fps);
                    }
                    break;
                case 3:
                    break;
                case 4: //开锁结果
                    int unlockRet = DeviceOrderHelper.ReceiveUnlockData(data);
                    deviceCallBack.onUnlockRet(unlockRet);
                    break;
                case 5: //版本信息
                    int newVersion = DeviceOrderHelper.ReceiveVersionGetData(data);
                    if (newVersion >= 0) {
                        deviceCallBack.onGetVersion(newVersion);
                    }

                    //get channels info
                    sendDeviceOrder(6, DeviceOrderHelper.SendChannelsGetData());
                    break;
                case 6: //通道信息
                    // SDKConfig.OLD_CHANNEL_INFO_PROTOCOL chooses between the channels-info
                    // callback and the attachment-info form; either way a frame-rate request
                    // follows.
                    if (data != null && data.length >= 4) {
                        QvDeviceChannelsInfo info = new QvDeviceChannelsInfo(data);
                        info.setUid(getCid());
                        if (SDKConfig.OLD_CHANNEL_INFO_PROTOCOL) {
                            deviceCallBack.onGetChannelsInfo(info);
                        } else {
                            deviceCallBack.onGetAttachmentInfo(info.toQvDeviceAttachmentInfo());
                        }
                    }

                    //get fps
                    sendDeviceOrder(2, DeviceOrderHelper.SendFpsGetData());
                    break;
                case 7: //OSD信息
                    QvDeviceOsdInfo qvDeviceOsdInfo = new QvDeviceOsdInfo(data);
                    if (qvDeviceOsdInfo.isExist()) {
                        deviceCallBack.onGetOsdInfo(qvDeviceOsdInfo);
                    }
                    break;
                case 8: //同步时间
                    if (data.length >= 4) {
                        // The first 4 bytes carry seconds and are converted to milliseconds; for
                        // example 1,000 becomes 1,000,000.
                        long utc = DataUtil.longFrom4Bytes(data, 0, true);
                        deviceCallBack.onGetOsdTimestamp(utc * 1000);
                    }
                    break;
                case 9: //直接切换通道结果
                    if (data.length >= 4) {
                        // Byte 0 equal to 0 means success; byte 2 is the sub id, byte 1 the
                        // channel id, and byte 3 equal to 1 marks preview.
                        deviceCallBack.onDirectSwitchChannel(data[0] == 0, data[2], data[1], data[3] == 1);
                    }
                    break;
                case 10: //录像存储信息
                    // There is no break after this case, so the same data also goes through
                    // channel-type parsing below.
                    QvDeviceRecordInfo recordInfo = new QvDeviceRecordInfo(data, this.getAddr());
                    if (recordInfo.isValid()) {
                        deviceCallBack.onGetRecordInfo(recordInfo);
                    }
                    //继续处理通道类型
                case 11: //通道类型
                    if (data != null && data.length >= 2) {
                        int type = DeviceOrderHelper.ReceiveChannelTypeData(data);
                        deviceCallBack.onGetChannelType(type);
                    }
                    break;
                case 14: //通道能力
                    // Byte 0 must be 0 and byte 1 must match this channel; only byte 2 is passed
                    // on, as a one-byte array.
                    if (data.length < 3 || data[0] != 0) {
                        break;
                    }
                    int channelType = data[1];
                    if (channelType == mChannelNo) {
                        deviceCallBack.onGetChannelAbility(new QvChannelAbility(Arrays.copyOfRange(data, 2, 3)));
                    } else {
                        LogUtil.i("channel num not match");
                    }
                    break;
                case 17: //是否不需要OSD
                    if (data != null && data.length >= 1) {
                        deviceCallBack.onGetNotNeedOSd(data[0]);
                    }
                    break;
                case 20: //灯泡和报警状态
                    // Byte 0 is the channel and must equal mChannelNo; bytes 1 to 3 are light
                    // state, sub id and alarm state.
                    if (data.length >= 4) {
                        if (data[0] == mChannelNo) {
                            int lightState = data[1];
                            int subId = data[2];
                            int alarmState = data[3];
                            deviceCallBack.onGetLightAlarmState(data[0], lightState, subId, alarmState);
                        } else {
                            LogUtil.i("channel num not match");
                        }
                    }
                    break;
                case 21: //设置灯泡和报警的结果
                    if (data != null && data.length >= 1) {
                        deviceCallBack.onSetLightAlarmStateResult(data[0]);
                    }
                    break;
                case 23: //其他门铃呼叫
                    if (data != null && data.length >= 1) {
                        // Byte 0 is the doorbell id and the rest is a UTF-8 name; a one-byte reply
                        // gives an empty name.
                        String doorBellName = new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
                        deviceCallBack.onOtherDoorBellCall(data[0], doorBellName);
                    }
                    break;
                default:
                    // Commands with no case here, including unknown ones, go to onCustomFunction
                    // with the raw data; command 3 is dropped.
                    deviceCallBack.onCustomFunction(mCmd, data);
                    break;

            }
        });
    }

    /**
     * Fire-and-forget: any reply arrives later through onDeviceCallBack, unlike
     * callDeviceOrderFunc, which waits.
     */
    public void sendDeviceOrder(int cmd, byte[] data) {
        LogUtil.i("Transparent Send: cmd: " + cmd + " data: " + Arrays.toString(data));
        transparentEx(cmd, data);
    }

    public void directSwitchChannel(int channelNo) {
        // The current talking flag goes into the switch request; the result comes back as command
        // 9.
        sendDeviceOrder(9, DeviceOrderHelper.SendChannelsSwitchChannel(channelNo, isTalking));
    }

    @Override
    public void unlock(int lockType, int channelNo, String password) {
        // The password is encoded the same way as device auth codes; the result comes back as
        // command 4.
        sendDeviceOrder(4, DeviceOrderHelper.SendUnlockData(channelNo, lockType, true, QvEncrypt.EncodeDevicePassword(password)));
    }

    /**
     * A port-reset listener, when set, takes precedence; only without one is the info-change
     * listener notified.
     */
    public void onDevicePortReset() {
        if (devicePortResetListener != null) {
            LogUtil.i("onDevicePortReset");
            devicePortResetListener.onPortReset();
        } else {
            LogUtil.i("updateDeviceInfo port reset");
            if (deviceInfoChangeListener != null) {
                deviceInfoChangeListener.onChange();
            }
        }

    }

    @Override
    public void setDeviceCallBack(DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    /**
     * Receives commands decoded by onDeviceCallBack. Attachment-info results arrive on the main
     * thread, and the others through RxJavaUtils.Wait.
     */
    public interface DeviceCallBack {
        void onDeviceHangUp(int hangUpType);
        void onGetVersion(int version);
        void onGetChannelsInfo(QvDeviceChannelsInfo info);
        void onGetAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo);
        void onGetOsdInfo(QvDeviceOsdInfo qvDeviceOsdInfo);
        void onGetOsdTimestamp(long timestamp);
        void onGetRecordInfo(QvDeviceRecordInfo qvDeviceRecordInfo);
        void onDirectSwitchChannel(boolean isSuccess, int subId, int channelId, boolean isPreview);
        void onGetChannelType(int type);
        void onGetFps(int fps);
        void onGetChannelAbility(QvChannelAbility channelAbility);
        void onGetLightAlarmState(int subId, int lightState, int fullBindingId, int alarmState);
        void onSetLightAlarmStateResult(int result);
        void onOtherDoorBellCall(int doorBellId, String doorBellName);
        void onUnlockRet(int ret);
        void onGetNotNeedOSd(int isNot);
        void onCustomFunction(int cmd, byte[] data);
    }

    /**
     * No-op adapter for DeviceCallBack, so callers override only the callbacks they need;
     * setDeviceCallBack accepts this class.
     */
    public static class DeviceCallBackImp implements DeviceCallBack{

        @Override
        public void onDeviceHangUp(int hangUpType) {

        }

        @Override
        public void onGetVersion(int version) {

        }

        @Override
        public void onGetChannelsInfo(QvDeviceChannelsInfo info) {

        }

        @Override
        public void onGetAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {

        }

        public void onGetDeviceAllInfo(QvDeviceAllInfo info) {

        }

        @Override
        public void onGetOsdInfo(QvDeviceOsdInfo qvDeviceOsdInfo) {

        }

        @Override
        public void onGetOsdTimestamp(long timestamp) {

        }

        @Override
        public void onGetRecordInfo(QvDeviceRecordInfo qvDeviceRecordInfo) {

        }

        @Override
        public void onDirectSwitchChannel(boolean isSuccess, int subId, int channelId, boolean isPreview) {

        }

        @Override
        public void onGetChannelType(int type) {

        }

        @Override
        public void onGetFps(int fps) {

        }

        @Override
        public void onGetChannelAbility(QvChannelAbility channelAbility) {

        }

        @Override
        public void onGetLightAlarmState(int subId, int lightState, int fullBindingId, int alarmState) {

        }

        @Override
        public void onSetLightAlarmStateResult(int result) {

        }

        @Override
        public void onOtherDoorBellCall(int doorBellId, String doorBellName) {

        }

        @Override
        public void onUnlockRet(int ret) {

        }

        @Override
        public void onGetNotNeedOSd(int isNot) {

        }

        @Override
        public void onCustomFunction(int cmd, byte[] data) {

        }
    }

    public interface DeviceInfoChangeListener {
        void onChange();
    }

    public interface DevicePortResetListener {
        void onPortReset();
    }

    /**
     * A non-null return value replaces mStream before the preview URL is built.
     */
    public interface DeviceConnectTypeListener {
        Integer onConnect(int connectType);
    }

    /**
     * Runs inside startPlay under playStateLock, before the winning route's parameters are stored.
     */
    private interface ConnectTypeCallback{
        void onCallback();
    }

    public interface PlayStatusListener {
        void onQuery(int state);
    }

    public void setDeviceCtrlCore(QvDeviceCtrlCore core) {
        mDeviceCtrlCore = core;
    }

    public QvDeviceCtrlCore getDeviceCtrlCore() {
        if (mDeviceCtrlCore == null) {
            mDeviceCtrlCore = new QvDeviceCtrlCore();
        }
        return mDeviceCtrlCore;
    }

    /**
     * Under cloudType 2 it logs in through the control core when needed. Otherwise it sends order
     * 12 through callDeviceOrderFunc, which blocks the caller for up to the order timeout, and
     * decodes the reply for this channel.
     */
    public int querySmartLightMode(int channelNo) {
        if (cloudType == 2) {
            int ret = 0;
            if (!getDeviceCtrlCore().isLoginDevice()) {
                ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
            }

            if (ret == 0) {
                return getDeviceCtrlCore().querySmartLightCfg(channelNo);
            }

            return ret;
        } else {
            byte[] getData = DeviceOrderHelper.SendSmartLightGetData(channelNo);
            byte[] onceRetData = callDeviceOrderFunc(12, getData);
            return DeviceOrderHelper.ReceiveSmartLightGetData(channelNo, onceRetData);
        }
    }

    public int setSmartLightMode(int channelNo, int mode) {
        if (cloudType == 2) {
            int ret = 0;
            if (!getDeviceCtrlCore().isLoginDevice()) {
                ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
            }

            if (ret == 0) {
                return getDeviceCtrlCore().setSmartLightCfg(channelNo, mode);
            }

            return ret;
        } else {
            // Read-modify-write: the current configuration from order 12 is the base for the order
            // 13 payload with the new mode, and a negative read result is returned without
            // sending.
            byte[] getData = DeviceOrderHelper.SendSmartLightGetData(channelNo);
            byte[] onceRetData = callDeviceOrderFunc(12, getData);
            int ret = DeviceOrderHelper.ReceiveSmartLightGetData(channelNo, onceRetData);
            if (ret < 0) {
                return ret;
            }

            byte[] setData = DeviceOrderHelper.SendSmartLightSetData(onceRetData, channelNo, mode);
            byte[] onceRetData2 = callDeviceOrderFunc(13, setData);
            return DeviceOrderHelper.ReceiveSmartLightSetData(channelNo, onceRetData2);
        }
    }

    public int setPreviewStrategy(int previewStrategy) {
        // The strategy is stored even without a session, and startPlay applies it again on the
        // next preview.
        this.previewStrategy = previewStrategy;
        if (getAddr() != 0L) {
            int ret = QvJniFunc.setPreviewStrategy(getAddr(), previewStrategy);
            LogUtil.i("preview strategy: " + previewStrategy + " ,ret: " + ret);
            return ret;
        }
        return 0;
    }

    public int getPreviewStrategy() {
        return previewStrategy;
    }

//    ---------------------------------------报警相关---------------------------------------

    //获取报警和灯泡联动信息
    public void getChannelAbilityInfo() {
        // The reply arrives as command 14 and reaches onGetChannelAbility only when its channel
        // matches.
        byte[] data = DeviceOrderHelper.SendChannelAbilityGetData(mChannelNo);
        sendDeviceOrder(14, data);
    }

    //发送灯泡和报警指令
    public void setLightAlarmState(int state, int lightType) {
        // Sub id 1 is always used; the result arrives as command 21.
        byte[] data = DeviceOrderHelper.sendSetAlarmLightState(mChannelNo, state, 1, lightType);
        sendDeviceOrder(21, data);
    }

    //查询通道类型
    public int queryChannelType(int channelNo) {
        byte[] data = DeviceOrderHelper.SendChannelTypeData(channelNo);
        // The same reply is also dispatched to onGetChannelType, because onDeviceCallBack forwards
        // command 11 after waking this call.
        byte[] ret = callDeviceOrderFunc(11, data);
        return DeviceOrderHelper.ReceiveChannelTypeData(channelNo, ret);
    }

    public int queryHttpsEnable() {
        // Logs in first if needed; a failed login code is returned in place of the query result.
        int ret = 0;
        if (!getDeviceCtrlCore().isLoginDevice()) {
            ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
        }

        if (ret == 0) {
            ret = getDeviceCtrlCore().queryHttpsEnable();
        }

        return ret;
    }

//    ----------------------------------------对讲相关-------------------------------------------------

    public void setPreConnectTalkConnect(boolean preConnectTalkConnect) {
        // Read in startPlay after each preview starts; false leaves the talk connection to be
        // built on demand.
        isPreConnectTalkConnect = preConnectTalkConnect;
    }

    public void setIndoorName(String indoorName) {
        this.indoorName = indoorName;
    }

    public void sendIndoorCallName(String name) {
        // Sent as order 22 in UTF-8; startGetPlayState calls it once with the stored indoor name.
        sendDeviceOrder(22, name.getBytes(StandardCharsets.UTF_8));
    }

    public String getIndoorName() {
        return indoorName;
    }

    //    ---------------------------------------鱼眼显示相关--------------------------------------------
    //设置鱼眼类型
    public void setFishEyesFixType(int fixType) {
        // Does nothing before setPlayView creates a render.
        if (mRender == null) {
            return;
        }
        mRender.setFishEyesFixTye(fixType);
    }

    public int getFishEyesFixType() {
        if (mRender == null) {
            return 0;
        } else {
            return mRender.getFishFixType();
        }
    }

    /**
     * @return the type of fish eyes render
     */
    public EapilSingleFishPlayerType getFishEyesPlayerType(){
        // Without a render, bowl mode is returned, although setPlayView starts fish-eye renders in
        // ball mode.
        if (mRender == null) {//默认返回碗状模式
            return EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
        }else{
            return mRender.getFishEyesPlayerTye();
        }
    }

    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        if (mRender == null) {
            return;
        }
        mRender.setFishEyesPlayerTye(type);

    }

    public void setFps(int fps) {
        // The frame rate is set with order 3; replies to frame-rate queries come back as command
        // 2.
        sendDeviceOrder(3, DeviceOrderHelper.SendFpsSetData(fps));
    }

    /**
     * Changes only these fields; the connection mode and encryption flag stay as they were.
     */
    public void initPlayParam(String cid, String password, String encodeKey, int channelNo, int stream) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = encodeKey;
        mChannelNo = channelNo;
        mStream = stream;
    }


    /**
     * Plain-credential IP mode: mIsEncryptData false, and the stream changes only when stream is
     * above 0.
     */
    public void initPlayParam(boolean isIpConnectMode, String cid, String ip, String userName, String password, int streamPort, int cgiPort, int channelNo, int stream) {
        this.isIpConnectMode = isIpConnectMode;
        mCid = cid;
        mIp = ip;
        mUserName = userName;
        mPassword = password;
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mChannelNo = channelNo;
        if(stream>0){
            mStream = stream;
        }
        mIsEncryptData = false;
    }

    /**
     * Used with user "adminapp2" on the encrypted direct paths. setAuthCode stores its argument as
     * given, while the constructors and initPlayParam store the encoded form.
     */
    private String mAuthCode;
    /**
     * Encrypted IP mode: the password is stored only as an encoded auth code, and mIsEncryptData
     * is set to true.
     */
    public void initPlayParam(boolean isIpConnectMode, String cid, String ip, String password, int streamPort, int cgiPort, int channelNo, int stream) {
        this.isIpConnectMode = isIpConnectMode;
        mCid = cid;
        mIp = ip;
        mAuthCode = QvEncrypt.EncodeDevicePassword(password);
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mChannelNo = channelNo;
        if(stream>0){
            mStream = stream;
        }
        mIsEncryptData = true;
    }

    public void setIsEncryptData(boolean isEncryptData) {
        mIsEncryptData = isEncryptData;
    }

    public boolean isEncryptData() {
        return mIsEncryptData;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    public boolean isDirectConnectType() {
        return directConnectType;
    }

    /**
     * A fresh snapshot of the current connection fields; checkFishEye passes it to
     * getDeviceTimeTitle over the CGI port.
     */
    public QvDevice getDeviceInfo() {
        QvDevice device = new QvDevice();
        device.setUsername(mUserName);
        device.setPassword(mPassword);
        device.setIp(mIp);
        device.setPort(mStreamPort);
        device.setCgiPort(mCgiPort);
        device.setUmid(mCid);
        return device;
    }

    public void updateDeviceInfo() {
        LogUtil.i("updateDeviceInfo");
        if (deviceInfoChangeListener != null) {
            deviceInfoChangeListener.onChange();
        }
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(int channelNo) {
        mChannelNo = channelNo;
    }

    public void setWaitToPlay(boolean waitToPlay) {
        isWaitToPlay = waitToPlay;
    }

    public long getLastStopPlayTimestamp() {
        return lastStopPlayTimestamp;
    }

    /**
     * Only device type 1 data is used; the OSD list is replaced by a single entry, which is what
     * setLocalVideoFishOsdInfo requires.
     */
    public void setLocalVideoFOSD(QvDeviceOsdInfo info) {
        //jni传回来的osd信息都是byte数组
        if (info != null && info.getData() != null && info.getDeviceType() == 1) {
            QvDeviceTimeTitleInfo timeTitle = new QvDeviceTimeTitleInfo(info.getData());
            fishOsdList = new ArrayList<>();
            fishOsdList.add(timeTitle);
        }
    }
//    --------------------对讲重连-------------------

    public void vsuTalkStop() {
        vsuTalkStop(true);
    }

    /**
     * Cancels a pending connect wait, then stops sending and breaks the connection, so the next
     * start builds a new one.
     */
    public void vsuTalkStop(boolean isNeedResetListen) {
        if (disposableTalk != null) {
            disposableTalk.clear();
        }
        stopSendTalkData(isNeedResetListen);
        breakTalkConnection();
    }

    public void vsuTalkStart(int channelType, boolean isTalkListen, SimpleLoadListener listener) {
        vsuTalkStart(channelType, isTalkListen, true, listener);
    }

    public void vsuTalkStart(int channelType, boolean isTalkListen, boolean isNeedResetListen, SimpleLoadListener listener) {
        // channelType 1 uses 0xFFFF, meaning no specific talk channel; anything else talks on this
        // player's channel.
        int newTalkChannelNo = (channelType == 1) ? 0xFFFF : mChannelNo;
        LogUtil.i("talkChannelNo = " + newTalkChannelNo + " , isTalkListen = " + isTalkListen);
        // An open connection is broken because startSendTalkData would reuse it as is; breaking it
        // makes the new channel and listen settings take effect.
        if (isTalkConnected()) {
            breakTalkConnection();
        }

        startSendTalkData(newTalkChannelNo, isTalkListen, ret -> {
            if (ret != 0) {
                stopSendTalkData(isNeedResetListen);
                breakTalkConnection();
            }
            listener.onResult(ret);
        });
    }

    //    ------------------------------------------鱼眼相关-------------------------------------
    private void checkFishEye() {
        // Runs inside startPlay under playStateLock, only for devices with the fish-eye
        // capability. Stream-change and layout listeners are registered once per instance. Without
        // OSD data in memory, the chain fetches it over CGI and saves it to the preference cache;
        // setFishOsdInfo then loads it from there, because fishOsdList is still null.
        if (mAbility != null && mAbility.getSupportStatus(QvDeviceAbility.TYPE_FISH_EYE)) {
            LogUtil.i("start check fish eye support");
            //第一次进入时才会注册监听
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                setFishEyeOnStreamChangedListener(this::setFishOsdInfo);
                //监听 mGLSurfaceView 的宽度变化
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    //宽度已被改变
                    if (mGLSurfaceView.getWidth() != lastGLWidth) {
                        LogUtil.i("mGLSurfaceView's width has been changed");
                        setFishOsdInfo();
                        //保存当前的宽度
                        lastGLWidth = mGLSurfaceView.getWidth();
                    }
                });
            }

            //还没有鱼眼OSD信息时从设备获取
            if (fishOsdList == null) {
                LogUtil.i("start get fish eye osd info ");
                getCgiPort().flatMap(cgiPort -> {
                    LogUtil.i("get cgiPort success then start get fish osd info");
                    return QvDeviceCore.getInstance().getDeviceTimeTitle(getDeviceInfo());
                }).subscribe(new Observer<List<QvDeviceTimeTitleInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposablePlay.add(d);
                    }

                    @Override
                    public void onNext(@NonNull List<QvDeviceTimeTitleInfo> list) {
                        LogUtil.i("get fish eye osd info success");
                        //更新缓存
                        QvCacheSpUtil.getInstance().setFishEyeOsd(mCid, list);
                        setFishOsdInfo();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("get fish eye osd info failed");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                setFishOsdInfo();
            }
        }
    }

    //设置鱼眼时间戳
    private void setFishOsdInfo() {
        LogUtil.i("start set fish eyes time title");
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // The title scale is width * clarity / 1080, with clarity 0.8 for the main stream and
            // 1.6 otherwise. Example: a 1080-pixel view on the main stream gives 0.8, and a
            // 200-wide title sits at x = 1080 - 160 - 20 = 900; on the sub stream, x = 1080 - 320
            // - 20 = 740.
            float clarity = (mStream == STREAM_MAIN) ? 0.8f : 1.6f;
            int surfaceViewWidth = mGLSurfaceView.getWidth();
            float scaleFactor = surfaceViewWidth * clarity / 1080f;

            LogUtil.i("mGLSurfaceView's width :" + surfaceViewWidth);
            if (fishOsdList == null) {
                fishOsdList = QvCacheSpUtil.getInstance().getFishEyeOsd(mCid);
            }

            if (fishOsdList != null && fishOsdList.size() >= 1) {
                QvDeviceTimeTitleInfo titleInfo = null;
                for (QvDeviceTimeTitleInfo info : fishOsdList) {
                    if (info != null) {
                        // 获取当前码流的时间戳和 mStream 的码流一致
                        if (info.getStreamType() == mStream-1) {
                            titleInfo = info;
                            LogUtil.i("get fish eye time title"+ "mStream=" + mStream);
                            break;
                        }
                    }
                }

                if (titleInfo != null) {
                    QvDeviceOsdInfo qvDeviceOsdInfo = new QvDeviceOsdInfo();
                    qvDeviceOsdInfo.setData(titleInfo.intoBytes());
                    qvDeviceOsdInfo.setDeviceType(1);
                    // The chosen title is also reported through onGetOsdInfo as device-type-1
                    // data, the same form setLocalVideoFOSD accepts.
                    deviceCallBack.onGetOsdInfo(qvDeviceOsdInfo);

                    int titleWidth = titleInfo.getTitleWidth();
                    float viewX = surfaceViewWidth - titleWidth * scaleFactor - 20;
                    float viewY = 10;

                    float left = titleInfo.getLocationX();
                    float top = titleInfo.getLocationY();
                    float right = titleInfo.getLocationX() + titleWidth;
                    float bottom = titleInfo.getLocationY() + titleInfo.getTitleHeight();
                    setFishEyesTimeTitle(viewX, viewY, scaleFactor, left, top, right, bottom);

                    LogUtil.i("set fish eyes time title:" + viewX + ",10," + scaleFactor + "," + titleInfo.getLocationX() + "," + titleInfo.getLocationY() + "," + (titleInfo.getLocationX() + titleWidth) + "," + (titleInfo.getLocationY() + titleInfo.getTitleHeight()));
                }
                emitter.onComplete();
            } else {
                LogUtil.i("fish osd is null");
            }
        }).subscribeOn(Schedulers.io()).subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
                LogUtil.d("onComplete");
            }
        });
    }

    private void setLocalVideoFishOsdInfo() {
        LogUtil.i("start set local video fish eyes time title");
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int surfaceViewWidth = mGLSurfaceView.getWidth();
            // Needs exactly one OSD entry, as set by setLocalVideoFOSD. Clarity follows that
            // entry's own stream type (0 gives 0.8), since no live stream is involved.
            if (fishOsdList != null && fishOsdList.size() == 1) {
                QvDeviceTimeTitleInfo titleInfo = fishOsdList.get(0);
                if (titleInfo == null) {
                    return;
                }

                float clarity = (titleInfo.getStreamType() + 1 == 1) ? 0.8f : 1.6f;
                float scaleFactor = surfaceViewWidth * clarity / 1080f;

                int titleWidth = titleInfo.getTitleWidth();
                float viewX = surfaceViewWidth - titleWidth * scaleFactor - 20;
                float viewY = 10;

                float left = titleInfo.getLocationX();
                float top = titleInfo.getLocationY();
                float right = titleInfo.getLocationX() + titleWidth;
                float bottom = titleInfo.getLocationY() + titleInfo.getTitleHeight();
                setFishEyesTimeTitle(viewX, viewY, scaleFactor, left, top, right, bottom);

                LogUtil.i("set local video fish eyes time title:" + viewX + ",10," + scaleFactor + "," + titleInfo.getLocationX() + "," + titleInfo.getLocationY() + "," + (titleInfo.getLocationX() + titleWidth) + "," + (titleInfo.getLocationY() + titleInfo.getTitleHeight()));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
            }
        });
    }

    /**
     * Does nothing before setPlayView creates a render.
     */
    private void setFishEyeOnStreamChangedListener(QvPlayRender.OnStreamChangedListener listener) {
        if (mRender != null) {
            mRender.setOnFishEyeStreamChangedListener(listener);
        }
    }

    @Override
    public void setFishEyesTimeTitle(float viewPositionX, float viewPositionY, float scale, float locationLeft, float locationTop, float locationRight, float locationBottom) {
        if (mRender == null) {
            LogUtil.i("mRender is null");
        } else {
            LogUtil.i("start set fish eyes time title");
            mRender.setFishEyesTimeTitle(viewPositionX, viewPositionY, scale, locationLeft, locationTop, locationRight, locationBottom);
        }
    }

    @Override
    public void setLocalPlayPath(String path) {
        playMode = PLAY_MODE_LOCAL_PLAYBACK;
        if (path.endsWith(".mp4")) {
            localVideoUrl = "filer://local/type=rec&format=mp4&filename=" + path;
        } else if (path.endsWith(".avi")) {
            localVideoUrl = "filer://local/type=rec&format=avi&filename=" + path;
        } else {
            //默认当作mp4
            localVideoUrl = "filer://local/type=rec&format=mp4&filename=" + path;
        }
    }
}
