/*
 * Maps a friend-search reply. After the inherited header, a single optional content element gives
 * the found account's id, account name, nick, avatar, memo name and numeric status. Absent strings
 * stay null and the status stays 0.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The account found by friend-search.
 */
@Root(name = "envelope", strict = false)
public class FriendsSearchResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before reading the found account.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "nick", required = false)
        private String nick;
        /**
         * Kept as whatever string the reply sends. No fetching or decoding is done here.
         */
        @Element(name = "avatar", required = false)
        private String avatar;
        @Element(name = "memo-name", required = false)
        private String memoName;
        /**
         * A primitive int, so a missing status is read as 0.
         */
        @Element(name = "status", required = false)
        private int status;

        public String getAccountId() {
            return accountId;
        }

        public String getAccount() {
            return account;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMemoName() {
            return memoName;
        }

        public int getStatus() {
            return status;
        }
    }
}
