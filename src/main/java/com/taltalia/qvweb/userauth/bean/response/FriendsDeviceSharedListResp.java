/*
 * Maps a get-friends-share-to reply, listing the accounts that a device is shared with. Control
 * passes from the inherited header through optional content and friends levels to inline item
 * entries. Each item carries the friend's account id, account and memo name, the share powers,
 * weekdays and periods as raw strings, and a share state. Unmapped elements are ignored, and
 * absent ones leave fields at their defaults.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Who a device is shared with (get-friends-share-to).
 */
@Root(name = "envelope", strict = false)
public class FriendsDeviceSharedListResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before walking down to the item
     * list.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * May be null even when content is present.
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
         * The item elements sit directly inside friends. If there are none, getFriendsList returns
         * the empty list initialised here.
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
        @Element(name = "memo-name", required = false)
        private String memoName;
        /**
         * Powers, weekdays and periods are kept as the raw strings from the reply. No parsing or
         * validation is done here.
         */
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * An Integer, so it stays null when the reply has no share-state element.
         */
        @Element(name = "share-state", required = false)
        private Integer shareState;

        public String getAccountId() {
            return accountId;
        }

        public String getAccount() {
            return account;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public Integer getShareState() {
            return shareState;
        }
    }
}
