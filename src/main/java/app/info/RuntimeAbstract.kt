/*
 * Supplies the device and app values that RuntimeInfo.load copies. The defaults read DeviceUtil,
 * AppInfoUtil or Build, or return null. Subclasses may override any of them and must provide
 * appName and appKey.
 */
package app.info

import android.content.Context
import android.os.Build
import app.DeviceUtil

abstract class RuntimeAbstract(private var context: Context) {
    open val deviceId: String?
        get() = DeviceUtil.getDeviceId(context)

    open val region: String?
        get() = null

    open val androidId: String?
        get() = DeviceUtil.getAndroidId(context)

    open val channelId: String?
        get() = DeviceUtil.getChannelId()

    open val sdkVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    open val userId: String?
        get() = null

    /**
     * Becomes "0" when the version lookup fails.
     */
    open val versionCode: String
        get() = AppInfoUtil.getVersionCode(context).toString()

    open val versionName: String?
        get() = AppInfoUtil.getVersionName(context)

    abstract val appName: String?
    open val carrier: String?
        get() = null

    abstract val appKey: String?
    open val token: String?
        get() = null

    open val brand: String?
        get() = null
}
