/*
 * Hosts a plain ZuHaoWebView with its own client, loading view and JavaScript bridge, and loads
 * the intent's url extra or a fixed default address. File chooser results come back through
 * onActivityResult with request code 1 and are handed to the callback held by the view's chrome
 * client, falling back to the camera photo path when the picker returns no address. The back key
 * walks the web history and finishes the screen once there is none.
 */
package com.gallafen.zuhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.browser.JsBridge;
import com.gallafen.zuhao.browser.ZuHaoWebView;
import com.gallafen.zuhao.browser.ZuHaoWebViewClient;
import com.gallafen.zuhao.common.SoftKeyboardAdjuster;
import com.gallafen.zuhao.common2.LogUtil;

import java.io.File;

public class WebActivity extends BaseCustomActivity {
    private ZuHaoWebView webView;
    private View loadingView;
    private ZuHaoWebViewClient webViewClient;

    private void setupContainer() {
        webView = (ZuHaoWebView) findViewById(R.id.mainView);
        loadingView = findViewById(R.id.loading);
        webViewClient = new ZuHaoWebViewClient();
        webView.setViewLoading(loadingView);
        webView.setCurrentView(this);
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Images load automatically from KitKat onward; on older releases automatic image loading
        // is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // The bridge gets this activity and is registered under the name JsBridge supplies.
        webView.addJavascriptInterface(new JsBridge(this), JsBridge.getInterfaceName());
        String targetUrl = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(targetUrl)) {
            webView.loadUrl("https://m.marketplace.example");
        } else {
            webView.loadUrl(targetUrl);
        }
    }

    public void handleFileChooserResult(int resultCode, Intent data) {
        // 拍照时保存的图片路径
        String mUri = webView.getmWebViewChromeClient().getCameraImagePath();
        // From Lollipop the chooser expects an array of URIs; older releases use a single-URI
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueCallback<Uri[]> mFilePathCallback = webView.getmWebViewChromeClient().getFilePathCallback();
            if (mFilePathCallback == null) {
                return;
            }
            Uri[] results = null;
            // Anything but RESULT_OK leaves results null, which still completes the page's pending
            // chooser with no file.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) { // 没有返回数据时使用拍照路径
                    if (mUri != null) {
                        Uri imageUri = Uri.parse(mUri);
                        if (imageUri != null) {
                            Uri result = Uri.fromFile(new File(imageUri.toString()));
                            LogUtil.logDebugWithTag("WebActivity", "result=" + result);
                            results = new Uri[]{result};
                        }
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        // 返回数据中没有地址时使用拍照路径
                        if (mUri != null) {
                            Uri imageUri = Uri.parse(mUri);
                            if (imageUri != null) {
                                Uri result = Uri.fromFile(new File(imageUri.toString()));
                                LogUtil.logDebugWithTag("WebActivity", "result=" + result);
                                results = new Uri[]{result};
                            }
                        }
                    }
                }
            }
            // The callback is always answered and then dropped, so a later chooser starts with a
            // fresh one.
            mFilePathCallback.onReceiveValue(results);
            webView.getmWebViewChromeClient().setFilePathCallback((ValueCallback) null);
        } else {
            ValueCallback<Uri> mUploadMessage = webView.getmWebViewChromeClient().getUploadMessage();
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;

            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // Here the camera fallback applies only when the intent itself is null, not when it
            // merely lacks data.
            if (result == null && data == null && resultCode == Activity.RESULT_OK && mUri != null) {
                // 没有返回数据时使用拍照路径
                if (Build.VERSION.SDK_INT > 18) {
                    result = Uri.parse(mUri);
                    if (result != null) {
                        result = Uri.fromFile(new File(result.toString()));
                        LogUtil.logDebugWithTag("image", "result=" + result);
                    }
                } else {
                    result = Uri.parse(mUri);
                }
            }
            // 4.4.4 上把非文件地址转换为图片文件地址
            if ("4.4.4".equals(Build.VERSION.RELEASE)) {
                // A content-style URI is looked up in MediaStore's DATA column to get a real file
                // path; with no path, nothing is returned to the page.
                if (result != null && !result.toString().startsWith("file:///")) {
                    String[] proj = { MediaStore.Images.Media.DATA };
                    Cursor actualimagecursor = managedQuery(result, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    LogUtil.logDebugWithTag("image", "result img_path=" + img_path);
                    if (img_path != null) {
                        result = Uri.fromFile(new File(img_path));
                        LogUtil.logDebugWithTag("image", "result uri after=" + result);

                    } else {
                        result = null;
                    }
                }
            }

            mUploadMessage.onReceiveValue(result);
        }
        webView.getmWebViewChromeClient().setCameraImagePath(null); // 使用完后清空变量
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1 are treated as file chooser results.
        if (requestCode == 1) {
            handleFileChooserResult(resultCode, data);
        }
    }

    @Override public void onBackPressed() {
        // Unlike the WindVane screen, this one calls finish() when there is no history instead of
        // the default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The keyboard adjuster is attached after setContentView and before the web view is set
        // up.
        SoftKeyboardAdjuster.attach(this);
        setupContainer();
    }
}
