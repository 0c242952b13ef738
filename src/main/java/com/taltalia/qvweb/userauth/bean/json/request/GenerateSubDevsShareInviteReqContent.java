/*
 * Content for generating a sub-device share invitation: one device duid, a memo and a list of Item
 * entries. Each Item is one sub-device with its own powers, weekdays and periods, all set through
 * setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.List;

/**
 * Content of generate-subdevs-share-invitation.
 */
public class GenerateSubDevsShareInviteReqContent {
    private String duid;
    private String memo;
    private List<Item> items;

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Per-sub-device terms; the strings are passed through exactly as set, with no checking or
     * parsing in this class.
     */
    public static class Item {
        private String subcode;
        private String powers;
        private String weekdays;
        private String periods;

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }
    }
}
