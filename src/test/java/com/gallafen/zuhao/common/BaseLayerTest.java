/*
 * Checks small base-layer pieces under Robolectric, each in its own test: file cache expiry and
 * persistence across init, the channel fallback, and reading jymcode from a launch link. It also
 * covers the broadcast that turns debug logging on and off, and the agree button of the
 * permission-tips dialog.
 */
package com.gallafen.zuhao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.gallafen.base.utils.Md5Utils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.PermissionHelper;
import com.gallafen.zuhao.launch.LaunchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void fileCacheKeepsNeverExpiringEntriesAndExpiresTimedOnes() {
        FileCache.init();
        // A key that was never stored counts as expired.
        assertTrue(FileCache.isExpired("never_stored"));

        FileCache.putString("plain", "v1");
        assertFalse(FileCache.isExpired("plain"));
        assertEquals("v1", FileCache.getString("plain", false));

        // A negative expiry puts the end time in the past, so the entry is expired as soon as it
        // is written.
        FileCache.putStringWithExpiry("timed", "v2", -1000);
        assertTrue(FileCache.isExpired("timed"));
        assertNull(FileCache.getString("timed", false));
        // Passing true returns the value even though it has expired; passing false returned null.
        assertEquals("v2", FileCache.getString("timed", true));

        // A second init must still find "plain", so stored entries outlive a reinitialization of
        // the cache.
        FileCache.init();
        assertEquals("v1", FileCache.getString("plain", false));
    }

    @Test
    public void channelFallsBackToTheDefaultWhenTheApkCarriesNone() {
        assertEquals(ChannelManager.defaultChannel, ChannelManager.getChannel(BaseApplication.getInstance()));
    }

    @Test
    public void launchCodeIsReadFromALaunchLink() {
        // The code is taken from the jymcode query parameter; a link without it gives null.
        assertEquals("JYM8888", LaunchHelper.parseJymCode("taohaozhu://jump?jymcode=JYM8888"));
        assertNull(LaunchHelper.parseJymCode("taohaozhu://jump?url=x"));
    }

    @Test
    public void logSwitchTurnsDebugLoggingOn() {
        // The receiver reads the switch from an extra whose name is the lowercase MD5 hex of
        // "log_switch_" plus the app's channel.
        String key = Md5Utils.md5("log_switch_" + AppInfo.getChannel(BaseApplication.instance)).toLowerCase();
        new NoteReceiver().onReceive(BaseApplication.instance,
                new Intent("com.jymall.zuhao.LOG_SWITCH").putExtra(key, true));
        LogUtil.logInfoWithTag("switch_test", "on");
        new NoteReceiver().onReceive(BaseApplication.instance,
                new Intent("com.jymall.zuhao.LOG_SWITCH").putExtra(key, false));
        LogUtil.logInfoWithTag("switch_test", "off");
        // Only the line logged while the switch was on gets through; the one after the off
        // broadcast is dropped.
        assertEquals(1, ShadowLog.getLogsForTag("switch_test").size());
        assertEquals("on", ShadowLog.getLogsForTag("switch_test").get(0).msg);
    }

    @Test
    public void permissionTipsDialogShowsAndAgreeRunsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] agreed = {false};
        // The agree listener sets the flag; the last argument is null.
        PermissionHelper.showPermissionTipsDialog(activity, "storage", v -> agreed[0] = true, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screen.tap(dialog.findViewById(R.id.btn_authorization));
        assertTrue(agreed[0]);
        // Agreeing also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
