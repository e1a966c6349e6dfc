package com.gallafen.zuhao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.services.ServiceRegistry;

import com.gallafen.zuhao.mtop.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SDK start after consent: the services the screens call, and click stats reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Test
    public void initRegistersServicesAndClickStatsAreUploaded() throws Exception {
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2 || SdkInitManager.initState == -1);
        assertEquals(2, SdkInitManager.initState);
        assertNotNull(ServiceRegistry.getLogin());
        assertNotNull(ServiceRegistry.getRouter());
        assertNotNull(ServiceRegistry.getLifecycle());
        assertNotNull(ServiceRegistry.getExtension());
        assertNotNull(ServiceRegistry.getRequestSender());

        ClickTracker.sendPage(true, "sdk_probe");
        GatewayRequestTest.await(() -> gateway.server.reportedLogs().toString().contains("action=sdk_probe"));
        assertEquals(2, SdkInitManager.initState);
    }
}
