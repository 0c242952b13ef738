package com.taltalia.qvweb.publico.entity;

/**
 * Result of a cloud reply (code, extended code and message, command) for the callbacks of the
 * first user-auth protocol.
 */
public class QvRespHeader {
    private int result;
    private String extcode;
    private String extmsg;
    private String command;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
