/*
 * Builds Retrofit instances that pair a converter (Simple XML or Gson) and the RxJava2 call
 * adapter with an OkHttpClient taken from OkHttpUtil, then creates typed API proxies from them.
 * The getDirect* methods cache proxies in static maps, each guarded by synchronizing on that map.
 * The alarm, user, user-JSON and shadow maps hold one address at a time, while the device maps
 * keep one entry per key. The Observable wrappers run the direct lookup on the io scheduler at
 * subscription time and turn a null result into an error through EmitterUtils.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.shadow.http.QvShadowApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public abstract class RetrofitUtil {
    /**
     * Built lazily by getAlarmTestApi with double-checked locking; volatile so a thread skipping
     * the lock sees a fully assigned proxy. The first address used wins, and later calls reuse
     * this instance whatever address they pass.
     */
    public static volatile AlarmApi alarmTestApi;

    /**
     * Keyed by protocol, address, port and a log-open/log-close suffix (see getDirectDeviceApi);
     * entries are never removed here.
     */
    private static final Map<String, DeviceApi> deviceApiMap = new HashMap<>();
    /**
     * Keyed by useIp followed directly by the port with no separator, e.g. "host" and 80 give
     * "host80".
     */
    private static final Map<String, DeviceJsonApi> deviceJsonApiMap = new HashMap<>();

    private static final Map<String, UserApi> userApiMap = new HashMap<>();
    private static final Map<String, UserJsonApi> userJsonApiMap = new HashMap<>();

    private static final Map<String, AlarmApi> alarmApiMap = new HashMap<>();

    private static final Map<String, QvShadowApi> qvShadowApiMap = new HashMap<>();


    /**
     * Lookup is deferred until subscription and runs on io; a null proxy (empty address) is
     * reported as FAIL_NO_FIND_ALARM_SERVER instead of emitting.
     */
    public static Observable<AlarmApi> getAlarmApi(String alarmAddress){
        return Observable.<AlarmApi>create(emitter -> {
            AlarmApi alarmApi = getDirectAlarmApi(alarmAddress);
            if (alarmApi == null) {
                EmitterUtils.onError(emitter, SDKStatus.FAIL_NO_FIND_ALARM_SERVER);
            } else {
                emitter.onNext(alarmApi);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Returns a new Retrofit on every call; reuse comes only from the alarmApiMap cache in
     * getDirectAlarmApi.
     */
    public static Retrofit getAlarmRetrofit(String requestUrl, Context context){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context)).build();
    }

    /**
     * Unlike getAlarmApi, this has no observeOn, so downstream also runs on the io thread that
     * built the proxy.
     */
    public static Observable<AlarmApi> getAlarmTestApi(String alarmAddress){
        return Observable.create(new ObservableOnSubscribe<AlarmApi>(){
            @Override
            public void subscribe(@NonNull ObservableEmitter<AlarmApi> e) throws Exception {
                if (alarmTestApi == null){
                    synchronized (RetrofitUtil.class){
                        if (alarmTestApi == null){
                            // Uses its own client with 30 s connect and 60 s read/write timeouts
                            // plus OkHttpUtil's interceptor, not the cookie-aware alarm client.
                            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(alarmAddress)
                                    .addConverterFactory(SimpleXmlConverterFactory.create())
                                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                            alarmTestApi = builder.client(OkHttpUtil.createBuilder2()
                                    .connectTimeout(30, TimeUnit.SECONDS)
                                    .readTimeout(60, TimeUnit.SECONDS)
                                    .writeTimeout(60, TimeUnit.SECONDS)
                                    .addInterceptor(OkHttpUtil.getInterceptor()).build())
                                    .build().create(AlarmApi.class);
                        }
                    }
                }
                // Emits the shared instance even when another thread created it.
                e.onNext(alarmTestApi);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gson variant of getAuthRetrofit, sharing the same cookie-aware auth client.
     */
    public static Retrofit getAuthJsonRetrofit(String requestUrl, Context context){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context)).build();
    }

    public static Retrofit getAuthRetrofit(String requestUrl, Context context){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context)).build();
    }

    /**
     * No converter or call adapter is registered, so interfaces built on it are limited to
     * Retrofit's built-in types such as Call with ResponseBody.
     */
    public static Retrofit getAuthUpRetrofit(String requestUrl, Context context) {
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .client(OkHttpUtil.getAuthInstanceWithCookie(context)).build();
    }

    public static Observable<DeviceApi> getDeviceApi(QvDevice device){
        // Defaults logOpen to true.
        return getDeviceApi(device, true);
    }

    public static Observable<DeviceJsonApi> getDeviceJsonApi(QvDevice device){
        return Observable.<DeviceJsonApi>create(emitter -> {
            DeviceJsonApi jsonApi = getDirectDeviceJsonApi(device);
            if (jsonApi == null) {
                // Reached when getDirectDeviceJsonApi rejects a non-positive CGI port.
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(jsonApi);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Returns null for a null or empty address. The map holds at most one entry: a miss clears it
     * before inserting, so switching A, B, then A again builds three proxies.
     */
    public static AlarmApi getDirectAlarmApi(String alarmAddress){
        if (TextUtils.isEmpty(alarmAddress)){
            LogUtil.e("alarm url is null");
            return null;
        }
        synchronized (alarmApiMap) {
            AlarmApi alarmApi = alarmApiMap.get(alarmAddress);
            if (alarmApi == null){
                alarmApiMap.clear();
                alarmApi = getAlarmRetrofit(alarmAddress, SDKVariates.applicationContext)
                        .create(AlarmApi.class);
                alarmApiMap.put(alarmAddress, alarmApi);
            }
            return alarmApi;
        }
    }

    public static DeviceApi getDirectDeviceApi(QvDevice device){
        return getDirectDeviceApi(device, true);
    }

    /**
     * Always uses SDKConfig.CGI_PROTOCOL; unlike getDirectDeviceApi it ignores the device's scheme
     * and has no logging variant. A port of zero or below returns null without touching the cache.
     */
    public static DeviceJsonApi getDirectDeviceJsonApi(QvDevice device){
        int cgiPort = device.getCgiPort();
        if (cgiPort <= 0) {
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String useIp = device.getUseIp();
        synchronized (deviceJsonApiMap) {
            DeviceJsonApi deviceJsonApi = deviceJsonApiMap.get(useIp + device.getCgiPort());
            if (deviceJsonApi == null){
                // Retrofit requires the base URL to end in "/", hence the trailing slash after the
                // port.
                deviceJsonApi = getJsonRetrofit(SDKConfig.CGI_PROTOCOL + "://" + useIp + ":" + device.getCgiPort() + "/")
                        .create(DeviceJsonApi.class);
                deviceJsonApiMap.put(useIp + device.getCgiPort(), deviceJsonApi);
            }
            return deviceJsonApi;
        }
    }

    /**
     * Reads the current request URL from DownChannelManager on every call, so a changed URL
     * replaces the single cached proxy.
     */
    public static UserApi getDirectUserApi(){
        String authAddress = DownChannelManager.getInstance().getRequestUrl();
        if (TextUtils.isEmpty(authAddress)){
            LogUtil.e("auth address is null");
            return null;
        }
        synchronized (userApiMap) {
            UserApi userApi = userApiMap.get(authAddress);
            if (userApi == null){
                userApiMap.clear();
                userApi = getAuthRetrofit(authAddress, SDKVariates.applicationContext).create(UserApi.class);
                userApiMap.put(authAddress, userApi);
            }
            return userApi;
        }
    }

    /**
     * Same single-entry caching as getDirectUserApi, but with the Gson-based auth Retrofit and its
     * own map.
     */
    public static UserJsonApi getDirectUserJsonApi(){
        String authAddress = DownChannelManager.getInstance().getRequestUrl();
        if (TextUtils.isEmpty(authAddress)){
            LogUtil.e("auth address is null");
            return null;
        }
        synchronized (userJsonApiMap) {
            UserJsonApi userApi = userJsonApiMap.get(authAddress);
            if (userApi == null){
                userJsonApiMap.clear();
                userApi = getAuthJsonRetrofit(authAddress, SDKVariates.applicationContext).create(UserJsonApi.class);
                userJsonApiMap.put(authAddress, userApi);
            }
            return userApi;
        }
    }

    public static Retrofit getFileTransRetrofit(String requestUrl){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getFileTransInstance()).build();
    }

    /**
     * disableHtmlEscaping keeps characters such as <, > and & literal in JSON instead of writing
     * them as unicode escapes; a fresh factory is built per call.
     */
    protected static GsonConverterFactory getGsonConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create());
    }

    /**
     * Uses the device CGI client built with the application context, which is the same client
     * getRetrofit picks when logOpen is true.
     */
    public static Retrofit getJsonRetrofit(String requestUrl){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext)).build();
    }

    public static Retrofit getNormalRetrofit(String requestUrl){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClient()).build();
    }

    /**
     * logOpen only chooses the client: true gives the context-based device CGI client, false gives
     * getDeviceCgiInstance2.
     */
    public static Retrofit getRetrofit(String requestUrl, boolean logOpen){
        return  new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(logOpen ? OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiInstance2())
                .build();
    }

    /**
     * Returns the proxy directly rather than through an Observable; like the alarm cache, a new
     * address evicts the previous one.
     */
    public static QvShadowApi getShadowApi(String shadowAddress){
        if (TextUtils.isEmpty(shadowAddress)){
            LogUtil.e("alarm url is null");
            return null;
        }
        synchronized (qvShadowApiMap) {
            QvShadowApi shadowApi = qvShadowApiMap.get(shadowAddress);
            if (shadowApi == null){
                qvShadowApiMap.clear();
                shadowApi = getNormalRetrofit(shadowAddress).create(QvShadowApi.class);
                qvShadowApiMap.put(shadowAddress, shadowApi);
            }
            return shadowApi;
        }
    }

    public static Retrofit getTokenRetrofit(String requestUrl){
        return new Retrofit.Builder()
                .baseUrl(requestUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getTokenInstance()).build();
    }

    /**
     * Errors instead of emitting when DownChannelManager has no request URL.
     */
    public static Observable<UserApi> getUserApi(){
        return Observable.<UserApi>create(emitter -> {
            UserApi userApi = getDirectUserApi();
            if (userApi == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(userApi);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static Observable<UserJsonApi> getUserJsonApi(){
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi jsonApi = getDirectUserJsonApi();
            if (jsonApi == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(jsonApi);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static Observable<DeviceApi> getDeviceApi(QvDevice device, boolean logOpen) {
        return Observable.<DeviceApi>create(emitter -> {
            DeviceApi deviceApi = getDirectDeviceApi(device, logOpen);
            if (deviceApi == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(deviceApi);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Protocol choice: an HS device, or a local-mode VSU device, uses "http" when getCgiScheme()
     * is 0 and "https" otherwise; any other device uses SDKConfig.CGI_PROTOCOL. A non-positive
     * port returns null.
     */
    public static DeviceApi getDirectDeviceApi(QvDevice device, boolean logOpen) {
        int cgiPort = device.getCgiPort();
        if (cgiPort <= 0) {
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String cgiProtocol = device.isHsDevice() ? "http" : SDKConfig.CGI_PROTOCOL;
        if (device.isHsDevice() || (device.isLocalMode() && device.isVsuDevice())) {
            cgiProtocol = device.getCgiScheme() == 0 ? "http" : "https";
        }
        String useIp = device.getUseIp();
        // Cache key covers protocol, address, port and whether logging is enabled
        String key = cgiProtocol + useIp + device.getCgiPort() + (logOpen ? "_log-open" : "_log-close");
        synchronized (deviceApiMap) {
            // Example: https, host, port 443 and logOpen true look up "httpshost443_log-open", so
            // the same device with logging off gets a separate proxy.
            DeviceApi deviceApi = deviceApiMap.get(key);
            if (deviceApi == null){
                deviceApi = getRetrofit(cgiProtocol + "://" + useIp + ":" + device.getCgiPort() + "/", logOpen).create(DeviceApi.class);
                deviceApiMap.put(key, deviceApi);
            }
            return deviceApi;
        }
    }
}
