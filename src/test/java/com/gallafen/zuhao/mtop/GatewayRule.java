package com.gallafen.zuhao.mtop;

import org.junit.rules.ExternalResource;

import gateway.GatewayServer;

/** A replacement gateway on a free port for each test, with the app's client pointed at it. */
public class GatewayRule extends ExternalResource {

    public GatewayServer server;

    @Override
    protected void before() throws Throwable {
        server = new GatewayServer(0, "stubs/gateway/gateway-data.json").start();
        System.setProperty("mtop.gateway", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
