package mtopsdk.mtop.intf;

/**
 * Stand-in for the gateway SDK's settings (not served): the app version sent with requests.
 * Where the gateway is comes from the system property "mtop.gateway" (default
 * http://localhost:8998, this machine).
 */
public class MtopSetting {

    static String appVersion = "";

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int testIndex) {
    }

    public static void setAppVersion(String instanceId, String version) {
        appVersion = version == null ? "" : version;
    }

    public static String gatewayUrl() {
        return System.getProperty("mtop.gateway", "http://localhost:8998");
    }
}
