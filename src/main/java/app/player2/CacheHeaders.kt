/*
 * Builds the header set for a response that was revalidated against a cached copy. Cached headers
 * are kept unless the network response supplies a replacement for an end-to-end field, and then
 * the network's end-to-end headers are appended. Content-Length, Content-Encoding and Content-Type
 * always come from the cached response, and hop-by-hop fields only from it.
 */
package app.player2

import okhttp3.Headers

// Merges cached and network response headers; network values win for end-to-end headers.
fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
    val result = Headers.Builder()
    for (index in 0 until cachedHeaders.size) {
        val fieldName = cachedHeaders.name(index)
        val value = cachedHeaders.value(index)
        if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
            // Drop 1xx warnings from the cached response.
            continue
        }
        // A cached field survives when it describes the stored body, is hop-by-hop, or is absent
        // from the network response. For example, a cached ETag is dropped here when the network
        // also sends one, and the network value is added by the loop below.
        if ("Content-Length".equals(fieldName, ignoreCase = true) ||
            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
            "Content-Type".equals(fieldName, ignoreCase = true) ||
            !isEndToEnd(fieldName) ||
            networkHeaders[fieldName] == null
        ) {
            // addUnsafeNonAscii accepts values with non-ASCII characters instead of rejecting
            // them.
            result.addUnsafeNonAscii(fieldName, value)
        }
    }
    // Network fields are added after the cached ones, so a name present in both ends up with only
    // the network values, with every repeated value kept.
    for (index in 0 until networkHeaders.size) {
        val fieldName = networkHeaders.name(index)
        if (!"Content-Length".equals(fieldName, ignoreCase = true) &&
            !"Content-Encoding".equals(fieldName, ignoreCase = true) &&
            !"Content-Type".equals(fieldName, ignoreCase = true) &&
            isEndToEnd(fieldName)
        ) {
            result.addUnsafeNonAscii(fieldName, networkHeaders.value(index))
        }
    }
    return result.build()
}

// Hop-by-hop headers are not end-to-end.
fun isEndToEnd(fieldName: String): Boolean {
    // Names are compared case-insensitively, so "keep-alive" also counts as hop-by-hop.
    return !"Connection".equals(fieldName, ignoreCase = true) &&
        !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
        !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
        !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
        !"TE".equals(fieldName, ignoreCase = true) &&
        !"Trailers".equals(fieldName, ignoreCase = true) &&
        !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
        !"Upgrade".equals(fieldName, ignoreCase = true)
}
