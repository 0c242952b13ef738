/*
 * Reply content listing unlock QR codes under one URL. Each code holds its channels, and each
 * channel holds its locks with a use count per lock. There are getters only, so the class is read
 * and never built by the caller.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

public class GetDeviceUnlockQrCodeInfoContent {
    private String url;
    /**
     * Null when the reply leaves it out, so code that loops over the codes must check it first.
     */
    private List<QrcodesBean> qrcodes;

    public String getUrl() {
        return url;
    }

    public List<QrcodesBean> getQrcodes() {
        return qrcodes;
    }

    /**
     * One unlock QR code: start time "yyyy-MM-dd HH:mm:ss", duration in minutes (times) and,
     * when the device knows it, the minutes left.
     */
    public static class QrcodesBean {
        private String name;
        private List<ChannelsBean> channels;
        private String starttime;
        private int times;
        /**
         * Boxed, so a missing value stays null rather than 0. With times 60 and remainperiod 15,
         * for example, 45 of the 60 minutes have passed.
         */
        private Long remainperiod;
        private String qrcodeinfo;

        public String getName() {
            return name;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getTimes() {
            return times;
        }

        public Long getRemainperiod() {
            return remainperiod;
        }

        public String getQrcodeinfo() {
            return qrcodeinfo;
        }

        public static class ChannelsBean {
            private int number;
            private String name;
            private List<LocksBean> locks;

            public int getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public List<LocksBean> getLocks() {
                return locks;
            }

            public static class LocksBean {
                private int number;
                private String name;
                /**
                 * A plain int, so it reads 0 when the device leaves it out.
                 */
                private int usenum;

                public int getNumber() {
                    return number;
                }

                public String getName() {
                    return name;
                }

                public int getUsenum() {
                    return usenum;
                }
            }
        }
    }
}
