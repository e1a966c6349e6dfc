package android.taobao.windvane.config;

/** Stand-in for the WindVane SDK (not served): its server environment. */
public enum EnvEnum {
    DAILY, PRE, ONLINE
}
