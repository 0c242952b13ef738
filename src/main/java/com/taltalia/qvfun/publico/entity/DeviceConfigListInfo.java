/*
 * Plain holder tree for the parsed device config. The top object holds a version, an OEM id and a
 * list of models; each model holds categories, each category holds types, and each type holds
 * extend entries. Each level only stores what its setters are given, with no checking of codes and
 * no defaults, so every list is null until set. Callers walk the tree down from getModelList and
 * must check each list for null.
 */
package com.taltalia.qvfun.publico.entity;

import java.util.List;

/**
 * The device types the app knows, from the device config file: models (VDP 1, IOT 2, VSU 3), their
 * categories, the types in each category and each type's aliases with picture and pairing ways.
 */
public class DeviceConfigListInfo {
    private int versionCode;
    /**
     * Has a setter but no getter in this class.
     */
    private String oemId;
    private List<Model> modelList;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<Model> getModelList() {
        return modelList;
    }

    public void setModelList(List<Model> modelList) {
        this.modelList = modelList;
    }

    /**
     * One model. Its code is a plain int, and nothing here limits it to the listed values or
     * checks for duplicates.
     */
    public static class Model {
        private String name;
        private int code;
        private List<Category> categoryList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * One category of a model. Its code, like the model code, is an int with no range check.
         */
        public static class Category {
            private String name;
            private int code;
            private List<Type> typeList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public List<Type> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<Type> typeList) {
                this.typeList = typeList;
            }

            /**
             * A device type, known by name only. Its extend entries carry the per-alias data.
             */
            public static class Type {
                private String name;
                private List<Extend> extendList;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<Extend> getExtendList() {
                    return extendList;
                }

                public void setExtendList(List<Extend> extendList) {
                    this.extendList = extendList;
                }

                /**
                 * One alias of a type. configDefault and configSupport are kept as raw strings,
                 * and reading the pairing ways out of them is left to the caller.
                 */
                public static class Extend {
                    private String alias;
                    private String url;
                    private String configDefault;
                    private String configSupport;

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getConfigDefault() {
                        return configDefault;
                    }

                    public void setConfigDefault(String configDefault) {
                        this.configDefault = configDefault;
                    }

                    public String getConfigSupport() {
                        return configSupport;
                    }

                    public void setConfigSupport(String configSupport) {
                        this.configSupport = configSupport;
                    }
                }
            }
        }
    }
}
