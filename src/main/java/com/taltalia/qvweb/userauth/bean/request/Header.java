/*
 * Builds the header block written at the top of every request envelope. The constructor fills all
 * fields, and only seq and session can change afterwards through setters, so a header can be built
 * first and numbered or tied to a session later. Client nests inside it as the client element.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of a user-auth request: protocol flag and version, the command, the seq that the
 * reply on the down channel carries back, the session and the client's identity.
 */
@Root(name = "header")
public class Header {
    @Element(name = "flag", required = false)
    private String flag;

    @Element(name = "version", required = false)
    private String version;

    /**
     * Required: SimpleXML refuses to write a header whose command is null, whereas every element
     * marked required false is simply skipped when null.
     */
    @Element(name = "command")
    private String command;

    /**
     * An int, so it is always written; a header built with 0 carries 0 until setSeq changes it.
     */
    @Element(name = "seq")
    private int seq;

    @Element(name = "session", required = false)
    private String session;

    @Element(name = "token", required = false)
    private String token;

    @Element(name = "client", required = false)
    private Client client;

    public Header(String flag, String version, String command, int seq, String session, String token, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.token = token;
        this.client = client;
    }

    public String getCommand() {
        return command;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Root(name = "client")
    public static class Client {
        @Element(name = "client-id", required = false)
        private String clientId;

        /**
         * Required and primitive, so client-type is written even when the other client fields are
         * null.
         */
        @Element(name = "client-type")
        private int clientType;

        @Element(name = "oem-id", required = false)
        private String oemId;

        @Element(name = "app-id", required = false)
        private String appId;

        public Client(String clientId, int clientType, String oemId, String appId) {
            this.clientId = clientId;
            this.clientType = clientType;
            this.oemId = oemId;
            this.appId = appId;
        }
    }
}
