/*
 * Covers the share sheet and push messages under Robolectric: the sheet is opened from a JSON
 * share request, its own actions are tapped, and a destroyed sheet is sent a share-result event.
 * Push bodies built by pushBody go through the push intent service into a notification; its tap,
 * or a vendor-channel click routed through the splash screen, ends at a WVWebActivity carrying the
 * message's URL. Routed pages are read back with LaunchTest.nextRoutedPage in the order the app
 * starts them.
 */
package com.gallafen.zuhao.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.activity.LaunchTest;
import com.gallafen.zuhao.activity.MainActivity;
import com.gallafen.zuhao.activity.SplashActivity;
import com.gallafen.zuhao.activity.WVWebActivity;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.third.push.TaobaoIntentService;
import com.gallafen.zuhao.third.push.ThirdNotifyClickedActivity;
import com.gallafen.zuhao.ui.MyShareActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The share sheet opened from a page, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    @Test
    public void shareSheetListsThePagesTargetsCopiesTheLinkAndOffersMore() {
        Context app = RuntimeEnvironment.getApplication();
        ShareHelper.startShareActivity(app, MyShareActivity.class,
                "{\"title\":\"t\",\"content\":\"c\",\"targetUrl\":\"https://zu.example/goods/1\",\"platformList\":\"12356\"}");
        // Started from the application context, the sheet's intent is only recorded by the shadow
        // application, so it is taken here and built into an activity by hand.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyShareActivity sheet = Robolectric.buildActivity(MyShareActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView third = sheet.findViewById(R.id.rv_third_share);
        RecyclerView own = sheet.findViewById(R.id.rv_own_share);
        // Three third-party targets and two of the app's own; the taps below rely on own position
        // 0 copying the link and position 1 opening the system chooser.
        assertEquals(3, third.getAdapter().getItemCount());
        assertEquals(2, own.getAdapter().getItemCount());

        Screen.tap(own.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://zu.example/goods/1"));

        Screen.tap(own.findViewHolderForAdapterPosition(1).itemView);
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());

        // A destroyed sheet no longer hears share results meant for the next one.
        ActivityController<MyShareActivity> closed = Robolectric.buildActivity(MyShareActivity.class, opened).setup();
        // The lifecycle calls run in the order the system makes them, so the sheet is fully
        // destroyed before the event is dispatched.
        closed.pause().stop().destroy();
        BizEventRegistry.getInstance().dispatchEvent("base_biz_account_wx_share_result", new BundleBuilder()
                .putParcelable("share_result_log", new ShareResultLog("Wechat", null, "share_result", "19999")).getBundle());
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing stays false, so the event did not make the destroyed sheet call finish().
        assertFalse(closed.get().isFinishing());
    }

    /** A push body as the channels deliver it: the message JSON in exts.prodata.data. */
    private static String pushBody(String url) {
        // The extension field is itself a JSON string holding the URL; the URL is concatenated
        // unescaped, so it must contain no quote or backslash.
        String message = "{\"msgId\":\"m1\",\"title\":\"新消息\",\"text\":\"订单已发货\","
                + "\"extension\":\"{\\\"value\\\":\\\"" + url + "\\\"}\"}";
        // JSONObject.quote turns the whole message into a JSON string literal, so prodata.data
        // holds a string that the receiver must parse again, not a nested object.
        return "{\"exts\":{\"prodata\":{\"data\":" + JSONObject.quote(message) + "}}}";
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensTheTarget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, TaobaoIntentService.class).putExtra("body", pushBody("https://zu.example/order/7"));
        // create and then startCommand deliver the intent as a started service receives it; the
        // second message uses start id 2.
        Robolectric.buildService(TaobaoIntentService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(shown).getContentTitle().toString());
        // A body whose exts holds no prodata adds no notification, so the count stays at 1.
        Robolectric.buildService(TaobaoIntentService.class,
                new Intent(app, TaobaoIntentService.class).putExtra("body", "{\"exts\":{}}")).create().startCommand(0, 2);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // The notification's PendingIntent keeps the intent it wraps, and MainActivity is opened
        // with it as a tap would open it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        LaunchTest.routeFromThisApp();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(WVWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://zu.example/order/7", opened.getStringExtra("url"));
    }

    @Test
    public void vendorChannelClickOpensThePushTargetThroughTheSplash() throws Exception {
        // Consent is set up first, so the splash screen below starts as for a user who already
        // agreed.
        LaunchTest.agreedBefore();
        Intent click = new Intent(RuntimeEnvironment.getApplication(), ThirdNotifyClickedActivity.class)
                .putExtra("id", "m2").putExtra("body", pushBody("https://zu.example/order/8"));
        ThirdNotifyClickedActivity clicked = Robolectric.buildActivity(ThirdNotifyClickedActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The click activity finishes itself once it has handed the message on to the splash
        // screen.
        assertTrue(clicked.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LaunchTest.nextRoutedPage()).setup().get();
        // Two seconds on the main looper let the splash move on to MainActivity, whose intent is
        // the next routed page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Robolectric.buildActivity(MainActivity.class, LaunchTest.nextRoutedPage()).setup();
        // MainActivity then routes to the push target, the order/8 URL from the click's body.
        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(WVWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://zu.example/order/8", opened.getStringExtra("url"));
    }
}
