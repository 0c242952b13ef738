/*
 * Nests network settings as Network, Base, LanlistInfo and Lan, each level holding the next, down
 * to one interface's name, DHCP flag, IP address, MAC, subnet mask and gateway. The nested classes
 * carry Simple XML's @Default(required = false), which maps their fields without per-field
 * annotations and lets any of them be absent when read.
 */
package com.taltalia.qvweb.device.entity;

import org.simpleframework.xml.Default;

public class QvNetworkConfigurationInfo {

    private Network network;

    public QvNetworkConfigurationInfo(Network network){
        this.network = network;
    }

    @Default(required = false)
    public static class Network{


        private Base base;

        public Network(Base base){
            this.base = base;
        }

        public Base getBase() {
            return base;
        }

        public void setBase(Base base) {
            this.base = base;
        }
    }

    @Default(required = false)
    public static class Base {

        public LanlistInfo lanlist;

        public Base(LanlistInfo lanlist){
            this.lanlist = lanlist;
        }

    }

    @Default(required = false)
    public static  class LanlistInfo{

        /**
         * Holds a single Lan, even though Base refers to this level as lanlist.
         */
        private Lan lan;

        public LanlistInfo(Lan lan){
            this.lan=lan;
        }

        public Lan getLan() {
            return lan;
        }

        public void setLan(Lan lan) {
            this.lan = lan;
        }
    }

    @Default(required = false)
    public static class Lan{

        private String name; //网口名称
        private boolean dhcp; // 是否dhcp
        private String ipaddress; //ip地址
        private String mac; //mac地址
        private String subnetmask; //子网掩码
        private String gateway; //网关


        public Lan(String name,boolean dhcp,String ipaddress,String mac,String subnetmask,String gateway){
            this.name=name;
            this.dhcp=dhcp;
            this.ipaddress=ipaddress;
            this.mac=mac;
            this.subnetmask=subnetmask;
            this.gateway=gateway;
        }


        public boolean getDhcp() {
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

        public void setDhcp(boolean dhcp) {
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
}
