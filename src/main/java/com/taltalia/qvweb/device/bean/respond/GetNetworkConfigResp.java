/*
 * Maps an XML network reply to objects through Simple XML. The envelope holds a body with an error
 * code and content, the content holds a network element, and the network holds both a flat
 * address, mask, gateway and DHCP flag and a base list of per-interface lan records. The outer
 * classes are non-strict, while LanlistInfo, Lan and Nctype keep the library's strict default. The
 * Persister fills the fields through no-argument constructors, and the other constructors and
 * setters serve code that builds a reply by hand.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetNetworkConfigResp {

    /**
     * Required, so a reply that lacks a body fails to deserialize instead of giving null.
     */
    @Element
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetNetworkConfigResp(Body body) {
        this.body = body;
    }

    public GetNetworkConfigResp() {
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Primitive and optional, so an absent error reads as 0, the same as an explicit 0, and
         * callers cannot tell the two apart.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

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

        public Body() {
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "network", required = false)
        private Network network;

        public Content() {
        }

        public Network getNetwork() {
            return network;
        }

        public void setNetwork(Network network) {
            this.network = network;
        }

        public Content(Network network) {
            this.network = network;
        }
    }

    @Root(name = "network", strict = false)
    public static class Network {
        @Element(name = "base", required = false)
        private Base base;
        /**
         * Primitive boolean, so a missing idhcp reads as false. By contrast, Lan.dhcp is a Boolean
         * and stays null when absent.
         */
        @Element(name = "idhcp", required = false)
        private boolean idhcp;
        @Element(name = "address", required = false)
        private String address;
        @Element(name = "submask", required = false)
        private String submask;
        @Element(name = "gateway", required = false)
        private String gateway;

        public Network() {
        }

        public String getAddress() {
            return address;
        }

        public Base getBase() {
            return base;
        }

        public String getGateway() {
            return gateway;
        }

        public String getSubmask() {
            return submask;
        }

        public boolean isIdhcp() {
            return idhcp;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBase(Base base) {
            this.base = base;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setIdhcp(boolean idhcp) {
            this.idhcp = idhcp;
        }

        public void setSubmask(String submask) {
            this.submask = submask;
        }

        /**
         * Leaves base unset, so a Network built this way returns null from getBase() until setBase
         * is called.
         */
        public Network(boolean idhcp, String address, String submask, String gateway) {
            this.idhcp = idhcp;
            this.address = address;
            this.submask = submask;
            this.gateway = gateway;
        }
    }

    @Root(name = "base", strict = false)
    public static class Base {
        /**
         * Inline, so repeated lanlist elements sit directly under base, each wrapping a single
         * lan. With none present, the list stays null and is not empty.
         */
        @ElementList(inline = true, required = false)
        private List<LanlistInfo> lanlist;

        public List<LanlistInfo> getLanlist() {
            return lanlist;
        }

        public void setLanlist(List<LanlistInfo> lanlist) {
            this.lanlist = lanlist;
        }
    }

    /**
     * No strict = false here, so Simple's strict default applies. A child element other than lan
     * inside a lanlist makes the read fail, where the outer classes would skip it.
     */
    @Root(name = "lanlist")
    public static class LanlistInfo {
        @Element(name = "lan", required = false)
        private Lan lan;

        public Lan getLan() {
            return lan;
        }

        public void setLan(Lan lan) {
            this.lan = lan;
        }
    }

    @Root(name = "lan")
    public static class Lan {

        /**
         * Boolean, not boolean, so an absent dhcp element leaves null. Check for null before
         * unboxing it.
         */
        @Element(name = "dhcp", required = false)
        private Boolean dhcp;
        @Element(name = "gateway", required = false)
        private String gateway;
        @Element(name = "ipaddress", required = false)
        private String ipaddress;
        @Element(name = "mac", required = false)
        private String mac;
        @Element(name = "name", required = false)
        private String name;
        /**
         * Bound to the Nctype class, so nctype is read as a nested element with its own supported
         * and value children and not as plain text.
         */
        @Element(name = "nctype", required = false)
        private Nctype nctype;
        @Element(name = "subnetmask", required = false)
        private String subnetmask;

        public Boolean getDhcp() {
            return dhcp;
        }

        public String getGateway() {
            return gateway;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getSubnetmask() {
            return subnetmask;
        }

        public void setDhcp(Boolean dhcp) {
            this.dhcp = dhcp;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setIpaddress(String ipaddress) {
            this.ipaddress = ipaddress;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubnetmask(String subnetmask) {
            this.subnetmask = subnetmask;
        }
    }

    @Root(name = "nctype")
    public static class Nctype {
        /**
         * Both values are kept as raw strings, and supported is not converted to a boolean here.
         */
        @Element(name = "supported", required = false)
        private String supported;
        @Element(name = "value", required = false)
        private String value;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
