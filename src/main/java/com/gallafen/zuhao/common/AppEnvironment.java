/*
 * Reports which deployment environment the app runs in by reading a numeric mode through AppInfo
 * and matching it against the three codes of EnvEnum.
 */
package com.gallafen.zuhao.common;

import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common2.LogUtil;

public class AppEnvironment {

    /**
     * Reads the mode afresh and logs it on every call; nothing is cached, so each is-check below
     * repeats the lookup.
     */
    public static int getEnv() {
        int envMode = AppInfo.getEnvMode(BaseApplication.instance);
        LogUtil.logDebugWithTag("AppEnvironment", "env=" + envMode);

        return envMode;
    }

    public static boolean isOnline() {
        return getEnv() == EnvEnum.ONLINE.getEnvMode();
    }
    public static boolean isPrepare() {return getEnv() == EnvEnum.PREPARE.getEnvMode();}
    public static boolean isTest() {
        return getEnv() == EnvEnum.TEST.getEnvMode();
    }

    public enum EnvEnum {
        TEST(0),
        PREPARE(1),
        ONLINE(2);

        private int envMode;
        EnvEnum(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }
    }
}
