package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WindVane SDK (not served): the plugins pages may call, by name. */
public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        plugins.put(name, plugin);
    }

    public static synchronized Class<? extends WVApiPlugin> getPlugin(String name) {
        return plugins.get(name);
    }
}
