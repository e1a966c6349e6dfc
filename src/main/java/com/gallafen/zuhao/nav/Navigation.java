/*
 * Static router that turns a page type, a class name or a URI into an Action and opens its target.
 * Each Route registers itself in routes when constructed; Action.parse tries page-type lookup,
 * then Class.forName, then Uri parsing. During Uri parsing the optional NavigationAdapter
 * validates the Uri and converts what the routes can't resolve. navigate hands the Action to
 * NavigationDispatcher. performJump opens a Dialog subclass on the current Activity or starts an
 * Activity subclass with FLAG_ACTIVITY_NEW_TASK. The two maps and the adapter are static, so every
 * caller in the process shares them.
 */
package com.gallafen.zuhao.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallafen.zuhao.utils.ActivityTracker;
import com.gallafen.base.utils.BundleBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Navigation {
    /**
     * Keyed by pageType; a later Route with the same pageType replaces the earlier entry.
     */
    private static final Map<String, Route> routes = new HashMap<>();
    /**
     * Read only when routes has no entry for the page type; each value is a class name used to
     * build a bare Action.
     */
    private static final Map<String, String> pageNames = new HashMap<>();
    /**
     * Optional: when null, validUri accepts every Uri, parseNoHandleUrlAction yields null and
     * performJump skips transformAction.
     */
    private static NavigationAdapter navigationAdapter;

    /**
     * 根据解析出来的pageType，获取target class
     */
    private static Action resolveAction(String pageType) {
        // A Route match wins over pageNames, and each lookup builds a new Action, so callers can
        // add params without touching the Route's own fields.
        if (TextUtils.isEmpty(pageType)) {
            return null;
        }
        Route route = routes.get(pageType);
        if (route != null) {
            return route.toAction();
        }
        String name = pageNames.get(pageType);
        if (!TextUtils.isEmpty(name)) {
            return Action.newAction(name);
        }
        return null;
    }

    /**
     * Sets the navigation adapter
     *
     * @param adapter the navigation adapter
     */
    public static void setNavigationAdapter(NavigationAdapter adapter) {
        Navigation.navigationAdapter = adapter;
    }

    /**
     * 注册路由表
     *
     * @param route 路由
     */
    public static void registerRoute(Route route) {
        // A null route or an empty pageType is dropped without logging, leaving that page type
        // unresolvable.
        if (route == null || TextUtils.isEmpty(route.pageType)) return;

        routes.put(route.pageType, route);

    }

    /**
     * @see Navigation#navigate(Action)
     */
    public static boolean navigate(String uriString, Bundle args) {
        // parse returns null when nothing resolves, and that null is passed on to navigate(Action)
        // unchanged.
        Action action = Action.parse(uriString, args);
        return navigate(action);
    }

    /**
     * 跳转页面
     *
     * @param action @{@link Action}
     *
     * @return 是否成功
     */
    public static boolean navigate(Action action) {
        // The null argument is the NavigationCallback; any result listener travels inside the
        // action itself.
        return NavigationDispatcher.getInstance().dispatch(action, null);
    }

    /**
     * Returns false only for a null action or an empty class name. Once a name is present it
     * returns true even if the class isn't found, no Activity is tracked, or the dialog fails to
     * build. HANDLED has a null class name, so its identity check must come before the name check
     * or it would report false.
     */
    static boolean performJump(Action action) {
        // 做了拦截，并且已处理的请求
        if (action == Action.HANDLED) {
            return true;
        }

        // The adapter's return value is ignored; only changes it makes to this action object take
        // effect.
        if (navigationAdapter != null && action != null) {
            navigationAdapter.transformAction(action);
        }

        if (action == null) {
            return false;
        }

        String targetClassName = action.targetClassName;
        if (TextUtils.isEmpty(targetClassName)) {
            return false;
        }

        Bundle params = action.params;

        // A fresh Bundle stands in for null or Bundle.EMPTY, so the dialog constructor always gets
        // a non-null bundle that isn't the shared empty instance.
        if (params == null || params == Bundle.EMPTY) {
            params = new Bundle();
        }

        Class clazz = null;
        // A class that can't be loaded is only logged; clazz stays null, no branch below runs, and
        // the method still returns true.
        try {
            clazz = Class.forName(targetClassName);
        } catch (Exception e) {
            NavigationLog.error("Navigation", e);
        }

        NavigationLog.debug("Navigation", "Navigation jumpTo name=" + targetClassName + ", class=" + clazz);
        // A Dialog subclass must have a public constructor taking exactly (Context, Bundle,
        // INavigationResultListener), since getConstructor finds only public ones. It is built on
        // the current Activity, and nothing is shown when no Activity is tracked.
        if (clazz != null && Dialog.class.isAssignableFrom(clazz)) {
            Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
            if (activity != null) {
                try {
                    Dialog dialog = (Dialog) clazz.getConstructor(Context.class, Bundle.class, INavigationResultListener.class)
                            .newInstance(activity, params, action.resultListener);
                    dialog.show();
                } catch (Exception e) {
                    NavigationLog.error("Navigation", e);
                }
            }

        } else if (clazz != null && androidx.fragment.app.b_2.class.isAssignableFrom(clazz)) {
            INavigationResultListener resultListener = action.resultListener;
        } else if (clazz != null && Activity.class.isAssignableFrom(clazz)) {
            // startActivity from a context that isn't an Activity requires FLAG_ACTIVITY_NEW_TASK;
            // the context comes from ContextHolder, and params are copied into the intent's
            // extras.
            Intent intent = new Intent();
            intent.putExtras(params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = ContextHolder.getInstance().getContext();
            intent.setClassName(context, targetClassName);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Constructing a Route registers it as a side effect, so merely creating one makes its
     * pageType resolvable through navigate and parse.
     */
    public static class Route {
        public final String pageType;
        public final String targetClassName;
        private final Bundle params;

        public Route(String pageType, String prefix, String targetClassName) {
            this(pageType, prefix, targetClassName, null);
        }

        public Route(String pageType, String prefix, String targetClassName, Bundle params) {
            this.pageType = pageType;
            this.targetClassName = targetClassName;
            this.params = params;
            Navigation.registerRoute(this);
        }

        /**
         * Returns null when the route was built without params.
         */
        public Bundle getParams() {
            if (params == null) {
                return null;
            }
            BundleBuilder builder = new BundleBuilder();
            builder.putAll(params);
            return builder.getBundle();
        }

        public Action toAction() {
            return buildAction(null);
        }

        /**
         * Caller args are merged over the route's params: route params {a:1} with args {a:2, b:3}
         * give {a:2, b:3}, and null args leave the route params as they are.
         */
        public Action buildAction(Bundle args) {
            return new Action(this).putParams(args);
        }
    }

    /**
     * 拦截器，拦截跳转请求
     */
    public interface Interceptor {
        /**
         * Intercepts the request
         *
         * @param chain    The intercept chain of this intercept
         * @param callback The callback passed with the request
         */
        boolean intercept(Chain chain, NavigationCallback callback);

        interface Chain {
            /**
             * Gets current action.
             *
             * @return current action
             */
            Action getAction();

            /**
             * Proceeds with the given action.
             *
             * @param action   the action
             * @param callback the callback
             */
            boolean proceed(Action action, NavigationCallback callback);
        }
    }

    /**
     * 跳转适配器
     */
    public interface NavigationAdapter {
        /**
         * 转换URI
         *
         * @param uri  To be transformed Uri object
         * @param args The bundle passed when calling {@link Navigation#navigate(String, Bundle)}
         *
         * @return 要跳转的Action，如果不能识别，则返回null
         */
        Action transformUri(Uri uri, Bundle args);

        /**
         * When false, Action.parse skips the pageType lookup and sends the Uri straight to
         * transformUri.
         */
        boolean isValidUri(Uri uri, Bundle args);

        /**
         * performJump calls this on every non-null action except HANDLED but ignores the result,
         * so an implementation has to change the passed action in place.
         */
        Action transformAction(Action action);
    }

    /**
     * 默认的跳转目的
     */
    public static class Action implements Parcelable {
        public String targetClassName;
        public Bundle params;
        public INavigationResultListener resultListener;

        //空action意味着"已处理"
        public static final Action HANDLED = new Action(null, null);

        public Action(String targetClassName) {
            this(targetClassName, null);
        }

        public static Action newAction(String targetClassName) {
            return new Action(targetClassName);
        }

        /**
         * Decision order: a string containing "://" or starting with "/" is parsed as a Uri. A
         * string with no "." is looked up as a page type, returning null with no further fallback
         * if unknown. Anything else is tried with Class.forName, and if that fails it also falls
         * through to Uri parsing.
         */
        public static Action parse(String uriString, Bundle args) {
            NavigationLog.debug("Navigation", "Navigation parse target=" + uriString);
            if (TextUtils.isEmpty(uriString)) {
                return null;
            }

            boolean isActivityName = true;
            if (uriString.contains("://") || uriString.startsWith("/")) {
                isActivityName = false;
            } else if (!uriString.contains(".")) {
                // 不含包名，按pageType查找
                Action action = resolveAction(uriString);
                NavigationLog.debug("Navigation", "Navigation parse action=" + action);
                if (action == null) {
                    NavigationLog.warn("Navigation", "Cannot found target class name for pageType: " + uriString);
                    return null;
                }
                return action.putParams(args);
            }

            if (isActivityName) {
                Class clazz = null;
                try {
                    clazz = Class.forName(uriString);
                } catch (Exception e) {
                    NavigationLog.error("Navigation", e);
                }

                if (clazz != null) {
                    // setParams stores the caller's args bundle itself, so later add*Param calls
                    // on this action write into that same bundle.
                    return newAction(uriString).setParams(args);
                }
            }

            try {
                // Uri parsing errors are caught here, which also covers the exception thrown when
                // parse(Uri) reads the query of an opaque Uri.
                return parse(Uri.parse(uriString), args);
            } catch (Exception e) {
                // uri with illegal chars will raise error
                NavigationLog.error("Navigation", e);
            }

            return null;
        }

        /**
         * 解析不能识别的标准URI
         *
         * @param uri  URI对象
         * @param args 参数 Bundle
         *
         * @return Action
         */
        private static Action parseNoHandleUrlAction(Uri uri, Bundle args) {
            // Returns null both when no adapter is set and when the adapter can't recognise the
            // Uri.
            if (navigationAdapter != null) {
                Action action = navigationAdapter.transformUri(uri, args);
                NavigationLog.warn("Navigation", "Transformed action=" + action + ", for uri:" + uri);
                if (action != null) {
                    return action;
                }
            }
            return null;
        }

        /**
         * With no adapter every Uri counts as valid, so the pageType lookup is always attempted.
         */
        private static boolean validUri(Uri uri, Bundle args) {
            if (navigationAdapter != null) {
                return navigationAdapter.isValidUri(uri, args);
            } else {
                NavigationLog.warn("Navigation", "Navigation validUri: NavigationAdapter is null, for uri:" + uri);
            }
            // 如果没有NavigationAdapter，直接跳过合法性检测
            return true;
        }

        /**
         * Takes the target class name and params from the route; getParams gives null when the
         * route has none.
         */
        public Action(Route route) {
            this(route.targetClassName, route.getParams());
        }

        public Action(String targetClassName, Bundle params) {
            this.targetClassName = targetClassName;
            this.params = params;
        }

        /**
         * Each add*Param method allocates its own Bundle when params is null or Bundle.EMPTY, so
         * the shared empty instance is never written to.
         */
        public Action addBooleanParam(String key, boolean value) {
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
         * The copy gets a new Bundle holding the same entries, so keys added to the copy don't
         * reach the original, while values inside them and the result listener are shared. Null or
         * Bundle.EMPTY params give the copy null params.
         */
        public Action copy() {
            Bundle params = null;
            if (this.params != null && this.params != Bundle.EMPTY) {
                params = new Bundle();
                params.putAll(this.params);
            }
            return newAction(targetClassName)
                    .setParams(params)
                    .setResultListener(resultListener);
        }

        public boolean jumpTo() {
            return Navigation.navigate(this);
        }

        /**
         * Merges rather than replaces: keys in extras overwrite existing ones, and a null extras
         * leaves params untouched.
         */
        public Action putParams(Bundle extras) {
            if (extras == null) {
                return this;
            }

            if (params == null || params == Bundle.EMPTY) {
                params = new Bundle();
            }

            params.putAll(extras);
            return this;
        }

        public Action setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public Action setResultListener(INavigationResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Action setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        /**
         * The Uri must be hierarchical, since getQueryParameter throws for opaque ones. A query
         * pageType=detail&id=7&tab= with args {id:"9"} resolves "detail". The query values then go
         * into args: pageType is skipped, id keeps "9", and the empty tab is dropped, so the
         * action gains {id:"9"}.
         */
        public static Action parse(Uri uri, Bundle args) {
            NavigationLog.debug("Navigation", "Navigation parse uri=" + uri);
            if (uri == null) {
                return null;
            }

            Action action;

            // An invalid Uri never reaches the pageType lookup; only the adapter's transformUri
            // can turn it into an action.
            if (validUri(uri, args)) {
                String pageType = uri.getQueryParameter("pageType");
                NavigationLog.debug("Navigation", "Navigation parse action pageType=" + pageType);
                action = resolveAction(pageType);
                NavigationLog.debug("Navigation", "Navigation parse action targetClassName=" + action);
                // 标准URI，但是解析为空，进行二次转换
                if (action == null) {
                    NavigationLog.warn("Navigation", "Cannot found target class name for pageType: " + pageType + ", try transform...");
                    action = parseNoHandleUrlAction(uri, args);
                }
            } else {
                // 非标准URI，也可能是其他APP的URI，进行转换
                NavigationLog.warn("Navigation", "Not valid uri: " + uri + ", try transform...");
                action = parseNoHandleUrlAction(uri, args);
            }

            // 处理完pageType，将query参数加入到参数中
            if (action != null) {
                Set<String> queryParamNames = uri.getQueryParameterNames();
                if (queryParamNames != null) {
                    for (String name : queryParamNames) {
                        if (!TextUtils.isEmpty(name)
                                && !"pageType".equals(name)) {
                            String value = uri.getQueryParameter(name);
                            if (!TextUtils.isEmpty(value)) {
                                // set params
                                if (args == null || args == Bundle.EMPTY) {
                                    args = new Bundle();
                                }

                                if (!args.containsKey(name)) {
                                    args.putString(name, value);
                                }
                            }
                        }
                    }
                }
                // Merged last, so these values overwrite any defaults that came from the Route's
                // params.
                action.putParams(args);
            }
            return action;
        }

        @Override
        public String toString() {
            return "Action{" +
                    ", targetClassName='" + targetClassName + '\'' +
                    ", params=" + params +
                    ", resultListener=" + resultListener +
                    '}';
        }

        /**
         * Fields are read in the order writeToParcel writes them: class name, params, then
         * listener; changing one side requires changing the other.
         */
        protected Action(Parcel in) {
            this.targetClassName = in.readString();
            this.params = in.readBundle();
            // readParcelable restores the concrete listener subclass, which therefore has to
            // provide its own CREATOR.
            this.resultListener = in.readParcelable(INavigationResultListener.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.targetClassName);
            dest.writeBundle(this.params);
            dest.writeParcelable(this.resultListener, flags);
        }

        /**
         * Needed for Android to rebuild an Action from a parcel, including when it is nested in an
         * Intent or Bundle.
         */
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
}
