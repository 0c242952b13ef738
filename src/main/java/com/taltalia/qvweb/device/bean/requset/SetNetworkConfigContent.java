/*
 * idhcp is a primitive and is always written. address, submask and gateway are omitted when null,
 * so for example (true, null, null, null) sends only idhcp set to true.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Same element names as the network block of the get.network.config reply.
 */
@Root(name = "content")
public class SetNetworkConfigContent {
    @Element(name = "network")
    private Network network;

    public SetNetworkConfigContent(Network network) {
        this.network = network;
    }

    @Root(name = "network")
    public static class Network {
        @Element(name = "idhcp")
        private boolean idhcp;

        @Element(name = "address", required = false)
        private String address;

        @Element(name = "submask", required = false)
        private String submask;

        @Element(name = "gateway", required = false)
        private String gateway;

        public Network(boolean idhcp, String address, String submask, String gateway) {
            this.idhcp = idhcp;
            this.address = address;
            this.submask = submask;
            this.gateway = gateway;
        }
    }
}
