/*
 * Maps an XML storage reply to nested objects through Simple XML. The envelope holds a body with
 * an error code and content, the content holds an hdd, the hdd holds a base summary, and the base
 * holds a wrapped list of per-disk data entries. Every element is optional and every class is
 * non-strict, so a partial or extended reply still parses. Missing parts come back as null, 0 or
 * the field initializer. Setters and all-argument constructors let code build the same tree by
 * hand, while Simple itself uses the no-argument constructors.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetDeviceStorageResp {

    /**
     * Unlike the body in the other replies, this one is optional, so getBody() can return null and
     * callers must check it before reading content or error.
     */
    @Element(required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    @Root(name = "body", strict = false)
    public static class Body {

        @Element(required = false)
        private Content content;
        /**
         * A primitive int, so when the reply has no error element the value is 0. getError()
         * therefore cannot tell an absent code from an explicit 0.
         */
        @Element(required = false)
        private int error;

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Optional at each level, so walking getContent().getHdd().getBase() can meet null at any
         * step when the reply stops short.
         */
        @Element(required = false)
        private Hdd hdd;

        public Content() {
        }

        public Hdd getHdd() {
            return hdd;
        }

        public void setHdd(Hdd hdd) {
            this.hdd = hdd;
        }

        public Content(Hdd hdd) {
            this.hdd = hdd;
        }
    }

    @Root(name = "hdd", strict = false)
    public static class Hdd {
        @Element(required = false)
        private Base base;

        public Hdd() {
        }

        public Base getBase() {
            return base;
        }

        public void setBase(Base base) {
            this.base = base;
        }

        public Hdd(Base base) {
            this.base = base;
        }
    }

    @Root(name = "base", strict = false)
    public static class Base {
        @Element(required = false)
        private String mode;
        @Element(name = "groupmax", required = false)
        private String groupMax;
        /**
         * Not inline: the entries sit inside a datalist wrapper element, and each data element
         * inside it becomes one Data. The initializer means a reply without datalist leaves an
         * empty list instead of null, though setDataList or the constructor can still store null.
         */
        @ElementList(name = "datalist", required = false)
        private List<Data> dataList = new ArrayList<>();
        /**
         * Long wrappers, so absent sums read as null. Unboxing them into long arithmetic without a
         * null check throws NullPointerException.
         */
        @Element(name = "totalsum", required = false)
        private Long totalSum;
        @Element(name = "freesum", required = false)
        private Long freeSum;

        public Base() {
        }

        public List<Data> getDataList() {
            return dataList;
        }

        public Long getFreeSum() {
            return freeSum;
        }

        public String getGroupMax() {
            return groupMax;
        }

        public String getMode() {
            return mode;
        }

        public Long getTotalSum() {
            return totalSum;
        }

        /**
         * Replaces the list reference outright, so the caller's list is shared and not copied.
         */
        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }

        public void setFreeSum(Long freeSum) {
            this.freeSum = freeSum;
        }

        public void setGroupMax(String groupMax) {
            this.groupMax = groupMax;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTotalSum(Long totalSum) {
            this.totalSum = totalSum;
        }

        /**
         * Stores the given list itself, so later changes by the caller show through getDataList().
         * Passing null discards the empty-list default.
         */
        public Base(String mode, String groupMax, List<Data> dataList, Long totalSum, Long freeSum) {
            this.mode = mode;
            this.groupMax = groupMax;
            this.dataList = dataList;
            this.totalSum = totalSum;
            this.freeSum = freeSum;
        }
    }

    @Root(name = "data", strict = false)
    public static class Data {
        /**
         * Values such as exist, status and type stay raw strings, and nothing here parses or
         * checks them.
         */
        @Element(required = false)
        private String exist;
        @Element(name = "diskid", required = false)
        private String diskId;
        @Element(required = false)
        private String status;
        @Element(required = false)
        private String name;
        @Element(required = false)
        private String attr;
        @Element(required = false)
        private String type;
        /**
         * Per-disk total and free are nullable Longs, like the sums in Base, and need the same
         * null check before arithmetic.
         */
        @Element(required = false)
        private Long total;
        @Element(required = false)
        private Long free;
        @Element(required = false)
        private String group;
        /**
         * Read from the groupid element. The group and groupId values come from separate elements
         * and are both kept as text.
         */
        @Element(name = "groupid", required = false)
        private String groupId;

        public Data() {
        }

        public String getAttr() {
            return attr;
        }

        public String getDiskId() {
            return diskId;
        }

        public String getExist() {
            return exist;
        }

        public Long getFree() {
            return free;
        }

        public String getGroup() {
            return group;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public Long getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public void setDiskId(String diskId) {
            this.diskId = diskId;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        public void setFree(Long free) {
            this.free = free;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Assigns each field in the listed order. Because most parameters are Strings, swapping
         * two arguments still compiles and silently puts values in the wrong fields.
         */
        public Data(String exist, String diskId, String status, String name, String attr, String type, Long total, Long free, String group, String groupId) {
            this.exist = exist;
            this.diskId = diskId;
            this.status = status;
            this.name = name;
            this.attr = attr;
            this.type = type;
            this.total = total;
            this.free = free;
            this.group = group;
            this.groupId = groupId;
        }
    }

}
