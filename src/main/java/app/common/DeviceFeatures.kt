package app.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * A null value means the feature has not been queried yet. It is filled in on first use.
 */
@JvmField
var isWatchDevice: Boolean? = null
@JvmField
var hasCnFeature: Boolean? = null
@JvmField
var hasTelevisionFeature: Boolean? = null
@JvmField
var hasAutomotiveFeature: Boolean? = null

/**
 * The result is true only on a watch that has the "cn.google" feature at API level 30 or higher.
 * The feature lookups are cached after the first call.
 */
fun isWatchDevice(context: Context): Boolean {
    val packageManager = context.packageManager
    if (isWatchDevice == null) {
        isWatchDevice = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
    }
    if (!isWatchDevice!!) return false
    if (hasCnFeature == null) {
        hasCnFeature = context.packageManager.hasSystemFeature("cn.google")
    }
    return hasCnFeature!! && Build.VERSION.SDK_INT >= 30
}
