package cn.belrador.genericframework.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * The "cache" service: keeps the host's cache config and the objects modules register.
 */
public class CacheService {

    private Object config;
    private final List<TaggedObject> objects = new ArrayList<>();

    public CacheService() {
    }

    public void setConfig(Object config) {
        this.config = config;
    }

    public synchronized void register(TaggedObject object) {
        objects.add(object);
    }
}
