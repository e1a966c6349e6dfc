package android.taobao.windvane.jsbridge.api;

/** Stand-in for the WindVane SDK (not served): the service its camera API uploads photos with. */
public class WVCamera {
    private static Class<?> uploadService;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }
}
