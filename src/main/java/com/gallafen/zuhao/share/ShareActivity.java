/*
 * Abstract share-sheet activity that reads a ShareBean from the share_json extra and shows
 * third-party platforms and own actions in two horizontal lists. A tap is routed to QQ, QZone, a
 * WeChat session, timeline or favorite, copy-link, or a generic share. Subclasses supply the two
 * logging hooks, called for taps that go on to share and for each outcome reported through
 * shareListener. QQ results come back through onActivityResult and tencentListener. The WeChat
 * cases finish right after sending, so the activity never receives their result. The QQ and WeChat
 * API objects are created lazily on first use.
 */
package com.gallafen.zuhao.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.EmptyUtils;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.drawable.ResourceIds;
import com.gallafen.zuhao.drawable.StringIds;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public abstract class ShareActivity extends Activity {

    private static final String TAG = "ShareActivity";
    private ShareHelper2 shareHelper;
    private com.tencent.tauth.Tencent tencentAuth;

    private IWXAPI wxApi;

    private RecyclerView thirdShareList;
    private RecyclerView ownShareList;
    private View divider;

    private ShareBean shareBean;
    private String currentPlatform;

    /**
     * Turns an outcome into a log call and a toast. An empty platform means the outcome came
     * through tencentListener, so the currentPlatform recorded by dispatchShare is used instead.
     * Success and error finish the activity; cancel leaves the sheet open so the user can pick
     * again.
     */
    private ShareListener shareListener = new ShareListener() {

        @Override public void onSuccess(String platform, Object result) {
            if (TextUtils.isEmpty(platform)) {
                platform = currentPlatform;
            }
            logShareResult(platform, "success", shareBean.getShareLog());
            // CopyUrl gets the copied toast, "more" gets no toast, and any other non-null platform
            // gets the generic success toast.
            if (platform != null && platform.equals("CopyUrl")) {
                Toast.makeText(ShareActivity.this, getResources().getString(StringIds.share_copy_suc), Toast.LENGTH_SHORT).show();
            } else if (platform != null && !platform.equals("more")) {
                Toast.makeText(ShareActivity.this, getResources().getString(StringIds.share_suc), Toast.LENGTH_SHORT).show();
            }

            finish();
        }

        @Override public void onError(String platform, int errorCode, String message) {
            Log.d(TAG, "onError_" + errorCode + "_" + message);
            if (TextUtils.isEmpty(platform)) {
                platform = currentPlatform;
            }
            logShareResult(platform, "fail", shareBean.getShareLog());
            Toast.makeText(ShareActivity.this, getResources().getString(StringIds.share_fail), Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override public void onCancel(String platform) {
            Log.d(TAG, "onCancel");
            if (TextUtils.isEmpty(platform)) {
                platform = currentPlatform;
            }
            logShareResult(platform, "cancel", shareBean.getShareLog());
            Toast.makeText(ShareActivity.this, getResources().getString(StringIds.share_cancel), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Bridges the QQ SDK callbacks to shareListener. It passes null as the platform, so
     * shareListener falls back to currentPlatform.
     */
    com.tencent.tauth.IUiListener tencentListener = new com.tencent.tauth.IUiListener() {
        @Override public void onComplete(Object o) {
            if (shareListener != null) {
                shareListener.onSuccess(null, o);
            }
        }

        @Override public void onError(com.tencent.tauth.UiError uiError) {
            if (shareListener != null) {
                shareListener.onError(null, uiError.errorCode, uiError.errorMessage);
            }
        }

        @Override public void onCancel() {
            if (shareListener != null) {
                shareListener.onCancel(null);
            }
        }
    };

    /**
     * Hands these request codes to the QQ SDK's onActivityResultData, which reports through
     * tencentListener.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencentListener != null
            && requestCode == 10103
            || requestCode == 10104) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
        }
    }

    /**
     * readShareBean may call finish, but finish does not stop onCreate, so this null check is what
     * keeps the rest from running without a bean.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readShareBean();
        if (shareBean == null) {
            finish();
            return;
        }
        shareHelper = new ShareHelper2();
        // The image URL is defaulted before ShareHelper2.init receives it, so init gets a
        // non-empty URL.
        if (StringUtils.isEmpty(shareBean.getImgUrl())) {
            shareBean.setImgUrl("https://static.share.example/image/default_logo.png");
        }
        shareHelper.init(this, shareBean.getImgUrl(), shareBean.getPlatformList());
        initViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi = null;
        }

        if (shareHelper != null) {
            shareHelper.recycleThumbnail();
        }
    }

    /**
     * The new intent is handed to wxApi with a null handler, so no response in it is acted on
     * here. wxApi stays null until a WeChat share has been started.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, null);
        }
    }

    /**
     * Puts the window at the bottom at full display width, then fills or hides each list. The
     * single divider is hidden if either list is empty.
     */
    private void initViews() {
        setContentView(LayoutIds.activity_share);
        final Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = getResources().getDisplayMetrics().widthPixels;

        thirdShareList = findViewById(ResourceIds.rv_third_share);
        ownShareList = findViewById(ResourceIds.rv_own_share);
        divider = findViewById(ResourceIds.divider1);

        // 取消，直接finish
        findViewById(ResourceIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // 第三方分享项
        if (EmptyUtils.isEmpty(shareHelper.getPlatformItems())) {
            thirdShareList.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            final ShareAdapter adapter = new ShareAdapter(this, shareHelper.getPlatformItems());
            thirdShareList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            thirdShareList.setAdapter(adapter);
            adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
                @Override public void onItemClick(int position) {
                    // The bean is looked up again by position in getPlatformItems at tap time, so
                    // that list must match what the adapter was given.
                    PlatformBean platformBean = (PlatformBean) shareHelper.getPlatformItems().get(position);
                    // When this check blocks the tap, nothing is logged and nothing is shared.
                    if ((platformBean.getId().equals("Wechat") || platformBean.getId().equals("WechatMoments") || platformBean
                        .getId()
                        .equals("WechatFavorite")) && !ShareHelper.isAppInstalled(ShareActivity.this, "com.tencent.mm")) {
                        // 没装微信且第三方平台有微信时，点击时提示一个文案
                        Toast.makeText(ShareActivity.this, "麻烦安装一下微信呢~亲~", Toast.LENGTH_SHORT).show();

                    } else {
                        // 埋点
                        logShareClick(platformBean.getId(), shareBean.getShareLog());
                        shareToPlatform(platformBean);
                    }
                }
            });

        }

        // 自有分享项
        if (EmptyUtils.isEmpty(shareHelper.getActionItems())) {
            ownShareList.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            final ShareAdapter adapter = new ShareAdapter(this, shareHelper.getActionItems());
            ownShareList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            ownShareList.setAdapter(adapter);
            adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
                @Override public void onItemClick(int position) {
                    // 埋点
                    logShareClick(((PlatformBean) shareHelper.getActionItems().get(position)).getId(), shareBean.getShareLog());
                    // Own action items have no install check: every tap logs and then shares.
                    shareToPlatform((PlatformBean) shareHelper.getActionItems().get(position));
                }
            });
        }

    }

    /**
     * 初始化微信的api
     */
    private void initWxApi() {
        // Created with signature checking on and registered under the same app id.
        // WXCallbackActivity builds its own instance with checking off.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Leaves shareBean unset when the intent is missing or parsing throws; onCreate checks for
     * that afterwards.
     */
    private void readShareBean() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String shareStr = intent.getStringExtra("share_json");
        try {
            shareBean = JSON.parseObject(shareStr, ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 初始化QQ
     */
    private void initTencent() {
        tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    /**
     * 分享到指定平台
     */
    private void shareToPlatform(final PlatformBean platformBean) {
        // Tags the image URL with the chosen id and stores the id as the bean's platform, which
        // dispatchShare switches on.
        shareBean.setImgUrl(appendShareFrom(shareBean.getImgUrl(), platformBean.getId()));
        shareBean.setPlatForm(platformBean.getId());
        Log.d(TAG, "share info = " + shareBean.toString());
        dispatchShare(shareBean, shareListener);
    }

    /**
     * Records the platform in currentPlatform before switching, so callbacks without a platform
     * can still report it. The WeChat cases set the scene, send and finish without calling
     * shareListener. The QQ cases stay open until onActivityResult delivers the result. Unknown
     * ids hit the default case and do nothing.
     */
    private void dispatchShare(ShareBean shareBean, ShareListener shareListener) {
        final String shareType = shareBean.getPlatForm();
        currentPlatform = shareType;
        switch (shareType) {
            case "QQ": {
                if (tencentAuth == null) {
                    initTencent();
                }
                shareHelper.shareToQQ(this, tencentAuth, shareBean, tencentListener, false);
                break;
            }
            case "QZone": {
                if (tencentAuth == null) {
                    initTencent();
                }
                shareHelper.shareToQQ(this, tencentAuth, shareBean, tencentListener, true);
                break;
            }
            case "Wechat": {
                if (wxApi == null) {
                    initWxApi();
                }
                shareBean.setScene(SendMessageToWX.Req.WXSceneSession);
                shareHelper.shareToWeChat(this, wxApi, shareBean);
                finish();
                break;
            }
            case "WechatMoments": {
                if (wxApi == null) {
                    initWxApi();
                }
                shareBean.setScene(SendMessageToWX.Req.WXSceneTimeline);
                shareHelper.shareToWeChat(this, wxApi, shareBean);
                finish();
                break;
            }
            case "WechatFavorite": {
                if (wxApi == null) {
                    initWxApi();
                }
                shareBean.setScene(SendMessageToWX.Req.WXSceneFavorite);
                shareHelper.shareToWeChat(this, wxApi, shareBean);
                finish();
                break;
            }
            case "CopyUrl": {
                shareHelper.copyUrl(this, shareBean, shareListener);
                break;
            }
            // This case tags the target URL rather than the image URL and starts the generic
            // share. It then reports success at once, which logs and already calls finish before
            // the explicit one.
            case "more": {
                String targetUrl = this.shareBean.getTargetUrl();
                this.shareBean.setTargetUrl(appendShareFrom(targetUrl, "more"));
                ShareHelper.share(this, this.shareBean);
                this.shareListener.onSuccess("more", null);
                finish();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Appends shareFrom=<value>, using & if the URL already has a query and ? otherwise. For
     * example, "page" with "QQ" gives "page?shareFrom=QQ", and "page?x=1" gives
     * "page?x=1&shareFrom=QQ". An empty URL is returned unchanged.
     */
    private String appendShareFrom(String url, String shareFrom) {
        if (!TextUtils.isEmpty(shareFrom)) {
            shareFrom = "shareFrom=" + shareFrom;
        }

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&" + shareFrom;
            } else {
                url = url + "?" + shareFrom;
            }
        }
        return url;
    }

    /**
     * 分享结果打点
     */
    public abstract void logShareResult(String platform, String result, Map<String, Object> shareLog);

    /**
     * 分享点击打点
     */
    public abstract void logShareClick(String platform, Map<String, Object> shareLog);

}
