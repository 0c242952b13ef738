package com.taltalia.qvfun.publico.entity;

/**
 * What a query found out about a device being added: whether it is bound, whether it supports
 * weak binding, and whether it is online through P2P or on the LAN (at which address).
 */
public class DeviceQueryInfo {
    private boolean bind;
    private Boolean supportWeakBind;
    private String lanIp;
    private Boolean p2pOnline;
    private boolean lanOnline;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public Boolean getSupportWeakBind() {
        return supportWeakBind;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        this.supportWeakBind = supportWeakBind;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    /** Null when P2P was not asked. */
    public Boolean getP2pOnline() {
        return p2pOnline;
    }

    public void setP2pOnline(Boolean p2pOnline) {
        this.p2pOnline = p2pOnline;
    }

    public boolean isLanOnline() {
        return lanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }
}
