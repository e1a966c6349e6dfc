/*
 * The setters are package-private, so only framework code can fill in the parts. The same
 * ActivityStackManager is returned as the FrameworkApi by both getApi and getHostInfo, and
 * controller registration is forwarded to the Router.
 */
package cn.belrador.genericframework.basic;

import cn.belrador.genericframework.module.ModuleManager;

/**
 * Holds the framework's parts together once Framework.init has built them.
 */
public class FrameworkCore {

    private ActivityStackManager stackManager;
    private ModuleManager moduleManager;
    private Router router;

    void setStackManager(ActivityStackManager stackManager) {
        this.stackManager = stackManager;
    }

    void setModuleManager(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    void setRouter(Router router) {
        this.router = router;
    }

    ModuleManager getModuleManager() {
        return moduleManager;
    }

    /**
     * Null until setStackManager has run.
     */
    public FrameworkApi getApi() {
        return stackManager;
    }

    /** The host's side: its context comes from here. */
    public FrameworkApi getHostInfo() {
        return stackManager;
    }

    public void registerControllers(String module, ControllerData[] controllers) {
        // Throws NullPointerException if setRouter has not been called.
        router.registerControllers(module, controllers);
    }
}
