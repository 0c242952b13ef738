/*
 * Request content holding the list of smart lights to change. Each entry is built once through its
 * constructor and addressed by its code. The fields match GetSmartLightInfoContent's entries one
 * for one.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetSmartLightContent {
    private List<LightBean> light;

    public void setLight(List<LightBean> light) {
        this.light = light;
    }

    /**
     * Status is "on", "off" or "auto"; null fields are left out.
     */
    public static class LightBean {
        private String code;
        private String status;
        private Integer brightness;
        private Integer duration;

        public LightBean(String code, String status, Integer brightness, Integer duration) {
            this.code = code;
            this.status = status;
            this.brightness = brightness;
            this.duration = duration;
        }
    }
}
