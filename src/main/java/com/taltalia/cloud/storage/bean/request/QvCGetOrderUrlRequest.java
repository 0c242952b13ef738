package com.taltalia.cloud.storage.bean.request;

/**
 * Body of the order page query of the open API: which page (orderType 0 buy, 1 renew, 2 view the
 * package) for which package, in which language, for which app.
 */
public class QvCGetOrderUrlRequest {
    private final int serverType;
    private final int orderType;
    private final long userPkgId;
    private final String lan;
    private final Integer supportLeaseRenewal;
    private final String appId;

    public QvCGetOrderUrlRequest(int serverType, int orderType, long userPkgId, String lan, Integer supportLeaseRenewal, String appId) {
        this.serverType = serverType;
        this.orderType = orderType;
        this.userPkgId = userPkgId;
        this.lan = lan;
        this.supportLeaseRenewal = supportLeaseRenewal;
        this.appId = appId;
    }
}
