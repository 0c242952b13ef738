/*
 * Maps the JSON sub-device list reply: content holds one ContentBean per device, each with a
 * channel profile and a flat list of sub-devices that may carry their own children. No annotations
 * are used, so each field is filled from the JSON key of the same name, and renaming a field stops
 * it being filled. Primitive fields read as 0 when their key is absent, while boxed Integer fields
 * stay null, which keeps absent apart from 0.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * JSON reply of get-subdev-list: per device its channel profile and its sub-devices (channels,
 * locks, lights, alarms, elevators, switches). A device also pushes one ContentBean in a stream.
 */
public class GetSubDeviceListResp extends UserAuthComResp {
    /**
     * Null when the reply has no content key; callers must check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Entry for one device, identified by duid; profile and subdevlist may each be null if their
     * keys are missing.
     */
    public static class ContentBean {
        private String duid;
        private ProfileBean profile;
        private List<SubdevlistBean> subdevlist;

        public String getDuid() {
            return duid;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public List<SubdevlistBean> getSubdevlist() {
            return subdevlist;
        }

        /**
         * Only the chns section of the profile is mapped here.
         */
        public static class ProfileBean {
            private ChnsBean chns;

            public ChnsBean getChns() {
                return chns;
            }

            /**
             * Channel summary: an overall total, a switching ability and per-type catalogs, each
             * with its own total. Nothing in this class checks that the catalog totals add up to
             * the overall total.
             */
            public static class ChnsBean {
                private AbilityBean ability;
                private int total;
                private List<CatalogsBean> catalogs;

                public AbilityBean getAbility() {
                    return ability;
                }

                public int getTotal() {
                    return total;
                }

                public List<CatalogsBean> getCatalogs() {
                    return catalogs;
                }

                public static class AbilityBean {
                    private int switchdirectly;

                    public int getSwitchdirectly() {
                        return switchdirectly;
                    }
                }

                public static class CatalogsBean {
                    private String type;
                    private int total;

                    public String getType() {
                        return type;
                    }

                    public int getTotal() {
                        return total;
                    }
                }
            }
        }

        /**
         * One sub-device. Identity fields (type, subtype, code, id, name) sit beside share terms
         * (powers, periods, weekdays) and feature values; any key missing from an entry leaves its
         * field null or 0.
         */
        public static class SubdevlistBean {
            private String type;
            private String subtype;
            private String code;
            private int id;
            private String name;
            private int enable;
            /**
             * Boxed, like mode, areaNum and armingType below, so null means the key was absent. By
             * contrast, enable, talkenable, monenable and cctvsrc read as 0 when their keys are
             * missing.
             */
            private Integer visible;
            private String dynamicPassword;
            private String powers;
            private String periods;
            private String weekdays;
            private int talkenable;
            private int monenable;
            private int cctvsrc;
            private String subChannelAbility;
            private Integer mode;
            private Integer areaNum;
            private Integer armingType;
            /**
             * Nested sub-devices, each with a code and its own visibility; null when the entry has
             * no children key.
             */
            private List<ChildrenBean> children;

            public String getType() {
                return type;
            }

            public String getSubtype() {
                return subtype;
            }

            public String getCode() {
                return code;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getEnable() {
                return enable;
            }

            public Integer getVisible() {
                return visible;
            }

            public String getDynamicPassword() {
                return dynamicPassword;
            }

            public String getPowers() {
                return powers;
            }

            public String getPeriods() {
                return periods;
            }

            public String getWeekdays() {
                return weekdays;
            }

            public int getTalkenable() {
                return talkenable;
            }

            public int getMonenable() {
                return monenable;
            }

            public int getCctvsrc() {
                return cctvsrc;
            }

            public String getSubChannelAbility() {
                return subChannelAbility;
            }

            public Integer getMode() {
                return mode;
            }

            public Integer getAreaNum() {
                return areaNum;
            }

            public Integer getArmingType() {
                return armingType;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {
                private String code;
                private Integer visible;

                public String getCode() {
                    return code;
                }

                public Integer getVisible() {
                    return visible;
                }
            }
        }
    }
}
