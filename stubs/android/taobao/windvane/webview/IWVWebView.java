package android.taobao.windvane.webview;

import android.content.Context;

/** Stand-in for the WindVane SDK (not served): a web view that JS bridge plugins can drive. */
public interface IWVWebView {
    void loadUrl(String url);

    String getUrl();

    void refresh();

    boolean back();

    /** Runs script in the page; a leading "javascript:" is allowed. */
    void evaluateJavascript(String script);

    Context getContext();
}
