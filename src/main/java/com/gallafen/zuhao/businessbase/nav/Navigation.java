/*
 * Turns a navigation target into an Action holding a class name, a Bundle and an optional result
 * listener. The target may be a registered page type, a URI whose pageType query parameter names
 * one, or a class name. The Action goes to the dispatcher's interceptor chain, whose last step,
 * launch, opens a dialog, dialog fragment, activity or fragment depending on the class. Routes
 * register themselves in a static map when constructed. The optional static adapter validates and
 * transforms URIs and is told of each launch attempt.
 */
package com.gallafen.zuhao.businessbase.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log.TtgLog;
import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.ui.BaseDialogFragment;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 页面导航类。
 */
public class Navigation {

    /**
     * A fallback lookup from page type to class name, which findAction consults only when no Route
     * matches.
     */
    private static final Map<String/* pageType */, String/* targetClassName */> pageTypeClassNames = new HashMap<>();

    /**
     * Filled by registerRoute, which every Route constructor calls; a later Route with the same
     * pageType replaces the earlier one.
     */
    private static final Map<String/* pageType */, Route> routes = new HashMap<>();

    /**
     * Optional. When it is null, every URI counts as valid, no transform is tried and launch
     * notifies no one.
     */
    private static NavigationAdapter adapter;

    /**
     * Routes take priority over the class name map. A matching Route yields a new Action holding a
     * copy of its default params, so callers can add params without changing the Route. An empty
     * or unknown pageType gives null.
     */
    private static Action findAction(String pageType) {
        if (TextUtils.isEmpty(pageType)) {
            return null;
        }

        Route route = routes.get(pageType);
        if (route != null) {
            return route.toAction();
        }

        String targetClassName = pageTypeClassNames.get(pageType);
        if (!TextUtils.isEmpty(targetClassName)) {
            return Action.newAction(targetClassName);
        }

        return null;
    }

    /**
     * 设置统一导航适配器，用于监听所有的导航事件
     */
    public static void setAdapter(NavigationAdapter adapter) {
        Navigation.adapter = adapter;
    }

    /**
     * 注册路由
     */
    public static void registerRoute(Route route) {
        // A Route with a null or empty pageType is dropped here; it can still be jumped to
        // directly, just not looked up by page type.
        if (route != null && !TextUtils.isEmpty(route.pageType)) {
            routes.put(route.pageType, route);
        }
    }

    /**
     * 导航到指定页面
     *
     * <p>
     *  Navigation.navigate("/sampleapp/settings");
     *  或者
     *  Navigation.navigate("com.example.sampleapp.SettingsActivity");
     *  或者
     *  Navigation.navigate("sampleapp://www.sampleapp.example/commonlist?pageType=funnyapp&source=zfb");
     * </p>
     *
     * @param target 唯一pageType，或者完整URI，或者完整class类名
     * @param params 参数Bundle
     * @return 是否已经跳转
     */
    public static boolean navigate(String target, Bundle params) {
        // parse returns null for a target it cannot resolve; navigate(Action) then returns false
        // without running any interceptor.
        return navigate(Action.parse(target, params));
    }

    /**
     * 导航到指定页面
     * @param route 预注册的Route
     * @param params 参数Bundle
     * @return 是否已经跳转
     */
    public static boolean navigate(Route route, Bundle params) {
        // Skips parsing: the Route's default params are copied and the given params are merged
        // over them.
        return route.jump(params);
    }

    /**
     * 当前页面返回上一个页面
     * @return 是否已将返回指令发给目标页面
     */
    public static boolean goBack() {
        // Simulates a back press on the current activity; if none is current or it is already
        // finishing, the call returns false.
        Activity activity = Framework.getInstance().getApi().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    public static boolean navigate(Action action) {
        // Runs the registered interceptors in order, then the default one that calls launch; no
        // failure callback is supplied.
        return NavigationDispatcher.getInstance().dispatch(action, null);
    }

    public static boolean navigate(Route route) {
        return route.jump();
    }

    /**
     *  允许拦截器调用，直接跳转，不允许其它类调用
     */
    static boolean launch(Action action) {

        // HANDLED is matched by identity, so only that exact shared instance short-circuits to
        // true.
        if (action == Action.HANDLED) {
            return true;
        }

        // The adapter is told before the class is checked, so it also sees actions that fail
        // below; the Action it returns is not used.
        if (adapter != null && action != null) {
            adapter.onNavigate(action);
        }

        if (action == null) {
            return false;
        }

        String targetClassName = action.targetClassName;
        if (TextUtils.isEmpty(targetClassName)) {
            return false;
        }

        Bundle params = action.params;
        // Bundle.EMPTY is a shared instance that must not be written to, so it and null are
        // replaced by a fresh Bundle. A non-empty Bundle is used as is, so launchMode may be
        // written into the action's own params.
        if (params == null || params == Bundle.EMPTY) {
            params = new Bundle();
        }

        int launchMode;
        // A missing launchMode defaults to 2 and is written back so the target receives it. For
        // fragments the mode is passed on, and "mode == 2" becomes the boolean argument. For
        // example, no key gives startFragment(name, params, true, 2), while launchMode 1 gives (…,
        // false, 1).
        if (params.containsKey("launchMode")) {
            launchMode = BundleUtils.getInt(params, "launchMode");
        } else {
            launchMode = 2;
            params.putInt("launchMode", launchMode);
        }

        Class<?> targetClass = null;
        // A class that cannot be loaded is only logged; with targetClass null, control falls to
        // the last branch, which starts the name as a fragment.
        try {
            targetClass = Class.forName(targetClassName);
        } catch (Exception e) {
            TtgLog.warn(e);
        }

        TtgLog.debug("Navigation jumpTo name=" + targetClassName + ", class=" + targetClass);
        // A dialog class needs a public (Context, Bundle, IResultListener) constructor and is
        // built on the current activity. If no activity is current or construction throws, nothing
        // is shown, yet launch still returns true.
        if (targetClass != null && Dialog.class.isAssignableFrom(targetClass)) {
            Activity activity = Framework.getInstance().getApi().getCurrentActivity();
            if (activity != null) {
                try {
                    Constructor<?> constructor = targetClass.getConstructor(Context.class, Bundle.class, IResultListener.class);
                    Dialog dialog = (Dialog) constructor.newInstance(activity, params, action.resultListener);
                    dialog.show();
                } catch (Exception e) {
                    TtgLog.warn(e);
                }
            }
        } else if (targetClass != null && BaseDialogFragment.class.isAssignableFrom(targetClass)) {
            if (action.resultListener == null) {
                Framework.getInstance().getApi().showDialogFragment(targetClassName, params);
            } else {
                Framework.getInstance().getApi().showDialogFragment(targetClassName, params, action.resultListener);
            }
        } else if (targetClass != null && Activity.class.isAssignableFrom(targetClass)) {
            // Activities are started from the framework context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK; the result listener is not passed
            // on in this branch.
            Intent intent = new Intent();
            intent.putExtras(params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = Framework.getInstance().getApi().getContext();
            intent.setClassName(context, targetClassName);
            context.startActivity(intent);
        } else {
            if (action.resultListener == null) {
                Framework.getInstance().getApi().startFragment(targetClassName, params, launchMode == 2, launchMode);
            } else {
                Framework.getInstance().getApi().startFragmentForResult(targetClassName, params, action.resultListener, launchMode == 2, launchMode);
            }
        }

        // True means a launch was attempted for a non-empty class name, not that a page actually
        // appeared.
        return true;
    }

    /**
     * 导航拦截器。可指定多个，按顺序进行拦截调用，{@link Chain#proceed} 最多只能调用一次。
     *
     * <p>参数Chain表示调用链，调用链中包含当前拦截器可用的必要上下文数据。
     *
     * <p>一般调用方式为：
     * <pre>
     *      if (符合某些特定条件){
     *          //如果是处理了某些事件，则直接返回 true，例如直接弹窗登录、直接跳转到指定页面...不需要执行后续拦截操作
     *          return true;
     *      } else {
     *          Navigation.Action action = chain.getAction();
     *          //修改action的内容，例如：
     *          action.targetClassName="com.gallafen.xxx.XXXActivity";
     *          //修改action参数，例如：
     *          action.addStringParam("pageType", "commonweb");
     *          action.addStringParam("weburl", "https://www.sample.example");
     *          //执行chain.proceed，最终只能调用一次，否则就会出现问题
     *          return chain.proceed(action, callback);
     *      }
     * </pre>
     */
    public interface NavigationInterceptor {
        /**
         * 拦截器方法调用
         * @param chain 调用链
         * @return 当返回为true时，表示已经执行的拦截器方法已经消费了本次导航操作，后续拦截器将不再调用
         */
        boolean intercept(Chain chain, @Nullable NavigationFailureCallback callback);

        /**
         * 拦截器调用链，含有当前拦截器可用的数据
         */
        interface Chain {
            /**
             * @return 返回即将进行的导航操作
             */
            Action getAction();

            /**
             * 进行后续的拦截操作，只能执行一次
             * @return 返回本次导航操作是否已被消费：true，表示已经跳转页面或者已经弹出弹窗或者已被处理了；false，是未处理相关导航操作
             */
            boolean proceed(Action action, @Nullable NavigationFailureCallback callback);
        }
    }

    public interface NavigationAdapter {

        /**
         * 原始的action无法成功导航时回调，用于转换URI为业务自定义的跳转逻辑
         * @param uri 所有的跳转uri
         * @param extra 额外的参数
         * @return 返回null时，代表URI没有被处理，否则是被处理了。
         */
        Action transformUri(@Nullable Uri uri, @Nullable Bundle extra);

        /**
         * 页面导航时回调。
         */
        Action onNavigate(@Nullable Action action);

        /**
         * 检查跳转uri是否允许跳转
         * @param uri 检查的uri，可能会包含 pageType 参数
         * @param extra 额外的参数
         * @return 返回 true，代表uri允许跳转；false，不允许跳转
         */
        boolean validateUri(@Nullable Uri uri, @Nullable Bundle extra);

    }

    /**
     * A mutable navigation request. Builder-style methods return this so calls can be chained, and
     * it is Parcelable so it can travel in a Bundle or Intent.
     */
    public static class Action implements Parcelable {

        /**
         * A shared sentinel that launch treats as already handled; calling add*Param on it would
         * change the one instance everyone sees.
         */
        public static final Action HANDLED = new Action(null, null);

        /**
         * 目标Class
         */
        public String targetClassName;

        /**
         * 传递Bundle
         */
        public Bundle params;

        /**
         * 结果监听器
         */
        public IResultListener resultListener;

        public static Action newAction(String targetClassName) {
            return new Action(targetClassName);
        }

        /**
         * Chooses the path by the shape of the target. Anything with "://" or a leading "/" is
         * parsed as a URI, and text without a dot is a page type. Otherwise the text is first
         * loaded as a class and, if that fails, parsed as a URI. For example, "settings" is a page
         * type lookup, "com.x.Foo" goes to Class.forName, and "/a?pageType=settings" is a URI.
         */
        public static Action parse(String target, Bundle params) {
            TtgLog.debug("Navigation", "Navigation parse target=" + target);
            if (TextUtils.isEmpty(target)) {
                return null;
            }


            if (target.contains("://") || target.startsWith("/")) {
                try {
                    Uri uri = Uri.parse(target);
                    return parse(uri, params);
                } catch (Exception e) {
                    TtgLog.warn("Navigation", e);
                }
            } else if (!target.contains(".")) {
                Action action = findAction(target);
                TtgLog.debug("Navigation", "Navigation parse action=" + action);
                if (action != null) {
                    // The caller's params are merged onto the route's defaults, so caller keys
                    // overwrite defaults with the same name.
                    return action.putParams(params);
                } else {
                    TtgLog.warn("Navigation", "Cannot found target class name for pageType: " + target);
                    return null;
                }
            } else {

                Class<?> targetClass = null;
                try {
                    targetClass = Class.forName(target);
                } catch (Exception e) {
                    TtgLog.warn("Navigation", e);
                }

                if (targetClass != null) {
                    // setParams keeps the caller's Bundle itself rather than a copy, so later
                    // add*Param calls on this Action write into it.
                    return newAction(target).setParams(params);
                }

                try {
                    Uri uri = Uri.parse(target);
                    return parse(uri, params);
                } catch (Exception e) {
                    TtgLog.warn("Navigation", e);
                }
            }

            return null;
        }

        /**
         * Lets the adapter map a rejected or unresolved URI to its own Action; returns null when
         * there is no adapter or the adapter declines.
         */
        private static Action parseNoHandleUrlAction(Uri uri, Bundle extra) {
            if (null != adapter) {
                Action transformedAction = adapter.transformUri(uri, extra);
                TtgLog.warn("Navigation", "Transformed action=" + transformedAction + ", for uri:" + uri);
                if (transformedAction != null) {
                    return transformedAction;
                }
            }

            return null;
        }

        /**
         * Without an adapter, every non-null URI is accepted.
         */
        private static boolean validUri(Uri uri, Bundle extra) {
            if (adapter != null) {
                return adapter.validateUri(uri, extra);
            } else {
                TtgLog.warn("Navigation", "Navigation validUri: NavigationAdapter is null, for uri:" + uri);
            }

            return true;
        }

        public static Action parse(Uri uri, Bundle params) {
            TtgLog.debug("Navigation", "Navigation parse uri=" + uri);
            if (uri == null) {
                return null;
            }

            Action action;
            // A valid URI resolves through its pageType query parameter. A missing or unknown page
            // type, or an invalid URI, falls back to the adapter's transform.
            if (validUri(uri, params)) {
                final String pageType = uri.getQueryParameter("pageType");
                TtgLog.debug("Navigation", "Navigation parse action pageType=" + pageType);
                action = findAction(pageType);
                TtgLog.debug("Navigation", "Navigation parse action targetClassName=" + action);
                if (action == null) {
                    TtgLog.warn("Navigation", "Cannot found target class name for pageType: " + pageType + ", try transform...");
                    action = parseNoHandleUrlAction(uri, params);
                }
            } else {
                TtgLog.warn("Navigation", "Not valid uri: " + uri + ", try transform...");
                action = parseNoHandleUrlAction(uri, params);
            }

            if (action != null) {
                // A non-empty caller Bundle is copied before query values are added, leaving the
                // caller's Bundle unchanged. Null or EMPTY is kept and swapped for a new Bundle
                // below only when a value must be stored.
                params = params == null || params == Bundle.EMPTY ? params : new Bundle(params);
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        // Query parameters other than pageType are added as strings, but only when
                        // the value is non-empty and params lacks that key, so explicit params
                        // win. For example, "?pageType=list&source=zfb" with params {source:"app"}
                        // keeps source "app".
                        if (!TextUtils.isEmpty(key) && !"pageType".equals(key)) {
                            String value = uri.getQueryParameter(key);
                            if (!TextUtils.isEmpty(value)) {
                                if (params == null || params == Bundle.EMPTY) {
                                    params = new Bundle();
                                }

                                if (!params.containsKey(key)) {
                                    params.putString(key, value);
                                }
                            }
                        }
                    }
                }

                // Merged over the resolved action's params, so these override any same-named Route
                // defaults, including on an adapter-transformed action.
                action.putParams(params);
            }

            return action;
        }

        public Action(String targetClassName) {
            this(targetClassName, null);
        }

        public Action(Route route) {
            // Starts from a copy of the route's defaults, so params added for one navigation never
            // reach the Route itself.
            this(route.targetClassName, route.copyParams());
        }

        public Action(String targetClassName, Bundle params) {
            this.targetClassName = targetClassName;
            this.params = params;
        }

        public Action addBooleanParam(String key, boolean value) {
            // Null and the shared EMPTY Bundle are replaced before writing, because EMPTY must not
            // be modified; the other add methods follow the same rule.
            if (params == null || params == Bundle.EMPTY) {
                params = new Bundle();
            }
            params.putBoolean(key, value);
            return this;
        }

        public Action addIntParam(String key, int value) {
            if (params == null || params == Bundle.EMPTY) {
                params = new Bundle();
            }
            params.putInt(key, value);
            return this;
        }

        public Action addLongParam(String key, long value) {
            if (params == null || params == Bundle.EMPTY) {
                params = new Bundle();
            }
            params.putLong(key, value);
            return this;
        }

        public Action addStringParam(String key, String value) {
            if (params == null || params == Bundle.EMPTY) {
                params = new Bundle();
            }
            params.putString(key, value);
            return this;
        }

        /**
         * Shallow copy: the top-level entries go into a new Bundle, but nested values and the
         * result listener are shared. Null or EMPTY params become null.
         */
        public Action copy() {
            Bundle bundle = null;
            if (params != null && params != Bundle.EMPTY) {
                bundle = new Bundle();
                bundle.putAll(params);
            }
            return newAction(targetClassName).setParams(bundle).setResultListener(resultListener);
        }

        public boolean jumpTo() {
            // Goes through the full interceptor chain rather than calling launch directly.
            return navigate(this);
        }

        /**
         * Copies the given entries into this Action's own Bundle, overwriting keys that already
         * exist. A null argument leaves params unchanged, and the argument Bundle itself is not
         * kept.
         */
        public Action putParams(Bundle params) {
            if (params == null) {
                return this;
            }
            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putAll(params);
            return this;
        }

        public Action setParams(Bundle params) {
            // Replaces the Bundle outright, even with null, unlike putParams, which merges.
            this.params = params;
            return this;
        }

        public Action setResultListener(IResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Action setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "" +
                    ", targetClassName='" + targetClassName + '\'' +
                    ", params=" + params +
                    ", resultListener=" + resultListener +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor.
            dest.writeString(this.targetClassName);
            dest.writeBundle(this.params);
            dest.writeParcelable(this.resultListener, flags);
        }

        protected Action(Parcel in) {
            this.targetClassName = in.readString();
            this.params = in.readBundle();
            // The listener is recreated using the class loader of the IResultListener interface.
            this.resultListener = in.readParcelable(IResultListener.class.getClassLoader());
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }

    /**
     * A fixed mapping from a page type to a target class with optional default params.
     * Constructing a Route is enough to register it, and the pageId argument is not stored.
     */
    public static class Route {

        public final String pageType;

        public final String targetClassName;

        /**
         * Never exposed directly; callers only get copies through copyParams.
         */
        private final Bundle params;

        public Route(String pageType, String pageId, String targetClassName) {
            this(pageType, pageId, targetClassName, null);
        }

        public Route(String pageType, String pageId, String targetClassName, Bundle params) {
            this.pageType = pageType;
            this.targetClassName = targetClassName;
            this.params = params;
            registerRoute(this);
        }

        /**
         * Returns a fresh Bundle built with BundleBuilder, or null when the route has no defaults.
         */
        public Bundle copyParams() {
            if (params == null) {
                return null;
            }
            BundleBuilder builder = new BundleBuilder();
            builder.putAll(params);
            return builder.getBundle();
        }

        public Action toAction(Bundle params) {
            return new Action(this).putParams(params);
        }

        public Action toAction() {
            return toAction(null);
        }

        /**
         * Uses the interceptor chain, with the route defaults overlaid by params.
         */
        public boolean jump(Bundle params) {
            return toAction(params).jumpTo();
        }

        public boolean jump() {
            return jump(null);
        }
    }



}
