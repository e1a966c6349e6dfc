/*
 * routes maps each declared message to its module and controller id, and requestBundle and
 * dispatch both go through findController. When the module is not loaded, the request is queued on
 * its ModuleEntry as a RegisterOperation and an async load starts; the current call then returns
 * null or does nothing. A controller found in a loaded module is bound to the host API once and
 * cached by id.
 */
package cn.belrador.genericframework.basic;

import android.os.Bundle;

import cn.belrador.genericframework.module.ModuleEntry;
import cn.belrador.genericframework.module.operation.RegisterOperation;

import java.util.HashMap;

/**
 * Routes controller messages: each message a module's controllers declare goes to that
 * controller, loading the module first where it is not loaded yet.
 */
class Router implements BundleDispatcher {

    /**
     * Must be set before any request, since findController reads the module manager and the API
     * from it.
     */
    private FrameworkCore core;
    /** message -> {module, controller id} */
    private final HashMap<String, String[]> routes = new HashMap<>();
    private final HashMap<String, ExtendedBridge> controllers = new HashMap<>();

    void setCore(FrameworkCore core) {
        this.core = core;
    }

    void registerControllers(String module, ControllerData[] data) {
        if (data == null) {
            return;
        }
        for (ControllerData controller : data) {
            if (controller == null || controller.messages == null) {
                continue;
            }
            for (String message : controller.messages) {
                // A message declared again replaces the earlier route: "pay.open" registered by
                // module A and then by module B goes to B.
                routes.put(message, new String[] {module, controller.id});
            }
        }
    }

    /** The loaded controller for a message; null when none takes it or its module still loads. */
    private ExtendedBridge findController(String action, Bundle args, IResultListener listener) {
        String[] route = routes.get(action);
        if (route == null) {
            return null;
        }
        ModuleEntry entry = core.getModuleManager().getEntry(route[0]);
        if (entry == null) {
            return null;
        }
        if (!entry.isLoaded()) {
            // requestBundle queues with a null listener, and its caller gets null for now.
            entry.addOperation(new RegisterOperation(action, args, listener));
            entry.loadAsync();
            return null;
        }
        synchronized (controllers) {
            ExtendedBridge controller = controllers.get(route[1]);
            if (controller == null) {
                // Only a found controller is bound and cached; a missing one is looked up again on
                // the next call.
                controller = entry.findComponent(route[1]);
                if (controller == null) {
                    return null;
                }
                controller.bindHost(core.getApi());
                controllers.put(route[1], controller);
            }
            return controller;
        }
    }

    @Override
    public Bundle requestBundle(String id, Bundle args) {
        ExtendedBridge controller = findController(id, args, null);
        return controller == null ? null : controller.requestBundle(id, args);
    }

    @Override
    public void dispatch(String action, Bundle args, IResultListener resultListener) {
        ExtendedBridge controller = findController(action, args, resultListener);
        if (controller != null) {
            controller.dispatch(action, args, resultListener);
        }
    }
}
