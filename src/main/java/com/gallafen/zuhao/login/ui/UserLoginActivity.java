/*
 * Runs a login screen that offers phone login and several third-party authorizations, each of
 * which ends in one server call. Button clicks either open PhoneLoginActivity or start a provider
 * flow. The TAOBAO result comes back through the UCC callback field, while QQ and WEIXIN results
 * arrive as notifications handled in onNotification. Successful authorizations go through
 * loginExternal, which shows the loading dialog and sends the platform code and token through
 * LoginApi. The response is then sorted into success, mobile binding or failure: success hands a
 * bundle to the login service, opens the optional url and finishes, and binding reopens the phone
 * screen with the server's login token.
 */
package com.gallafen.zuhao.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.TtgLog;
import c.k.h.a.a_2;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.StringUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.login.LoginResult;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.login.LoginStatLogger;
import com.gallafen.zuhao.login.UserLoginConstant;
import com.gallafen.zuhao.login.api.LoginApi;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.zuhao.widget.DialogHelper;
import com.gallafen.zuhao.widget.SafeDialog;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * These three names are exactly the ones onNotification compares against, so a new notification
 * branch needs its name added here as well.
 */
@TagNames({"base_biz_home_login_status_change",
        "base_biz_account_qq_login_controller_get_user_info",
        "base_biz_account_wx_login_controller_get_auth_code"})
public class UserLoginActivity extends BaseCustomActivity implements View.OnClickListener, GundamAdapter {
    private TextView taobaoLoginButton;
    private TextView phoneLoginButton;

    private LinearLayout qqLoginButton;
    private LinearLayout wxLoginButton;
    private LinearLayout alipayLoginButton;

    private SafeDialog loadingDialog;

    // Comes from the launching intent's "url" extra and may be null; it is forwarded to
    // PhoneLoginActivity and opened after a successful login here.
    private String url;

    // Assigned only when the TAOBAO button is tapped, so it stays null otherwise and onDestroy
    // skips cleanUp in that case.
    private UccService uccService;

    // Receives the outcome of uccOAuthLogin started in loginTaobao; only onSuccess with usable
    // customData leads on to the server login.
    private TaobaoAuthCallback taobaoAuthCallback = new TaobaoAuthCallback() {

        @Override
        public void onSuccess(String userId, Map customData) {
            ToastUtils.showToast(UserLoginActivity.this, getString(R.string.auth_succ));

            try {
                // Expects customData to hold "loginData" as a JSON string; if that entry is
                // missing, the attempt is only logged as auth_fail and no server call is made.
                if (customData != null && customData.get("loginData") != null) {
                    // A non-String value throws ClassCastException and malformed JSON throws
                    // JSONException; both land in the catch below and are reported as auth_fail.
                    String loginData = (String) customData.get("loginData");
                    // optString returns an empty string when "token" is absent, so in that case an
                    // empty auth code is still sent on to loginExternal.
                    String auth_code = new JSONObject(loginData).optString("token");
                    LoginStatLogger.logLoginStep("tb", "auth_success");
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("loginName", "tb");
                    // TAOBAO sends no extra authInfo; the "tb" loginName only tags the statistics
                    // events logged along the way.
                    loginExternal(UserLoginConstant.ExternalPlatform.TAOBAO.getCode(), auth_code, "", paramMap);
                } else {
                    //拿不到data数据
                    LoginStatLogger.logLoginStepWithName("tb", "auth_fail", "data is null");
                }
            } catch (Exception e) {
                LogUtil.logException(e);
                ClickTracker.sendPage(true, "native_login", "authTaobao", "fail", e.getLocalizedMessage());
                LoginStatLogger.logLoginStepWithName("tb", "auth_fail", e.getLocalizedMessage());
            }
        }

        @Override
        public void onFail(String userId, int code, String message) {
            ToastUtils.showToast(UserLoginActivity.this, getString(R.string.auth_fail));
            LoginStatLogger.logLoginStepWithName("tb", "auth_fail", message);
            ClickTracker.sendPage(true, "native_login", "authTaobao", "fail", message);
        }
    };

    // Returns silently when the SDK has no UccService, so the tap then produces only the click
    // statistics from onClick.
    private void loginTaobao() {
        uccService = AliMemberSDK.getService(UccService.class);
        if (uccService == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The empty map adds no extra OAuth parameters; the result arrives asynchronously in
        // taobaoAuthCallback.
        uccService.uccOAuthLogin(this, "taobao", map, taobaoAuthCallback);
    }

    private void setupPrivacyAgreement() {
        TextView tvPrivacyTip = findViewById(R.id.tv_user_privacy);
        // Built from literal pieces so that the indexOf calls below can find each bracketed title
        // inside the text.
        String text = "登录即同意" + "《用户协议》" + "及" + "《隐私政策》";
        SpannableString spanString = new SpannableString(text);
        LinkSpan span = new LinkSpan(this, "https://pages.example/p/q/user-agreement", "用户协议");
        // Each bracketed title is 6 characters including its brackets, so for example the first
        // span covers index 5 (after the 5-character prefix) up to 11, and the second covers 12 to
        // 18, the end of the text.
        spanString.setSpan(span, text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        LinkSpan span2 = new LinkSpan(this, "https://pages.example/p/q/privacy-policy", "隐私政策");
        spanString.setSpan(span2, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvPrivacyTip.setText(spanString);
        // A transparent highlight keeps the whole tapped link from being painted with the default
        // selection color.
        tvPrivacyTip.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans,
        // and the links would not respond.
        tvPrivacyTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 微信授权后返回的信息
     */
    private void handleWxAuthResult(Bundle bundle) {
        // A missing "succ" flag is treated as failure; on success the authCode becomes the login
        // token and no authInfo is sent.
        boolean succ = BundleUtils.getBoolean(bundle, "succ");
        if (succ) {
            String authCode = BundleUtils.getString(bundle, "authCode");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("loginName", "wx");
            loginExternal(UserLoginConstant.ExternalPlatform.WEIXIN.getCode(), authCode, "", paramMap);
        } else {
            String errorCode = BundleUtils.getString(bundle, "code");
            String errorMsg = BundleUtils.getString(bundle, "msg");
            ToastUtils.showToast(this, getString(R.string.auth_fail));
            LoginStatLogger.logLoginStepWithName("wx", "auth_fail", String.format("code:%s, msg:%s", errorCode, errorMsg));
        }
    }

    /**
     * 关闭加载框
     */
    final void dismissLoadingDialog() {
        // Guarded so the method can be called from onResume and from every server callback without
        // checking the dialog's state first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //托管第三方登录返回值
        ServiceRegistry.getLifecycle().onActivityResult(requestCode, resultCode, data);
        // The lifecycle service receives the result before the superclass does.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }

    private void initViews() {
        taobaoLoginButton = findViewById(R.id.btn_login_taobao);
        taobaoLoginButton.setOnClickListener(this);
        phoneLoginButton = findViewById(R.id.btn_login_phone);
        phoneLoginButton.setOnClickListener(this);
        qqLoginButton = findViewById(R.id.btn_qq_login);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton = findViewById(R.id.btn_wx_login);
        wxLoginButton.setOnClickListener(this);
        alipayLoginButton = findViewById(R.id.btn_alipay_login);
        alipayLoginButton.setOnClickListener(this);

        // Created once here with an empty message and reused for every login attempt through show
        // and dismiss.
        loadingDialog = DialogHelper.createLoadingDialog(this, "");

        setupPrivacyAgreement();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against the stored buttons, so a clickable view without a
        // matching branch produces no action.
        if (v == phoneLoginButton) {
            ClickTracker.sendPage(true, "native_login", "gotoPhoneLogin", "click");
            LoginStatLogger.logLoginStep("phone", "click");
            openPhoneLogin(0, "", UserLoginConstant.ExternalPlatform.MOBILE.getName());
        } else if (v == taobaoLoginButton) {
            ClickTracker.sendPage(true, "native_login", "authTaobao", "click");
            LoginStatLogger.logLoginStep("tb", "click");
            loginTaobao();
        } else if (v == wxLoginButton) {
            LoginStatLogger.logLoginStep("wx", "click");
            ServiceRegistry.getLifecycle().start();
        } else if (v == qqLoginButton) {
            LoginStatLogger.logLoginStep("qq", "click");
            ServiceRegistry.getLifecycle().stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Read after initViews so the views exist first; url stays null when there is no
            // intent or no extra.
            url = intent.getStringExtra("url");
        }

        // Paired with unregisterAnnotated in onDestroy so that this activity stops receiving
        // notifications once it is destroyed.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (uccService != null) {
            uccService.cleanUp();
        }

        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner left showing when the user comes back to this screen, for example
        // after returning from another activity.
        dismissLoadingDialog();
    }

    // The LoginUser argument is not used; any login status change simply closes this screen.
    public void finishAfterLogin(LoginUser data) {
        finish();
    }

    // pageIsBindMobile is 0 for a plain phone login with an empty token, and 1 when the server
    // requires a mobile binding and supplied a loginToken.
    private void openPhoneLogin(int pageIsBindMobile, String token, String platform) {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra("type", pageIsBindMobile);
        intent.putExtra("loginToken", token);
        intent.putExtra("platform", platform);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * 外部登录入口
     *
     * @param platformCode 第三方平台
     * @param token        授权code
     */
    private void loginExternal(final long platformCode, String token, String authInfo, final HashMap<String, String> params) {
        // Logs the attempt first, then shows the spinner; each ExternalLoginCallback path
        // dismisses it again when the call finishes.
        LoginStatLogger.logLoginEvent("external_v2", "", params);
        showLoadingDialog();
        // The callback keeps params and platformCode so that later statistics and result routing
        // know which provider started the attempt.
        ExternalLoginCallback callback = new ExternalLoginCallback(params, platformCode);
        LoginApi.externalLogin(platformCode, token, authInfo, callback);
    }

    /**
     * 解析异常信息中extraErrMsg字段的值
     *
     * @param dataJsonObject 异常错误信息jsonObjcet
     * @return extraErrMsg字段代表的信息(用户可读信息)
     */
    private String getErrorMessage(JSONObject dataJsonObject) {
        // Falls back to the generic mtop_error text when there is no data object or its
        // extraErrMsg is empty.
        String errorMsg = getString(R.string.mtop_error);
        if (dataJsonObject != null) {
            String extraErrMsg = dataJsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extraErrMsg)) {
                errorMsg = extraErrMsg;
            }
        }
        return errorMsg;
    }

    // Each of the three outcomes dismisses the loading dialog before doing anything else, so the
    // spinner never outlives the request.
    class ExternalLoginCallback implements a_2 {
        final HashMap params;
        final long platformCode;

        ExternalLoginCallback(HashMap params, long platformCode) {
            this.params = params;
            this.platformCode = platformCode;
        }

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object reserved) {
            dismissLoadingDialog();
            // Narrows the long platform code to int for the response handler, which reports the
            // outcome through a new ExternalLoginResultListener.
            handleExternalLoginResponse((int) platformCode, baseOutDo, new ExternalLoginResultListener());
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object reserved) {
            dismissLoadingDialog();
            String errorMsg = getErrorMessage(response.getDataJsonObject());
            ToastUtils.showToast(UserLoginActivity.this, errorMsg);
            LoginStatLogger.logLoginEvent("external_v2_error", errorMsg, params);
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object reserved) {
            dismissLoadingDialog();
            ToastUtils.showToast(UserLoginActivity.this, getString(R.string.mtop_system_error));

            String systemErrorArgs = "";
            // Logs the response's retCode when there is one, otherwise the literal "unkown", so
            // the statistics event always carries a reason.
            if (response != null && !TextUtils.isEmpty(response.getRetCode())) {
                systemErrorArgs = response.getRetCode();
            } else {
                systemErrorArgs = "unkown";
            }
            LoginStatLogger.logLoginEvent("external_v2_system_error", systemErrorArgs, params);
        }

        /**
         * Turns the classified response into UI actions while keeping this request's params for
         * the statistics events.
         */
        class ExternalLoginResultListener implements LoginResultCallback {

            @Override
            public void onLoginSuccess(String status, LoginUser loginUser) {
                LoginStatLogger.logLoginEvent("external_v2_success", status, params);
                UserLoginActivity.this.onLoginSuccess(loginUser, params);

                // Only TAOBAO logins send this extra success page event, matching the click and
                // failure events sent for the same flow.
                if (platformCode == UserLoginConstant.ExternalPlatform.TAOBAO.getCode()) {
                    ClickTracker.sendPage(true, "native_login", "authTaobao", "success");
                }
            }

            @Override
            public void onNeedBindMobile(String status, int platformCode, String loginToken) {
                LoginStatLogger.logLoginEvent("external_v2_success", status, params);
                // Uses the platform code passed in from the response handler, which here is the
                // same value held by the outer callback.
                requireMobileBinding(platformCode, loginToken);
            }

            @Override
            public void onLoginFailure(String status) {
                LoginStatLogger.logLoginEvent("external_v2_success", status, params);
                ToastUtils.showToast(UserLoginActivity.this, getString(R.string.login_fail));
            }
        }
    }

    /**
     * 处理统一登录第三方V2接口的返回值
     */
    private void handleExternalLoginResponse(final int platformCode, final BaseOutDo baseOutDo, final LoginResultCallback lis) {
        // A response counts as success only when its status equals LOGIN_SUCCESS and succData
        // carries a non-empty jymSessionId; a BIND_MOBILE status requires a binding. Every other
        // case reaches the single onLoginFailure call at the end with a reason in msg.
        String msg = "";

        if (baseOutDo != null) {
            // Casts without checking, so the BaseOutDo must be the app server login response
            // produced by this request.
            MtopJymAppserverLoginResponse response = (MtopJymAppserverLoginResponse) baseOutDo;
            if (response.getData() != null && response.getData().result != null) {
                LoginResult loginResult = response.getData().result;
                if (UserLoginConstant.LoginStatusEnum.LOGIN_SUCCESS.getCode().equals(loginResult.loginStatus)) {
                    // 登录成功
                    if (loginResult.succData != null && !TextUtils.isEmpty(loginResult.succData.jymSessionId)) {
                        lis.onLoginSuccess("loginSuccess", loginResult.succData);
                        return;
                    } else {
                        msg = "loginUser or jymSessionId is null";
                    }
                } else if (UserLoginConstant.LoginStatusEnum.BIND_MOBILE.getCode().equals(loginResult.loginStatus)) {
                    // 需要绑定手机号
                    lis.onNeedBindMobile("needBindMobile", platformCode, loginResult.loginToken);
                    return;

                } else {
                    msg = "unidentifiable loginStatus: " + loginResult.loginStatus;
                }
            } else {
                // Used when the response has no data or result, so the failure reason contains the
                // whole object's text.
                msg = baseOutDo.toString();
            }
        } else {
            msg = "baseOutDo is null";
        }
        lis.onLoginFailure(msg);
    }

    /**
     * 第三方登陆校验成功，请先绑定手机号
     */
    private void requireMobileBinding(int platformCode, String loginToken) {
        // With an empty loginToken nothing happens at all: no toast and no phone screen.
        if (!TextUtils.isEmpty(loginToken)) {
            ToastUtils.showToast(UserLoginActivity.this, "请绑定登录手机！");
            // Opens the phone screen in binding mode (type 1), and the platform name is looked up
            // from the code the server sent back.
            openPhoneLogin(1, loginToken, UserLoginConstant.ExternalPlatform.get(platformCode).getName());
        }
    }

    /**
     * 展示加载框
     */
    private void showLoadingDialog() {
        // Skips show when the dialog is already visible, so repeated attempts do not stack calls
        // on the same dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(LoginUser loginUser, HashMap<String, String> params) {
        // Requires a non-empty jymSessionId; without one nothing is logged and the screen stays
        // open.
        if (loginUser != null && !TextUtils.isEmpty(loginUser.jymSessionId)) {
            LoginStatLogger.logLoginEvent("success", "", params);
            // The login service is handed the user's bundle before the toast, the url launch and
            // finish.
            ServiceRegistry.getLogin().loginWithParams(loginUser.toBundle());
            ToastUtils.showToast(UserLoginActivity.this, getString(R.string.login_succ));
            // The optional url from the launching intent is opened only after the login has been
            // handed over.
            if (StringUtils.isNotEmpty(url)) {
                WebLauncher.openUrl(url);
            }
            finish();
        }
    }

    @Override
    public void onNotification(Notification notification) {
        // A null notification is logged and dropped before any of its fields are read.
        if (notification == null) {
            TtgLog.error("notification is null");
            return;
        }

        if ("base_biz_home_login_status_change".equals(notification.name)) {
            // Any login status change closes this screen, whichever login path produced it.
            finishAfterLogin(new LoginUser().fromBundle(notification.extras));
        } else if ("base_biz_account_qq_login_controller_get_user_info".equals(notification.name)) {
            Bundle extras = notification.extras;
            if (extras != null) {
                handleQqAuthResult(extras);
            } else {
                TtgLog.error("QQSDK登录收到的通知数据为空");
            }
        } else if ("base_biz_account_wx_login_controller_get_auth_code".equals(notification.name)) {
            Bundle extras = notification.extras;
            if (extras != null) {
                handleWxAuthResult(extras);
            } else {
                TtgLog.error("WXSDK登录收到的通知数据为空");
            }
        }
    }

    // Uses the QQ access token as the login token and sends accessToken, openid and userInfo
    // together as a JSON authInfo string; a missing "succ" flag is treated as failure.
    private void handleQqAuthResult(Bundle bundle) {
        boolean succ = BundleUtils.getBoolean(bundle, "succ");
        if (succ) {
            String accessToken = BundleUtils.getString(bundle, "accessToken");
            String openid = BundleUtils.getString(bundle, "openId");
            String userInfo = BundleUtils.getString(bundle, "userInfo");
            JSONObject json = new JSONObject();
            try {
                json.put("accessToken", accessToken);
                json.put("openid", openid);
                json.put("userInfo", userInfo);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("loginName", "qq");
                // This call sits inside the try, so it is skipped if building the JSON throws.
                loginExternal(UserLoginConstant.ExternalPlatform.QQ.getCode(), accessToken, json.toString(), paramMap);
            } catch (Exception ignored) {
            }
        } else {
            // Reports the SDK's code and msg in a single string, for example "code:null, msg:null"
            // when both are absent.
            String errorCode = BundleUtils.getString(bundle, "code");
            String errorMsg = BundleUtils.getString(bundle, "msg");
            ToastUtils.showToast(this, getString(R.string.auth_fail));
            LoginStatLogger.logLoginStepWithName("qq", "auth_fail", String.format("code:%s, msg:%s", errorCode, errorMsg));
        }
    }


    // Receives the three outcomes of handleExternalLoginResponse, which calls exactly one of them
    // for each response.
    interface LoginResultCallback {

        /*
         *登录成功
         */
        void onLoginSuccess(final String status, final LoginUser loginUser);

        /*
         *需要绑定手机号
         */
        void onNeedBindMobile(final String status, final int platformCode, final String loginToken);

        /*
         *登录失败
         */
        void onLoginFailure(final String status);
    }

    /**
     * 淘宝授权登录回调
     */
    private static abstract class TaobaoAuthCallback implements UccCallback {
    }
}
