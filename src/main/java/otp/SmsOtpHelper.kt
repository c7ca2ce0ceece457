/*
 * Extracts five-digit one-time codes from SMS text and starts Google Play services SMS listening.
 * extractOtp converts Persian and Arabic-Indic digits to ASCII, then tries a labeled pattern
 * before falling back to any isolated five-digit run. Both start methods first check Play services
 * availability and return silently when it is missing. They then attach a main-thread success
 * listener and a failure listener to the started task.
 */
package otp

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskExecutors
import app.dashboard.MiscLambdas
import listeners.ResultCallback
import startup.ErrorLogger

object SmsOtpHelper {

    /**
     * Matches a fixed Persian label, optional spaces and an ASCII or full-width colon, then
     * captures exactly five digits.
     */
    val labeledOtpPattern = "کد\\s*ورود\\s*[:：]\\s*([0-9۰-۹]{5})".toRegex()
    /**
     * The lookarounds reject longer digit runs: "123456" yields no match, while "code 12345."
     * yields 12345.
     */
    val isolatedOtpPattern = "(?<![0-9۰-۹])([0-9۰-۹]{5})(?![0-9۰-۹])".toRegex()

    fun extractOtp(message: String?): String? {
        if (message.isNullOrBlank()) return null

        // Converting first lets the patterns match Arabic-Indic digits, which their character
        // class does not list; for example, the label followed by ۱۲۳۴۵ yields 12345.
        val normalized = message.toLatinDigits()

        labeledOtpPattern.find(normalized)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLatinDigits()
            ?.takeIf { it.length == 5 }
            ?.let { return it }

        isolatedOtpPattern.find(normalized)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLatinDigits()
            ?.takeIf { it.length == 5 }
            ?.let { return it }

        return null
    }

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return runCatching {
            // 0 is the success result code; any exception is logged and counted as unavailable.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.applicationContext) == 0
        }.getOrElse { error ->
            ErrorLogger.log("GooglePlayServices", "Google Play services availability check failed", error)
            false
        }
    }

    fun startSmsRetriever(context: Context) {
        val appContext = context.applicationContext
        if (!isGooglePlayServicesAvailable(appContext)) return
        val client = SmsRetriever.getClient(appContext)
        val task = client.startSmsRetriever()
        val callback = MiscLambdas(16)
        // Both start methods build the same MiscLambdas(16) callback but wrap it with a different
        // adapter kind, 1 here and 0 for user consent.
        val listener = TaskListenerAdapter(callback, 1)
        // Success listener runs on the main thread executor
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
        task.addOnFailureListener(ResultCallback(15))
    }

    fun startSmsUserConsent(context: Context) {
        val appContext = context.applicationContext
        if (!isGooglePlayServicesAvailable(appContext)) return
        val client = SmsRetriever.getClient(appContext)
        // A null sender accepts the code from any sender.
        val task = client.startSmsUserConsent(null)
        val callback = MiscLambdas(16)
        val listener = TaskListenerAdapter(callback, 0)
        // Success listener runs on the main thread executor
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
        task.addOnFailureListener(ResultCallback(14))
    }

    // Replaces Persian and Arabic-Indic digits with ASCII digits
    fun String.toLatinDigits(): String {
        val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val arabicDigits = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
        return buildString(length) {
            this@toLatinDigits.forEach { char ->
                val persianIndex = persianDigits.indexOf(char)
                val arabicIndex = arabicDigits.indexOf(char)
                append(
                    when {
                        persianIndex >= 0 -> '0' + persianIndex
                        arabicIndex >= 0 -> '0' + arabicIndex
                        else -> char
                    }
                )
            }
        }
    }
}
