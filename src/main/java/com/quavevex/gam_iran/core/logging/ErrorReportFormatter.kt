/*
 * Builds a plain-text error report with a [context] section of key=value lines for the tag,
 * message, UTC time, thread, build and device. One section follows for each throwable in the cause
 * chain, giving its type, message and stack trace. The whole text is cut to a fixed maximum length
 * before it is returned.
 */
package com.quavevex.gam_iran.core.logging

import android.os.Build
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object ErrorReportFormatter {

    /**
     * The formatter is pinned to UTC so that the literal 'Z' suffix matches the printed time.
     */
    private val timestampFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withZone(ZoneOffset.UTC)

    fun format(tag: String, message: String, throwable: Throwable?): String =
        buildString {
            appendSection("context") {
                appendField("tag", tag)
                appendField("message", message)
                appendField("timeUtc", timestampFormatter.format(Instant.now()))
                appendField("thread", Thread.currentThread().name)
                appendField("appVersion", "3.0.3")
                appendField("appVersionCode", "88")
                appendField("buildType", "release")
                appendField("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                appendField("sdk", Build.VERSION.SDK_INT.toString())
            }
            if (throwable != null) {
                appendThrowableChain(throwable)
            }
        }.truncate()

    private fun StringBuilder.appendSection(title: String, block: StringBuilder.() -> Unit) {
        appendLine("[$title]")
        block()
        appendLine()
    }

    private fun StringBuilder.appendField(name: String, value: String) {
        appendLine("$name=$value")
    }

    private fun StringBuilder.appendThrowableChain(root: Throwable) {
        var current: Throwable? = root
        var depth = 0
        // The walk covers at most MAX_CAUSE_DEPTH links, which also stops a cyclic cause chain
        // from looping. A chain of ten throwables prints exception plus cause[1] to cause[7], then
        // the truncation marker.
        while (current != null && depth < MAX_CAUSE_DEPTH) {
            val label = if (depth == 0) "exception" else "cause[$depth]"
            appendLine("[$label]")
            appendField("type", current.javaClass.name)
            appendField("detail", current.message ?: "<no message>")
            appendLine("stackTrace:")
            // stackTraceToString already includes nested "Caused by" traces, so each level repeats
            // its deeper causes and reports grow quickly.
            appendLine(current.stackTraceToString().trim())
            appendLine()
            current = current.cause
            depth++
        }
        if (current != null) {
            appendLine("[truncated cause chain at depth=$MAX_CAUSE_DEPTH]")
        }
    }

    private fun String.truncate(): String {
        if (length <= MAX_REPORT_LENGTH) {
            return this
        }
        // Room is reserved for the suffix so the result is exactly MAX_REPORT_LENGTH long; 32,000
        // minus the 19-character suffix leaves a 31,981-character head.
        val headBudget = MAX_REPORT_LENGTH - TRUNCATION_SUFFIX.length
        return take(headBudget) + TRUNCATION_SUFFIX
    }

    private const val MAX_REPORT_LENGTH = 32_000
    private const val MAX_CAUSE_DEPTH = 8
    private const val TRUNCATION_SUFFIX = "\n[report truncated]"
}
