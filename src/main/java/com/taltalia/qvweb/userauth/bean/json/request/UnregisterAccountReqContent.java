package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Content of account-unregister: the verification code sent to the user.
 */
public class UnregisterAccountReqContent {
    private String code;

    public UnregisterAccountReqContent(String code) {
        this.code = code;
    }
}
