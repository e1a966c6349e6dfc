/*
 * Lazily creates and caches one instance each of StatisticsManager, ErrorDispatcher,
 * SecurityManager and CacheService behind a process-wide singleton. getService maps a class to a
 * service name. getServiceByName creates that service on the first request and returns the cached
 * one afterwards.
 */
package cn.belrador.genericframework.basic;

import java.util.HashMap;

/**
 * 服务取用。
 */
public class ServiceLocator {

    private HashMap<String, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public void setDebugMode(boolean debugMode) {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built locator.
     */
    private static volatile ServiceLocator instance;
    private Object createService(String serviceName) {
        if("stat".equals(serviceName)) {
            StatisticsManager statisticsManager = new StatisticsManager();
            return statisticsManager;
        }

        if("exception".equals(serviceName)) {
            return new ErrorDispatcher();
        }

        if("security".equals(serviceName)) {
            return new SecurityManager();
        }

        if("cache".equals(serviceName)) {
            return new CacheService();
        }

        // Any name outside the four throws. Because it throws before caching, nothing is stored
        // for an unknown name.
        throw new RuntimeException("services name not available");
    }

    public static ServiceLocator getInstance() {
        if(instance == null) {
            synchronized (ServiceLocator.class) {
                if(instance == null) {
                    instance = new ServiceLocator();
                }
            }

        }

        return instance;
    }

    /**
     * An unregistered class yields null without creating anything. Example:
     * getService(CacheService.class) maps to "cache"; the first call builds a CacheService, and
     * later calls return that same object.
     */
    public <T> T getService(Class<T> service) {
        String name = getServiceName(service);
        if(name!= null) {
            Object result = getServiceByName(name);
            // The cast holds because getServiceName and createService pair each class with a name
            // that builds that class.
            return (T) result;
        }
        return null;
    }

    /**
     * Creates a service on first lookup and caches it, so each name yields one shared instance.
     * Access to the map is synchronized on this locator.
     */
    public synchronized Object getServiceByName(String name) {
        Object result = services.get(name);

        if(result == null) {
            result = createService(name);
            services.put(name, result);
        }

        return result;
    }

    /**
     * 获取对应serviceName
     */
    public String getServiceName(Class<?> cls) {
        if(cls == StatisticsManager.class) {
            return "stat";
        }
        if(cls == ErrorDispatcher.class) {
            return "exception";
        }
        if(cls == SecurityManager.class) {
            return "security";
        }
        if(cls == CacheService.class) {
            return "cache";
        }
        return null;
    }



}
