/*
 * A mutable holder of one wired interface's settings, filled through setters. Until a setter runs,
 * its strings are null and dhcp is false.
 */
package com.taltalia.publico.entity;

/**
 * A device's wired network settings.
 */
public class QvNetworkConfigInfo {

    private String name;
    /**
     * Written by both setDhcp and setDHCPMode, so whichever runs last decides the value.
     */
    private boolean dhcp;
    private String ip;
    /**
     * setIp fills this field and setIpaddress fills ipaddress. getIpaddress returns only
     * ipaddress, never what setIp stored.
     */
    private String ipaddress;
    private String mac;
    private String subMask;
    private String gateway;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * The same flag as setDhcp.
     */
    public void setDHCPMode(boolean dhcp) {
        this.dhcp = dhcp;
    }

}
