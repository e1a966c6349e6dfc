package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVBridge;
import android.util.AttributeSet;

/**
 * Stand-in for the WindVane SDK's UC web view (not served): the system WebView with the JS
 * bridge, the loading and error views, and scroll reports through coreOnScrollChanged.
 */
public class WVUCWebView extends com.uc.webview.export.WebView implements IWVWebView {

    private final WVUIModel uiModel = new WVUIModel(this);

    public WVUCWebView(Context context) {
        super(context);
        WVBridge.attach(this, this);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WVBridge.attach(this, this);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WVBridge.attach(this, this);
    }

    public WVUCWebView(Context context, boolean useTBWebView) {
        this(context);
    }

    /** The real SDK's own network stack; this one always loads through the system's. */
    public static void setDegradeAliNetwork(boolean degrade) {
    }

    public WVUIModel getWvUIModel() {
        return uiModel;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        coreOnScrollChanged(l, t, oldl, oldt);
    }

    public void coreOnScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void refresh() {
        uiModel.hideErrorPage();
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
