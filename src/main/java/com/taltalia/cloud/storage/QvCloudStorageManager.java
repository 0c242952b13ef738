/*
 * Sends the app's cloud storage requests, such as binding devices, listing or deleting stored
 * files and building order page links, and returns each as an RxJava Observable. Each request
 * first resolves a regional service address and an access token through getApi or getApiEx, which
 * cache a Retrofit client until the address changes. A not-logged-in code is turned into an error,
 * so the retry predicate clears the token and replays the whole chain once. The singleton shares
 * the cached clients, their addresses, the account from setUser and the regions whose order
 * address was checked.
 */
package com.taltalia.cloud.storage;

import com.taltalia.cloud.storage.api.QvCloudApi;
import com.taltalia.cloud.storage.api.QvCloudApiEx;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.request.QvCBindInfoRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeleteResRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeviceEnableRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetOrderUrlRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetSupportBindDevicesRequest;
import com.taltalia.cloud.storage.bean.request.QvCUnbindInfoRequest;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.cloud.storage.bean.respson.QvCSimpleResp;
import com.taltalia.cloud.storage.bean.respson.QvCSupportBindDevicesInfoResp;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvNetUtil;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvRetBean;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class QvCloudStorageManager {
	/**
	 * This is the marker message of the error raised on a not-logged-in code. The retry predicates
	 * match on it to decide whether to resubscribe.
	 */
	private static final String ORDER_RETRY = "order_retry";

	/**
	 * Holds the region ids whose order page address is checked or being checked. getOrderUrl tests
	 * each region once and removes it again if the address is unreachable.
	 */
	private final Set<Integer> setOrdUrl = new HashSet<>();
	private QvCloudApi api;
	private String account;
	/**
	 * This is the service address the cached api was built for. getApi compares the new address
	 * with it to decide when to rebuild the client.
	 */
	private String currentUrl;
	private String currentUrlEx;
	private QvCloudApiEx apiEx;

	private QvCloudStorageManager() {
	}

	private static class SingletonHolder {
		private static final QvCloudStorageManager instance = new QvCloudStorageManager();
	}

	public static QvCloudStorageManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Resolves the client, sends the request built by the callback, and maps FAIL_NOT_LOGIN to an
	 * ORDER_RETRY error. retry(1, ...) resubscribes from getApi at most once, so the second
	 * attempt fetches a new token after the old one was cleared. A response with any other code,
	 * failures included, is emitted as data.
	 */
	private <T extends QvCComResp<?>> Observable<T> sendCommand(CommandCallback<T> callback) {
		return getApi().flatMap(callback::onSend)
				.flatMap(respInfoBean -> {
					if (respInfoBean.getCode() == QvCStatus.FAIL_NOT_LOGIN) {
						return Observable.error(new Throwable(ORDER_RETRY));
					} else {
						return Observable.just(respInfoBean);
					}
				}).retry(1, checkRequestFail());
	}

	/**
	 * Follows the same flow as sendCommand but emits only the response code. A caller sees 0 or a
	 * failure code as a value, and gets an error only for transport problems or a second
	 * not-logged-in reply.
	 */
	private Observable<Integer> sendSimpleCommand(SCommandCallback callback) {
		return getApi().flatMap(callback::onSend)
				.flatMap(resp -> {
					if (resp.getCode() == QvCStatus.FAIL_NOT_LOGIN) {
						return Observable.error(new Throwable(ORDER_RETRY));
					} else {
						return Observable.just(resp.getCode());
					}
				})
				.retry(1, checkRequestFail());
	}

	/**
	 * Returns true only for the ORDER_RETRY marker, after dropping the cached token so the next
	 * getAccessToken fetches a new one. A region-not-found message stops the retry with no further
	 * action. Any other error starts a new lookup of service 5 for later calls and is passed on
	 * without a retry.
	 */
	private Predicate<Throwable> checkRequestFail() {
		return e -> {
			if (ORDER_RETRY.equals(e.getMessage())) {
				QvOAuthManager.getInstance().clearCurrentToken();
				LogUtil.i("access token inlaid, retry");
				return true;
			} else if (String.valueOf(SDKStatus.FAIL_REGION_NOT_FOUND).equals(e.getMessage())) {
				return false;
			} else {
				QvLocationManager.getInstance().researchCurrentService(5);
			}
			return false;
		};
	}

	private Function<QvCSimpleResp, Integer> dealWithCommonResp() {
		return QvCSimpleResp::getCode;
	}

	/**
	 * Gets the service 5 address and an access token, then emits the cached QvCloudApi. A changed
	 * address clears api so the client is rebuilt for the new host, and a build failure ends the
	 * stream with error -1. The token is handed to OkHttpUtil on every call before the client is
	 * emitted, so each request carries the latest token.
	 */
	private Observable<QvCloudApi> getApi() {
		return QvLocationManager.getInstance().getCurrentService(5)
				.flatMap(s -> {
					if (!Objects.equals(s, currentUrl)) {
						currentUrl = s;
						api = null;
					}
					return QvOAuthManager.getInstance().getAccessToken();
				}).flatMap(accessToken -> Observable.create(emitter -> {
					if (api == null) {
						try {
							api = RetrofitUtil.getTokenRetrofit(currentUrl).create(QvCloudApi.class);
						} catch (Exception e) {
							LogUtil.printStackTrace(e);
							EmitterUtils.onError(emitter, -1);
							return;
						}
					}
					OkHttpUtil.setToken(accessToken);
					emitter.onNext(api);
					emitter.onComplete();
				}));
	}

	/**
	 * Works the same way as getApi, but for service 8 and the QvCloudApiEx client, with its own
	 * cached address and instance.
	 */
	private Observable<QvCloudApiEx> getApiEx() {
		return QvLocationManager.getInstance().getCurrentService(8)
				.flatMap(s -> {
					if (!Objects.equals(s, currentUrlEx)) {
						currentUrlEx = s;
						apiEx = null;
					}
					return QvOAuthManager.getInstance().getAccessToken();
				}).flatMap(accessToken -> Observable.create(emitter -> {
					if (apiEx == null) {
						try {
							apiEx = RetrofitUtil.getTokenRetrofit(currentUrlEx).create(QvCloudApiEx.class);
						} catch (Exception e) {
							LogUtil.printStackTrace(e);
							EmitterUtils.onError(emitter, -1);
							return;
						}
					}
					OkHttpUtil.setToken(accessToken);
					emitter.onNext(apiEx);
					emitter.onComplete();
				}));
	}


	/**
	 * Joins the list by cutting the brackets from List.toString. For example, [r1, r2] becomes
	 * "r1, r2", with a space after each comma. An empty list gives the empty string.
	 */
	private String getListInfo(List<String> list) {
		String result = list.toString();
		result = result.substring(1, result.length() - 1);
		return result;
	}

	public Observable<Integer> bindDevice(String devId, List<String> pkgIdList) {
		return sendSimpleCommand((api) -> api.bindDevice(new QvCBindInfoRequest(devId, pkgIdList)));
	}

	/**
	 * Resets only currentUrl, so getApi treats the next address as new and rebuilds api. apiEx,
	 * currentUrlEx and account are kept.
	 */
	public void clear() {
		currentUrl = "";
	}

	public Observable<Integer> deleteFileRes(List<String> fileIds) {
		return sendSimpleCommand((api) -> {
			QvCDeleteResRequest req = new QvCDeleteResRequest();
			req.setUserResIds(fileIds);
			return api.deleteRes(req);
		});
	}

	public Observable<QvCComResp<QvCAccountPackageInfo>> getAccountPackageInfo() {
		return sendCommand(QvCloudApi::getAccountPackageInfo);
	}

	/**
	 * Requests the device's package info but keeps only the code. 0 sets data true (bound),
	 * FAIL_CS_DEV_IS_NOT_FOUND sets data false (not bound), and any other code is copied into the
	 * response with no data.
	 */
	public Observable<QvCComResp<Boolean>> getDeviceBindStatus(String cloudId) {
		return sendSimpleCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("devCloudId", cloudId);
			return api.getDevicePackageInfo(params);
		}).map(code -> {
			QvCComResp<Boolean> resp = new QvCComResp<>();
			switch (code) {
				case 0://已绑定
					resp.setData(true);
					break;
				case QvCStatus.FAIL_CS_DEV_IS_NOT_FOUND://未绑定
					resp.setData(false);
					break;
				default:
					resp.setCode(code);
					break;
			}
			return resp;
		});
	}

	/**
	 * The resource ids go out as one joined string under userResIds. For example, ids r1 and r2
	 * are sent as "r1, r2".
	 */
	public Observable<QvCComResp<List<QvCFileInfo>>> getFileRes(String cloudId, List<String> resIdLst) {
		return sendCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("userResIds", getListInfo(resIdLst));
			params.put("devCloudId", cloudId);
			return api.getFileRes(params);
		});
	}

	/**
	 * Works like getFileRes, but the joined ids go under resIds to the lookup by file id.
	 */
	public Observable<QvCComResp<List<QvCFileInfo>>> getFileResFormId(String cloudId, List<String> fileIds) {
		return sendCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("resIds", getListInfo(fileIds));
			params.put("devCloudId", cloudId);
			return api.getFileResFromId(params);
		});
	}

	public Observable<QvCComResp<List<QvCLineInfo>>> getLineRes(String cloudId, String yyMMdd, QvCFileFilter filterBean) {
		return sendCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("dayTime", yyMMdd);
			params.put("devCloudId", cloudId);
			return api.getLineRes(params);
		});
	}

	/**
	 * @param orderType 0:云存储购买  1：云存储续期  2：查看套餐
	 */
	public Observable<QvCComResp<String>> getOrderUrl(String pkgId, int orderType) {
		// Builds the order page link locally rather than through the API. The token and the
		// service 6 address are paired as value1 and value2.
		return QvOAuthManager.getInstance().getAccessToken()
				.flatMap(accessToken -> QvLocationManager.getInstance().getCurrentService(6).map(orderUrl -> new QvRetBean.Bean2<>(accessToken, orderUrl)))
				.flatMap(params -> {
					// The first request for a region tests the address with a GET. The region is
					// added before the test, so concurrent and later calls skip the test. An
					// unreachable address removes the region and starts a new service lookup, but
					// this link is still built from the tested address.
					int regionId = QvLocationManager.getInstance().getCurrentRegionId();
					if (setOrdUrl.contains(regionId)) {
						return Observable.just(params);
					}
					setOrdUrl.add(regionId);
					// 检测接口可用，不可用进行动态探测
					return QvNetUtil.isNetWorkAvailableOfGet(params.getValue2())
							.map(isAvailable -> {
								if (!isAvailable) {
									setOrdUrl.remove(regionId);
									QvLocationManager.getInstance().researchCurrentService(6);
								}
								return params;
							});
				})
				.map(params -> {
					QvCComResp<String> resp = new QvCComResp<>();
					String h5Url;
					// orderType 0 opens the package list with buyType 1, and 1 opens it with
					// buyType 2. Any other type except 2, such as 3, also gets buyType 2. Type 2
					// opens canOrder with the account from setUser, which is null if setUser was
					// never called.
					if (orderType != 2) {
						// The address is joined directly to the page path, so it must end with a
						// slash for the path to resolve.
						h5Url = params.getValue2() + "cloudstorage/html/mealList.html?" +
								"token" + "=" + params.getValue1() +
								"&merchantId=" + QvDeviceHelper.getInstance().getFirstOemId() + "&serverType=1" + "&buyType=" + (orderType == 0 ? "1" : "2") + "&lan=" + AcceptLanguageHeaderInterceptor.localeToBcp47Language() +
								"&userPkgId=" + pkgId;
					} else {
						h5Url = params.getValue2() + "cloudstorage/html/canOrder.html?" +
								"token" + "=" + params.getValue1() +
								"&userPkgId=" + pkgId +
								"&lan=" + AcceptLanguageHeaderInterceptor.localeToBcp47Language() +
								"&userAccount=" + account;
					}
					resp.setData(h5Url);
					// Code 0 is set here because no server call produced the link.
					resp.setCode(0);
					return resp;
				});
	}

	/**
	 * Asks service 8 for the order link. pkgId must be a decimal number, because otherwise
	 * Long.parseLong throws inside flatMap and the error reaches the subscriber.
	 */
	public Observable<QvCComResp<String>> getOrderUrlEx(String pkgId, int orderType, Integer supportLeaseRenewal) {
		return getApiEx().flatMap((api) -> api.getOrderUrlEx(new QvCGetOrderUrlRequest(
				1,
				orderType,
				Long.parseLong(pkgId),
				AcceptLanguageHeaderInterceptor.localeToBcp47Language(),
				supportLeaseRenewal,
				String.valueOf(SDKVariates.APP_ID)))
		)
				.flatMap(respInfoBean -> {
					if (respInfoBean.getCode() == QvCStatus.FAIL_NOT_LOGIN) {
						return Observable.error(new Throwable(ORDER_RETRY));
					} else {
						return Observable.just(respInfoBean);
					}
				}).retry(1, e -> {
					if (ORDER_RETRY.equals(e.getMessage())) {
						QvOAuthManager.getInstance().clearCurrentToken();
						LogUtil.i("access token inlaid, retry");
						return true;
					} else if (String.valueOf(SDKStatus.FAIL_REGION_NOT_FOUND).equals(e.getMessage())) {
						return false;
					} else {
						QvLocationManager.getInstance().researchCurrentService(8);
					}
					return false;
				});
	}

	public Observable<QvCComResp<List<QvCFileInfo>>> getShareFileRes(String cloudId, List<String> resIdLst) {
		return sendCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("userResIds", getListInfo(resIdLst));
			params.put("devCloudId", cloudId);
			return api.getShareFileRes(params);
		});
	}

	public Observable<QvCComResp<List<QvCLineInfo>>> getShareLineRes(String cloudId, String yyMMdd, QvCFileFilter filterBean) {
		return sendCommand((api) -> {
			Map<String, String> params = new LinkedHashMap<>();
			params.put("dayTime", yyMMdd);
			params.put("devCloudId", cloudId);
			return api.getShareLineRes(params);
		});
	}

	/**
	 * Converts each entry into a QvCSupportBindDevicesInfo, reading cloudStorage 1 as true and any
	 * other value as false. On a nonzero code or null data the list is empty, never null, and the
	 * server code is kept.
	 */
	public Observable<QvCComResp<List<QvCSupportBindDevicesInfo>>> getSupportBindDevices(List<String> list) {
		return sendCommand((api) -> api.getSupportBindDevices(new QvCGetSupportBindDevicesRequest(list)))
				.map(t -> {
					QvCComResp<List<QvCSupportBindDevicesInfo>> qvcComResp = new QvCComResp<>();
					qvcComResp.setCode(t.getCode());
					List<QvCSupportBindDevicesInfo> infos = new ArrayList<>();
					if (qvcComResp.getCode() == 0 && t.getData() != null) {
						for (QvCSupportBindDevicesInfoResp i : t.getData()) {
							infos.add(new QvCSupportBindDevicesInfo(i.getDevId(), i.getCloudStorage() == 1));
						}
					}
					qvcComResp.setData(infos);
					return qvcComResp;
				});
	}

	public Observable<Integer> setDeviceEnable(String cloudId, String uuid, boolean enable) {
		// The enable flag goes to the server as 1 or 0.
		return sendSimpleCommand((api) -> api.setDeviceCloudEnable(new QvCDeviceEnableRequest(uuid, enable ? 1 : 0, cloudId)));
	}

	/**
	 * Only the account is kept, and getOrderUrl later puts it into the package view link. A null
	 * user leaves the earlier account in place.
	 */
	public void setUser(QvUser user) {
		if (user == null) {
			LogUtil.e("use is null");
			return;
		}
		this.account = user.getAccount();
	}

	public Observable<Integer> unbindDevice(String cloudId, String pkgId) {
		return sendSimpleCommand((api) -> api.unbindDevice(new QvCUnbindInfoRequest(pkgId, cloudId)));
	}

	/**
	 * Lets each public method supply just the request made on the resolved client. sendCommand
	 * adds the service lookup, token and retry around it.
	 */
	private interface CommandCallback<T> {
		ObservableSource<T> onSend(QvCloudApi api);
	}

	private interface SCommandCallback {
		ObservableSource<QvCSimpleResp> onSend(QvCloudApi api);
	}
}
