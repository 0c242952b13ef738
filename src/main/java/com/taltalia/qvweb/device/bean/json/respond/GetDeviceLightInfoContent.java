/*
 * Reply content grouping lights by room. Each room has a number, a name and its lights. Each light
 * has its own number and name plus status and brightness as ints. There are getters only, so the
 * class is read and never built by the caller.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceLightInfoContent {
    private List<RoomBean> room;

    public List<RoomBean> getRoom() {
        return room;
    }

    public static class RoomBean {
        private int number;
        private String name;
        /**
         * Null when the reply leaves it out, so code that loops over a room's lights must check it
         * first.
         */
        private List<LightsBean> lights;

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public List<LightsBean> getLights() {
            return lights;
        }

        public static class LightsBean {
            private int number;
            private String name;
            private int status;
            private int brightness;

            public int getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public int getBrightness() {
                return brightness;
            }
        }
    }
}
