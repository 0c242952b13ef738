package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Content of send-unregister-code: the language of the message.
 */
public class SendUnregisterAccountCodeReqContent {
    private String lang;

    public SendUnregisterAccountCodeReqContent(String lang) {
        this.lang = lang;
    }
}
