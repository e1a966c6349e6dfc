package com.gallafen.zuhao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.lifecycle.AppEnvironment2;
import app.storage.PrefsStore;
import base.app.core.config.StackConfig;
import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.module.ControllerProvider;
import cn.belrador.genericframework.module.ModuleDescriptor;
import cn.belrador.genericframework.module.ModuleInfo;

import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.common.ProcessHelper;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.PerfTimer;
import com.gallafen.zuhao.navigation.HttpUriHandler;
import com.gallafen.zuhao.pagetype.PageType;

/**
 * The app's process start. The SDKs are not started here: SplashActivity starts them once the
 * user has agreed to the privacy terms.
 */
public class BaseApplication extends Application implements Configuration.Provider {

    public static BaseApplication instance;

    public static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // SplashActivity stops it: the cold start time.
        PerfTimer.markStart("cold_start");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppEnvironment2.getInstance().setApplication(this);
        AppEnvironment2.getInstance().setPrefs(new PrefsStore(DefaultPrefs.getPrefs()));
        if (ProcessHelper.getInstance().isMainProcess()) {
            // CookieUtil syncs the login session to web pages through it, from the first login on.
            CookieSyncManager.createInstance(this);
            initFramework();
            // Routes and the link handler, so links and pushes open pages from the first screen.
            PageType.init();
            Navigation.setAdapter(new HttpUriHandler());
            // HeartWorker asks for WorkManager without a context, so it is made here from this
            // class's configuration (WorkManager's own start-up is in an AAR manifest, which this
            // build does not merge).
            WorkManager.getInstance(this);
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * One static module holds every page, so fragments need no registration; the framework
     * follows each activity to know the current one.
     */
    private void initFramework() {
        ModuleInfo mainModule = new ModuleInfo();
        mainModule.setName("main");
        ControllerProvider main = new ControllerProvider() {
            @Override
            public String[] getControllerIds() {
                return null;
            }
        };
        main.setModuleInfo(mainModule);
        Framework.getInstance().init(this, new ModuleDescriptor[] {main}, new StackConfig());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Framework.getInstance().getApi().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Framework.getInstance().getApi().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Framework.getInstance().getApi().popActivity(activity);
            }
        });
    }
}
