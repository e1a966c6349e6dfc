/*
 * Sends debug and error messages to the printer listener when one is set, and otherwise to
 * Android's Log under the given tag.
 */
package app.callback

import android.util.Log

object AppLog {
    private var printer: StringPairListener? = null

    fun debug(tag: String?, msg: String) {
        if (printer != null) {
            printer!!.onValueSet(tag, msg)
        } else {
            Log.d(tag, msg)
        }
    }

    fun error(tag: String?, msg: String) {
        if (printer != null) {
            printer!!.onValueRemoved(tag, msg)
        } else {
            Log.e(tag, msg)
        }
    }
}
