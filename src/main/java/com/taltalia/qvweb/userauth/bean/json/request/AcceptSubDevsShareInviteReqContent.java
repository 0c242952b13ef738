/*
 * Holds the accept-invitation values, all set once by the constructor. There are no getters, so
 * only a serializer that reads fields by name ever sees them.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Content of accept-subdevs-share-invitation.
 */
public class AcceptSubDevsShareInviteReqContent {
    private String duid;
    private int uuid;
    private String code;
    private String memo;

    public AcceptSubDevsShareInviteReqContent(String duid, int uuid, String code, String memo) {
        this.duid = duid;
        this.uuid = uuid;
        this.code = code;
        this.memo = memo;
    }
}
