/*
 * Builds and hands out the OkHttp clients used for alarm, auth, token, device CGI, file and plain
 * requests, plus helpers for multipart form parts and a guarded string replace. The getter methods
 * build their client once, under the class lock with a volatile field, and return the same object
 * after that; requestUrlByHttps builds a fresh client on each call. Clients start from one of two
 * bases: createBuilder, with the common pool and its own SSL context, or createBuilder2, which
 * first runs initSSL to load a client key store and a trust store from assets. State shared across
 * calls includes the token read per request, the SSL pair set once by initSSL, and three
 * connection pools shared between clients.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;

import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor;
import com.taltalia.qvweb.userauth.DownChannelManager;

import io.reactivex.annotations.Nullable;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

public class OkHttpUtil {
    /**
     * One shared instance is added to both cookie-based clients.
     */
    private static final AcceptLanguageHeaderInterceptor mAcceptLanguageHeaderInterceptor = new AcceptLanguageHeaderInterceptor();

    /**
     * Each volatile field caches one lazily built client, so the outer unlocked null check in a
     * getter sees only a fully built client.
     */
    private static volatile OkHttpClient mOkHttpClient;
    private static volatile OkHttpClient mTokenOkHttpClient;
    private static volatile OkHttpClient mCgiOkHttpClient;
    private static volatile OkHttpClient mCgiOkHttpClient2;
    private static volatile OkHttpClient mFileOkHttpClient;
    private static volatile OkHttpClient mAuthOkHttpClient;
    private static volatile OkHttpClient mNormalOkHttpClient;

    /**
     * Up to 5 idle connections kept 5 seconds, against 5 minutes for the other pools; both CGI
     * clients share this pool.
     */
    private static final ConnectionPool cgiConnectionPool = new ConnectionPool(5, 5L, TimeUnit.SECONDS);
    /**
     * Set by createBuilder, so every client built from it shares these connections unless it
     * replaces the pool later in its chain.
     */
    private static final ConnectionPool commonConnectionPool = new ConnectionPool(5, 5L, TimeUnit.MINUTES);
    /**
     * Used only by createBuilder2, so the alarm and auth clients share connections made with the
     * client certificate.
     */
    private static final ConnectionPool channelConnectionPool = new ConnectionPool(5, 5L, TimeUnit.MINUTES);

    /**
     * Read on every request by the token client's interceptor, so a new value from setToken
     * applies to later requests without rebuilding the client.
     */
    private static String token = null;

    /**
     * Set together with sslSocketFactory by initSSL and passed with it to OkHttp.
     */
    private static X509TrustManager x509TrustManager;

    /*平台服务器双向认证所需文件，证书文件为客户端私钥。对应的公钥+CA证书所需文件为truststore，kmf.init时的procotol参数为客户端秘钥格式X509*/
    private static final String PROTOCOL_TYPE = "TLS";
    /**
     * Used as the algorithm name for both the trust manager factory and the key manager factory.
     */
    private static final String CERTIFICATE_FORMAT = "X509";
    private static final String CLIENT_BKS_PASSWORD = "<keystore-password>";
    private static final String TRUSTSTORE_BKS_PASSWORD = "<keystore-password>";
    /**
     * Stays null until initSSL completes loading both stores.
     */
    private static SSLSocketFactory sslSocketFactory;
    private static final String KEYSTORE_TYPE = "BKS";

    /**
     * Logs full request and response bodies through printLog, which splits long messages; several
     * clients share this one instance.
     */
    private static final Interceptor interceptor = new QvHttpLoggingInterceptor(
            message -> printLog(message)).setLevel(
            QvHttpLoggingInterceptor.Level.BODY);
    // In order for the raw data of requests to be output
    private static final Interceptor cgiInterceptor;

    static {
        // Both branches log at BODY level through printCgiLog; the flag only chooses between the
        // stock OkHttp logger and the custom one.
        if (SDKConfig.DEBUG_HTTP) {
            cgiInterceptor = new HttpLoggingInterceptor(
                    OkHttpUtil::printCgiLog).setLevel(
                    HttpLoggingInterceptor.Level.BODY);
        } else {
            cgiInterceptor = new QvHttpLoggingInterceptor(
                    OkHttpUtil::printCgiLog).setLevel(
                    QvHttpLoggingInterceptor.Level.BODY);
        }
    }

    public static void setToken(String token) {
        OkHttpUtil.token = token;
    }

    /**
     * The context is used only on the first build to set up the alarm cookie jar; later calls
     * return the cached client and ignore it.
     */
    public static OkHttpClient getAlarmInstanceWithCookie(Context context) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpClient == null) {
                    CookieHelper.getInstance().initAlarmCookieJar(context);
                    LogUtil.i("cookiejar:"
                            + CookieHelper.getInstance().toString());
                    // These timeouts replace the 10 second defaults from createBuilder2, and the
                    // logging interceptor is added last so it sees the headers added by the
                    // earlier interceptors.
                    mOkHttpClient = createBuilder2()
                            .addInterceptor(mAcceptLanguageHeaderInterceptor)
                            .addInterceptor(new QvAlarmCacheControlInterceptor())
                            .cookieJar(CookieHelper.getInstance()
                                    .getAlarmCookieJar())
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            //开启日志
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    //请求头附带token的实例
    public static OkHttpClient getTokenInstance() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both saw null from each building a client.
        if (mTokenOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mTokenOkHttpClient == null) {
                    // OkHttp rejects a null header value, so setToken must be given a non-null
                    // value before requests go through this client.
                    mTokenOkHttpClient = createBuilder().addInterceptor(
                            chain -> {
                                Request request = chain.request();
                                Request.Builder builder = request
                                        .newBuilder()
                                        .addHeader("token",
                                                token);
                                request = builder.build();
                                return chain.proceed(request);

                            })
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mTokenOkHttpClient;
    }

    //设备CGI请求实例
    public static OkHttpClient getDeviceCgiInstance(Context context) {
        if (mCgiOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpClient == null) {
                    // The later connectionPool call replaces the common pool set in createBuilder,
                    // so CGI connections are dropped after 5 idle seconds.
                    mCgiOkHttpClient = createBuilder()
                            .addInterceptor(cgiInterceptor)
                            .connectionPool(cgiConnectionPool)
                            .build();
                }
            }
        }
        return mCgiOkHttpClient;
    }

    public static OkHttpClient getNormalClient() {
        if (mNormalOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mNormalOkHttpClient == null) {
                    // Same defaults as createBuilder, with body logging added and no cookie jar or
                    // extra headers.
                    mNormalOkHttpClient = createBuilder()
                            .addInterceptor(getInterceptor())
                            .build();
                }
            }
        }
        return mNormalOkHttpClient;
    }

    public static OkHttpClient getDeviceCgiInstance2() {
        if (mCgiOkHttpClient2 == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpClient2 == null) {
                    // Shares the CGI pool, but logs only request and response lines at BASIC
                    // level, whatever the debug flag says.
                    mCgiOkHttpClient2 = createBuilder()
                            .connectionPool(cgiConnectionPool).addInterceptor(
                                    new HttpLoggingInterceptor(OkHttpUtil::printCgiLog)
                                            .setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .build();
                }
            }
        }
        return mCgiOkHttpClient2;
    }

    /**
     * 对https的url进行请求
     *
     * @return OkHttpClient
     */
    public static OkHttpClient requestUrlByHttps(Context context) {
        // Not cached: each call returns a new client, though it still shares the common connection
        // pool through createBuilder.
        return createBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * 日志拦截器
     *
     * @return Interceptor
     */
    public static Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * 创建Builder 设置超时时间
     *
     * @return OkHttpClient.Builder
     */
    public static OkHttpClient.Builder createBuilder() {
        // Defaults for every client built from this method: 10 second timeouts, the common pool
        // and retry on connection failure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectionPool(commonConnectionPool)
                // 跳过服务器端hostname的验证
                .hostnameVerifier(new AllowAllHostnameVerifier())
                .retryOnConnectionFailure(true);
        // https 证书
        try {
            // OkHttp's sslSocketFactory needs the same trust manager that the SSL context was
            // initialised with, so one instance is passed to both.
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so clients from this builder present no client
            // certificate.
            sslContext.init(null, // 不需要密钥认证时设为null
                    new TrustManager[]{trustManager},
                    null);
            builder.sslSocketFactory(sslContext.getSocketFactory(),
                    trustManager);
        } catch (Exception e) {
            // On failure the builder is returned without the custom socket factory, so OkHttp
            // falls back to its default TLS setup.
            LogUtil.printStackTrace(e);
        }
        return builder;
    }

    public static OkHttpClient.Builder createBuilder2() {
        // initSSL must run first so both SSL fields are set; if it could not load the stores they
        // stay null, and OkHttp's builder rejects the null factory.
        initSSL();
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectionPool(channelConnectionPool)
                // 跳过服务器端hostname的验证
                .hostnameVerifier(new AllowAllHostnameVerifier())
                .sslSocketFactory(sslSocketFactory, x509TrustManager)
                .retryOnConnectionFailure(true);
    }

    /**
     * 上传文件实例
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getFileTransInstance() {
        if (mFileOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mFileOkHttpClient == null) {
                    // Logs headers only, so upload bodies are never written to the log.
                    mFileOkHttpClient = createBuilder()
                            .addInterceptor(
                                    new HttpLoggingInterceptor(
                                            OkHttpUtil::printLog)
                                            .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .build();
                }
            }
        }
        return mFileOkHttpClient;
    }

    public static OkHttpClient getAuthInstanceWithCookie(Context context) {
        if (mAuthOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mAuthOkHttpClient == null) {
                    // As with the alarm client, the context matters only on the first build, when
                    // the auth cookie jar is set up.
                    CookieHelper.getInstance().initAuthCookieJar(context);
                    LogUtil.i("cookiejar:"
                            + CookieHelper.getInstance().toString());
                    mAuthOkHttpClient = createBuilder2()
                            .addInterceptor(mAcceptLanguageHeaderInterceptor)
                            .addInterceptor(
                                    chain -> {
                                        // Taken before proceed, so the stored time is when the
                                        // request was sent, not when the response came back.
                                        long reqSendTime = System.currentTimeMillis();
                                        Request request = chain.request();
                                        Response response = chain.proceed(request);
                                        //获取超时时间
                                        if (response.isSuccessful()) {
                                            DownChannelManager.getInstance().lastRequestSucceedTime = reqSendTime;
                                            // maxAgeSeconds gives -1 when the header has no
                                            // max-age, so the check keeps the previous value; for
                                            // example "max-age=300" stores 300, while a missing or
                                            // zero max-age leaves it unchanged.
                                            int maxAge = response.cacheControl().maxAgeSeconds();
                                            if (maxAge > 0) {
                                                DownChannelManager.getInstance().maxAge = maxAge;
                                            }
                                        }
                                        return response;
                                    })
                            .cookieJar(CookieHelper.getInstance().getAuthCookieJar())
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(35, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mAuthOkHttpClient;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        // Other callers get the same client-certificate factory; it is null if the stores could
        // not be loaded.
        initSSL();
        return sslSocketFactory;
    }

    private static void initSSL() {
        // Both fields are checked because the factory is assigned before the trust manager; if the
        // cast below fails, the next call loads everything again.
        if (sslSocketFactory != null && x509TrustManager != null) {
            return;
        }
        try {
            KeyStore clientKS = KeyStore.getInstance(KEYSTORE_TYPE); // 本地证书
            KeyStore trustKS = KeyStore.getInstance(KEYSTORE_TYPE); // 用以存放受信任证书
            // SDKVariates.applicationContext must already be set, and both asset names come from
            // QvCore constants.
            InputStream clientSS = SDKVariates.applicationContext.getAssets().open(QvCore.CLIENT_PRI_KEY);
            InputStream trustSS = SDKVariates.applicationContext.getAssets().open(QvCore.TRUSTSTORE_PUB_KEY);
            clientKS.load(clientSS, CLIENT_BKS_PASSWORD.toCharArray());
            trustKS.load(trustSS, TRUSTSTORE_BKS_PASSWORD.toCharArray());

            clientSS.close();
            trustSS.close();

            SSLContext context = SSLContext.getInstance(PROTOCOL_TYPE);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(CERTIFICATE_FORMAT);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance(CERTIFICATE_FORMAT);
            trustManagerFactory.init(trustKS);
            // The client store password is used again here to unlock the private key entries for
            // the key managers.
            keyManagerFactory.init(clientKS, CLIENT_BKS_PASSWORD.toCharArray());
            context.init(keyManagerFactory.getKeyManagers(),
                    trustManagerFactory.getTrustManagers(), null);
            sslSocketFactory = context.getSocketFactory();
            // The first trust manager from the factory is the one handed to OkHttp alongside the
            // socket factory.
            x509TrustManager = (X509TrustManager) trustManagerFactory
                    .getTrustManagers()[0];
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    private static void printCgiLog(String message) {
        // Logs in 2800-character slices by recursing on the rest; a 6000-character message becomes
        // three lines of 2800, 2800 and 400.
        if (message.length() > 2800) {
            LogUtil.i("okhttp-CGI", message.substring(0, 2800));
            printCgiLog(message.substring(2800));
        } else {
            LogUtil.i("okhttp-CGI", message);
        }
    }

    private static void printLog(String message) {
        // Same slicing as printCgiLog, under the "okhttp" tag.
        if (message.length() > 2800) {
            LogUtil.i("okhttp", message.substring(0, 2800));
            printLog(message.substring(2800));
        } else {
            LogUtil.i("okhttp", message);
        }
    }

    /**
     * Builds the Content-Disposition value by hand, for example name "file" and filename a"b.jpg
     * give form-data; name="file"; filename="a%22b.jpg", and creates the headers through of below.
     */
    public static MultipartBody.Part createFormData(String name,
                                                    @Nullable String filename, RequestBody body) {
        // The filename part is left out when filename is null, giving form-data; name="..." only.
        Objects.requireNonNull(name, "name == null");
        StringBuilder disposition = new StringBuilder("form-data; name=");
        appendQuotedString(disposition, name);

        if (filename != null) {
            disposition.append("; filename=");
            appendQuotedString(disposition, filename);
        }
        return MultipartBody.Part.create(of("Content-Disposition", disposition.toString()), body);
    }

    private static StringBuilder appendQuotedString(StringBuilder target, String key) {
        // Wraps the key in double quotes, percent-encoding LF, CR and the quote itself so the
        // value cannot end the quoted string early; it returns target only so calls can be
        // chained.
        target.append('"');
        for (int i = 0, len = key.length(); i < len; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '\"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
        return target;
    }

    private static Headers of(String... namesAndValues) {
        Objects.requireNonNull(namesAndValues, "namesAndValues == null");
        // Names and values must come in pairs, so an odd count such as three strings is rejected
        // here.
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }

        // Make a defensive copy and clean it up.
        namesAndValues = namesAndValues.clone();
        for (int i = 0; i < namesAndValues.length; i++) {
            if (namesAndValues[i] == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            // Every name and value is trimmed before it reaches the Headers constructor.
            namesAndValues[i] = namesAndValues[i].trim();
        }
        //此处为反射代码，若后续okhttpcore升级改变Headers的构造函数，需要重新处理
        Headers headers = null;
        try {
            Constructor<Headers> constructor = Headers.class.getDeclaredConstructor(String[].class);
            constructor.setAccessible(true);
            headers = constructor.newInstance(new Object[]{namesAndValues});
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // Null if the reflective call failed; createFormData then passes null headers, and the
        // part is built without a Content-Disposition.
        return headers;
    }

    /**
     * 将source中的oldString替换为newString，该处已是newString时不再替换
     *
     * @param source    源字符串
     * @param oldString 要替换的字符串
     * @param newString 新的字符串
     */
    public static String replaceString(String source, String oldString, String newString) {
        // Replaces each occurrence of oldString with newString, except where the text at that spot
        // already starts with newString.
        if (source == null) {
            return null;
        }
        int index = source.indexOf(oldString);
        // 若找不到oldString直接返回source
        if (index < 0) {
            return source;
        }
        LogUtil.i("source data:" + source);
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        // 如果newString的长度比source剩余的还长则不可能是newString
        if ((index + newString.length()) > source.length()) {
            flag = true;
        } else {
            String temp = source.substring(index,
                    (index + newString.length()));
            flag = !newString.equals(temp);
        }
        // Each pass writes the text before the match plus either newString or the original match,
        // then cuts the source after the match and checks the next one. For example, source
        // "x&y&amp;z", oldString "&" and newString "&amp;" give "x&amp;y&amp;z", since the second
        // "&" already begins "&amp;".
        while (index >= 0) {
            if (flag) {
                sb.append(source.substring(0, index)).append(newString);
            } else {
                sb.append(source.substring(0, (index + oldString.length())));
            }
            source = source.substring(index + oldString.length());
            // 找到oldString的下一次位置截取出来的字符串就有可能newString
            index = source.indexOf(oldString);
            // 如果newString的长度比source剩余的还长则不可能是newString
            if (index >= 0 && (index + newString.length()) <= source.length()) {
                String temp = source.substring(index,
                        (index + newString.length()));
                flag = !newString.equals(temp);
            } else {
                flag = true;
            }
        }
        // Whatever follows the last match is copied unchanged.
        sb.append(source);
        String newData = sb.toString();
        LogUtil.i("new data:" + newData);
        return newData;
    }
}
