/*
 * Lists which sub-devices of one device to show or hide. Each ItemsBean names a sub-device by
 * subcode, gives its parent's subcode and carries the visibility flag.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.List;

/**
 * Content of set-subdev-visibility.
 */
public class SetSubDeviceVisibilityReqContent {
    private String duid;
    private List<ItemsBean> items;

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * A primitive int, so it is always written, as 0 if setVisible was never called.
         */
        private int visible;
        private String parentsubcode;
        private String subcode;

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public void setParentsubcode(String parentsubcode) {
            this.parentsubcode = parentsubcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }
    }
}
