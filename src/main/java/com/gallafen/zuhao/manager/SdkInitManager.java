/*
 * Brings up the app's SDKs and service registrations once per process, with progress tracked in
 * the volatile initState flag. initSdk loads runtime info, sets the channel and registers the
 * service implementations on the caller's thread. It then hands everything else to one background
 * task, which starts the security component, device identifiers, web container, config, signing
 * and push in a fixed order. The security component's success callback starts the network layer,
 * crash reporting and analytics with a key read from that component. The task's outcome sets
 * initState to 2 or -1, and reinit forces a fresh run.
 */
package com.gallafen.zuhao.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.gallafen.base.utils.DeviceUtils;
import com.gallafen.base.utils.ThreadUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.attention.AttentionBridge;
import com.gallafen.zuhao.check.EnvCheckService;
import com.gallafen.zuhao.common.AppEnvironment;
import com.gallafen.zuhao.common.DeviceIdHelper;
import com.gallafen.zuhao.common.FileCache;
import com.gallafen.zuhao.common.InitCallback;
import com.gallafen.zuhao.common.SecurityGuardHelper;
import com.gallafen.zuhao.common.UtdidHelper;
import com.gallafen.zuhao.common.VersionChecker;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.OaidHelper;
import com.gallafen.zuhao.drawable.ThirdPartyLoginManager;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.homepopup.HomePopupProvider;
import com.gallafen.zuhao.login.LoginServiceImpl;
import com.gallafen.zuhao.init.CrashReporterInitializer;
import com.gallafen.zuhao.init.UtAnalyticsInitializer;
import com.gallafen.zuhao.init.AliMemberInitializer;
import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.init.stat.TrackerAdapter;
import com.gallafen.zuhao.third.push.utils.AgooHelper;
import com.gallafen.zuhao.third.windvane.WindVaneInitializer;
import com.gallafen.zuhao.widget.DefaultDialogFactory;
import com.gallafen.zuhao.wxpay.WxPayBridge;

import app.info.RuntimeAbstract;
import app.info.RuntimeInfo;
import thirdparty.security.bridge.SignBridge;
import thirdparty.security.bridge.SignConfig;
import thirdparty.security.sign.SignManager;

public class SdkInitManager {

    /**
     * Written by the background callbacks and by reinit outside the class lock; volatile makes
     * those writes visible to the guard in initSdk.
     */
    public static volatile int initState = 0; // 0-not started 1-running 2-done -1-failed

    /**
     * Synchronized on the class so two concurrent callers cannot both pass the state check. It
     * returns as soon as the background task is queued, so a return does not mean initialization
     * has finished.
     */
    public static synchronized void initSdk(final Context context) {
        // Returns while a run is in progress (1) or after one succeeded (2). States 0 and -1 both
        // proceed, so calling again after a failure retries the whole sequence.
        if (initState > 0) {
            return;
        }
        initState = 1;

        RuntimeInfo.getInstance().load(new RuntimeAbstract(context) {
            @Override
            public String getAppName() {
                return DeviceIdHelper.getDeviceUuid();
            }

            @Override
            public String getAppKey() {
                return "YOUR_APP_KEY";
            }
        });
        //更新app中channel配置
        RuntimeInfo.getInstance().setUserId(ChannelManager.getChannel(context));
        // Registered synchronously before the background task is queued, so these services are
        // available to callers as soon as initSdk returns, even while the background work is still
        // running.
        ServiceRegistry.register(new WxPayBridge());
        ServiceRegistry.register(new TrackerAdapter());
        ServiceRegistry.register(new EnvCheckService());
        ServiceRegistry.register(new LoginServiceImpl());
        ServiceRegistry.register(new ThirdPartyLoginManager());
        ServiceRegistry.register(new AttentionBridge());
        ServiceRegistry.register(new WebDomainProvider());
        ServiceRegistry.register(new DefaultDialogFactory());
        ServiceRegistry.register(new HomePopupProvider());
        // doInBackground returns the elapsed milliseconds of the whole sequence, which onSuccess
        // logs; the success and failure callbacks are the only places that move initState out of
        // 1.
        ThreadUtils.executeAsync(new ThreadUtils.BackgroundTask<Long>() {
            @Override
            public Long doInBackground() {
                long l = System.currentTimeMillis();
                // A failure of the security component is only reported; every remaining step below
                // still runs. The network layer, crash reporting and analytics start only from the
                // success callback.
                SecurityGuardHelper.init(BaseApplication.getInstance(), new InitCallback() {
                    @Override
                    public void onError() {
                        LogUtil.reportException(BaseApplication.getInstance(), "SecurityGuard init fail", new Throwable("SecurityGuard init fail"));
                    }

                    @Override
                    public void onSuccess() {
                        MtopHelper.init();
                        // The same stored key starts both crash reporting and analytics, so both
                        // depend on the security component having come up.
                        String appKey = SecurityGuardHelper.getStaticData("MOTU_APPKEY");
                        RuntimeInfo.getInstance().setReserved(SecurityGuardHelper.getSecurityBody());
                        CrashReporterInitializer.initCrashReporter(appKey);
                        UtAnalyticsInitializer.initUtAnalytics(appKey);
                        Log.d("SDKInitManger", String.format("SecurityGuard init success appKey %s", appKey));
                    }
                });

                DeviceUtils.init(context);
                // OAID lookup is skipped on Samsung devices running Android 10
                if (!"samsung".equals(Build.BRAND) || !"10".equals(Build.VERSION.RELEASE)) {
                    OaidHelper.initLibrary(context);
                    OaidHelper oaidHelper = new OaidHelper(new OaidHelper.IdsCallback() {
                        @Override
                        public void onIdsAvailable(boolean isLimited, @NonNull String oaid, String vaid, String aaid) {
                            // instanceof is false only for null, so a null oaid is never stored as
                            // the token.
                            if (oaid instanceof String) {
                                try {
                                    RuntimeInfo.getInstance().setToken(oaid);
                                }catch (Exception e){
                                    LogUtil.logException(e);
                                }
                            }
                        }
                    });
                    // Errors from the OAID lookup are logged and swallowed so the remaining
                    // initialization continues.
                    try {
                        oaidHelper.initOaid(context);
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
                UtdidHelper.initUtdid();

                FileCache.init();

                //windvane
                WindVaneInitializer.init();

                AliMemberInitializer.init();

                OrangeConfigManager.initOrange();

                VersionChecker.checkVersionChange();

                Initializer.init(BaseApplication.getInstance());

                // Runs on this background thread; the UMID token arrives later through the
                // listener set up in initUmid.
                SdkInitManager.initUmid(BaseApplication.appContext);

                ServiceRegistry.getRouter().openPage(context, "YOUR_WECHAT_APP_ID");

                ServiceRegistry.getLifecycle().init();
                // The sign manager is initialised before its app keys are registered under indices
                // 0, 1 and 2 and before its bridge is set.
                SignManager.init(context);

                SignManager.registerAppKey(0, "YOUR_APP_KEY");
                SignManager.registerAppKey(1, "YOUR_APP_KEY");
                SignManager.registerAppKey(2, "YOUR_APP_KEY");

                SignConfig bridge = new SignConfig(context);
                bridge.setMode(0);
                SignManager.setBridge(new SignBridge(context, bridge));

                AgooHelper.initAgoo(BaseApplication.getInstance());
                // Elapsed time of the whole sequence, including waits inside the calls above,
                // handed to onSuccess.
                return System.currentTimeMillis() - l;
            }

            @Override
            public void onSuccess(Long aLong) {
                initState = 2;
                LogUtil.logDebugWithTag("SDKInitManger", "init SDK success cost time: " + aLong);
            }

            @Override
            public void onFail(Throwable throwable) {
                initState = -1;
                LogUtil.reportException(BaseApplication.getInstance(), "SDKInitManger SDK onFail", throwable);
            }
        });
    }

    /**
     * Setting the state to -1 lets initSdk pass its guard even after a successful run, so the
     * whole sequence, including service registration, runs again.
     */
    public static void reinit(Context context) {
        initState = -1;
        initSdk(context);
    }

    /**
     * Fetches the UMID component and starts it with an environment code. A SecException while
     * fetching is reported and ends the method. A null component skips initialization without
     * logging.
     */
    private static void initUmid(Context context) {
        IUMIDComponent groupComponent = null;
        // Init umid sdk
        try {
            groupComponent = SecurityGuardManager.getInstance(context).getUMIDComp();
        } catch (SecException e) {
            LogUtil.reportException(context, "initUMID IUMIDComponent", e);
            return;
        }
        if (groupComponent != null) {
            try {
                // Environment code is 2 for test, 1 for prepare and 0 otherwise; test is checked
                // first, so it wins if both report true.
                int env = 0;
                if (AppEnvironment.isTest()) {
                    env = 2;
                } else if (AppEnvironment.isPrepare()) {
                    env = 1;
                }
                groupComponent.initUMID(env, new IUMIDInitListenerEx() {
                    @Override
                    public void onUMIDInitFinishedEx(String s, int i) {
                        // Only status 200 stores the token as the runtime region; any other status
                        // is dropped without logging.
                        if (i == 200) {
                            RuntimeInfo.getInstance().setRegion(s);
                            LogUtil.logErrorWithTag("SDKInitManger", "init UMID success token=" + s);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.reportException(context, "initUMID", e);
            }
        }
    }
}
