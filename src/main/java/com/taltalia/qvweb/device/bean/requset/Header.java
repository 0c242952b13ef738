/*
 * Holds the security mode, user name and password of a request, along with the optional
 * passwordencode and nc values. Every field is an optional string, so any field left null is
 * omitted on write. The three-argument constructor sets the basic credentials, and the
 * four-argument form also sets passwordencode. nc can only be set through its setter. The
 * no-argument constructor lets a caller fill each field through setters.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Auth part of a device request. passwordencode and nc are left out when not set.
 */
@Root(name = "header")
public class Header {
    @Element(name = "security", required = false)
    private String security;

    @Element(name = "username", required = false)
    private String username;

    @Element(name = "password", required = false)
    private String password;

    @Element(name = "passwordencode", required = false)
    private String passwordencode;

    @Element(name = "nc", required = false)
    private String nc;

    public Header() {
    }

    public Header(String security, String username, String password) {
        this.security = security;
        this.username = username;
        this.password = password;
    }

    public Header(String security, String username, String password, String passwordencode) {
        this(security, username, password);
        this.passwordencode = passwordencode;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordencode(String passwordencode) {
        this.passwordencode = passwordencode;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }
}
