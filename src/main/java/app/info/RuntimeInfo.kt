/*
 * Holds one snapshot of runtime values, filled by load from a RuntimeAbstract and shared through a
 * lazily created singleton.
 */
package app.info

class RuntimeInfo {
    fun setReserved(reserved: String?) {
        // Intentionally does nothing.
    }

    var channelId: String? = null
        private set
    var deviceId: String? = null
        private set
    var androidId: String? = null
        private set
    var versionCode: String? = null
        private set
    var userId: String? = null
    var versionName: String? = null
        private set
    var appName: String? = null
        private set
    var carrier: String? = null
    var region: String? = null
    var token: String? = null

    /**
     * Overwrites each stored field with the current value of the matching getter, so a later call
     * refreshes the snapshot.
     */
    fun load(ra: RuntimeAbstract) {
        region = ra.region

        ra.brand

        androidId = ra.androidId

        deviceId = ra.deviceId

        channelId = ra.channelId

        token = ra.token

        ra.sdkVersion

        userId = ra.userId

        versionName = ra.versionName

        versionCode = ra.versionCode

        carrier = ra.carrier

        // A null appName is stored as an empty string, while every other field keeps null as
        // given.
        appName = ra.appName ?: ""

        ra.appKey
    }

    companion object {
        private var sInstance: RuntimeInfo? = null

        // Lazily creates the shared instance on first access.
        @JvmStatic
        @get:Synchronized
        val instance: RuntimeInfo
            get() {
                // Because the getter is synchronized, concurrent first calls create only one
                // instance.
                if (sInstance == null) {
                    sInstance = RuntimeInfo()
                }
                return sInstance!!
            }
    }
}
