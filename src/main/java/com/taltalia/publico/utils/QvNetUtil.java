/*
 * Resolves a host name to its first IPv4 address, and probes a URL with an HTTP GET to report
 * through an Observable whether a response code arrived in time. The probe runs a Connection on
 * its own thread and waits on it with join for at most the timeout. It then reads the code through
 * synchronized accessors so the value written on the worker thread is visible. The Observable
 * emits one Boolean, completes, and is subscribed on the RxJava io scheduler.
 */
package com.taltalia.publico.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class QvNetUtil {

    public static Observable<Boolean> isNetWorkAvailableOfGet(String url) {
        // Uses a 5-second timeout.
        return isNetWorkAvailableOfGet(url, 5);
    }

    /**
     * Returns the first IPv4 address in resolver order, or an empty string when the name does not
     * resolve or yields only IPv6 addresses.
     */
    public static String queryIpv4FromDomain(String domain) {
        try {
            InetAddress[] address = InetAddress.getAllByName(domain);
            if (address == null || address.length <= 0) {
                return "";
            }
            for (InetAddress inetAddress : address) {
                if (inetAddress instanceof Inet4Address) {
                    return inetAddress.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static SSLSocketFactory trustAllHosts(HttpsURLConnection appConnect) {
        SSLSocketFactory oldFactory = appConnect.getSSLSocketFactory();
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            SSLSocketFactory newFactory = sc.getSocketFactory();
            appConnect.setSSLSocketFactory(newFactory);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return oldFactory;
    }

    private static final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkServerTrusted(final X509Certificate[] chain,
                                               final String authType) throws CertificateException {
                }

                @Override
                public void checkClientTrusted(final X509Certificate[] chain,
                                               final String authType) throws CertificateException {
                }
            }
    };

    private static final HostnameVerifier DO_NOT_VERIFY = (hostname, session) -> true;

    public static Observable<Boolean> isNetWorkAvailableOfGet(String url, int outTime) {
        LogUtil.d("isNetWorkAvailableOfGet: " + url + " ,timeout: " + outTime);
        return Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            Integer retCode = null;
            try {
                Connection connection = new Connection(url);
                // One timeout bounds the connect, the read and the wait on the thread; e.g.
                // outTime 5 gives 5000 ms for each.
                connection.timeoutMillis = outTime * 1000;
                Thread thread = new Thread(connection);
                thread.start();
                // join returns after the timeout even if the request is still running; the code
                // read then is 0 unless already set.
                thread.join(outTime * 1000);
                retCode = connection.get();
            } catch (Exception ex) {
                LogUtil.e(ex.toString());
            }
            LogUtil.i("ret code: " + retCode);
            // 0 means no response code was set, so a timeout or exception emits false; any real
            // HTTP code, including 404 or 500, emits true.
            e.onNext(retCode != null && retCode != 0);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Performs the GET on its own thread and stores the response code; timeoutMillis must be set
     * before the thread starts.
     */
    private static class Connection implements Runnable {

        /**
         * Stays 0 until a response code arrives; read and written only through the synchronized
         * get and set.
         */
        private int responseCode;
        private String urlStr;
        private int timeoutMillis;

        public Connection(String url) {
            urlStr = url;
        }

        public synchronized int get() {
            return this.responseCode;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod("GET");
                connection.connect();
                this.set(connection.getResponseCode());
            } catch (Exception e) {
                LogUtil.e("net check fail: " + e.toString());
            } finally {
                // Getting the input stream throws for error responses such as 404; that is caught
                // here so disconnect still runs.
                if (connection != null) {
                    try {
                        connection.getInputStream().close();
                    } catch (IOException ex) {
                        LogUtil.e("close net fail: " + ex.toString());
                    }
                    connection.disconnect();
                }
            }
        }

        public synchronized void set(int code) {
            this.responseCode = code;
        }
    }
}
