package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of a user-auth reply: the command and seq it answers, the result (0 success) with an
 * optional extended code and message, and on login the new session.
 */
@Root(name = "header", strict = false)
public class RespHeader {
    @Element(name = "command", required = false)
    private String command;

    @Element(name = "seq", required = false)
    private int seq;

    @Element(name = "result", required = false)
    private int result;

    @Element(name = "extcode", required = false)
    private String extcode;

    @Element(name = "extmsg", required = false)
    private String extmsg;

    @Element(name = "session", required = false)
    private Session session;

    public String getCommand() {
        return command;
    }

    public int getSeq() {
        return seq;
    }

    public int getResult() {
        return result;
    }

    public String getExtcode() {
        return extcode;
    }

    public String getExtmsg() {
        return extmsg;
    }

    public Session getSession() {
        return session;
    }

    @Root(name = "session", strict = false)
    public static class Session {
        @Element(name = "id", required = false)
        private String id;

        public String getId() {
            return id;
        }
    }
}
