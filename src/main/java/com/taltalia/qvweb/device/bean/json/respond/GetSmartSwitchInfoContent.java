/*
 * Reply content with an add status and switches grouped by room. Each switch has a number, a name,
 * an online flag, a channel total and its channels, and each channel has a number, a name and a
 * state.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetSmartSwitchInfoContent {
    /**
     * A plain int, so it reads 0 when the reply leaves it out.
     */
    private int addStatus;
    private List<RoomBean> room;

    public int getAddStatus() {
        return addStatus;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public static class RoomBean {
        private int number;
        private String name;
        private List<SwitchsBean> switchs;

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public List<SwitchsBean> getSwitchs() {
            return switchs;
        }

        public static class SwitchsBean {
            private int number;
            private String name;
            private int online;
            /**
             * The device reports this total on its own, and nothing here ties it to the size of
             * the switchchn list.
             */
            private int switchchntotal;
            private List<SwitchchnBean> switchchn;

            public int getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public int getOnline() {
                return online;
            }

            public int getSwitchchntotal() {
                return switchchntotal;
            }

            public List<SwitchchnBean> getSwitchchn() {
                return switchchn;
            }

            public static class SwitchchnBean {
                private int number;
                private String name;
                /**
                 * A plain int state for each channel, which reads 0 when the reply leaves it out.
                 */
                private int state;

                public int getNumber() {
                    return number;
                }

                public String getName() {
                    return name;
                }

                public int getState() {
                    return state;
                }
            }
        }
    }
}
