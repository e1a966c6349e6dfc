package android.taobao.windvane.config;

/** Stand-in for the WindVane SDK (not served): the app's description. */
public class WVAppParams {
    public String appKey;
    public String appTag;
    public String ttid;
    public String appVersion;
    public String[] ucsdkappkeySec;
}
