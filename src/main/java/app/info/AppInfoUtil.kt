/*
 * Reads this app's own version code and version name from the PackageManager. Each value is logged
 * at error level, and a fallback is returned when the lookup throws.
 */
package app.info

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import app.callback.AppLog

object AppInfoUtil {
    fun getVersionCode(context: Context): Int {
        // Stays 0 when the lookup fails, so callers get 0 instead of an exception.
        var version = 0
        try {
            val pm: PackageManager = context.getPackageManager()
            val pi = pm.getPackageInfo(context.getPackageName(), 1)
            AppLog.error("AppInfoUtil", PackageInfoCompat.getLongVersionCode(pi).toInt().toString() + "========")
            // Narrowing the long version code to Int drops any high 32 bits.
            version = PackageInfoCompat.getLongVersionCode(pi).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.error("AppInfoUtil", e.toString() + ".message")
        } catch (e: RuntimeException) {
            AppLog.error("AppInfoUtil", e.toString() + ".message")
        }
        return version
    }

    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val pm: PackageManager = context.getPackageManager()
            val pi = pm.getPackageInfo(context.getPackageName(), 1)
            AppLog.error("AppInfoUtil", pi.versionName + "========")
            // A null versionName becomes the empty string, and so does any failure caught below.
            versionName = pi.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.error("AppInfoUtil", e.toString() + ".message")
        } catch (e: RuntimeException) {
            AppLog.error("AppInfoUtil", e.toString() + ".message")
        }
        return versionName
    }
}
