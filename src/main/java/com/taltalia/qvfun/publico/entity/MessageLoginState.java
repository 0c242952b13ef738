package com.taltalia.qvfun.publico.entity;

/** EventBus message: signing in (account or no-login) has finished. */
public class MessageLoginState {
    private final boolean login;

    public MessageLoginState(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
