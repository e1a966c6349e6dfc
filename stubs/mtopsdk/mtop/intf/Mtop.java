package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Stand-in for the gateway SDK's instance (not served): the environment, ttid and session that
 * go with each request.
 */
public class Mtop {

    private static Mtop instance;

    private String ttid = "";
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private String sid;
    private String userId;

    /**
     * The instanceId and context are ignored here: one shared instance serves every id, whereas
     * mtopsdk keeps a separate instance for each instanceId.
     */
    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop();
            instance.ttid = ttid;
        }
        return instance;
    }

    public void registerTtid(String ttid) {
        this.ttid = ttid;
    }

    public void switchEnvMode(EnvModeEnum envMode) {
        this.envMode = envMode;
    }

    public synchronized void registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
    }

    public synchronized void logout() {
        sid = null;
        userId = null;
    }

    public String getTtid() {
        return ttid;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public synchronized String getSid() {
        return sid;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public String getGatewayUrl() {
        return MtopSetting.gatewayUrl();
    }

    public String getAppVersion() {
        return MtopSetting.appVersion;
    }
}
