package android.taobao.windvane.webview;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WindVane SDK's JS bridge (not served). Pages call
 * WindVane.call(plugin, action, params, success, failure); the call reaches the registered
 * plugin's execute on the main thread, and its answer comes back to the page's callback.
 */
public class WVBridge {

    /** Defines window.WindVane in a page; injected when each page starts and finishes loading. */
    public static final String SCRIPT = "(function(){if(window.WindVane&&window.WindVane.__bridge)return;"
            + "var cbs={},n=0;window.WindVane={__bridge:true,"
            + "call:function(o,m,p,s,f){var id='wv'+(++n);cbs[id]={s:s,f:f};"
            + "__windvane__.call(o,m,typeof p==='string'?p:JSON.stringify(p||{}),id);},"
            + "onSuccess:function(id,r){var c=cbs[id];delete cbs[id];if(c&&c.s)c.s(r);},"
            + "onFailure:function(id,r){var c=cbs[id];delete cbs[id];if(c&&c.f)c.f(r);}};})();";

    private final IWVWebView webView;
    private final Map<String, WVApiPlugin> plugins = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private WVBridge(IWVWebView webView) {
        this.webView = webView;
    }

    /** Adds the bridge to a web view, for its pages to call. */
    public static void attach(WebView view, IWVWebView webView) {
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(new WVBridge(webView), "__windvane__");
    }

    @JavascriptInterface
    public void call(final String pluginName, final String action, final String params, final String callbackId) {
        main.post(() -> dispatch(pluginName, action, params, callbackId));
    }

    void dispatch(String pluginName, String action, String params, String callbackId) {
        WVCallBackContext callback = new WVCallBackContext(webView, callbackId);
        WVApiPlugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            Class<? extends WVApiPlugin> type = WVPluginManager.getPlugin(pluginName);
            try {
                plugin = type == null ? null : type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                plugin = null;
            }
            if (plugin == null) {
                callback.error("HY_NO_HANDLER");
                return;
            }
            plugin.initialize(webView.getContext(), webView);
            plugins.put(pluginName, plugin);
        }
        if (!plugin.execute(action, params, callback)) {
            callback.error("HY_NO_HANDLER");
        }
    }

    /** Runs script in a page, with or without a "javascript:" prefix. */
    public static void evaluate(WebView view, String script) {
        if (script == null) {
            return;
        }
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        view.evaluateJavascript(js, null);
    }
}
