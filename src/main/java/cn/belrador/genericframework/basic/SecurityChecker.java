/*
 * Declares the checks SecurityManager forwards: isAllowed for an auth key, and isRoot.
 */
package cn.belrador.genericframework.basic;

/**
 * 安全校验服务接口
 */
public interface SecurityChecker {

    /**
     * 判断安全标识是否满足
     */
    boolean isAllowed(String authKey);

    boolean isRoot();

}
