/*
 * Hosts the bottom-tab home screen and routes every launch into a target page. onCreate
 * initializes SDKs, builds the tabs (with a delayed upgrade check and a frequency-limited popup
 * ad), then runs handleIntent, which picks one target URL by priority: push message, intent data
 * and extras, one-time launch code, then clipboard. The chosen URL is navigated to and the outcome
 * reported through reportPullUp. The anchor field, filled from launch extras or by apply, is
 * resolved on each resume until dropAnchor resets it. onAttachedToWindow closes the startup timers
 * that SplashActivity started and reports the load time.
 */
package com.gallafen.zuhao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.Callback;
import app.util2.ToastUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.anchor.Anchor;
import com.gallafen.zuhao.anchor.AnchorCallback;
import com.gallafen.zuhao.anchor.AnchorHandler;
import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizFragment;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.common.NoteReceiver;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.PerfTimer;
import com.gallafen.zuhao.common2.PermissionHelper;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.launch.LaunchHelper;
import com.gallafen.zuhao.log.HeartWorker;
import com.gallafen.zuhao.log.LogAppListUploader;
import com.gallafen.zuhao.manager.AdvertisingWindowManager;
import com.gallafen.zuhao.manager.FastLoginManager;
import com.gallafen.zuhao.manager.OrangeConfigManager;
import com.gallafen.zuhao.manager.SdkInitManager;
import com.gallafen.zuhao.manager.UpgradeManager;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.push.PushMessage;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.third.windvane.StateListener;
import com.gallafen.zuhao.ui.user.model.UserCenterApi;
import com.gallafen.zuhao.util.cache.SpCache;
import com.gallafen.zuhao.wapjump.WapJumpApi;
import com.gallafen.zuhao.widget.BottomTabView;
import app.lifecycle.AppEnvironment2;
import app.log.TtgLog;
import com.taobao.agoo.TaobaoRegister;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * onNotification acts only on this name; onCreate registers the instance with BizEventRegistry and
 * onDestroy unregisters it.
 */
@TagNames("base_biz_home_login_status_change")
public class MainActivity extends BaseCustomActivity implements AnchorHandler, GundamAdapter {

    private BottomTabView tabView;
    private NoteReceiver logSwitchReceiver;

    /**
     * Starts at zero, so the first press always shows the toast, because the current time minus
     * zero is far above 2000.
     */
    private long lastBackPressTime; // 上次按返回键的时间，2秒内再按则退出
    /**
     * Written only by setupContainer from the permission check.
     */
    private boolean permissionGranted;
    /**
     * Filled from launch extras in handleIntent or replaced by apply; onResume resolves it while
     * valid and dropAnchor resets it.
     */
    protected Anchor anchor = new Anchor();

    /**
     * 初始化底部Tab，延迟检查升级，并显示推广弹窗;
     */
    private void initTabs() {
        tabView = (BottomTabView) this.findViewById(R.id.bottom_tab_view);
        tabView.setup(R.id.home_container, getSupportFragmentManager());
        // Runs 3 s after tab setup, on the UI thread, through the tab view's handler; the popup ad
        // request below starts immediately.
        tabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检测升级
                UpgradeManager.checkUpgrade(activityContext, false);
                //更新用户中心信息
                UserCenterApi.refreshUserInfo();
            }
        }, 3000);
        //推广弹窗
        showPopupAd();
    }

    /**
     * 处理启动意图：推送点击、外部拉起跳转及打点;
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // 支持推送消息点击跳转页面
        String actionStr = intent.getStringExtra("main_intent_action");
        // A push tap returns at the end of this branch, so the scheme, launch-code and clipboard
        // fallbacks never run for it.
        if ("push_msg".equals(actionStr)) {
            PushMessage pushMessage = intent.getParcelableExtra("push_msg");
            // A non-empty source id is reported to the push service as a click before navigating.
            if (!TextUtils.isEmpty(pushMessage.getSourceId())) {
                TaobaoRegister.clickMessage(this, pushMessage.getSourceId(), null);
            }
            // 跳转并打点
            try {
                // The extension is JSON whose "value" is the target URL; a missing key gives "". A
                // parse failure is logged and nothing is navigated or reported.
                JSONObject jsonObject = new JSONObject(pushMessage.getExtension());
                String url = jsonObject.optString("value");
                reportPullUp(Navigation.navigate(url, null), "push", "", url, "agoo");
            } catch (Exception e) {
                LogUtil.logException(e);
            }
            return;
        }

        // The URL is taken from intent data first, then the one-time launch code, then the
        // clipboard; later sources are read only while the URL is still empty.
        Uri param = null;
        try {
            param = intent.getData();

            String url = "";
            String pullUpFrom = "";
            String source = "";
            String channel = "";
            if (param != null) {
                LogUtil.logDebugWithTag("MainActivity", param.toString());
                url = param.toString();
                // Missing query parameters become "", so the report never carries null for them.
                pullUpFrom = param.getQueryParameter("pullUpFrom");
                pullUpFrom = TextUtils.isEmpty(pullUpFrom) ? "" : pullUpFrom;
                channel = param.getQueryParameter("ch");
                channel = TextUtils.isEmpty(channel) ? "" : channel;
                source = "scheme";
            }
            // Non-empty extras override the query values. For example, data "...?ch=a" with extra
            // ch=b reports channel b.
            if (intent.getExtras() != null) {
                anchor.fromBundle(intent.getExtras());
                String pullUpFromTmp = intent.getExtras().getString("pullUpFrom");
                if (!TextUtils.isEmpty(pullUpFromTmp)) {
                    pullUpFrom = pullUpFromTmp;
                }
                String channelTmp = intent.getExtras().getString("ch");
                if (!TextUtils.isEmpty(channelTmp)) {
                    channel = channelTmp;
                }
                String sourceTmp = intent.getExtras().getString("pulUpSource");
                if (!TextUtils.isEmpty(sourceTmp)) {
                    source = sourceTmp;
                }
            }
            // Final copies let the asynchronous callback below capture the values.
            final String pullUpFrom1 = pullUpFrom;
            final String channel1 = channel;

            LogUtil.logDebugWithTag("MainActivity", String.format("zip comment jymcode : %s", LaunchHelper.getLaunchCode(getApplicationContext())));
            if (TextUtils.isEmpty(url)) {
                // Read only when no data URL arrived, so a link launch leaves the launch code in
                // place.
                url = LaunchHelper.consumeLaunchCodeOnce(this);
                if (!TextUtils.isEmpty(url)) {
                    source = "apk";
                }
            }
            if (TextUtils.isEmpty(url)) {
                url = LaunchHelper.readClipboardCode(getApplicationContext());
                // Only null keeps the earlier source. An empty result still sets it to "cliboard",
                // but the non-empty check below then skips navigation.
                if (url != null) {
                    source = "cliboard";
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // A URL that carries a code is resolved remotely first, and navigation happens in
                // onSuccess with the source passed in the bundle. A URL without one is navigated
                // to directly.
                String jymcode = LaunchHelper.parseJymCode(url);
                if (!TextUtils.isEmpty(jymcode)) {
                    LogUtil.logDebugWithTag("MainActivity", String.format("jymcode : %s", jymcode));
                    final String source2 = source;
                    WapJumpApi.fetchAppInfo(jymcode, new WapJumpApi.Callback<String>() {
                        @Override
                        public void onSuccess(String code, String info) {
                            LogUtil.logDebugWithTag("MainActivity", String.format("getInfoByCode:%s success,  info=%s", code, info));
                            LogUtil.logDebug(String.format("jumpTo :code %s, url %s", code, info));
                            BundleBuilder bundleBuilder = new BundleBuilder();
                            bundleBuilder.putString("pulUpSource", source2);
                            boolean pullUpFlag = Navigation.navigate(info, bundleBuilder.getBundle());
                            reportPullUp(pullUpFlag, source2, pullUpFrom1, info, channel1);
                        }

                        // Failure is only logged, so no page opens and no pull_up event is sent.
                        @Override
                        public void onError(String jumpCode, String errorCode, String errorMsg) {
                            LogUtil.logDebugWithTag("MainActivity", String.format("getInfoByCode:%s fail, errorCode=%s , errorMsg=%s", jumpCode, errorCode, errorMsg));
                        }
                    });
                } else {
                    LogUtil.logDebug(String.format("jumpTo : %s", url));
                    reportPullUp(Navigation.navigate(url, null), source, pullUpFrom, url, channel);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or navigation is logged and the launch intent is
            // otherwise dropped.
            LogUtil.logException(e);
        }
    }

    /**
     * 注册日志开关变化监听
     */
    private void registerLogSwitchReceiver() {
        // Paired with unregisterReceiver in onDestroy, which needs this field to be set.
        logSwitchReceiver = new NoteReceiver();
        registerReceiver(logSwitchReceiver, new IntentFilter("com.jymall.zuhao.LOG_SWITCH"));
    }

    /**
     * Requests the popup config for the install channel and shows the ad only when its display
     * frequency has elapsed since the last recorded showing.
     */
    private void showPopupAd() {
        String channel = ChannelManager.getChannel(this);
        TtgLog.debug("popup channel:%s", channel);
        HashMap<String, String> params = new HashMap<>();
        ServiceRegistry.getRequestSender().sendRequest(channel, params, new Callback<Bundle>() {
            @Override
            public void onSuccess(final Bundle bundle) {
                if (bundle != null) {
                    TtgLog.debug("popup result:%s", bundle.toString());
                    String displayCondition = BundleUtils.getString(bundle, "displayCondition");
                    int displayTimeFrequency = BundleUtils.getInt(bundle, "displayFrequency");
                    // The frequency arrives in minutes and is converted to milliseconds; for
                    // example, 30 gives 1,800,000.
                    long displayFrequency = displayTimeFrequency * 60L * 1000;

                    // The last show time is stored under the key named by displayCondition. The
                    // default -1 makes the check below pass when nothing is stored. With lastTime
                    // 1,000,000 and frequency 1,800,000, the ad shows only once now reaches
                    // 2,800,000.
                    long lastTime = AppEnvironment2.getInstance().getPrefs().getLong(displayCondition, -1);
                    final long now = System.currentTimeMillis();
                    TtgLog.debug("popup displayFrequency:%d", displayFrequency);
                    if (lastTime + displayFrequency <= now) {
                        // Posts the window to the UI thread whichever thread delivers the
                        // callback, and passes the same now that was used in the check.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdvertisingWindowManager.show(MainActivity.this, bundle, now);
                            }
                        });
                    }
                }
            }

            // Request errors are ignored, so no popup appears.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 初始化相关SDK; first, as the tabs and the launch intent use its services when a push tap
        // opens this screen in a new process
        SdkInitManager.initSdk(activityContext);

        // 初始化tabs
        initTabs();

        // 处理启动意图
        handleIntent();

        ClickTracker.sendPage(true, "startup");
        // 注册orange服务
        OrangeConfigManager.registerDomainConfigListener();

        // 申请必要权限
        setupContainer();

        // 注册日志开关变化监听
        registerLogSwitchReceiver();

        //开启心跳打点服务
        HeartWorker.scheduleHeartbeat();

        //上传应用列表
        LogAppListUploader.uploadAppList();

        //每次启动上报设备参数
        UserCenterApi.uploadDeviceContext("boot");

        // Matched by unregisterAnnotated in onDestroy.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original launch intent, and
        // handleIntent would re-route the old target.
        this.setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resolves again on every resume until dropAnchor or an invalid replacement clears it.
        if (anchor.isValid()) {
            anchor.resolve(this);
        }
        BizEventRegistry.getInstance().sendEvent("base_biz_home_collection_update");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpCache.releaseAll();
        unregisterReceiver(logSwitchReceiver);
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    @Override
    public void onBackPressed() {
        Fragment curFragment = getCurrentFragment();
        // 首先交给当前页面处置
        if (curFragment instanceof BaseBizFragment) {
            BaseBizFragment baseBizFragment = (BaseBizFragment) curFragment;
            // A BaseBizFragment that returns true consumes the press, and the default back
            // handling below is skipped.
            if (baseBizFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int stackCount = fragmentManager.getBackStackEntryCount();
        // Once the back stack is empty, the same refresh event as in onResume is sent.
        if (stackCount <= 0) {
            BizEventRegistry.getInstance().sendEvent("base_biz_home_collection_update");
        }
    }

    @Override
    public void handleBackPressed() {
        // Order of precedence: pop a fragment, return to tab 1, then require a second press within
        // 2 s to finish.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int stackCount = fragmentManager.getBackStackEntryCount();
        //优先弹出Fragment回退栈
        if (stackCount >= 1) {
            fragmentManager.popBackStackImmediate();
            return;
        }
        //不在默认tab时，点击返回切回默认tab
        if (tabView.getCurrentTabId() != 1) {
            tabView.setCurrentTab(1);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Trace: a press at 10,000 shows the toast and stores 10,000; a press at 11,500 (gap
        // 1,500) finishes; a press at 13,000 instead (gap 3,000) shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showToast(activityContext, getResources().getString(R.string.confirm_exit));
            lastBackPressTime = currentTime;

        } else {
            finish();
        }
    }

    @Override
    public void dropAnchor() {
        TtgLog.debug("Anchor#dropAnchor(%s)", MainActivity.class.getSimpleName());
        anchor.reset();
    }

    /**
     * Checks storage and phone-state permissions. If they are granted, any request dialog is
     * dismissed; otherwise they are requested, and a grant re-initializes the SDKs.
     */
    public void setupContainer() {
        this.permissionGranted = PermissionHelper.hasPermissions(activityContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            PermissionHelper.dismissRequestDialog();
        } else {
            PermissionHelper.requestPermissions(this, true, false, true, true, true, "", new PermissionHelper.PermissionCallback() {
                @Override
                public void onResult(boolean permissionGrant, List<String> permGainedList) {
                    if (permissionGrant) {
                        SdkInitManager.reinit(activityContext);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The hot_start timer was started in SplashActivity, and appStartTime holds the splash's
        // cold-start duration (0 if none).
        long hotStartTime = PerfTimer.stopTiming("hot_start");

        long appStartTime = PerfTimer.appStartTime;
        if (appStartTime > 0 && hotStartTime > 0) {
            // For example, appStartTime 1,200 plus hot 900 reports 2,100 as coldStartTime. Totals
            // of 10 s or more are dropped; hot-only values must stay under 8 s.
            long coldStartTime = appStartTime + hotStartTime;
            LogUtil.logDebugWithTag("MainActivity", "coldStartTime=" + coldStartTime);
            if (coldStartTime < 10000) {
                ClickTracker.sendPage(true, "first_page_loading_time", coldStartTime + "", "coldStartTime");
            }
        } else if (hotStartTime > 0) {

            LogUtil.logDebugWithTag("MainActivity", "hotStartTime=" + hotStartTime);
            if (hotStartTime < 8000) {
                ClickTracker.sendPage(true, "first_page_loading_time", hotStartTime + "", "hotStartTime");
            }

        }

        //refresh timer
        PerfTimer.resetStartup();

    }

    /**
     * Sends one pull_up event that marks the navigation result as succ or fail, with the URL and
     * channel as extra arguments.
     */
    private void reportPullUp(boolean result, String source, String pullUpFrom, String url, String channel) {
        Map<String, String> args = new HashMap<>();
        args.put("url", url);
        args.put("ch", channel);
        ClickTracker.sendWithParams(true, "pull_up",
            pullUpFrom,
            result ? "succ" : "fail",
            source,
            args);
    }

    public void updateLoginUser(final LoginUser loginUser) {
        FastLoginManager.uploadDeviceInfo();
    }

    @Override
    public void onNotification(Notification notification) {
        // On a login status change, device info is uploaded. When logged in, two picker calls run,
        // and their exceptions are swallowed.
        if ("base_biz_home_login_status_change".equals(notification.name)) {
            updateLoginUser(new LoginUser().fromBundle(notification.extras));
            //已登录时刷新数据
            if (ServiceRegistry.getLogin().isLoggedIn()) {
                try {
                    ServiceRegistry.getUploader().pickImages(false, 1, 10, null);
                    ServiceRegistry.getUploader().pickFiles(false, 1, 10, null);
                } catch (Exception e) {

                }
            }
        }
    }

    public void setWindvaneEnabled(boolean enabled, int tabId) {
        // Only the web tab listens; the collect tab is a native page.
        if ((tabId == 2 || tabId == 3) && tabView.getFragmentByTabId(tabId) instanceof StateListener) {
            StateListener listener = (StateListener) tabView.getFragmentByTabId(tabId);
            listener.onStateChanged(enabled);
        }
    }

    @Override
    public void apply(Anchor anchor) {
        TtgLog.debug("Anchor#setAnchor(%s):%s", MainActivity.class.getSimpleName(), anchor);
        // Replaces the anchor outright; it takes effect on the next onResume if valid.
        this.anchor = anchor;
    }

    @Override
    public void applyWithCallback(Anchor anchor, final AnchorCallback callback) {
        TtgLog.debug("Anchor#rollToAnchor(%s): %s", MainActivity.class.getSimpleName(), anchor);
        // A null or invalid anchor reports failure. Otherwise the tab given by getAnchor1 is
        // switched to with a copy's bundle, and success is reported synchronously.
        if (anchor == null || !anchor.isValid()) {
            // 锚点不合法
            callback.onFailure();
        } else {
            // 锚点合法
            scrollTabToAnchor(anchor.getAnchor1(), anchor.copy());
            callback.success();
        }
    }

    private void scrollTabToAnchor(int tabId, Anchor anchor) {
        // The anchor's bundle travels to the tab view with the switch.
        tabView.switchToTabId(tabId, anchor.toBundle());
    }
}
