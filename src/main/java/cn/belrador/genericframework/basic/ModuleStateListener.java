/*
 * Callback that receives a module state wrapped as a TaggedObject.
 */
package cn.belrador.genericframework.basic;

public interface ModuleStateListener {

    /**
     * 发送状态回调
     */
    void onEvent(TaggedObject state);

}
