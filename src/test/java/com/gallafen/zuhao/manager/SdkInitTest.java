/*
 * Starts the SDK against the gateway server that GatewayRule runs for each test, then checks the
 * services the registry hands out, click stats reaching the server either at once or on the stats
 * timer's next tick, and the answer codes of the environment check. Each test first waits on
 * SdkInitManager.initState through GatewayRequestTest.await, which polls while running the main
 * looper, so callbacks posted there are delivered. statsTimerTicks drives the timer by reflection.
 */
package com.gallafen.zuhao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gallafen.base.utils.Callback;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.mtop.GatewayRule;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.services.url.UrlBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ralvitix.RalviTix;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** SDK start after consent: the services the screens call, and click stats reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Test
    public void initRegistersServicesAndClickStatsAreUploaded() throws Exception {
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        // Either 2 or -1 ends the wait, so an initState of -1 fails on the assertion below instead
        // of on await's timeout message.
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2 || SdkInitManager.initState == -1);
        assertEquals(2, SdkInitManager.initState);
        assertNotNull(ServiceRegistry.getLogin());
        assertNotNull(ServiceRegistry.getRouter());
        assertNotNull(ServiceRegistry.getLifecycle());
        assertNotNull(ServiceRegistry.getExtension());
        assertNotNull(ServiceRegistry.getRequestSender());

        // Sent with true, the event reaches the server with no timer tick; the wait searches the
        // server's whole report log as one string.
        ClickTracker.sendPage(true, "sdk_probe");
        GatewayRequestTest.await(() -> gateway.server.reportedLogs().toString().contains("action=sdk_probe"));
        assertEquals(2, SdkInitManager.initState);
    }

    @Test
    public void aQueuedEventGoesOutWithTheNextBatch() throws Exception {
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // Sent with false, the event is held back: 300 ms later the server still has no report of
        // it.
        ClickTracker.sendPage(false, "batch_probe", "1");
        Thread.sleep(300);
        assertFalse(gateway.server.reportedLogs().toString().contains("action=batch_probe"));

        // One tick of the stats timer then sends the held event with its batch.
        statsTimerTicks();
        GatewayRequestTest.await(() -> gateway.server.reportedLogs().toString().contains("action=batch_probe"));
    }

    /**
     * The stats timer's ticks, which come every 30 s on its own thread: Robolectric clears that
     * thread's queue after each test, so the tick is posted again, then 30 s pass.
     */
    public static void statsTimerTicks() throws Exception {
        // Both fields are read with a null target below, so they must be static fields of
        // RalviTix; setAccessible lets them be read whatever their access modifier.
        Field handler = RalviTix.class.getDeclaredField("handler");
        Field tick = RalviTix.class.getDeclaredField("tick");
        handler.setAccessible(true);
        tick.setAccessible(true);
        ((Handler) handler.get(null)).post((Runnable) tick.get(null));
        // The sleep gives the timer's thread time to run the posted tick before 31 s, one more
        // than the 30 s period, pass on the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    @Test
    public void environmentCheckAnswersTheCodeOfTheFirstFailingPoint() throws Exception {
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        UrlBuilder check = ServiceRegistry.getUrlBuilder();
        Map<String, String> log = new HashMap<>();
        List<String> answered = new ArrayList<>();
        // Records one entry per answer: the code from a success, or "error".
        Callback<Bundle> callback = new Callback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                answered.add(result.getString("code"));
            }

            @Override
            public void onError(int code, String message) {
                answered.add("error");
            }
        };
        // This machine has no su binary and no Magisk: the native checks pass.
        assertEquals("20000", check.buildUrlWithCallback("{\"3\":{\"check\":true},\"6\":{\"check\":true}}", log, callback));
        String wrongSignature = "{\"7\":{\"check\":true,\"appPackageName\":\"com.gallafen.zuhao\",\"appSignValue\":\"00\"}}";
        // A signature value that cannot match the app's makes the check fail, and either of two
        // codes is accepted.
        assertTrue(Arrays.asList("50600", "50700").contains(check.buildUrlWithCallback(wrongSignature, log, callback)));
        // Points that are absent or switched off are skipped.
        assertEquals("20000", check.buildUrlWithCallback("{\"3\":{\"check\":false}}", log, callback));
        // The three calls must have produced three callback answers in total.
        assertEquals(3, answered.size());
    }
}
