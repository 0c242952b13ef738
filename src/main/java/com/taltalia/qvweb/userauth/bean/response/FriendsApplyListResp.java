/*
 * Maps a get-friend-apply-list reply. The header is inherited, and an optional content element
 * wraps a friends element that holds the request entries directly. Each entry gives the
 * applicant's account id, account, nick, memo name, numeric status, apply message and read flag.
 * Non-strict roots skip unmapped elements, and optional fields default to null or 0.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Friend requests (get-friend-apply-list).
 */
@Root(name = "envelope", strict = false)
public class FriendsApplyListResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so guard this before calling getFriends.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * A second level that may also be null even when content exists. Callers need to check
         * both levels before reading the list.
         */
        @Element(name = "friends", required = false)
        private Friends friends;

        public Friends getFriends() {
            return friends;
        }
    }

    @Root(name = "friends", strict = false)
    public static class Friends {
        /**
         * Inline: the item elements are direct children of friends. With no items, the list keeps
         * its initial empty value.
         */
        @ElementList(inline = true, entry = "item", required = false)
        private List<Item> friendsList = new ArrayList<>();

        public List<Item> getFriendsList() {
            return friendsList;
        }
    }

    @Root(name = "item", strict = false)
    public static class Item {
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "nick", required = false)
        private String nick;
        @Element(name = "memo-name", required = false)
        private String memoName;
        /**
         * A primitive int, so a missing status and a status of 0 look the same. The same applies
         * to isRead.
         */
        @Element(name = "status", required = false)
        private int status;
        @Element(name = "apply-message", required = false)
        private String applyMessage;
        @Element(name = "is-read", required = false)
        private int isRead;

        public String getAccountId() {
            return accountId;
        }

        public String getAccount() {
            return account;
        }

        public String getNick() {
            return nick;
        }

        public String getMemoName() {
            return memoName;
        }

        public int getStatus() {
            return status;
        }

        public String getApplyMessage() {
            return applyMessage;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
