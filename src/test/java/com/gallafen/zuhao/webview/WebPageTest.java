/*
 * Drives WVWebActivity under Robolectric and plays the part of page script by calling the WVBridge
 * object the web view registers as "__windvane__" with "ZuhaoJSBridge" actions. Each test first
 * calls LaunchTest.agreedBefore, then waits on SdkInitManager.initState == 2, then opens the page
 * with a "url" extra. Most bridge calls are followed by idling the main looper. Results are then
 * read back in one of three ways: the last JavaScript evaluated on the view, the next intent from
 * LaunchTest.nextRoutedPage, or the state of a view. The environment check test also uses
 * GatewayRule to add a server check config for a fake installed game.
 */
package com.gallafen.zuhao.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.taobao.windvane.webview.WVBridge;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.activity.MainActivity;
import com.gallafen.zuhao.fragment.MainWVWebFragment;
import com.gallafen.zuhao.ui.MyShareActivity;
import com.gallafen.zuhao.activity.ExecScriptActivity;
import com.gallafen.zuhao.activity.LaunchTest;
import com.gallafen.zuhao.activity.WVWebActivity;
import com.gallafen.zuhao.manager.SdkInitManager;
import com.gallafen.zuhao.login.ui.UserLoginActivity;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.mtop.GatewayRule;
import com.gallafen.zuhao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.security.MessageDigest;
import java.util.Arrays;

/** The web page screen and the JS bridge its pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Lets a test change the gateway data the app is served; only the fast login test does so,
     * through serve.
     */
    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Test
    public void pageLoadsItsUrlAndTheBridgeAnswersItsActions() throws Exception {
        LaunchTest.agreedBefore();
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // The page reads the url and title extras; the title given here is replaced by the
        // setTitleBar call below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WVWebActivity.class)
                .putExtra("url", "https://zu.example/help").putExtra("title", "帮助");
        WVWebActivity page = Robolectric.buildActivity(WVWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's shadow records the last URL handed to loadUrl, so this shows the url extra
        // reached the web view unchanged.
        assertEquals("https://zu.example/help", shadowOf(web).getLastLoadedUrl());

        // Fetches the object the view registered under the JS name __windvane__. Calling call on
        // it directly plays the part of the page's script, and its last argument (wv1, wv8 and so
        // on) is the callback id that answers carry back.
        WVBridge bridge = (WVBridge) shadowOf(web).getJavascriptInterface("__windvane__");
        bridge.call("ZuhaoJSBridge", "setTitleBar", "{\"title\":\"订单详情\"}", "wv1");
        // idle() runs the tasks queued on the main looper, so work posted by the bridge call has
        // finished before the title view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        String shareContent = "{\"title\":\"帮助\",\"targetUrl\":\"https://zu.example/help\",\"platformList\":\"56\"}";
        bridge.call("ZuhaoJSBridge", "setShareContent", shareContent, "wv8");
        // Tapping the share icon after setShareContent routes to the share sheet, and the intent's
        // URI form must carry the host of the targetUrl given in the share content.
        Screen.tap(page.findViewById(R.id.iv_share));
        Intent sheet = LaunchTest.nextRoutedPage();
        assertEquals(MyShareActivity.class.getName(), sheet.getComponent().getClassName());
        assertTrue(sheet.toUri(0).contains("zu.example"));

        bridge.call("ZuhaoJSBridge", "getClientData", "{}", "wv3");
        shadowOf(Looper.getMainLooper()).idle();
        // getLastEvaluatedJavascript gives the last script run on the view.
        // WVCallBackContext.answer writes the callback name and the call id into that script, so
        // these substring checks tie the answer to this very call. The answer string doubles as
        // the assertion message on failure.
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("wv3") && answer.contains("osver"));

        // pageType browser opens another WVWebActivity, with the given url passed on as its url
        // extra.
        bridge.call("ZuhaoJSBridge", "openWindow", "{\"pageType\":\"browser\",\"url\":\"https://zu.example/rules\"}", "wv4");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(WVWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://zu.example/rules", opened.getStringExtra("url"));

        bridge.call("ZuhaoJSBridge", "wxPay", "{\"appId\":\"YOUR_WECHAT_APP_ID\",\"prepayId\":\"p1\"}", "wv5");
        shadowOf(Looper.getMainLooper()).idle();
        // A PayResp with ERR_OK is built and handed to WXPayEntryActivity.onResp as the payment
        // result; only after that is wv5 expected to get onSuccess.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        shadowOf(Looper.getMainLooper()).idle();
        String payAnswer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(payAnswer, payAnswer.contains("onSuccess") && payAnswer.contains("wv5"));

        // checkPoint is a JSON string nested inside the JSON params, so its quotes are escaped
        // twice: once for the inner string and once for Java.
        bridge.call("ZuhaoJSBridge", "checkEnv", "{\"checkPoint\":\"{\\\"3\\\":{\\\"check\\\":true}}\"}", "wv6");
        shadowOf(Looper.getMainLooper()).idle();
        String envAnswer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(envAnswer, envAnswer.contains("wv6") && envAnswer.contains("20000"));
        // Empty params must give onFailure carrying 40400, unlike the answer to wv6.
        bridge.call("ZuhaoJSBridge", "checkEnv", "", "wv7");
        shadowOf(Looper.getMainLooper()).idle();
        String refused = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(refused, refused.contains("onFailure") && refused.contains("40400"));

        // A true return tells the WebView that the client handled the URL itself, so the login URL
        // is not loaded in the page; the next routed page must be the native login screen instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.market.example/session/login?from=h5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), LaunchTest.nextRoutedPage().getComponent().getClassName());

        // closeWindow must finish the activity, which isFinishing reports once the looper has run.
        bridge.call("ZuhaoJSBridge", "closeWindow", "{}", "wv2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fastLoginChecksTheEnvironmentThenStartsTheGame() throws Exception {
        // The game is installed, signed as the server's check config for it expects.
        PackageInfo installed = new PackageInfo();
        // Signature(String) reads its argument as hex, so the installed signature is the two bytes
        // 1 and 2, and the MD5 below is taken over those same bytes.
        installed.packageName = "com.tencent.tmgp.sgame";
        installed.signatures = new Signature[] {new Signature("0102")};
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(new byte[] {1, 2})) {
            // %02x gives two lowercase hex digits per byte, so the 16-byte digest becomes the
            // 32-character string put into appSignValue.
            md5.append(String.format("%02x", b));
        }
        // The served data gains an envCheck entry keyed by the game's package name, listing check
        // points 1 to 4 and the signature digest computed above.
        gateway.serve(data -> data.getJSONObject("envCheck").put("com.tencent.tmgp.sgame", new JSONObject()
                .fluentPut("checkPoint", Arrays.asList("1", "2", "3", "4")).fluentPut("appSignValue", md5.toString())));
        LaunchTest.agreedBefore();
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(installed);
        ComponentName game = new ComponentName("com.tencent.tmgp.sgame", "com.tencent.tmgp.sgame.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the game's activity with a MAIN/LAUNCHER filter, so a launcher query for the
        // package resolves to this component, which the started intent must name.
        packages.addActivityIfNotPresent(game);
        packages.addIntentFilterForActivity(game, launcher);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WVWebActivity.class).putExtra("url", "https://zu.example/order/7");
        WVWebActivity page = Robolectric.buildActivity(WVWebActivity.class, intent).setup().get();
        WVBridge bridge = (WVBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("__windvane__");
        bridge.call("ZuhaoJSBridge", "fastLoginGame", "{\"pkg_name\":\"com.tencent.tmgp.sgame\",\"platform\":\"qq_m\","
                + "\"openid\":\"o1\",\"atoken\":\"a1\",\"ptoken\":\"p1\",\"current_uin\":\"u1\",\"callback\":\"onFast\"}", "wv1");

        // The test waits until a dialog exists and its start button is enabled, then taps that
        // button. The routed intent must target the game and carry the atoken passed to
        // fastLoginGame.
        GatewayRequestTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).isEnabled());
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_start));
        Intent started = LaunchTest.nextRoutedPage();
        assertEquals(game, started.getComponent());
        assertEquals("a1", started.getStringExtra("atoken"));
    }

    @Test
    public void anAppPageOpensAnotherSiteToRunItsScript() throws Exception {
        LaunchTest.agreedBefore();
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // toExecScriptPage's url and json params must come out as ExecScriptActivity's url and
        // script extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WVWebActivity.class).putExtra("url", "https://rent-m.market-cn.example/order/7");
        WVWebActivity page = Robolectric.buildActivity(WVWebActivity.class, intent).setup().get();
        WVBridge bridge = (WVBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("__windvane__");
        bridge.call("ZuhaoJSBridge", "toExecScriptPage", "{\"url\":\"https://game.example/login\",\"json\":\"fill()\",\"title\":\"上号\"}", "wv1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(ExecScriptActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://game.example/login", opened.getStringExtra("url"));
        assertEquals("fill()", opened.getStringExtra("script"));
    }

    @Test
    public void goodsDetailFromAPageOpensInTheRunningMainScreen() throws Exception {
        LaunchTest.agreedBefore();
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // The main screen is already running before the page opens, and goods_detail must route to
        // MainActivity rather than to a new web page.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WVWebActivity.class).putExtra("url", "https://zu.example/list");
        WVWebActivity page = Robolectric.buildActivity(WVWebActivity.class, intent).setup().get();
        WVBridge bridge = (WVBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("__windvane__");
        bridge.call("ZuhaoJSBridge", "openWindow", "{\"pageType\":\"goods_detail\",\"url\":\"https://zu.example/goods/9\"}", "wv1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        main.newIntent(opened); // single task: the running main screen gets the intent
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf of the fragment is the failure message, naming whichever fragment was
        // shown instead.
        assertTrue(String.valueOf(main.get().getCurrentFragment()), main.get().getCurrentFragment() instanceof MainWVWebFragment);
    }
}
