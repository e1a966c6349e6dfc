package com.gallafen.zuhao.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import gateway.GatewayServer;

/** A replacement gateway on a free port for each test, with the app's client pointed at it. */
public class GatewayRule extends ExternalResource {

    private static final String DATA = "stubs/gateway/gateway-data.json";

    public GatewayServer server;

    @Override
    protected void before() throws Throwable {
        serve(DATA);
    }

    /** From now on a gateway serves the shipped data with this change. */
    public void serve(Consumer<JSONObject> change) throws IOException {
        JSONObject data = JSON.parseObject(Files.readString(Paths.get(DATA)));
        change.accept(data);
        Path file = Files.createTempFile("gateway", ".json");
        Files.writeString(file, data.toJSONString());
        server.stop();
        serve(file.toString());
    }

    private void serve(String dataFile) throws IOException {
        server = new GatewayServer(0, dataFile).start();
        System.setProperty("mtop.gateway", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
