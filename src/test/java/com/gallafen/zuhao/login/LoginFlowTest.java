package com.gallafen.zuhao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.login.ui.PhoneLoginActivity;
import com.gallafen.zuhao.login.ui.UserLoginActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Phone login: code by SMS, then the session the other screens see. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Before
    public void setUp() throws Exception {
        SdkInitManager.initSdk(RuntimeEnvironment.getApplication());
        GatewayRequestTest.await(() -> SdkInitManager.initState == 2);
        ServiceRegistry.getLogin().logout();
    }

    @Test
    public void smsCodeLoginSavesTheSession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 0);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        GatewayRequestTest.await(() -> gateway.server.lastCode("13800000001") != null);
        GatewayRequestTest.await(() -> !screen.findViewById(R.id.tv_vfcode_get).isClickable());

        ((EditText) screen.findViewById(R.id.et_vfcode)).setText(gateway.server.lastCode("13800000001"));
        Screen.tap(screen.findViewById(R.id.btn_login));
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        assertNotNull(ServiceRegistry.getLogin().getToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedAndAWrongCodeKeepsTheUserLoggedOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 0);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        GatewayRequestTest.await(() -> gateway.server.lastCode("13800000003") != null);
        GatewayRequestTest.await(() -> !screen.findViewById(R.id.tv_vfcode_get).isClickable());

        ((EditText) screen.findViewById(R.id.et_vfcode)).setText("000000".equals(gateway.server.lastCode("13800000003")) ? "111111" : "000000");
        Screen.tap(screen.findViewById(R.id.btn_login));
        GatewayRequestTest.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ServiceRegistry.getLogin().isLoggedIn());
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void weChatAuthForANewAccountAsksToBindAPhone() throws Exception {
        UserLoginActivity hub = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-auth-new";
        entry.onResp(auth);
        assertTrue(entry.isFinishing());

        GatewayRequestTest.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent bind = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("type", 0));
        assertNotNull(bind.getStringExtra("loginToken"));

        PhoneLoginActivity binding = Robolectric.buildActivity(PhoneLoginActivity.class, bind).setup().get();
        smsLogin(binding, "13900000011");
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
    }

    @Test
    public void numberWithTwoAccountsPicksOneInTheAccountPicker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 0);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        smsLogin(screen, "13800000002");
        GatewayRequestTest.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserRecActivity.class.getName(), pick.getComponent().getClassName());

        UserRecActivity picker = Robolectric.buildActivity(UserRecActivity.class, pick).setup().get();
        LinearLayout accounts = picker.findViewById(R.id.llyt_rec_container);
        Screen.tap(accounts.getChildAt(0));
        Screen.tap(picker.findViewById(R.id.btn_rec_bind));
        GatewayRequestTest.await(() -> ServiceRegistry.getLogin().isLoggedIn());
        assertEquals(10002L, ServiceRegistry.getLogin().getUserId());
    }

    @Test
    public void webPagesGetTheSessionCookieOnLogin() throws Exception {
        GatewayRequestTest.login(gateway.server, "13800000001");
        String token = ServiceRegistry.getLogin().getToken();
        String page = "https://" + CookieUtil.getWhiteDomains().get(0) + "/";
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(page)).contains("jym_session_id=" + token));
    }

    private void smsLogin(PhoneLoginActivity screen, String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        Screen.tap(screen.findViewById(R.id.tv_vfcode_get));
        GatewayRequestTest.await(() -> gateway.server.lastCode(mobile) != null);
        GatewayRequestTest.await(() -> !screen.findViewById(R.id.tv_vfcode_get).isClickable());
        ((EditText) screen.findViewById(R.id.et_vfcode)).setText(gateway.server.lastCode(mobile));
        Screen.tap(screen.findViewById(R.id.btn_login));
    }
}
