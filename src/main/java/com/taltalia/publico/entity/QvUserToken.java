package com.taltalia.publico.entity;

/**
 * A third-party login token with the state and account it was made for.
 */
public class QvUserToken {

    private final String token;
    private final String state;
    private final String accountName;

    public QvUserToken(String token, String state, String accountName) {
        this.token = token;
        this.state = state;
        this.accountName = accountName;
    }

    public String getToken() {
        return token;
    }

    public String getState() {
        return state;
    }

    public String getAccountName() {
        return accountName;
    }
}
