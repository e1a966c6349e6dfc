/*
 * Drives the app's launch under Robolectric: SplashActivity's consent and permission-tips dialogs,
 * the hand-off to MainActivity, and what MainActivity does once the SDKs run. That covers tabs,
 * scheme links, the home popup, the upgrade dialog, the heartbeat and domain config from the
 * server. Taps go through Screen.tap, started pages are read from the application's shadow, and
 * waits on other threads go through GatewayRequestTest.await. Some state outlives a single test:
 * the framework's context, SdkInitManager.initState, the file cache and saved preferences. The
 * static helpers reset it, so they run before an activity is built, and changed preferences are
 * put back in finally blocks.
 */
package com.gallafen.zuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.PrefsHelper;
import com.gallafen.zuhao.common.FileCache;
import com.gallafen.zuhao.common.VersionChecker;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.manager.SdkInitManager;
import com.gallafen.zuhao.manager.SdkInitTest;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.services.login.LoginService;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.collextion.IndexCollectionFragment;
import com.gallafen.zuhao.fragment.MainWVWebFragment;
import com.gallafen.zuhao.ui.home.HomeFragment;
import com.gallafen.zuhao.ui.user.MineFragment;
import com.gallafen.zuhao.widget.BottomTabView;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import com.gallafen.zuhao.mtop.GatewayRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.lifecycle.AppEnvironment2;
import cn.belrador.genericframework.basic.Framework;

/** The launcher: consent on first start, then the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Each test gets the rule's gateway server: replies are changed through serve before an
     * activity starts, and what the app reported is read from server.reportedLogs.
     */
    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Test
    public void firstStartAsksConsentThenOpensMainOnTheHomeTab() {
        // setup runs create, start and resume, so on a first start with no saved consent the
        // consent dialog is already showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing must store key_user_privacy as true before anything else happens.
        Screen.tap(consent.findViewById(R.id.btn_authorization));
        assertTrue(PrefsHelper.getBoolean3("key_user_privacy", false));

        // Agreeing brings up a second dialog about permissions; refusing it lets the splash go on
        // without asking the system.
        Dialog permissionTips = ShadowDialog.getLatestDialog();
        Screen.tap(permissionTips.findViewById(R.id.tv_refused));
        // Two seconds of main-looper time covers the delay the splash waits before starting the
        // next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // getNextStartedActivity removes the intent from the shadow's queue, so it is read only
        // once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the splash's own intent, so any extras it carries reach the
        // new screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.bottom_tab_view));
        assertNotNull(main.findViewById(R.id.refresh_layout));
        // Tab id 1 is the home tab, so the printed class is the first page the user sees.
        System.out.println("Opened: " + splash.getClass().getSimpleName() + ", then " + main.getClass().getSimpleName()
                + " on " + ((BottomTabView) main.findViewById(R.id.bottom_tab_view)).getFragmentByTabId(1).getClass().getSimpleName());
    }

    /**
     * Routes start pages from the framework's context, and the framework starts once per process,
     * so it is pointed at the application Robolectric made for this test.
     */
    public static void routeFromThisApp() throws Exception {
        // getDeclaredField finds only fields declared on the API object's own class, so renaming
        // appContext or moving it to a superclass makes this throw NoSuchFieldException.
        Object api = Framework.getInstance().getApi();
        Field appContext = api.getClass().getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(api, RuntimeEnvironment.getApplication());
    }

    /** A user who agreed and granted earlier; the splash screen has started the SDKs. */
    public static void agreedBefore() throws Exception {
        // Routing is pointed here first, so pages started while the SDKs start land on this test's
        // application.
        routeFromThisApp();
        // A saved consent makes the splash skip the consent dialog.
        PrefsHelper.putBoolean("key_user_privacy", true);
        // With all three permissions granted, no permission-tips dialog or system request appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        // SDK start continues on another thread; the tests treat initState 2 as finished.
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // The SDKs start once per test JVM; each test's app gets the empty cache of a fresh install.
        FileCache.init();
    }

    /** The page a route started last. */
    public static Intent nextRoutedPage() {
        // This pops the queue, so a second call returns the page started after this one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page started next, once a reply or another thread has started it. */
    public static Intent awaitRoutedPage() throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so nextRoutedPage can still pop it.
        GatewayRequestTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextRoutedPage();
    }

    @Test
    public void schemeLinkOpensTheRoutedWebPage() throws Exception {
        agreedBefore();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("taohaozhu://jump/open?pageType=browser&url=https%3A%2F%2Fzu.example%2Fdetail"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the application, not from main, because routes start pages from the framework
        // context set in routeFromThisApp.
        Intent opened = nextRoutedPage();
        assertEquals(WVWebActivity.class.getName(), opened.getComponent().getClassName());
        // The encoded parameter arrives decoded in the "url" extra.
        assertEquals("https://zu.example/detail", opened.getStringExtra("url"));
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        agreedBefore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTabView tabs = main.findViewById(R.id.bottom_tab_view);
        // Indexed by tab id minus one: tab 1 expects HomeFragment, tab 4 expects MineFragment.
        Class<?>[] pages = {HomeFragment.class, MainWVWebFragment.class, IndexCollectionFragment.class, MineFragment.class};
        for (int tab = 1; tab <= 4; tab++) {
            tabs.switchToTabId(tab, null);
            // Idling commits the fragment transaction the switch posted, so the tab's fragment
            // exists before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, tabs.getCurrentTabId());
            assertTrue(pages[tab - 1].isInstance(tabs.getFragmentByTabId(tab)));
        }
        assertNotNull(main.findViewById(R.id.btn_switch));
    }

    @Test
    public void permissionAnswersReturnToTheApp() throws Exception {
        // Only routing is set up; consent and permissions are not, so the splash asks for both.
        routeFromThisApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first tap agrees to consent.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_authorization));
        // The permission-tips dialog shown next has the same button id, so this tap accepts it and
        // AndPermission starts its request screen.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_authorization));
        answerPermissionRequest(false);
        // The answer comes back through AndPermission's own thread; the splash then waits a second.
        GatewayRequestTest.await(() -> {
            // The main looper runs only when idled, so each check advances it 100 ms to let the
            // posted answer and the splash's delay run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = nextRoutedPage();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Kept so that re-registration can be detected by identity.
        LoginService before = ServiceRegistry.getLogin();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // With permissions still denied, MainActivity shows the tips dialog again; accepting it
        // leads to a second request.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_authorization));
        answerPermissionRequest(true);
        // Granted: MainActivity starts the SDKs again, which registers the services anew and runs
        // the rest in the background to its end (a run cut off with the test would stay "running").
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin() != before && SdkInitManager.initState == 2);
    }

    /** The user answers the system's request that AndPermission's screen makes. */
    private static void answerPermissionRequest(boolean grant) throws Exception {
        // Awaited because AndPermission starts its screen from its own thread.
        Intent asked = awaitRoutedPage();
        // A phone starts only the screens that the manifest declares.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(asked, 0));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked).setup().get();
        // The bridge's request is recorded as a started activity; popping it here keeps it from
        // being taken for the next routed page.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextRoutedPage().getAction()); // the system's question
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so the grant case needs no
        // fill.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting on the shadow as well makes later permission checks in the app agree with
            // the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivers the answer to the bridge the way the system's reply would arrive.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void permissionTipsStatsGoOutBeforeTheSdksStart() throws Exception {
        LoginService login = ServiceRegistry.getLogin();
        // The finally block puts the service back, so later tests in the same JVM still find it.
        ServiceRegistry.setLogin(null); // a new process: SdkInitManager has not registered it yet
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_authorization));
            SdkInitTest.statsTimerTicks();
            // The permission-tips stats event must reach the server even though no login service
            // is registered yet.
            GatewayRequestTest.await(() -> gateway.server.reportedLogs().toString().contains("action=request_permission_by_launch"));
        } finally {
            ServiceRegistry.setLogin(login);
        }
    }

    @Test
    public void anUpgradeThatAgreedBeforeOpensMainWithoutAskingAgain() throws Exception {
        agreedBefore();
        // A stored version one below the current one makes this start look like an upgrade.
        PrefsHelper.putInt(VersionChecker.localVersionKey, VersionChecker.currentVersion - 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No dialog of any kind may appear for a user who already agreed.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextRoutedPage().getComponent().getClassName());
    }

    @Test
    public void declinedConsentStartsNothing() {
        // initState is static, so earlier tests may have left it at 2.
        SdkInitManager.initState = 0; // as in a new process; the SDK state outlives each test
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first refusal, on the consent dialog, brings up another dialog with a tv_refused
        // button, and the second tap refuses that one as well.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refused));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refused));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Still 0: SDK start never began.
        assertEquals(0, SdkInitManager.initState);
        // No page is started and the splash stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrefsHelper.getBoolean3("key_user_privacy", false));
    }

    @Test
    public void homePopupShowsOncePerItsDisplayFrequency() throws Exception {
        agreedBefore();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The popup depends on the server's reply, so the test waits until exactly one dialog has
        // been shown.
        GatewayRequestTest.await(() -> ShadowDialog.getShownDialogs().size() == 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        Screen.tap(popup.findViewById(R.id.close));
        assertFalse(popup.isShowing());

        // A second MainActivity in the same run: the popup is within its display frequency, so it
        // must not show again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = again.findViewById(R.id.recycler_view);
        // Only when the home list holds more than one item has the server's data arrived; then
        // half a second of real time and an idle give a popup every chance to appear.
        GatewayRequestTest.await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The popup's last show time; -1 is returned if it was never saved.
        long shownAt = AppEnvironment2.getInstance().getPrefs().getLong("home_popup_newyear", -1);
        // Moves the saved time back 1440 minutes, 86,400,000 ms, so a full day looks to have
        // passed and the frequency allows the popup again.
        AppEnvironment2.getInstance().getPrefs().putLong("home_popup_newyear", shownAt - Duration.ofMinutes(1440).toMillis());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two dialogs shown in total means the popup came back.
        GatewayRequestTest.await(() -> ShadowDialog.getShownDialogs().size() == 2);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pic));
        // Tapping the picture routes to its activity page, whose address arrives in the "url"
        // extra.
        assertEquals("https://rent-m.market-cn.example/activity/newyear", nextRoutedPage().getStringExtra("url"));
    }

    @Test
    public void upgradeDialogShowsWhenTheServerOffersANewerVersion() throws Exception {
        // Changes the reply before the app starts: upgrade versionCode 2 and versionName 1.1.0,
        // newer than the installed version.
        gateway.serve(data -> data.getJSONObject("upgrade").fluentPut("versionCode", 2).fluentPut("versionName", "1.1.0"));
        agreedBefore();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Other dialogs can be the latest one, so the wait is for one that has a tv_version view.
        GatewayRequestTest.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        TextView version = upgrade.findViewById(R.id.tv_version);
        assertTrue(version.getText().toString(), version.getText().toString().contains("1.1.0"));

        Screen.tap(upgrade.findViewById(R.id.tv_ok));
        // Awaited because the install page is started off the tap's own call.
        Intent install = awaitRoutedPage();
        // The APK MIME type shows the intent asks the system to install a package.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theHeartbeatReachesTheServer() throws Exception {
        agreedBefore();
        Robolectric.buildActivity(MainActivity.class).setup();
        // One beat each 10 s from the first run on: this test's server may be a beat away.
        for (int i = 0; i < 3 && !gateway.server.reportedLogs().toString().contains("action=appheart"); i++) {
            Thread.sleep(5000);
        }
        assertTrue(gateway.server.reportedLogs().toString().contains("action=appheart"));
    }

    @Test
    public void aDomainConfigFromTheServerChangesTheWebDomain() throws Exception {
        // domain_replace_list is a JSON string inside the reply's orange domain_config, with one
        // domain per key.
        gateway.serve(data -> data.getJSONObject("orange").getJSONObject("domain_config").put("domain_replace_list",
                "{\"env\":\"online\",\"zu_web_domain\":\"https://rent-next.example\",\"zu_im_domain\":\"https://im.example\","
                        + "\"jym_web_domain\":\"https://m.example\",\"jym_coc_domain\":\"https://coc.example\"}"));
        agreedBefore();
        Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Saved domains apply from the app's next start, which reads them anew.
            GatewayRequestTest.await(() -> {
                // Dropping cachedConfig on each check makes getConfig read the saved values anew,
                // as a new start would.
                ReflectionHelpers.setStaticField(AppConfigCache.class, "cachedConfig", null);
                return "https://rent-next.example".equals(AppConfigCache.getConfig(RuntimeEnvironment.getApplication()).zu_web_domain);
            });
        } finally {
            // Overwrites the saved web domain and drops the cache, so later tests in this JVM
            // don't see rent-next.example.
            DefaultPrefs.putString("key_setting_zu_web_domainorange", ""); // the saved preferences outlive the test
            ReflectionHelpers.setStaticField(AppConfigCache.class, "cachedConfig", null);
        }
    }
}
