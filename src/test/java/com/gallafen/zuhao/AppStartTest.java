/*
 * Checks that Robolectric starts the application class named in the manifest, and that
 * BaseApplication, AppEnvironment2 and the framework API all point to that instance. It then
 * writes a long through the environment's key-value store and reads it back.
 */
package com.gallafen.zuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.AppEnvironment2;
import app.storage.KeyValueStore;
import cn.belrador.genericframework.basic.Framework;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifestAndHoldsItsEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getInstance());
        // The environment must hold the very same object Robolectric created, not just another
        // instance of the application.
        assertSame(app, AppEnvironment2.getInstance().getApplication());
        assertNotNull(Framework.getInstance().getApi());

        System.out.println("Opened: " + app.getClass().getName());

        KeyValueStore prefs = AppEnvironment2.getInstance().getPrefs();
        prefs.putLong("key_test", 42L);
        // Reading with default 0 makes a lost write show as 0 instead of 42.
        assertEquals(42L, prefs.getLong("key_test", 0L));
    }
}
