/*
 * Answers WebView file-input requests by opening a system chooser that offers an image picker and
 * the camera. onShowFileChooser stores the page's callback and starts the chooser with request
 * code 1 on the activity given through setActivity. The stored callback and the camera file path
 * are exposed through getters and setters, so the code that receives that activity result can
 * answer the page and reset the fields. No chooser opens until setActivity has supplied a non-null
 * activity.
 */
package com.gallafen.zuhao.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gallafen.base.utils.FileUtils;
import com.gallafen.base.utils.StoragePaths;
import com.gallafen.zuhao.common2.LogUtil;

import java.io.File;

public class FileChooserChromeClient extends WebChromeClient {

    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback for the current file request. WebView expects each callback to be answered once,
     * and null means the request was cancelled.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Activity activity;
    private String cameraImagePath;

    /**
     * Builds a capture intent that writes to a new file in the browser picture directory, named by
     * the current time in milliseconds (for example <millis>.jpg). It also records that path in
     * cameraImagePath, so each chooser launch replaces the path recorded before.
     */
    private Intent createCameraIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraDataDir = FileUtils.ensureDirectory(StoragePaths.getBrowserPicDir(activity));

        File mediaFile = new File(cameraDataDir.getAbsolutePath() + File.separator +
                System.currentTimeMillis() + ".jpg");
        cameraImagePath = mediaFile.getAbsolutePath();

        Uri mediaUri = Uri.fromFile(mediaFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);

        return cameraIntent;
    }

    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // GET_CONTENT for images is the chooser's main target, and the camera intent is added as
        // an extra initial choice.
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择应用");
        return chooser;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public void setCameraImagePath(String cameraImagePath) {
        this.cameraImagePath = cameraImagePath;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil.logDebugWithTag("customWebChrome", "加载进度：" + newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtil.logDebug("onShowFileChooser ");
        LogUtil.logDebug("mFilePathCallBack " + (this.filePathCallback == null ? "null" : "not null"));
        // A request that is still waiting is answered with null before it is replaced, so that
        // page is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        if (activity != null) {
            activity.startActivityForResult(createFileChooserIntent(), 1);
        }

        return true;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

}
