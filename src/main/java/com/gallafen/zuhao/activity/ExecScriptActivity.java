package com.gallafen.zuhao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallafen.zuhao.R;

import org.json.JSONTokener;

/**
 * Opens a page (JS toExecScriptPage), runs the given script once it has loaded and keeps the
 * script's result in callbackScript, which the opening web page runs when it is back in view.
 */
public class ExecScriptActivity extends BaseCustomActivity {

    /** The script the opener runs next; cleared by WVWebActivity once run. */
    public static String callbackScript;

    private boolean executed;

    public static void start(Context context, String url, String script, String ua, String title, boolean showBack) {
        Intent intent = new Intent(context, ExecScriptActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("script", script);
        intent.putExtra("ua", ua);
        intent.putExtra("title", title);
        intent.putExtra("showBack", showBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String script = intent.getStringExtra("script");
        String ua = intent.getStringExtra("ua");
        WebView webView = new WebView(this);
        setContentView(webView);
        getTitleBar().setTitle(TextUtils.isEmpty(intent.getStringExtra("title")) ? "" : intent.getStringExtra("title"));
        getTitleBar().findViewById(R.id.iv_back).setVisibility(intent.getBooleanExtra("showBack", false) ? View.VISIBLE : View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(ua)) {
            webView.getSettings().setUserAgentString(ua);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (executed || TextUtils.isEmpty(script)) {
                    return;
                }
                executed = true;
                view.evaluateJavascript(script, value -> {
                    callbackScript = scriptOf(value);
                    finish();
                });
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /** evaluateJavascript hands the result over as JSON; a string result is the script itself. */
    static String scriptOf(String value) {
        try {
            Object result = new JSONTokener(value).nextValue();
            return result instanceof String ? (String) result : null;
        } catch (Exception e) {
            return null;
        }
    }
}
