/*
 * Holds one service entry as an immutable value: the constructor fixes every field and the getters
 * only read them, so an instance passed through a QvQueryServiceCallback cannot be changed by its
 * receivers.
 */
package com.taltalia.p2pv2;

/**
 * One service address that the native P2P library answers a service query with. type is a
 * QvP2PV2Api.kServerType* value; address has no trailing "/".
 */
public class QvP2PV2ServiceInfo {

    private final int type;
    private final String address;
    private final String param;
    /**
     * group and currentGroup are stored side by side, and no relation between them is checked
     * here.
     */
    private final int group;
    private final int currentGroup;
    /**
     * The re-search bounds are kept as given, with no unit conversion or min/max ordering check.
     */
    private final long reSearchMinTime;
    private final long reSearchMaxTime;

    public QvP2PV2ServiceInfo(int type, String address, String param, int group, int currentGroup,
                              long reSearchMinTime, long reSearchMaxTime) {
        this.type = type;
        this.address = address;
        this.param = param;
        this.group = group;
        this.currentGroup = currentGroup;
        this.reSearchMinTime = reSearchMinTime;
        this.reSearchMaxTime = reSearchMaxTime;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getParam() {
        return param;
    }

    public int getGroup() {
        return group;
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }
}
