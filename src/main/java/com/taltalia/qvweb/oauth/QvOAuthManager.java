package com.taltalia.qvweb.oauth;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The OAuth2 access token the cloud-storage, OpenAPI and shadow servers want. It is fetched from
 * the OAuth2 server (service type 4) for the logged-in session and kept until it expires or a
 * server refuses it.
 */
public class QvOAuthManager {
    private static final int SERVICE_TYPE_OAUTH = 4;

    private volatile String accessToken;
    private volatile long expireTime;

    interface OAuthApi {
        @POST("oauth2/token")
        Observable<TokenResp> getAccessToken(@Body TokenReq req);
    }

    static class TokenReq {
        private final String session;
        private final String clientId;
        private final String appId;

        TokenReq(String session, String clientId, String appId) {
            this.session = session;
            this.clientId = clientId;
            this.appId = appId;
        }
    }

    static class TokenResp {
        private Integer code;
        private TokenData data;
    }

    static class TokenData {
        private String accessToken;
        /**
         * Seconds.
         */
        private long expiresIn;
    }

    private static class SingletonHolder {
        private static final QvOAuthManager instance = new QvOAuthManager();
    }

    public static QvOAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvOAuthManager() {
    }

    /**
     * Looks up the OAuth2 server's address along with the others.
     */
    public void init() {
        QvLocationManager.getInstance().addQueryServiceType(SERVICE_TYPE_OAUTH, true);
    }

    /**
     * The cached token while it is valid, otherwise a new one. A refusal fails with the server's
     * code as the message.
     */
    public Observable<String> getAccessToken() {
        String token = accessToken;
        if (token != null && System.currentTimeMillis() < expireTime) {
            return Observable.just(token);
        }
        return QvLocationManager.getInstance().getCurrentService(SERVICE_TYPE_OAUTH)
                .flatMap(address -> RetrofitUtil.getNormalRetrofit(address).create(OAuthApi.class)
                        .getAccessToken(new TokenReq(SDKVariates.SESSION_ID, SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.APP_ID))))
                .flatMap(resp -> {
                    if (resp.code == null || resp.code != 0 || resp.data == null || resp.data.accessToken == null) {
                        return Observable.error(new Throwable(String.valueOf(resp.code == null ? -1 : resp.code)));
                    }
                    accessToken = resp.data.accessToken;
                    expireTime = System.currentTimeMillis() + resp.data.expiresIn * 1000L;
                    return Observable.just(accessToken);
                });
    }

    public void clearCurrentToken() {
        accessToken = null;
        expireTime = 0;
    }
}
