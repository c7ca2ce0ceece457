package otp

import android.content.Context
import app.dashboard.MiscLambdas
import listeners.ResultCallback
import startup.ErrorLogger

object SmsOtpHelper {

    /**
     * A labelled code: the label, an ASCII or full-width colon, then exactly five ASCII or Persian
     * digits.
     */
    val labeledOtpPattern = "کد\\s*ورود\\s*[:：]\\s*([0-9۰-۹]{5})".toRegex()
    /**
     * Five digits not touching other digits, so a longer number never yields a five-digit slice.
     */
    val isolatedOtpPattern = "(?<![0-9۰-۹])([0-9۰-۹]{5})(?![0-9۰-۹])".toRegex()

    fun extractOtp(message: String?): String? {
        if (message.isNullOrBlank()) return null

        // Arabic-Indic digits fall outside the pattern ranges, so they must be converted before
        // matching.
        val normalized = message.toLatinDigits()

        // The labelled form is tried first, so it wins over an earlier unlabelled five-digit
        // number.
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

        // Null for blank input or when neither pattern matches.
        return null
    }

    /**
     * Only a result of 0 counts as available; any exception is logged and treated as unavailable.
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return runCatching {
            A3.d_2.c.b(context.applicationContext, A3.e_2.a) == 0
        }.getOrElse { error ->
            ErrorLogger.log("GooglePlayServices", "Google Play services availability check failed", error)
            false
        }
    }

    fun startSmsRetriever(context: Context) {
        val appContext = context.applicationContext
        // Checked again here so this can be called on its own.
        if (!isGooglePlayServicesAvailable(appContext)) return
        val client = L3.b_2(appContext, null, x3.a_2.i, B3.b_2.a, B3.h_2.b)
        val builder = C3.q_2.b()
        builder.d = Y5.a_2(client)
        builder.a = arrayOf(L3.c_2.a)
        builder.c = 1567
        val task = client.d(1, builder.a())
        val callback = MiscLambdas(16)
        val listener = TaskListenerAdapter(callback, 1)
        // Success listener runs on the main thread executor
        task.b.u(S3.k_2(S3.j.a, listener))
        task.j()
        task.b(ResultCallback(15))
    }

    fun startSmsUserConsent(context: Context) {
        val appContext = context.applicationContext
        if (!isGooglePlayServicesAvailable(appContext)) return
        val client = L3.b_2(appContext, null, x3.a_2.i, B3.b_2.a, B3.h_2.b)
        val builder = C3.q_2.b()
        builder.d = A3.g_2(client)
        builder.a = arrayOf(L3.c_2.b)
        builder.c = 1568
        val task = client.d(1, builder.a())
        val callback = MiscLambdas(16)
        val listener = TaskListenerAdapter(callback, 0)
        // Success listener runs on the main thread executor
        task.b.u(S3.k_2(S3.j.a, listener))
        task.j()
        task.b(ResultCallback(14))
    }

    // Replaces Persian and Arabic-Indic digits with ASCII digits
    fun String.toLatinDigits(): String {
        val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        val arabicDigits = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
        // Each character maps to exactly one character, so the input length is the final length;
        // "۱۲٣45" gives "12345".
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
