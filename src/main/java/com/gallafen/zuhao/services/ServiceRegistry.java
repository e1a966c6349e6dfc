/*
 * Holds one process-wide instance of each platform service in static fields. Code registers an
 * implementation through the register overload that matches its interface type, which just calls
 * the setter. Consumers then read it back through the matching getter. Each slot keeps only the
 * latest value, and every getter returns null until its service is registered. The Tracker slot is
 * exposed under the name extension.
 */
package com.gallafen.zuhao.services;

import com.gallafen.zuhao.services.dialog.DialogFactory;
import com.gallafen.zuhao.services.login.ActivityLifecycle;
import com.gallafen.zuhao.services.login.LoginService;
import com.gallafen.zuhao.services.router.Router;
import com.gallafen.zuhao.services.token.TokenProvider;
import com.gallafen.zuhao.services.upload.FileUploader;
import com.gallafen.zuhao.services.request.RequestSender;
import com.gallafen.zuhao.services.url.UrlBuilder;
import com.gallafen.zuhao.tracking.Tracker;

/**
 * 平台服务注册
 *
 */
public class ServiceRegistry {
    /**
     * 对话框工厂
     */
    private static DialogFactory dialogFactory;

    /**
     * 登录服务
     */
    private static LoginService login;

    /**
     * token
     */
    private static TokenProvider tokenProvider;

    /**
     * 文件上传
     */
    private static FileUploader uploader;

    /**
     * 请求发送
     */
    private static RequestSender requestSender;

    /**
     * URL构建
     */
    private static UrlBuilder urlBuilder;

    /**
     * 路由
     */
    private static Router router;

    /**
     * 扩展服务
     */
    private static Tracker extension;

    /**
     * Activity生命周期回调
     */
    private static ActivityLifecycle lifecycle;

    /**
     * Replaces any previously set factory; passing null clears the slot.
     */
    public static void setDialogFactory(DialogFactory dialogFactory) {
        ServiceRegistry.dialogFactory = dialogFactory;
    }

    /**
     * 获取登录服务
     *
     * @return 登录服务实例
     */
    public static LoginService getLogin() {
        // Null until setLogin or register(LoginService) has run.
        return login;
    }

    /**
     * 获取Token提供者
     *
     * @return Token提供者实例
     */
    public static TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    /**
     * 获取文件上传器
     *
     * @return 文件上传器实例
     */
    public static FileUploader getUploader() {
        return uploader;
    }

    /**
     * 获取URL构建器
     *
     * @return URL构建器实例
     */
    public static UrlBuilder getUrlBuilder() {
        // Null until a UrlBuilder is set through either path.
        return urlBuilder;
    }

    /**
     * 获取对话框工厂
     *
     * @return 对话框工厂实例
     */
    public static DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    /**
     * 获取请求发送器
     *
     * @return 请求发送器实例
     */
    public static RequestSender getRequestSender() {
        // Null until a RequestSender is registered.
        return requestSender;
    }

    /**
     * 获取路由
     *
     * @return 路由实例
     */
    public static Router getRouter() {
        return router;
    }

    /**
     * 获取扩展服务
     *
     * @return 扩展服务实例
     */
    public static Tracker getExtension() {
        // Returns the Tracker stored by setExtension or register(Tracker).
        return extension;
    }

    /**
     * Setters and register overloads write the same fields, so whichever runs last wins.
     */
    public static void setUrlBuilder(UrlBuilder urlBuilder) {
        ServiceRegistry.urlBuilder = urlBuilder;
    }

    public static void setExtension(Tracker extension) {
        ServiceRegistry.extension = extension;
    }

    /**
     * There is no check for null or for an existing router; a later call simply replaces it.
     */
    public static void setRouter(Router router) {
        ServiceRegistry.router = router;
    }

    public static void setLogin(LoginService login) {
        ServiceRegistry.login = login;
    }

    /**
     * 获取Activity生命周期回调
     *
     * @return Activity生命周期回调实例
     */
    public static ActivityLifecycle getLifecycle() {
        // Callers that run before registration get null.
        return lifecycle;
    }

    /**
     * 设置Activity生命周期回调
     *
     * @param lifecycle Activity生命周期回调实例
     */
    public static void setLifecycle(ActivityLifecycle lifecycle) {
        ServiceRegistry.lifecycle = lifecycle;
    }

    public static void setUploader(FileUploader uploader) {
        ServiceRegistry.uploader = uploader;
    }

    /**
     * This slot is independent of LoginService.getToken; the two can hold different providers.
     */
    public static void setTokenProvider(TokenProvider tokenProvider) {
        ServiceRegistry.tokenProvider = tokenProvider;
    }

    public static void setRequestSender(RequestSender requestSender) {
        ServiceRegistry.requestSender = requestSender;
    }

    // SdkInitManager registers each service by its type; the getters then hand it out.

    public static void register(DialogFactory dialogFactory) {
        // Overloads are chosen by the argument's compile-time type. An object implementing two of
        // these interfaces needs a cast to pick one, or the call is ambiguous.
        setDialogFactory(dialogFactory);
    }

    public static void register(LoginService loginService) {
        setLogin(loginService);
    }

    public static void register(TokenProvider tokenProvider) {
        setTokenProvider(tokenProvider);
    }

    public static void register(FileUploader fileUploader) {
        setUploader(fileUploader);
    }

    public static void register(RequestSender requestSender) {
        setRequestSender(requestSender);
    }

    public static void register(UrlBuilder urlBuilder) {
        setUrlBuilder(urlBuilder);
    }

    public static void register(Router router) {
        setRouter(router);
    }

    /**
     * Stored in the field behind getExtension, not under a tracker-named getter.
     */
    public static void register(Tracker tracker) {
        setExtension(tracker);
    }

    public static void register(ActivityLifecycle activityLifecycle) {
        setLifecycle(activityLifecycle);
    }
}
