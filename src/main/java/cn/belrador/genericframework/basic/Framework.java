/*
 * Builds and wires the framework once. It configures services from the start config, then creates
 * the ModuleManager, FrameworkCore, ActivityStackManager, Router, FragmentNavigator and
 * NotificationCenter and links them. Last, it registers the given module descriptors. Callers
 * reach the result through getInstance().getApi(), which returns null until init has created the
 * core. init must run on the main thread.
 */
package cn.belrador.genericframework.basic;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.lifecycle.AppEnvironment2;
import base.app.core.config.StackConfig;

import cn.belrador.genericframework.module.ModuleDescriptor;
import cn.belrador.genericframework.module.ModuleManager;
import cn.belrador.genericframework.ui.FragmentNavigator;

public final class Framework {

    FrameworkCore core;
    ModuleManager moduleManager;
    private static Framework instance;
    private boolean started = false;

    private Framework() {
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Framework must be started in UI Thread");
        }
    }

    public static Framework getInstance() {
        if (instance == null) {
            synchronized (Framework.class) {
                if (instance == null) {
                    instance = new Framework();
                }
            }
        }

        return instance;
    }

    public void init(Context context, ModuleDescriptor[] descriptors, StackConfig startConfig) {
        // started is set before the argument checks, so a first call that returns early for a null
        // context or empty descriptors still blocks every later init.
        if(started) {
            return;
        } else {
            started = true;
        }

        if(descriptors == null || descriptors.length == 0) {
            return;
        }

        if(context == null) {
            return;
        }
        // Checked only after the early returns, so an off-main-thread call with empty descriptors
        // returns quietly instead of throwing.
        checkMainThread();

        // Services receive the cache config, security checker and error listener before any
        // component is built.
        registerServices(startConfig);

        // context.getApplicationContext() must be an Application, or this cast throws
        // ClassCastException.
        AppEnvironment2.getInstance().setApplication((Application) context.getApplicationContext());

        // 构造并注入关系
        // 1. 创建各个组件。
        moduleManager = new ModuleManager();
        // startConfig is null-checked here, as in registerServices.
        if (startConfig != null) {
            // These modules are registered before the host config and fragment registry are set on
            // the manager; the descriptors below are registered only after that wiring.
            moduleManager.registerModules(startConfig.getModules());
        }
        core = new FrameworkCore();
        ActivityStackManager stackManager = new ActivityStackManager();
        Router router = new Router();
        stackManager.setRouter(router);
        stackManager.setContext(context);

        // 2. 建立引用关系。
        router.setCore(core);

        core.setStackManager(stackManager);
        core.setModuleManager(moduleManager);
        core.setRouter(router);

        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.setHostProvider(stackManager);
        fragmentNavigator.setModuleRegistry(moduleManager);

        stackManager.setUiManager(fragmentNavigator);
        NotificationCenter ntfCenter = new NotificationCenter();
        // Called on the main thread here, after checkMainThread, so the handler delivers
        // notifications posted from other threads on the main thread.
        ntfCenter.initHandler();
        stackManager.setNotificationCenter(ntfCenter);

        // The module manager gets the core as its host config and the navigator as its fragment registry.
        moduleManager.setHostConfig(core);
        moduleManager.setFragmentRegistry(fragmentNavigator);

        // 3. 初始化组件。
        boolean result = moduleManager.registerModules(descriptors);

        // Only a successful descriptor registration triggers the launcher request, which goes
        // through the stack manager to the router.
        if (result) {
            stackManager.requestBundle("fr_msg_launcher_invoke", null);
        }
    }



    /**
     * Does nothing for a null config. Otherwise it fetches each service from ServiceLocator, which
     * creates the service on first use, and hands it its part of the config.
     */
    private void registerServices(StackConfig startConfig) {
        if(startConfig != null) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            serviceLocator.setDebugMode(startConfig.isDebug());
            CacheService cacheService = serviceLocator.getService(CacheService.class);
            cacheService.setConfig(startConfig.getCacheConfig());
            SecurityManager securityManager = serviceLocator.getService(SecurityManager.class);
            securityManager.setChecker(startConfig.getSecurityChecker());
            ErrorDispatcher errorDispatcher = serviceLocator.getService(ErrorDispatcher.class);
            // A null error listener is accepted here; ErrorDispatcher skips null listeners when
            // notifying.
            errorDispatcher.addListener(startConfig.getErrorListener());


        }

    }

    public FrameworkApi getApi() {
        if(core != null) {
            return core.getApi();
        }
        return null;
    }
}
