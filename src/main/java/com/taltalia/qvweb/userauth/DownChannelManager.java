package com.taltalia.qvweb.userauth;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The user-auth server's down channel: a long-polled request, always open while the SDK runs,
 * that brings the replies to what was sent on the up channel (and server pushes). Every message
 * goes to the listener given to init. The server address comes from QvLocationManager.
 */
public class DownChannelManager {
    private static final long CHECK_INTERVAL_MS = 100;
    private static final long CHECK_TIMEOUT_MS = 10000;
    private static final long RETRY_DELAY_MS = 3000;

    /**
     * Written by the auth client on every successful request: when it was sent, and the
     * session's max-age in seconds.
     */
    public volatile long lastRequestSucceedTime;
    public volatile int maxAge;

    private OnDownChannelListener listener;
    private onDownChannelInitListener initListener;
    private volatile String requestUrl;
    private volatile int groupId = -1;
    private volatile Thread channelThread;

    public interface OnDownChannelListener {
        void onReceiveMessage(ResponseBody response);

        void onCookieClear();
    }

    public interface OnCheckLoginListener {
        boolean isLogin();
    }

    public interface onDownChannelInitListener {
        void initComplete();
    }

    private static class SingletonHolder {
        private static final DownChannelManager instance = new DownChannelManager();
    }

    public static DownChannelManager getInstance() {
        return SingletonHolder.instance;
    }

    private DownChannelManager() {
    }

    public void init(Context context, OnDownChannelListener listener) {
        CookieHelper.getInstance().initAuthCookieJar(context);
        this.listener = listener;
    }

    public void setDownChannelInitListener(onDownChannelInitListener initListener) {
        this.initListener = initListener;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Moves both channels to another server. A running down channel is reopened there, and the
     * init listener then logs in again.
     */
    public synchronized void changeService(String url, int groupId) {
        if (TextUtils.equals(url, requestUrl) && groupId == this.groupId) {
            return;
        }
        LogUtil.i("down channel service: " + url + " group " + groupId);
        boolean wasRunning = channelThread != null;
        stop();
        requestUrl = url;
        this.groupId = groupId;
        if (wasRunning) {
            start();
            notifyInitComplete();
        }
    }

    public synchronized void clearService() {
        requestUrl = null;
        groupId = -1;
    }

    /**
     * Opens the down channel if a server is known and it is not open yet.
     */
    public synchronized void start() {
        if (channelThread != null || TextUtils.isEmpty(requestUrl)) {
            return;
        }
        Thread thread = new Thread(this::poll, "qv-down-channel");
        thread.setDaemon(true);
        channelThread = thread;
        thread.start();
    }

    public synchronized void stop() {
        Thread thread = channelThread;
        channelThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * The up channel answered 404: the server no longer knows this session. Its cookies are
     * dropped, the down channel is reopened and the init listener logs in again.
     */
    public void dealWithNotFound() {
        CookieHelper.getInstance().clearAuthCookie();
        if (listener != null) {
            listener.onCookieClear();
        }
        synchronized (this) {
            stop();
            start();
        }
        notifyInitComplete();
    }

    /**
     * Emits (the milliseconds waited) once the down channel is open and, with needLogin, the user
     * is logged in. Fails with -10000 without a server and -10005 when login does not come within
     * ten seconds.
     */
    public Observable<Long> checkConnect(boolean needLogin, OnCheckLoginListener loginListener) {
        return Observable.<Long>create(emitter -> {
            if (TextUtils.isEmpty(requestUrl)) {
                emitter.onError(new Throwable(String.valueOf(-10000)));
                return;
            }
            start();
            long waited = 0;
            while (needLogin && !loginListener.isLogin()) {
                if (emitter.isDisposed()) {
                    return;
                }
                if (waited >= CHECK_TIMEOUT_MS) {
                    emitter.onError(new Throwable(String.valueOf(SDKStatus.FAIL_NO_LOGIN)));
                    return;
                }
                try {
                    Thread.sleep(CHECK_INTERVAL_MS);
                } catch (InterruptedException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                }
                waited += CHECK_INTERVAL_MS;
            }
            emitter.onNext(waited);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private void notifyInitComplete() {
        if (initListener != null) {
            initListener.initComplete();
        }
    }

    private void poll() {
        Thread self = Thread.currentThread();
        while (channelThread == self) {
            try {
                UserApi api = RetrofitUtil.getDirectUserApi();
                if (api == null) {
                    Thread.sleep(RETRY_DELAY_MS);
                    continue;
                }
                Response<ResponseBody> response = api.downChannel().execute();
                if (channelThread != self) {
                    break;
                }
                if (response.code() == 404) {
                    LogUtil.i("down channel is 404");
                    CookieHelper.getInstance().clearAuthCookie();
                    if (listener != null) {
                        listener.onCookieClear();
                    }
                    Thread.sleep(RETRY_DELAY_MS);
                } else if (!response.isSuccessful()) {
                    Thread.sleep(RETRY_DELAY_MS);
                } else if (response.body() != null && response.body().contentLength() != 0 && listener != null) {
                    listener.onReceiveMessage(response.body());
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                LogUtil.e("down channel: " + e);
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
    }
}
