package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/** Stand-in for the WindVane SDK's system web view (not served), with the JS bridge. */
public class WVWebView extends android.webkit.WebView implements IWVWebView {

    public WVWebView(Context context) {
        this(context, null);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WVBridge.attach(this, this);
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void evaluateJavascript(String script) {
        WVBridge.evaluate(this, script);
    }

    /**
     * Empty here; WindVane's web view passes activity results on to its bridge plugins.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
