/*
 * Records whether the current run follows a fresh install or an upgrade by comparing a stored
 * version number with currentVersion.
 */
package com.gallafen.zuhao.common;

import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.PrefsHelper;

public class VersionChecker {

    public static String newInstallKey = "whether_new_install";

    public static String localVersionKey = "local_version";

    public static int currentVersion = 1;


    public static void checkVersionChange() {
        int localVersion = PrefsHelper.getInt3(localVersionKey, -1);
        if (localVersion == currentVersion) {
            return;
        }

        // -1 means no version was stored. Example: stored 0 with currentVersion 1 sets the flag
        // false and saves 1; the flag then holds until the version changes again.
        if (localVersion == -1) {
            LogUtil.logDebugWithTag("cpt", "checkVersionHasChange----1");
            // 本地没有版本号，则当作是新安装的
            PrefsHelper.putBoolean(newInstallKey, true);
        } else {
            LogUtil.logDebugWithTag("cpt", "checkVersionHasChange----2");
            // 有版本号，则是版本更新
            PrefsHelper.putBoolean(newInstallKey, false);
        }

        PrefsHelper.putInt(localVersionKey, currentVersion);

    }

    public static boolean isNewInstall() {
        return PrefsHelper.getBoolean3(newInstallKey, false);
    }
}
