/*
 * Cleans raw error text for display by stripping leading status-code prefixes; when nothing
 * readable remains, the `from` overloads return a fallback message instead.
 */
package com.quavevex.gam_iran.core.shared

object UserFacingErrorMessage {

    private val HTTP_PREFIX = Regex("""(?i)^HTTP\s+\d{3}\s*[—\-:]*\s*""")
    private val STATUS_PREFIX = Regex("""^\(?\s*\d{3}\s*\)?\s*[—\-:]*\s*""")

    /** Removes common status-code prefixes such as "401 ..." or "HTTP 500: ...". */
    fun stripStatusNumbers(raw: String): String {
        var s = raw.trim()
        s = s.replace(HTTP_PREFIX, "")
        // Runs after the HTTP pass, so "HTTP 500: (404) - Not found" reduces to "Not found".
        s = s.replace(STATUS_PREFIX, "")
        return s.trim(' ', '—', '-', ':', '|')
    }

    /**
     * Null, empty or prefix-only input yields null.
     */
    fun fromOrNull(message: String?): String? =
        stripStatusNumbers(message.orEmpty()).trim().takeIf { it.isNotBlank() }

    fun from(message: String?, fallback: String = "درخواست ناموفق بود."): String =
        fromOrNull(message) ?: fallback

    fun from(failure: ApiResult.Failure, fallback: String = "درخواست ناموفق بود."): String =
        from(failure.message, fallback)
}
