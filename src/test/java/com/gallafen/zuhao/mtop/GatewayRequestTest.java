/*
 * Exercises the app's request layer against the gateway server that GatewayRule starts per test: a
 * plain request with its success and business-error paths, a network failure, the cached attention
 * list with its fallback, and a delete followed by a reload. setUp registers the login service,
 * logs out, and initializes the file cache and request helper before each test. The static await,
 * login and loginUser helpers are also used by the other test classes; await is the one wait used
 * throughout.
 */
package com.gallafen.zuhao.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.gallafen.zuhao.attention.AttentionApi;
import com.gallafen.zuhao.common.FileCache;
import com.gallafen.zuhao.core.callback.ResultCallback;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.login.LoginServiceImpl;
import com.gallafen.zuhao.login.api.LoginApi;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.zuhao.wapjump.WapJumpApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import c.k.h.a.a_2;
import gateway.GatewayServer;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/** The app's request layer against the replacement gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Before
    public void setUp() throws Exception {
        ServiceRegistry.register(new LoginServiceImpl());
        // Logging out right after registering keeps a session saved by an earlier test from
        // carrying over.
        ServiceRegistry.getLogin().logout();
        FileCache.init();
        MtopHelper.init();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle give a condition at least 5 s;
        // the idle runs whatever was posted to the main looper, which Robolectric otherwise holds
        // back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is read once more after the loop, so a result that lands in the last round
        // still passes.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Logs in by phone code through LoginApi, and saves the session as the login screen does. */
    public static void login(GatewayServer server, String mobile) throws InterruptedException {
        // loginWithParams saves the session from the user's bundle; loginUser alone leaves the app
        // logged out.
        ServiceRegistry.getLogin().loginWithParams(loginUser(server, mobile).toBundle());
    }

    /** The user that a phone code login through LoginApi answers with, not yet saved. */
    public static LoginUser loginUser(GatewayServer server, String mobile) throws InterruptedException {
        // The listener appends one entry per answer: the output object on success, the return code
        // on either error path.
        final List<Object> answers = new ArrayList<>();
        a_2 listener = new a_2() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo outDo, Object o) {
                answers.add(outDo);
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                answers.add(response.getRetCode());
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object o) {
                answers.add(response.getRetCode());
            }
        };
        // The code is requested first, so that server.lastCode has a code for this number when the
        // login is sent.
        LoginApi.sendVerificationCode(mobile, "", 1, listener);
        await(() -> answers.size() == 1);
        LoginApi.mobileLogin(mobile, server.lastCode(mobile), listener);
        await(() -> answers.size() == 2);
        // Index 1 is the login's answer; if the login failed it holds a return code string and
        // this cast throws ClassCastException.
        return ((MtopJymAppserverLoginResponse) answers.get(1)).getData().result.succData;
    }

    /**
     * Turns each answer into a string, the value on success or "failure:" plus the message with
     * the code dropped, so a test can compare whole answer lists.
     */
    static class Result implements ResultCallback<String> {
        final List<String> values = new ArrayList<>();

        @Override
        public void onSuccess(String s) {
            values.add(s);
        }

        @Override
        public void onFailure(String code, String msg) {
            values.add("failure:" + msg);
        }
    }

    @Test
    public void requestFillsItsResponseClassOrTakesTheBusinessErrorPath() throws Exception {
        final List<String> answers = new ArrayList<>();
        WapJumpApi.Callback<String> callback = new WapJumpApi.Callback<String>() {
            @Override
            public void onSuccess(String code, String url) {
                answers.add(url);
            }

            @Override
            public void onError(String code, String errorCode, String errorMsg) {
                answers.add("error:" + errorMsg);
            }
        };
        // JYM8888 is answered with a jump URL; UNKNOWN takes the business-error path and yields
        // the error message.
        WapJumpApi.fetchAppInfo("JYM8888", callback);
        await(() -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).startsWith("taohaozhu://jump/open?"));

        WapJumpApi.fetchAppInfo("UNKNOWN", callback);
        await(() -> answers.size() == 2);
        assertEquals("error:口令已失效", answers.get(1));
    }

    @Test
    public void systemErrorWhenTheGatewayIsDown() throws Exception {
        gateway.server.stop();
        final List<Object> failures = new ArrayList<>();
        // With the server stopped first, the connection itself fails, and the failure is recorded
        // as two entries: type 1, then the network error return code.
        new CachedMtopRequest(new com.gallafen.zuhao.third.mtop.pojo.user.MtopBuyerEntranceRequest(),
                com.gallafen.zuhao.third.mtop.pojo.CommonResponse.class)
                .executeNoCache(new CachedMtopRequest.ResultCallback() {
                    @Override
                    public void onFailure(MtopResponse response, int type) {
                        failures.add(type);
                        failures.add(response.getRetCode());
                    }
                });
        await(() -> failures.size() == 2);
        assertEquals(1, failures.get(0));
        assertEquals("ANDROID_SYS_NETWORK_ERROR", failures.get(1));
    }

    @Test
    public void cachedListIsServedFreshThenFallsBackWhenTheServerFails() throws Exception {
        login(gateway.server, "13800000001");
        Result first = new Result();
        AttentionApi.getSellerAttentions(1, 20, first);
        await(() -> first.values.size() == 1);
        // The logged-in user's first page holds three entries in pageData.
        assertEquals(3, JSON.parseObject(first.values.get(0)).getJSONArray("pageData").size());

        gateway.server.stop();
        Result fresh = new Result();
        // With the server down and the first copy still fresh, the answer equals the cached
        // string.
        AttentionApi.getSellerAttentions(1, 20, fresh);
        await(() -> fresh.values.size() == 1);
        assertEquals(first.values.get(0), fresh.values.get(0));

        // Sleeping 5.1 s is meant to outlast the cached copy's freshness, so the next call finds
        // it expired.
        Thread.sleep(5100);
        Result stale = new Result();
        AttentionApi.getSellerAttentions(1, 20, stale);
        // The expired copy is shown at once, and again when the request to the server fails.
        await(() -> stale.values.size() == 2);
        // Index 1 is the answer that follows the failed request, still equal to the first
        // response.
        assertEquals(first.values.get(0), stale.values.get(1));
    }

    @Test
    public void attentionListLoadsAndDeleteRemovesTheItem() throws Exception {
        login(gateway.server, "13800000001");
        Result list = new Result();
        AttentionApi.getGoodsAttentions(false, 1, 20, list);
        await(() -> list.values.size() == 1);
        assertEquals(3, JSON.parseObject(list.values.get(0)).getJSONArray("pageData").size());

        Result removed = new Result();
        AttentionApi.removeGoodsAttentions(new ArrayList<>(Collections.singletonList("G0001")), removed);
        await(() -> removed.values.size() == 1);
        // The short sleep and idle give any late extra answer time to arrive, so the assertion
        // below also proves that one answer, an empty string, came.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(""), removed.values);

        Result after = new Result();
        AttentionApi.getGoodsAttentions(false, 1, 20, after);
        await(() -> after.values.size() == 1);
        // After the delete the server returns two of the three entries, and none of them has
        // goodsCode G0001.
        assertEquals(2, JSON.parseObject(after.values.get(0)).getJSONArray("pageData").size());
        assertNull(JSON.parseObject(after.values.get(0)).getJSONArray("pageData").stream()
                .filter(item -> "G0001".equals(((com.alibaba.fastjson.JSONObject) item).getString("goodsCode")))
                .findFirst().orElse(null));
        assertNotNull(ServiceRegistry.getLogin().getToken());
    }
}
