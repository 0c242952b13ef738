/*
 * Simple XML binding for a device binding status query reply. The root element "envelope" maps to
 * this class, which reuses the header field inherited from UserAuthComResp and adds an optional
 * "content" element parsed into the nested Content class. strict = false on both roots lets the
 * parse skip elements no field declares. Since every element here has required = false, a missing
 * element leaves its field at the Java default: 0 for the int fields and null for the Integer and
 * String ones.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DevBindingStatusQueryResp extends UserAuthComResp {

    /**
     * Stays null when the reply carries no "content" element, so callers check before reading it.
     */
    @Element(name = "content", required = false)
    private Content content;

    public DevBindingStatusQueryResp() {
    }

    public Content getContent() {
        return content;
    }

    /**
     * These overrides only read and write the inherited header field and add no behaviour.
     */
    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "DevBindingStatusQueryResp{" +
                "header=" + header +
                ", content=" + content +
                '}';
    }

    /**
     * Builds a reply directly from a header and content, without parsing XML.
     */
    public DevBindingStatusQueryResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    /**
     * Holds the body fields. The Integer fields keep "absent" (null) apart from any sent value,
     * while the int fields turn an absent element into 0.
     */
    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * An absent "status" element reads as 0, the same as an explicit 0, so the two cannot be
         * told apart.
         */
        @Element(name = "status", required = false)
        private int status;

        @Element(name = "current", required = false)
        private int current;

        @Element(name = "limits", required = false)
        private int limits;

        /** 是否已注册，可能为 null */
        @Element(name = "is-registered", required = false)
        private Integer isRegistered;

        /** 是否支持弱绑定，可能为 null */
        @Element(name = "is-weak-binding-supported", required = false)
        private Integer isSupportWeakBind;

        /** 重置码是否使用，可能为 null */
        @Element(name = "is-resetcode-used", required = false)
        private Integer isResetCodeUsed;

        /**
         * Filled from the element named "account-name-obfs"; it stays null when that element is
         * missing.
         */
        @Element(name = "account-name-obfs", required = false)
        private String bindingAccount;

        public Content() {
        }

        public String getBindingAccount() {
            return bindingAccount;
        }

        public int getCurrent() {
            return current;
        }

        /**
         * May return null, so unboxing the result straight into an int throws
         * NullPointerException.
         */
        public Integer getIsRegistered() {
            return isRegistered;
        }

        public Integer getIsResetCodeUsed() {
            return isResetCodeUsed;
        }

        public Integer getIsSupportWeakBind() {
            return isSupportWeakBind;
        }

        public int getLimits() {
            return limits;
        }

        public int getStatus() {
            return status;
        }

        public void setBindingAccount(String bindingAccount) {
            this.bindingAccount = bindingAccount;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setIsRegistered(Integer isRegistered) {
            this.isRegistered = isRegistered;
        }

        public void setIsResetCodeUsed(Integer isResetCodeUsed) {
            this.isResetCodeUsed = isResetCodeUsed;
        }

        public void setIsSupportWeakBind(Integer isSupportWeakBind) {
            this.isSupportWeakBind = isSupportWeakBind;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "status=" + status +
                    ", current=" + current +
                    ", limits=" + limits +
                    ", isRegistered=" + isRegistered +
                    ", isSupportWeakBind=" + isSupportWeakBind +
                    ", isResetCodeUsed=" + isResetCodeUsed +
                    ", bindingAccount='" + bindingAccount + '\'' +
                    '}';
        }

        /**
         * The arguments go in the same order as the fields above: the three ints, then the three
         * Integers, then the account string.
         */
        public Content(int status, int current, int limits, Integer isRegistered,
                       Integer isSupportWeakBind, Integer isResetCodeUsed, String bindingAccount) {
            this.status = status;
            this.current = current;
            this.limits = limits;
            this.isRegistered = isRegistered;
            this.isSupportWeakBind = isSupportWeakBind;
            this.isResetCodeUsed = isResetCodeUsed;
            this.bindingAccount = bindingAccount;
        }
    }

}
