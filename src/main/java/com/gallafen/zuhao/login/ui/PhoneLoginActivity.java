/*
 * Drives the SMS-code screen that either logs in by phone (type 0) or binds a phone after a
 * third-party login (type 1). onCreate reads the launch extras and seeds loginParams. initViews
 * then wires the text watchers that enable the get-code view and login button, and onClick routes
 * taps. A code request may first detour through VerifyActivity, whose values are added to
 * loginParams for the retried request and stripped after each reply. A submit goes to loginByPhone
 * or bindMobile, and handleLoginResult sorts the reply into success, an account choice screen, a
 * rebind prompt or a failure toast, with loginToken shared between these steps.
 */
package com.gallafen.zuhao.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallafen.base.utils.StringUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.VerifyCodeTimer;
import com.gallafen.zuhao.entity.login.LoginResult;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.entity.login.UserRec;
import com.gallafen.zuhao.login.LoginStatLogger;
import com.gallafen.zuhao.login.UserLoginConstant;
import com.gallafen.zuhao.login.api.LoginApi;
import com.gallafen.zuhao.login.security.AsfKeyHelper;
import com.gallafen.zuhao.login.taobaoverify.ui.VerifyActivity;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeResponse;
import com.gallafen.zuhao.widget.DialogHelper;
import com.gallafen.zuhao.widget.SafeDialog;

import c.k.h.a.a_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseCustomActivity implements
        View.OnClickListener {
    /**
     * Built anew by startCountDown after each successful send. Its counting flag lets
     * updateGetCodeButton leave the get-code view alone while a countdown runs, and onDestroy
     * cancels it.
     */
    private VerifyCodeTimer countDownTimer;

    private EditText phoneEdit;
    private EditText vfCodeEdit;
    private ImageButton phoneCleanButton;
    private ImageButton vfCodeCleanButton;
    private TextView vfCodeGetView;
    private TextView loginButton;
    /**
     * Extra context sent as a JSON string with each code request. The scene keys added in onCreate
     * persist. The verification keys added after a passed check are removed by clearLoginParams
     * once any reply arrives.
     */
    private JSONObject loginParams = new JSONObject();
    private SafeDialog loadingDialog; // 登录、获取验证码时显示
    private String redirectUrl; // 登录成功后的重定向链接
    private String loginToken; // 三方登录的 token，当绑定新手机时需要
    /**
     * 0 means phone login and 1 means binding a phone. It picks the title and button text, the
     * code request's business type, the submit path and the tracking step names.
     */
    private int loginType;
    /**
     * Read from the intent. mobileToPhone maps it to the flow id used for tracking, and onCreate
     * also sends it as subBizSceneType.
     */
    private String platform;

    /**
     * Clears the code field and rejects an invalid number with a toast before any request. It then
     * sends the number, loginParams and a business type of 1 for login or 2 for any other type.
     * Every reply path hides the loader and strips the verification keys, so a later request
     * carries them only if a new check passes.
     */
    private void setupContainer() {
        vfCodeEdit.setText("");
        final String mobilePhone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobilePhone) || !AppUtils.isNotEmpty(mobilePhone)) {
            ToastUtils.showToast(PhoneLoginActivity.this, "请输入有效的手机号");
            return;
        }

        showLoading();

        int businessType = loginType == 0 ? 1 : 2;
        LoginApi.sendVerificationCode(mobilePhone, loginParams.toString(), businessType,
                new a_2() {
                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        dismissLoading();
                        clearLoginParams();
                        // getErrorMessage falls back to the generic error text when the reply
                        // carries no extraErrMsg.
                        String errMsg = getErrorMessage(mtopResponse.getDataJsonObject());
                        ToastUtils.showToast(PhoneLoginActivity.this, errMsg);
                    }

                    @Override
                    public void onSuccess(int i,MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        dismissLoading();
                        clearLoginParams();
                        boolean needShowTaobaoVerfy = false;
                        // Only a result equal to the NEED_CAPTCHA code leads to the human check
                        // instead of the countdown. A null body, data or result counts as a normal
                        // send.
                        if(baseOutDo != null ) {
                                  MtopJymAppserverLoginSendMobileVerificationCodeResponse response =
                                          (MtopJymAppserverLoginSendMobileVerificationCodeResponse) baseOutDo;
                                  if(response.getData() != null
                                  && response.getData().result != null
                                  && UserLoginConstant.LoginStatusEnum.NEED_CAPTCHA
                                  .getCode().equals(response.getData().result)) {
                                needShowTaobaoVerfy = true;
                            }
                        }
                        
                        if(needShowTaobaoVerfy) {
                            gotoVerifyActivity();
                        } else {
                            ToastUtils.showToast(PhoneLoginActivity.this,"验证码已发送");
                            // start count　down
                            startCountDown();
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        dismissLoading();
                        clearLoginParams();
                        ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.mtop_system_error));
                    }
                });
    }
    /**
     * Launches VerifyActivity with the key from AsfKeyHelper. If that key is empty, nothing is
     * launched and no message is shown. On a passed check, the returned values and the same key go
     * into loginParams, and setupContainer resends the code request with them.
     */
    private void gotoVerifyActivity() {
        final String accessKey = AsfKeyHelper.getAsfKey(PhoneLoginActivity.this);
        LogUtil.logDebugWithTag("PhoneLoginActivity", "gotoVerifyActivity " + accessKey);
        if (!TextUtils.isEmpty(accessKey)) {
               VerifyActivity.launch(PhoneLoginActivity.this, accessKey,
                new VerifyActivity.VerifyCallback() {
                    @Override
                    public void onCancel() {
                        LogUtil.logErrorWithTag("PhoneLoginActivity" ,
                                "onNotifyBackPressed");
                    }

                    @Override
                    public void onResult(int errorcode, HashMap<String, String> map) {
                        LogUtil.logDebugWithTag( "PhoneLoginActivity",
                                "onResult " + String.valueOf(errorcode));
                        // Only result code 102 counts as a pass. Any other code shows the failure
                        // toast and leaves loginParams as it is.
                        if (errorcode == 102) {
                            ToastUtils.showToast(PhoneLoginActivity.this, "校验通过！");
                            try {
                                         loginParams.put("token",map.get("token"));
                                         loginParams.put("sig", map.get("sig"));
                                         // The map is read under sessionID but the value is stored
                                         // under sessionId, the name that clearLoginParams later
                                         // removes.
                                         loginParams.put("sessionId", map.get("sessionID"));
                                         loginParams.put("asfkey", accessKey);
                            } catch(Exception e) {
                                LogUtil.logException(e);
                            }
                            // 认证通过后再去发短信
                            setupContainer();
                        } else {
                            ToastUtils.showToast(PhoneLoginActivity.this, "校验失败！");
                        }
                    }
                });
         
        }
      
    }


    /**
     * Turns the two bracketed titles in the consent sentence into tappable LinkSpan links. Each
     * span runs from indexOf of its bracketed title to that index plus the title's length, so the
     * brackets are part of the link. For example, the first title starts at 5, after the
     * five-character prefix, and ends at 11. The second starts after the one-character joiner, at
     * 12, and ends at 18.
     */
    private void initPrivacyText() {
        TextView tvPrivacy = findViewById(R.id.tv_user_privacy);
        String str = "登录即同意" + "《用户协议》" + "及" + "《隐私政策》";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(
                new LinkSpan(this, "https://promo.example/p/q/terms", "用户协议"),
                str.indexOf("《用户协议》"), str.indexOf("《用户协议》") + "《用户协议》".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new LinkSpan(this, "https://promo.example/p/q/privacy", "隐私政策"),
                str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + "《隐私政策》".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableString);
        // LinkMovementMethod is what lets the spans receive taps. The transparent highlight hides
        // the colored box a tapped span would otherwise show.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks isShowing first, so any reply path can call it without knowing whether showLoading
     * actually showed the dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * While typing, the clear button shows only for non-empty text, and each change recomputes
     * both the login and get-code states. On a focus change the button shows only when the field
     * is focused and holds non-blank text, so leaving the field hides it.
     */
    private void initPhoneWatcher() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                    int i2) {
                if (null == charSequence) {
                    return;
                }

                // This check uses the raw text, so spaces alone still show the clear button while
                // typing. The focus check below trims first.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    phoneCleanButton.setVisibility(View.GONE);
                } else {
                    phoneCleanButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
                updateGetCodeButton();
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final String s = phoneEdit.getText().toString().trim();
                if (hasFocus && !TextUtils.isEmpty(s)) {
                    phoneCleanButton.setVisibility(View.VISIBLE);
                } else {
                    phoneCleanButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Follows the same clear-button rules as the phone field. A change here recomputes only the
     * login button, because the code field plays no part in the get-code state.
     */
    private void initVfCodeWatcher() {
        vfCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                    int i2) {
                if (null == charSequence) {
                    return;
                }

                if (TextUtils.isEmpty(charSequence.toString())) {
                    vfCodeCleanButton.setVisibility(View.GONE);
                } else {
                    vfCodeCleanButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                    int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });

        vfCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final String s = vfCodeEdit.getText().toString().trim();
                if (hasFocus && !TextUtils.isEmpty(s)) {
                    vfCodeCleanButton.setVisibility(View.VISIBLE);
                } else {
                    vfCodeCleanButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run after onCreate has read the intent, because the title, button text and first
     * tracking step depend on loginType and platform. The get-code view starts unclickable and the
     * login button disabled until the watchers see valid input. loadingDialog is created last;
     * until then showLoading and dismissLoading do nothing.
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        initPhoneWatcher();

        vfCodeEdit = (EditText) findViewById(R.id.et_vfcode);
        initVfCodeWatcher();

        phoneCleanButton = (ImageButton) findViewById(R.id.btn_phone_clean);
        phoneCleanButton.setOnClickListener(this);

        vfCodeCleanButton = (ImageButton) findViewById(R.id.btn_vfcode_clean);
        vfCodeCleanButton.setOnClickListener(this);

        vfCodeGetView = (TextView) findViewById(R.id.tv_vfcode_get);
        vfCodeGetView.setOnClickListener(this);
        vfCodeGetView.setClickable(false);

        loginButton = (TextView) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(false);

        initPrivacyText();

        if (loginType == 0) {
            loginButton.setText("立即登录");
            LoginStatLogger.logLoginStep(mobileToPhone(platform), "phone_login_show");
        } else {
            getTitleBar().setTitle("绑定手机，登录更快");
            loginButton.setText("绑定手机");
            LoginStatLogger.logLoginStep(mobileToPhone(platform), "bind_mobile_show");
        }

        loadingDialog = DialogHelper.createLoadingDialog(this, "");
    }

    /**
     * Removes only the four verification keys; bizScene, bizSceneType and subBizSceneType stay for
     * the next request.
     */
    private void clearLoginParams() {
        if (loginParams != null) {
            loginParams.remove("token");
            loginParams.remove("sig");
            loginParams.remove("sessionId");
            loginParams.remove("asfkey");
        }
    }

    /**
     * Does nothing when the dialog is missing or already showing, or while the activity is
     * finishing, where showing a dialog would fail.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Counts down one minute in one-second ticks on the get-code view.
     */
    private void startCountDown() {
        countDownTimer = new VerifyCodeTimer(vfCodeGetView, 60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Enables login only when both trimmed fields are non-empty and the phone passes
     * AppUtils.isNotEmpty. The code's length or format is not checked here.
     */
    private void updateLoginButton() {
        final String phone = phoneEdit.getText().toString().trim();
        final String vfCode = vfCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vfCode) && AppUtils.isNotEmpty(phone)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Returns early while a countdown runs, so typing cannot re-enable the view mid-count.
     * Otherwise clickability and the dark or grey text color follow the same phone check that
     * setupContainer uses.
     */
    private void updateGetCodeButton() {
        if (countDownTimer != null && countDownTimer.counting) {
            return;
        }
        final String phone = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && AppUtils.isNotEmpty(phone)) {
            vfCodeGetView.setClickable(true);
            vfCodeGetView.setTextColor(Color.parseColor("#252A37"));
        } else {
            vfCodeGetView.setClickable(false);
            vfCodeGetView.setTextColor(Color.parseColor("#8A8A8A"));
        }
    }

    /**
     * Routes taps by comparing the view against the fields set in initViews. A submit passes the
     * tracking name from mobileToPhone as the flow id.
     */
    @Override
    public void onClick(View v) {
        if (v == phoneCleanButton) {
            phoneEdit.setText("");
        } else if (v == vfCodeCleanButton) {
            vfCodeEdit.setText("");
        } else if (v == vfCodeGetView) {
            setupContainer();
        } else if (v == loginButton) {
            doLogin(mobileToPhone(platform));
        }
    }

    /**
     * Reads url, type (default 0), loginToken and platform before initViews, which depends on
     * them. If there is no intent, the scene keys are never added and loginType stays 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_login);
        Intent it = getIntent();
        if (it != null) {
            redirectUrl = it.getStringExtra("url");
            loginType = it.getIntExtra("type", 0); // 0=手机快捷登录,1=绑定手机号
            loginToken = it.getStringExtra("loginToken");
            platform = it.getStringExtra("platform");
            try {
                loginParams.put("bizScene", "login");
                loginParams.put("bizSceneType", loginType == 0 ? "smslogin" : "auth");
                loginParams.put("subBizSceneType", platform);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }

         
        initViews();
    }

    /**
     * Cancels the countdown so it stops updating the get-code view of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Rechecks both fields with their own toasts and records the click. It then sends type 1 to
     * bindMobile and every other type to loginByPhone. flowId is handed on to every later step and
     * to the account screen.
     */
    private void doLogin(final String flowId) {
        final String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtils.isNotEmpty(phone)) {
            ToastUtils.showToast(PhoneLoginActivity.this, "请输入有效的手机号");
            return;
        }

        final String vfCode = vfCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vfCode)) {
            ToastUtils.showToast(PhoneLoginActivity.this, "请输入验证码");
            return;
        }

        ClickTracker.sendPage(true, "native_login", "phone", "click"); // 点击登录按钮

        if (loginType == 1) { // 三方登录绑定手机！
            LoginStatLogger.logLoginStep(flowId, "bind_mobile_submit_click");
            bindMobile(phone, vfCode, flowId);
        } else { // 手机快捷登录
            LoginStatLogger.logLoginStep(flowId, "phone_login_submit_click");
            loginByPhone(phone, vfCode, flowId);
        }
    }

    /**
     * The first button only closes the dialog, leaving the user free to enter another number.
     * Continuing closes it and calls rebindPhone with the same flow id.
     */
    private void showRebindConfirm(final String flowId) {
    	DialogHelper.showConfirmCancelDialog(this, "",
                "此手机号已绑定其它示例平台账号，是否还要继续绑定？\n继续绑定将会解绑原账号，可能会影响在途订单。",
                "绑定其它手机",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "继续绑定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        rebindPhone(flowId);
                    }
                }, true);
    }

    /**
     * Sends the stored loginToken through fetchBindInfo. A successful reply goes to
     * handleLoginResult, so it is sorted by the same rules as a first submit and can lead to the
     * rebind prompt again.
     */
    private void rebindPhone(final String flowId) {
        showLoading();

        fetchBindInfo(new a_2() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                String errMsg = getErrorMessage(mtopResponse.getDataJsonObject());
                ToastUtils.showToast(PhoneLoginActivity.this, errMsg);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo jymAppserverLoginResponse, Object o) {
                dismissLoading();
                handleLoginResult(jymAppserverLoginResponse, flowId);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.mtop_system_error));
            }
        });
    }

    /**
     * Maps only the exact value mobile to phone. Any other value is returned as is; for example,
     * null stays null.
     */
    private String mobileToPhone(String mobile) {
        return "mobile".equals(mobile) ? "phone" : mobile;
    }

    /**
     * 三方登录后，绑定新手机号
     *
     * @param mobilePhone mobilePhone
     * @param flowId flowId
     */
    private void bindMobile(final String mobilePhone, final String vfcode, final String flowId) {
        // Uses loginToken, taken from the intent or from a login reply, to tie the number to the
        // third-party login. Error paths log either the message or the ret code, using unkown when
        // the response or code is missing. The success step is logged after handleLoginResult,
        // which may already have called finish.
        showLoading();

        LoginApi.externalLoginBindMobile(mobilePhone, vfcode, loginToken,
                new a_2() {
            @Override
            public void onError(int code, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                final String errMsg = getErrorMessage(mtopResponse.getDataJsonObject());
                ToastUtils.showToast(PhoneLoginActivity.this, errMsg);
                LoginStatLogger.logLoginStepWithName(flowId, "bind_mobile_submit_error", errMsg);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo mtopJymAppserverLoginResponse, Object o) {
                dismissLoading();
                handleLoginResult(mtopJymAppserverLoginResponse, flowId);
                LoginStatLogger.logLoginStepWithName(flowId, "bind_mobile_submit_success", "");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.mtop_system_error));
                final String retCode = (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetCode())) ? mtopResponse.getRetCode() : "unkown";
                LoginStatLogger.logLoginStepWithName(flowId, "bind_mobile_submit_system_error", retCode);
            }
        });
    }

    /**
     * Returns the reply's extraErrMsg when present and non-empty, otherwise the generic mtop_error
     * text. A null object or a missing key gives the generic text, because optString yields an
     * empty string for an absent key.
     */
    private String getErrorMessage(JSONObject jsonObject) {
        String defMessage = PhoneLoginActivity.this.getString(R.string.mtop_error);
        if (jsonObject != null) {
            String msg = jsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(msg)) {
                defMessage = msg;
            }
        }

        return defMessage;
    }

    /**
     * Checks the reply in order. A session id in succData means success. Otherwise, a non-empty
     * recommended-user list opens the account choice screen, and failing that, a TAKING_MOBILE
     * status asks about rebinding. Anything else, including a null reply, data or result, ends in
     * the login_fail toast.
     */
    private void handleLoginResult(BaseOutDo jymAppserverLoginResponse, String flowId) {
        if (jymAppserverLoginResponse != null) {
            MtopJymAppserverLoginResponse response = (MtopJymAppserverLoginResponse) jymAppserverLoginResponse;
            if (response != null && response.getData() != null && response.getData().result != null) {
                LoginResult result = response.getData().result;
                LoginUser succData = result.succData;
                if (succData != null && !TextUtils.isEmpty(succData.jymSessionId)) {
                    onLoginSuccess(result.succData, flowId);
                    return;
                } else {
                    final List<UserRec> recUserList = result.recUserDTOList;
                    if (recUserList != null && !recUserList.isEmpty()) {
                        // In phone-login mode, the reply's token replaces the field, so the
                        // account screen receives it; in bind mode the token from the intent is
                        // kept.
                        if ((loginType == 0) && (!TextUtils.isEmpty(result.loginToken))) {
                            loginToken = result.loginToken;
                        }
                        gotoUserRec(result.recUserDTOList, flowId);
                        return;
                    } else if (UserLoginConstant.LoginStatusEnum.TAKING_MOBILE.getCode().equals(
                            result.loginStatus)) {
                        // Same rule as above: in phone-login mode the reply's token replaces the
                        // field, and a later rebindPhone then sends it.
                        if ((loginType == 0) && (!TextUtils.isEmpty(result.loginToken))) {
                            loginToken = result.loginToken;
                        }
                        showRebindConfirm(flowId);
                        return;
                    }
                }
            }
        }
        ToastUtils.showToast(PhoneLoginActivity.this, this.getString(R.string.login_fail));
    }

    /**
     * Submits the number and code, with reply handling and tracking shaped like bindMobile but
     * using phone_login step names. Unlike the code request, this call sends none of loginParams.
     */
    private void loginByPhone(final String mobilePhone, final String vfcode, final String flowId) {
        showLoading();

        LoginApi.mobileLogin(mobilePhone, vfcode, new a_2() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                String errMsg = getErrorMessage(mtopResponse.getDataJsonObject());
                ToastUtils.showToast(PhoneLoginActivity.this, errMsg);
                LoginStatLogger.logLoginStepWithName(flowId, "phone_login_submit_error", errMsg);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo mtopJymAppserverLoginResponse, Object o) {
                dismissLoading();
                handleLoginResult(mtopJymAppserverLoginResponse, flowId);
                LoginStatLogger.logLoginStepWithName(flowId, "phone_login_submit_success", "");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                dismissLoading();
                ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.mtop_system_error));
                final String retCode = (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetCode())) ? mtopResponse.getRetCode() : "unkown";
                LoginStatLogger.logLoginStepWithName(flowId, "phone_login_submit_system_error", retCode);
            }
        });
    }

    private void fetchBindInfo(a_2 listener) {
        // The request is made in both modes. Rebind confirmation is reached only after a
        // bindMobile or loginByPhone result.
        LoginApi.externalLoginTakingMobile(loginToken, listener);
    }

    /**
     * Checks the session id again, then records success and hands the user's bundle to the login
     * service. It shows the success toast, opens redirectUrl when one is set, and closes this
     * screen.
     */
    private void onLoginSuccess(LoginUser loginUser, String flowId) {
        if (loginUser != null && !TextUtils.isEmpty(loginUser.jymSessionId)) {
            ClickTracker.sendPage(true, "native_login", loginType == 0 ? "phone" : "third auth login", "success"); // 登录成功

            // 打点
            LoginStatLogger.logLoginStep(flowId, "success");

            ServiceRegistry.getLogin().loginWithParams(loginUser.toBundle());

            ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.login_succ));

            // 打开登录前指定的页面
            if (StringUtils.isNotEmpty(redirectUrl)) {
                WebLauncher.openUrl(redirectUrl);
            }
            this.finish();
        }
    }

    /**
     * Passes the mode, the current loginToken, the list and the flow id to UserRecActivity; the
     * flow id travels under the loginName key. The list is cast to Serializable, so its runtime
     * class must implement it or the cast throws. This screen stays open underneath.
     */
    private void gotoUserRec(List<UserRec> userRecs, String flowId) {
        Intent intent = new Intent(PhoneLoginActivity.this, UserRecActivity.class);
        intent.putExtra("type", loginType);
        intent.putExtra("loginToken", loginToken);
        intent.putExtra("UserRec", (Serializable) userRecs);
        intent.putExtra("loginName", flowId);
        startActivity(intent);
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }
}
