/*
 * Forwards security checks to a checker supplied through setChecker, which Framework fills from
 * the start config. Without a checker, isRoot throws and isAllowed returns false.
 */
package cn.belrador.genericframework.basic;

/**
 * 校验服务接口，委托给其他人去实现
 */
public class SecurityManager implements SecurityChecker {

    private SecurityChecker checker;

    public SecurityManager() {
    }

    public void setChecker(SecurityChecker checker) {
        this.checker = checker;
    }

    @Override
    public boolean isRoot() {
        if(checker == null) {
            throw new RuntimeException("SecurityManager#isRootedSecurity(), Delegate should not be null");
        }
        return checker.isRoot();
    }

    @Override
    public boolean isAllowed(String authKey) {
        return checker != null ? checker.isAllowed(authKey) : false;
    }
}
