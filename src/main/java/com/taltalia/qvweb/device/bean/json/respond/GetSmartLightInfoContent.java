/*
 * Reply content listing smart lights by code. Its entries match SetSmartLightContent.LightBean, so
 * a read entry can be copied field by field into a set request.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetSmartLightInfoContent {
    private List<LightBean> light;

    public List<LightBean> getLight() {
        return light;
    }

    /**
     * Status is "on", "off" or "auto".
     */
    public static class LightBean {
        private String code;
        private String status;
        /**
         * Brightness and duration are boxed and stay null when the reply leaves them out, and a
         * null can be passed straight into the set request's constructor.
         */
        private Integer brightness;
        private Integer duration;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public Integer getBrightness() {
            return brightness;
        }

        public Integer getDuration() {
            return duration;
        }
    }
}
