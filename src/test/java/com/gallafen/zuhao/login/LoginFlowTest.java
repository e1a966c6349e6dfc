/*
 * Exercises login flows against the gateway rule's server: SMS code login, an empty phone and a
 * wrong code, WeChat auth that leads to binding a phone, and the account picker for a number with
 * two accounts. It also covers the session cookie for web pages and the slider check demanded for
 * a second code within a minute. Before each test the SDKs are started and the user is logged out,
 * since the login service outlives tests. requestCode and smsLogin type into the screen and read
 * the code the server recorded, so tests never hard-code it. Screens started by routes are awaited
 * through LaunchTest.awaitRoutedPage and built from that intent.
 */
package com.gallafen.zuhao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.activity.LaunchTest;
import com.gallafen.zuhao.login.ui.PhoneLoginActivity;
import com.gallafen.zuhao.login.ui.UserLoginActivity;
import com.gallafen.zuhao.login.taobaoverify.ui.VerifyActivity;
import com.gallafen.zuhao.login.taobaoverify.widgets.SliderView;
import com.gallafen.zuhao.login.taobaoverify.widgets.TraceView;
import com.gallafen.zuhao.login.ui.UserRecActivity;
import com.gallafen.zuhao.manager.SdkInitManager;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.webview.CookieUtil;
import com.gallafen.zuhao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.gallafen.zuhao.mtop.GatewayRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Phone login: code by SMS, then the session the other screens see. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Before
    public void setUp() throws Exception {
        // SDK start runs on until initState is 2, and only then is the login service registered
        // and usable.
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        // A session left by an earlier test would make the isLoggedIn waits pass at once.
        ServiceRegistry.getLogin().logout();
    }

    @Test
    public void smsCodeLoginSavesTheSession() throws Exception {
        PhoneLoginActivity screen = phoneLoginScreen();
        smsLogin(screen, "13800000001");
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        assertNotNull(ServiceRegistry.getLogin().getToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedAndAWrongCodeKeepsTheUserLoggedOut() throws Exception {
        PhoneLoginActivity screen = phoneLoginScreen();
        // No phone was typed, so the request is refused on the screen with a toast.
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());

        requestCode(screen, "13800000003");

        ((EditText) screen.findViewById(R.id.et_vfcode)).setText("000000".equals(gateway.server.lastCode("13800000003")) ? "111111" : "000000");
        Screen.tap(screen.findViewById(R.id.btn_login));
        GatewayRequestTest.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ServiceRegistry.getLogin().isLoggedIn());
        // A failed code keeps the screen open.
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void weChatAuthForANewAccountAsksToBindAPhone() throws Exception {
        PhoneLoginActivity binding = weChatBindingScreen("wx-auth-new");
        smsLogin(binding, "13900000011");
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
    }

    @Test
    public void bindingANumberThatAnotherWeChatHoldsTakesItOver() throws Exception {
        // The first WeChat auth code binds 13900000021 to a new account, whose user id is kept as
        // the owner.
        smsLogin(weChatBindingScreen("wx-auth-first"), "13900000021");
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        long owner = ServiceRegistry.getLogin().getUserId();
        ServiceRegistry.getLogin().logout();

        smsLogin(weChatBindingScreen("wx-auth-second"), "13900000021");
        // A second WeChat auth binding the same number gets a dialog that has a btn_no button; the
        // wait lasts until that dialog is up.
        GatewayRequestTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_no) != null);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_no)); // 继续绑定
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        // After taking over, the session is the number's existing account, not a new one.
        assertEquals(owner, ServiceRegistry.getLogin().getUserId());
    }

    /** The phone login screen, as the login page's 手机号登录 opens it. */
    private static PhoneLoginActivity phoneLoginScreen() {
        // type 0 opens plain phone login; the binding screen comes with type 1 and a loginToken.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 0);
        return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    /** A WeChat sign-in for an account the server doesn't know opens the phone binding screen. */
    private static PhoneLoginActivity weChatBindingScreen(String authCode) throws Exception {
        // Built first so the WeChat result has a login page to return to.
        Robolectric.buildActivity(UserLoginActivity.class).setup(); // the login page the result returns to
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = authCode;
        // Delivers the SDK's response directly; the auth code decides what the server answers.
        entry.onResp(auth);
        assertTrue(entry.isFinishing());

        // The binding screen is started from the server's reply, so it is awaited.
        Intent bind = LaunchTest.awaitRoutedPage();
        assertEquals(PhoneLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("type", 0));
        assertNotNull(bind.getStringExtra("loginToken"));
        return Robolectric.buildActivity(PhoneLoginActivity.class, bind).setup().get();
    }

    @Test
    public void numberWithTwoAccountsPicksOneInTheAccountPicker() throws Exception {
        PhoneLoginActivity screen = phoneLoginScreen();
        // This number has two accounts, so login leads to the account picker instead of a session.
        smsLogin(screen, "13800000002");
        Intent pick = LaunchTest.awaitRoutedPage();
        assertEquals(UserRecActivity.class.getName(), pick.getComponent().getClassName());

        UserRecActivity picker = Robolectric.buildActivity(UserRecActivity.class, pick).setup().get();
        LinearLayout accounts = picker.findViewById(R.id.llyt_rec_container);
        // The first row is account 10002, which the login below must end on.
        Screen.tap(accounts.getChildAt(0));
        Screen.tap(picker.findViewById(R.id.btn_rec_bind));
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        assertEquals(10002L, ServiceRegistry.getLogin().getUserId());
    }

    @Test
    public void webPagesGetTheSessionCookieOnLogin() throws Exception {
        // Logs in through the full flow, so the cookie is set as a real login sets it.
        GatewayRequestTest.login(gateway.server, "13800000001");
        String token = ServiceRegistry.getLogin().getToken();
        String page = "https://" + CookieUtil.getWhiteDomains().get(0) + "/";
        // String.valueOf turns a missing cookie into "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(page)).contains("jym_session_id=" + token));
    }

    @Test
    public void creatingANewAccountInThePickerLogsItIn() throws Exception {
        PhoneLoginActivity screen = phoneLoginScreen();
        smsLogin(screen, "13800000002");
        UserRecActivity picker = Robolectric.buildActivity(UserRecActivity.class, LaunchTest.awaitRoutedPage()).setup().get();
        assertEquals("UID账号:10002", ((TextView) ((LinearLayout) picker.findViewById(R.id.llyt_rec_container)).getChildAt(0)
                .findViewById(R.id.tv_rec_account)).getText().toString());

        Screen.tap(picker.findViewById(R.id.tv_rec_create));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_no)); // 继续
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        // The two offered accounts are at or below 20000, so a larger id shows a new account was
        // made.
        assertTrue(ServiceRegistry.getLogin().getUserId() > 20000); // a new account, none of the two offered
    }

    @Test
    public void aSecondCodeWithinTheMinuteNeedsTheSliderCheck() throws Exception {
        PhoneLoginActivity first = phoneLoginScreen();
        requestCode(first, "13800000005");
        // Kept so the later code can be shown to be a new one.
        String firstCode = gateway.server.lastCode("13800000005");

        // Back on the screen within the minute: the server wants the slider first.
        PhoneLoginActivity again = phoneLoginScreen();
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000005");
        Screen.tap(again.findViewById(R.id.tv_vfcode_get));
        VerifyActivity check = sliderCheck();
        // With no moves between down and up, the check fails and a toast says so.
        drag(check, false); // a jump to the target without dragging
        GatewayRequestTest.await(() -> "校验失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check closes the slider screen.
        assertTrue(check.isFinishing());

        Screen.tap(again.findViewById(R.id.tv_vfcode_get));
        drag(sliderCheck(), true);
        GatewayRequestTest.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Passing the check sends a fresh code.
        assertNotEquals(firstCode, gateway.server.lastCode("13800000005"));
    }

    /** The slider check the phone screen opened, once its slider shows. */
    private static VerifyActivity sliderCheck() throws Exception {
        VerifyActivity check = Robolectric.buildActivity(VerifyActivity.class, LaunchTest.awaitRoutedPage()).setup().get();
        // The tips view becomes visible only once the slider is ready.
        GatewayRequestTest.await(() -> check.findViewById(R.id.tips).isShown());
        return check;
    }

    /** The user's finger from the ball to the frame: along a path, or jumping straight there. */
    private static void drag(VerifyActivity check, boolean alongAPath) {
        ViewGroup root = check.findViewById(R.id.root);
        TraceView trace = null;
        SliderView target = null;
        // The ball and the target are direct children of root; if either is missing, the later
        // calls throw a NullPointerException.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TraceView) {
                trace = (TraceView) root.getChildAt(i);
            } else if (root.getChildAt(i) instanceof SliderView) {
                target = (SliderView) root.getChildAt(i);
            }
        }
        // The touch starts at the ball's centre: its initial left and top plus the touch radius.
        float x = trace.getInitLeft() + trace.getRadiusTouch();
        float y = trace.getInitTop() + trace.getRadiusTouch();
        long t = SystemClock.uptimeMillis();
        trace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eleven moves, steps 0 to 10, 20 ms apart, along a straight line; for example, from x 100
        // to a centre at 300, step 5 gives 100 + 200 × 5 / 10 = 200.
        for (int step = 0; alongAPath && step <= 10; step++) {
            trace.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    x + (target.getCenterX() - x) * step / 10, y + (target.getCenterY() - y) * step / 10, 0));
        }
        // The finger lifts on the target's centre at 300 ms, after the last move at 200 ms.
        trace.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, target.getCenterX(), target.getCenterY(), 0));
        // One second of main-looper time lets the check's result reach the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the mobile, taps 获取验证码 and waits until the server has sent the code and the button counts down. */
    private void requestCode(PhoneLoginActivity screen, String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        // The tap alone proves nothing, so the waits check the server recorded a code and the
        // button stopped being clickable while it counts down.
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        GatewayRequestTest.await(() -> gateway.server.lastCode(mobile) != null);
        GatewayRequestTest.await(() -> !screen.findViewById(R.id.tv_vfcode_get).isClickable());
    }

    private void smsLogin(PhoneLoginActivity screen, String mobile) throws Exception {
        requestCode(screen, mobile);
        ((EditText) screen.findViewById(R.id.et_vfcode)).setText(gateway.server.lastCode(mobile));
        Screen.tap(screen.findViewById(R.id.btn_login));
    }
}
