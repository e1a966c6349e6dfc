/*
 * Static entry points for the user-center network calls: buyer and seller overviews and entrances,
 * the user detail, the in-progress order lists and a device-context upload. The overview, entrance
 * and detail loaders wrap a request in CachedMtopRequest and let the caller choose a cached run or
 * a forced network run, with the result delivered to a ResultCallback. refreshUserInfo builds on
 * loadUserInfoDetail to keep the shared static currentUserInfo current. It also logs the user out
 * when the server reports an expired session or missing privilege.
 */
package com.gallafen.zuhao.ui.user.model;

import c.k.h.a.a_2;
import c.k.h.a.f;

import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.UserInfo;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.mtop.CachedMtopRequest.ResultCallback;
import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponse;
import com.gallafen.zuhao.third.mtop.pojo.uploaddevice.MtopJymAppserverContextMetaSaveRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopBuyerEntranceRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopBuyerOverviewRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopGetUserInfoDetailRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopOrderBuyeronwayorderRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopOrderSelleronwayorderRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopSellerEntranceRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopSellerOverviewRequest;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopUserInfoResponse;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopUserInfoResponseData;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopUserOrderResponse;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UserCenterApi {

    /**
     * Set only by a successful refreshUserInfo and null until then; the failure branch below does
     * not reset it, so readers must handle null and possibly stale data.
     */
    public static UserInfo currentUserInfo;


    /**
     * The order lists are built through MtopHelper.createRequestWithLogin with true instead of
     * CachedMtopRequest, have no cache option, decode into MtopUserOrderResponse and are handed
     * the caller's listener.
     */
    public static void loadBuyerOrders(a_2 listener) {
        f builder = MtopHelper.createRequestWithLogin(new MtopOrderBuyeronwayorderRequest(), true);
        builder.a(listener);
        builder.a(MtopUserOrderResponse.class);
    }

    public static void loadBuyerOverview(boolean useCache, final ResultCallback resultCallback) {
        CachedMtopRequest request = CachedMtopRequest.create(new MtopBuyerOverviewRequest(), CommonResponse.class);
        // true goes through execute, which may answer from the cache; false uses executeNoCache to
        // force a network call. The other loaders below follow the same pattern with their own
        // request and response types.
        if (useCache) {
            request.execute(resultCallback);
        } else {
            request.executeNoCache(resultCallback);
        }
    }

    public static void loadSellerEntrance(boolean useCache, final ResultCallback resultCallback) {
        CachedMtopRequest request = CachedMtopRequest.create(new MtopSellerEntranceRequest(), CommonResponse.class);
        if (useCache) {
            request.execute(resultCallback);
        } else {
            request.executeNoCache(resultCallback);
        }
    }

    public static void loadSellerOverview(boolean useCache, final ResultCallback resultCallback) {
        CachedMtopRequest request = CachedMtopRequest.create(new MtopSellerOverviewRequest(), CommonResponse.class);
        if (useCache) {
            request.execute(resultCallback);
        } else {
            request.executeNoCache(resultCallback);
        }
    }

    public static void loadUserInfoDetail(boolean useCache, final ResultCallback resultCallback) {
        // The only loader that decodes into MtopUserInfoResponse, which refreshUserInfo relies on
        // when it casts the data to MtopUserInfoResponseData.
        CachedMtopRequest request = CachedMtopRequest.create(new MtopGetUserInfoDetailRequest(), MtopUserInfoResponse.class);
        if (useCache) {
            request.execute(resultCallback);
        } else {
            request.executeNoCache(resultCallback);
        }
    }

    public static void loadBuyerEntrance(boolean useCache, final ResultCallback resultCallback) {
        CachedMtopRequest request = CachedMtopRequest.create(new MtopBuyerEntranceRequest(), CommonResponse.class);
        if (useCache) {
            request.execute(resultCallback);
        } else {
            request.executeNoCache(resultCallback);
        }
    }


    /**
     * Seller counterpart of loadBuyerOrders, sharing its builder flow and response type.
     */
    public static void loadSellerOrders(a_2 listener) {
        f builder = MtopHelper.createRequestWithLogin(new MtopOrderSelleronwayorderRequest(), true);
        builder.a(listener);
        builder.a(MtopUserOrderResponse.class);
    }


    public static void refreshUserInfo() {
        // Without a login there is no session to query, so nothing is sent and currentUserInfo
        // keeps its old value.
        if (!ServiceRegistry.getLogin().isLoggedIn()) {
            return;
        }

        // false bypasses the cache so the stored profile reflects the server's current state.
        loadUserInfoDetail(false, new ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo baseOutDo) {
                // A success with no body or no data leaves currentUserInfo unchanged rather than
                // clearing it.
                if (baseOutDo != null && baseOutDo.getData() != null) {
                    MtopUserInfoResponseData responseData = (MtopUserInfoResponseData) baseOutDo.getData();
                    currentUserInfo = responseData.result;
                    LogUtil.logDebugWithTag("UserModel", "UserModel mUserInfo:" + currentUserInfo);
                }
            }

            @Override
            public void onFailure(MtopResponse mtopResponse, int i) {
                // Only these two return codes end the login state; any other failure, such as a
                // network error, keeps the user logged in and the old profile in place.
                if (mtopResponse != null && (mtopResponse.getRetCode().equals("FAIL_SYS_SESSION_EXPIRED") ||
                        mtopResponse.getRetCode().equals("FAIL_BIZ_NO_PRIVILEGE"))) { // session失效 退出登录状态
                    ServiceRegistry.getLogin().logout();
                }
            }
        });
    }

    public static void uploadDeviceContext(String session) {
        MtopJymAppserverContextMetaSaveRequest baseRequest = new MtopJymAppserverContextMetaSaveRequest();
        // A fixed business id is sent with every upload, while scene carries the caller's session
        // string.
        baseRequest.setBizId(2L);
        baseRequest.setScene(session);

        CachedMtopRequest cachedMtopRequest = CachedMtopRequest.create(baseRequest, CommonResponse.class);
        // Sent as POST through executeNoCache so every call reaches the server; both outcomes are
        // only logged and nothing is reported back to the caller.
        cachedMtopRequest.setUsePost(true);
        cachedMtopRequest.executeNoCache(new ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo baseOutDo) {
                LogUtil.logDebugWithTag("uploadDevice", "logRequest onSuccess " + mtopResponse.getDataJsonObject());
            }

            @Override
            public void onFailure(MtopResponse mtopResponse, int i) {
                LogUtil.logErrorWithTag("uploadDevice", "logRequest onFailure " + mtopResponse.getDataJsonObject());
            }
        });
    }

}
