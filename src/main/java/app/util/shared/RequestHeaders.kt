/*
 * Builds the headers for a JSON request. They hold a fixed content type, client version and
 * credential terminal, plus the device model, the given request id and an X-RequestContext value
 * that packs the model, package name and call time.
 */
package app.util.shared

import android.os.Build
import android.text.TextUtils

fun buildRequestHeaders(extraApiName: String?, packageName: String?, staticRequestHeaders: String?): HashMap<String, String?> {
    val headers = HashMap<String, String?>()
    headers["Content-Type"] = "application/json"
    // X-App-ID is left out when the value is null or empty.
    if (!TextUtils.isEmpty(extraApiName)) headers["X-App-ID"] = extraApiName
    headers["X-Client-Version"] = "1.0.4.320"
    headers["terminalType"] = Build.MODEL
    headers["X-Request-ID"] = staticRequestHeaders
    headers["X-Credential-Terminal"] = "aucs"
    val requestContext = HashMap<String, String?>()
    requestContext["terminalType"] = Build.MODEL
    requestContext["appPkgName"] = packageName
    requestContext["callTime"] = System.currentTimeMillis().toString()
    val value2: String = if (requestContext.size == 0) {
        ""
    } else {
        val out = StringBuilder()
        // Entries are joined as key=value pairs separated by commas, in HashMap order, which is
        // not fixed. The trailing comma is removed afterwards.
        for ((key, value) in requestContext) {
            out.append(key)
            out.append("=")
            out.append(value)
            out.append(",")
        }
        out.deleteCharAt(out.lastIndexOf(","))
        out.toString()
    }
    headers["X-RequestContext"] = value2
    return headers
}
