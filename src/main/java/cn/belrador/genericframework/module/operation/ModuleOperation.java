package cn.belrador.genericframework.module.operation;

/**
 * A request kept while its module loads, and replayed once it has loaded.
 */
public abstract class ModuleOperation {

    /** Same key, same request: a launch is queued once. */
    public abstract String getKey();
}
