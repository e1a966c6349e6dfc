/*
 * Builds the app server's login requests. Each static method fills one request object from its
 * arguments and passes it to MtopHelper.createRequest. It then calls the returned builder's a
 * method twice, first with the caller's listener and then with a response class. Mobile login,
 * external login, the two bind-uid calls, external bind-mobile and taking-mobile all use
 * MtopJymAppserverLoginResponse, while sending a code and logout each use their own response type.
 * No method returns a value, so the listener is the only handle the caller passes in.
 */
package com.gallafen.zuhao.login.api;

import android.text.TextUtils;

import c.k.h.a.a_2;
import c.k.h.a.f;

import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginExternalLoginBindMobileRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginExternalLoginBindUidRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginExternalLoginRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginExternalLoginTakingMobileRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginLogoutRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginLogoutResponse;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginMobileLoginBindUidRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginMobileLoginRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeRequest;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeResponse;

public class LoginApi {

    /**
     * The app field is always set to 1 here, whatever the caller wants. Mobile, envInfo and
     * sendType are copied unchanged, with no null or format check.
     */
    public static void sendVerificationCode(String mobile, String envInfo, int sendType, a_2 listener) {

        MtopJymAppserverLoginSendMobileVerificationCodeRequest request = new MtopJymAppserverLoginSendMobileVerificationCodeRequest();
        request.setApp(1L);
        request.setMobile(mobile);
        request.setEnvInfo(envInfo);
        request.setSendType(sendType);

        f requestBuilder = MtopHelper.createRequest(request);
        // Every method in this class calls a with the listener before calling a with the response
        // class. A new call added here should follow the same order.
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginSendMobileVerificationCodeResponse.class);
    }

    /**
     * Pairs a uid with a loginToken on the mobile-login request type. externalLoginBindUid sets
     * the same two fields on a different request type.
     */
    public static void mobileLoginBindUid(long uid, String loginToken, a_2 listener) {

        MtopJymAppserverLoginMobileLoginBindUidRequest request = new MtopJymAppserverLoginMobileLoginBindUidRequest();
        request.setUid(uid);
        request.setLoginToken(loginToken);

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }



    /**
     * Only the session id is sent. Nothing local is cleared here, so any logged-in state the app
     * keeps is left to the listener's owner.
     */
    public static void logout(String sessionId, a_2 listener) {

        MtopJymAppserverLoginLogoutRequest request = new MtopJymAppserverLoginLogoutRequest();
        request.setSessionId(sessionId);

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginLogoutResponse.class);
    }

    /**
     * The misspelled parameter vrificationCode is stored as the request's verificationCode.
     */
    public static void mobileLogin(String mobile, String vrificationCode, a_2 listener) {
        MtopJymAppserverLoginMobileLoginRequest request = new MtopJymAppserverLoginMobileLoginRequest();
        request.setMobile(mobile);
        request.setVerificationCode(vrificationCode);

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }

    public static void externalLogin(long externalPlatform, String authCode, String extInfo, a_2 listener) {
        MtopJymAppserverLoginExternalLoginRequest request = new MtopJymAppserverLoginExternalLoginRequest();
        request.setAuthCode(authCode);
        request.setExternalPlatform(externalPlatform);
        // TextUtils.isEmpty is true for both null and "", so in either case the extInfo field is
        // left unset rather than set to an empty value.
        if (!TextUtils.isEmpty(extInfo)) {
            request.setExtInfo(extInfo);
        }

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }

    /**
     * All three values are copied as given. The loginToken ties the mobile binding to an earlier
     * external login.
     */
    public static void externalLoginBindMobile(String mobile, String verificationCode, String loginToken, a_2 listener) {
        MtopJymAppserverLoginExternalLoginBindMobileRequest request = new MtopJymAppserverLoginExternalLoginBindMobileRequest();
        request.setMobile(mobile);
        request.setVerificationCode(verificationCode);
        request.setLoginToken(loginToken);


        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }

    public static void externalLoginBindUid(long uid, String loginToken, a_2 listener) {
        MtopJymAppserverLoginExternalLoginBindUidRequest request = new MtopJymAppserverLoginExternalLoginBindUidRequest();
        request.setUid(uid);
        request.setLoginToken(loginToken);

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }

    /**
     * Only the loginToken is sent. The reply is read into the same shared login response type as
     * the other login calls.
     */
    public static void externalLoginTakingMobile(String loginToken, a_2 listener) {
        MtopJymAppserverLoginExternalLoginTakingMobileRequest request = new MtopJymAppserverLoginExternalLoginTakingMobileRequest();
        request.setLoginToken(loginToken);

        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(listener);
        requestBuilder.a(MtopJymAppserverLoginResponse.class);
    }
}
