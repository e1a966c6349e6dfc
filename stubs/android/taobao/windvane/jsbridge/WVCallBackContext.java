package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

/**
 * Stand-in for the WindVane SDK (not served): hands a plugin's answer to the page's success or
 * failure callback of that call.
 */
public class WVCallBackContext {

    private final IWVWebView webView;
    private final String callbackId;

    public WVCallBackContext(IWVWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    private void answer(String function, WVResult result) {
        webView.evaluateJavascript("window.WindVane&&WindVane." + function + "('" + callbackId + "',"
                + result.toJsonString() + ")");
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        answer("onSuccess", result);
    }

    public void error() {
        error(new WVResult("HY_FAILED"));
    }

    public void error(String message) {
        WVResult result = new WVResult("HY_FAILED");
        result.addData("msg", message);
        error(result);
    }

    public void error(WVResult result) {
        answer("onFailure", result);
    }
}
