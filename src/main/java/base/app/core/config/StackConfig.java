package base.app.core.config;

import cn.belrador.genericframework.basic.ErrorListener;
import cn.belrador.genericframework.basic.SecurityChecker;
import cn.belrador.genericframework.module.ModuleDescriptor;

/**
 * The host's settings for Framework.init. The modules are handed to init itself, so
 * getModules() gives none here.
 */
public class StackConfig {

    private boolean debug;
    private Object cacheConfig;
    private SecurityChecker securityChecker;
    private ErrorListener errorListener;

    public boolean isDebug() {
        return debug;
    }

    public Object getCacheConfig() {
        return cacheConfig;
    }

    public SecurityChecker getSecurityChecker() {
        return securityChecker;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public ModuleDescriptor[] getModules() {
        return null;
    }
}
