/*
 * Runs one MTOP call for a data object, with an optional file cache keyed by user, environment,
 * API and request fields. execute builds the key lazily and then takes one of two paths: it serves
 * cached data that FileCache reports as unexpired and stops, or it goes to the network, possibly
 * handing back expired cached data first. A network success stores the result in FileCache, and a
 * failure can fall back to any cached copy. executeNoCache skips the cache entirely. Results reach
 * the caller through ResultCallback, where a null MtopResponse in onSuccess2 marks data read from
 * the cache.
 */
package com.gallafen.zuhao.mtop;

import android.text.TextUtils;

import c.k.h.a.f;

import com.gallafen.zuhao.common.FileCache;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.init.stat.ClickTracker;

import java.lang.reflect.Method;

import app.lifecycle.AppEnvironment2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class CachedMtopRequest {

    /**
     * When false, execute builds no key, reads no cache and marks the request no-cache, though the
     * result is still stored if updateCache is set.
     */
    private boolean cacheEnabled = true;

    private boolean retryWithCache = true;

    private boolean requireLogin = true;

    private String cacheKey;

    private boolean usePost;

    private boolean preferCache;

    private IMTOPDataObject dataObject;

    private Class<?> outputClass;

    /**
     * Makes onSuccess write the network result to FileCache even when cacheEnabled is false.
     */
    private boolean updateCache = false;

    public CachedMtopRequest(IMTOPDataObject dataObject, Class<?> outputClass) {
        this.dataObject = dataObject;
        this.outputClass = outputClass;
    }

    public void setPreferCache(boolean preferCache) {
        this.preferCache = preferCache;
    }

    public CachedMtopRequest setUpdateCache(boolean updateCache) {
        this.updateCache = updateCache;
        return this;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public void setRetryWithCache(boolean retryWithCache) {
        this.retryWithCache = retryWithCache;
    }

    public static CachedMtopRequest create(IMTOPDataObject dataObject, Class<?> outputClass) {
        return new CachedMtopRequest(dataObject, outputClass);
    }

    /**
     * A cache entry that FileCache reports as unexpired calls onSuccess2 once and sends nothing.
     * An expired entry with preferCache calls onSuccess2 from the cache and then again from the
     * network. Otherwise only the network answers. A failed key build is logged and leaves the key
     * empty, which turns off every cache read for this call.
     */
    public void execute(final ResultCallback callback) {

        if (cacheEnabled && TextUtils.isEmpty(cacheKey)) {
            try {
                cacheKey = buildCacheKey();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        if (cacheEnabled && !TextUtils.isEmpty(cacheKey)) {
            // This branch does not return, so the expired copy is delivered first and the network
            // call below still runs.
            if (FileCache.isExpired(cacheKey) && preferCache) {
                loadFromCache(true, callback);
            } else if (!FileCache.isExpired(cacheKey)) {
                loadFromCache(false, callback);
                return;
            }
        }

        // requireLogin defaults to true and this class has no setter for it, so login support is
        // always requested here.
        f request = MtopHelper.createRequestWithLogin(dataObject, requireLogin);
        request.a(false);
        if (!cacheEnabled) {
            request.setCacheControlNoCache();
        }

        if (usePost) {
            request.reqMethod(MethodEnum.POST);
        }

        request.a(new NoOpCacheListener() {
            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                ClickTracker.sendPage(true, "mtop_on_fail", "error", (mtopResponse != null) ? mtopResponse.getRetCode() : "");
                // On failure, a cached copy, expired or not, is delivered as a success. The caller
                // sees onFailure (code 2 here, 1 for system errors) only when nothing is cached or
                // caching is off.
                if (retryWithCache && cacheEnabled && !TextUtils.isEmpty(cacheKey)) {
                    if (loadFromCache(true, callback)) {
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFailure(mtopResponse, 2);
                }
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo mtopBaseDo, Object param) {
                if (callback != null) {
                    callback.onSuccess2(mtopResponse, mtopBaseDo);
                }
                // Stores the result when updateCache is set, or when caching is on and a key
                // exists; the callback has already run by this point.
                if (!updateCache && (!cacheEnabled || TextUtils.isEmpty(cacheKey))) {
                    return;
                }
                FileCache.putObject(cacheKey, mtopBaseDo);
            }

            @Override
            public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {
                ClickTracker.sendPage(true, "mtop_on_fail", "SystemError", (mtopResponse != null) ? mtopResponse.getRetCode() : "");
                if (retryWithCache && cacheEnabled && !TextUtils.isEmpty(cacheKey)) {
                    if (loadFromCache(true, callback)) {
                        return;
                    }
                }

                if (callback != null) {
                    callback.onFailure(mtopResponse, 1);
                }
            }
        });
        request.a(outputClass);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Returns true only when FileCache yields a non-null object, which goes to onSuccess2 with a
     * null response; obtainExpired lets entries past expiry count. Read or cast errors are logged
     * and treated as a miss.
     */
    private boolean loadFromCache(boolean obtainExpired, final ResultCallback callback) {
        try {
            BaseOutDo mtopBaseDo = (BaseOutDo) FileCache.getObject(cacheKey, outputClass, obtainExpired);
            boolean hasCacheData = mtopBaseDo != null;
            if (hasCacheData && callback != null) {
                callback.onSuccess2(null, mtopBaseDo);
            }

            return hasCacheData;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return false;
    }

    public abstract static class ResultCallback {
        public void onFailure(MtopResponse mtopResponse, int code) {

        }

        public void onSuccess2(MtopResponse mtopResponse, BaseOutDo mtopBaseDo) {

        }
    }

    /**
     * The key concatenates the user id, the configured env, the getAPI_NAME value, and the values
     * of public get methods the data object's own class declares. Inherited getters make
     * getDeclaredMethod throw, so they are logged and skipped. With user 42, API name "mtop.a.b"
     * and declared getters getAPI_NAME and getId returning 7, the key is "42" + env + "mtop.a.b" +
     * "mtop.a.b7", in getMethods order. Null values appear as "null". The method throws if the
     * class declares no getAPI_NAME.
     */
    private String buildCacheKey() throws Exception {
        Class<?> cls = dataObject.getClass();

        StringBuilder sb = new StringBuilder();
        for (Method method : cls.getMethods()) {
            if (method.getName().startsWith("get")) {
                if ("getClass".equals(method.getName())) {
                    continue;
                }
                try {
                    Method getValueMethod = cls.getDeclaredMethod(method.getName());
                    sb.append(getValueMethod.invoke(dataObject));
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }

        Method apiGetter = cls.getDeclaredMethod("getAPI_NAME");
        String apiName = (String) apiGetter.invoke(dataObject);

        String uidStr = "" + ServiceRegistry.getLogin().getUserId();

        return uidStr + AppConfigCache.getConfig(AppEnvironment2.getInstance().getApplication()).env + apiName + sb.toString();
    }

    /**
     * Sets up the request like execute but without the cache, the a(false) call or the no-cache
     * flag; failures call onFailure before tracking, the reverse of execute.
     */
    public void executeNoCache(final ResultCallback callback) {
        f request = MtopHelper.createRequestWithLogin(dataObject, requireLogin);
        if (usePost) {
            request.reqMethod(MethodEnum.POST);
        }

        request.a(new c.k.h.a.a_2() {
            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onFailure(mtopResponse, 2);
                }
                ClickTracker.sendPage(true, "mtop_on_fail", "error", (mtopResponse != null) ? mtopResponse.getRetCode() : "");
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo mtopBaseDo, Object param) {
                if (callback != null) {
                    callback.onSuccess2(mtopResponse, mtopBaseDo);
                }
            }

            @Override
            public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onFailure(mtopResponse, 1);
                }
                ClickTracker.sendPage(true, "mtop_on_fail", "SystemError", (mtopResponse != null) ? mtopResponse.getRetCode() : "");
            }
        });
        request.a(outputClass);
    }
}
