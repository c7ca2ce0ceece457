/*
 * Holds a global Context that must be assigned before getAppContext succeeds.
 */
package app.util.shared

import android.content.Context

@JvmField
var appContext: Context? = null

fun getAppContext(): Context {
    return appContext
        ?: throw NullPointerException("Context is null , must init first!")
}
