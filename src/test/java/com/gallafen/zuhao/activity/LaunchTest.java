package com.gallafen.zuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gateway.GatewayServer;

/** The launcher: consent on first start, then the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer(0, "stubs/gateway/gateway-data.json").start();
        System.setProperty("mtop.gateway", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartAsksConsentThenOpensMainOnTheHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_authorization).performClick();
        assertTrue(PrefsHelper.getBoolean3("key_user_privacy", false));

        Dialog permissionTips = ShadowDialog.getLatestDialog();
        permissionTips.findViewById(R.id.tv_refused).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.bottom_tab_view));
        assertNotNull(main.findViewById(R.id.refresh_layout));
    }
}
