/*
 * Plain mutable data holder for a nested device configuration list: a version number and an oem
 * string, then named groups, each with named types, each type with named models, and each model
 * with extel entries. Every level is a static nested class with getters and setters and no
 * validation. Lists are stored and returned by reference, so a list that was never set stays null
 * and callers must check for it.
 */
package com.taltalia.qvfun.publico.entity.bean;

import java.util.List;

public class DeviceConfigListBean {

    /**
     * Primitive int, so it reads as 0 when never set rather than signalling absence.
     */
    private int config_version;
    private String oem;
    /**
     * Top level of the hierarchy. Callers walk list, then type, then model, then extel, and any
     * level may be null.
     */
    private List<ListBean> list;

    public int getConfig_version() {
        return config_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One named group holding its list of types.
     */
    public static class ListBean {

        private String name;
        private List<TypeBean> type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        /**
         * One named type within a group, holding its models.
         */
        public static class TypeBean {

            private String name;
            private List<ModelBean> model;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ModelBean> getModel() {
                return model;
            }

            public void setModel(List<ModelBean> model) {
                this.model = model;
            }

            /**
             * One named model, holding its extel entries.
             */
            public static class ModelBean {

                private String name;
                private List<ExtelBean> extel;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ExtelBean> getExtel() {
                    return extel;
                }

                public void setExtel(List<ExtelBean> extel) {
                    this.extel = extel;
                }

                /**
                 * Leaf entry whose five fields are all kept as strings. config_support and
                 * config_default are stored as given and not parsed or checked here, so any
                 * interpretation of their contents happens in the code that reads them.
                 */
                public static class ExtelBean {

                    private String alias;
                    private String name;
                    private String url;
                    private String config_support;
                    private String config_default;

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getConfig_support() {
                        return config_support;
                    }

                    public void setConfig_support(String config_support) {
                        this.config_support = config_support;
                    }

                    public String getConfig_default() {
                        return config_default;
                    }

                    public void setConfig_default(String config_default) {
                        this.config_default = config_default;
                    }

                }
            }
        }
    }
}
