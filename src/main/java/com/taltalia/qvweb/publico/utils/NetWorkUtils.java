/*
 * Checks whether a URL answers an HTTP GET and reports the outcome to a CallBack on the Android
 * main thread. isNetWorkAvailableOfGet runs on an RxJava io thread, starts a Connection on its own
 * thread, waits up to 3 seconds for it, then reads whatever response code the Connection has
 * stored by then. Any non-zero code counts as available, including error codes such as 404 or 500.
 * A result of 0 means the request failed or had not finished in time. Connection's synchronized
 * get and set let the waiting thread and the worker thread share the code.
 */
package com.taltalia.qvweb.publico.utils;

import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class NetWorkUtils {
	/**
	 * Called once per check, on the main thread.
	 */
	public interface CallBack {
		void isAvailable(boolean isAvailable);
	}
	public static void isNetWorkAvailableOfGet(final String urlStr, final CallBack callBack) {
		// The blocking join runs on an io thread, so the main thread never waits. An
		// InterruptedException from join goes to onError, which reports false.
		Observable.<Integer>create((ObservableEmitter<Integer> emitter) -> {
			Connection mConn = new Connection(urlStr);
			Thread thread = new Thread(mConn);
			thread.start();
			// wait at most 3 seconds for the request to finish
			thread.join(3000);
			// If the worker is still running after 3 seconds, this reads its initial 0 and reports
			// unavailable; the worker keeps running and may later set a code that nothing reads.
			emitter.onNext(mConn.get());
			emitter.onComplete();
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Integer response) {
				LogUtil.i("check connect ret = " + response);
				// Example: a 404 reply is non-zero, so the host counts as reachable; only the
				// default 0 maps to false.
				if(response != 0) {
					callBack.isAvailable(true);
				} else {
					callBack.isAvailable(false);
				}
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.printStackTrace(e);
				callBack.isAvailable(false);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * responseCode starts at 0 and is written only after getResponseCode returns, so any exception
	 * before that leaves 0.
	 */
	private static class Connection implements Runnable {
		private int responseCode;
		private String urlStr;

		public Connection(String urlStr) {
			this.urlStr = urlStr;
		}

		/**
		 * Synchronized so a value written on the worker thread is visible to the io thread that
		 * reads it after join.
		 */
		public synchronized int get() {
			return responseCode;
		}

		public synchronized void set(int responseCode) {
			this.responseCode = responseCode;
		}

		public void run() {
			HttpURLConnection mConn = null;
			try {
				mConn = (HttpURLConnection) (new URL(urlStr)).openConnection();
				if (urlStr.startsWith("https")) {
					HttpsURLConnection httpsMConn = (HttpsURLConnection) mConn;
					trustAllHosts(httpsMConn);
					httpsMConn.getHostnameVerifier();
					httpsMConn.setHostnameVerifier(DO_NOT_VERIFY);
				}
				// as long as the caller waits for it
				mConn.setConnectTimeout(3000);
				mConn.setReadTimeout(3000);
				mConn.setRequestMethod("GET");
				mConn.connect();
				set(mConn.getResponseCode());
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			} finally {
				// getInputStream throws an IOException for error status codes such as 404. That
				// exception is caught here, so disconnect still runs afterwards.
				try {
					if (mConn != null) {
						mConn.getInputStream().close();
					}
				} catch (IOException e) {
					LogUtil.printStackTrace(e);
				}
				if(mConn != null)
					mConn.disconnect();
			}
		}

	}

	// accept every host name without verification
	private final static HostnameVerifier DO_NOT_VERIFY = (String hostname, SSLSession session) -> true;
	/**
	 * Trust every server - don't check for any certificate
	 */
	private static SSLSocketFactory trustAllHosts(HttpsURLConnection connection) {
		SSLSocketFactory sslSocketFactory = connection.getSSLSocketFactory();

		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustAllCerts, new SecureRandom());

			connection.setSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		// 返回原来的 sslSocketFactory
		return sslSocketFactory;
	}

	private static final TrustManager[] trustAllCerts = new TrustManager[] {
			new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			}
	};
}
