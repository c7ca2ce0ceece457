/*
 * Handles SMS Retriever broadcasts for the OTP flow. It reads the Status from the extras and
 * restarts retrieval and user consent on timeout. On success it passes an extracted OTP to
 * otpHandler, or passes the consent Intent to consentHandler. Both handlers run synchronously
 * inside onReceive. The restart calls use the context given to the constructor, not the ctx that
 * onReceive receives.
 */
package com.quavevex.gam_iran.features.auth.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import otp.SmsOtpHelper

/** Receives the receiver's diagnostic messages; they are not emitted anywhere. */
@Suppress("UNUSED_PARAMETER")
private fun trace(message: String) {
}

class DynamicSmsReceiver(
    private val context: Context,
    private val consentHandler: (Intent) -> Unit,
    private val otpHandler: (String) -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(
        ctx: Context,
        intent: Intent
    ) {
        trace("Dynamic receiver onReceive action=${intent.action}")
        // A broadcast without extras is ignored entirely.
        val extras = intent.extras ?: return
        // From API 33 (TIRAMISU) the typed getParcelable overload is used, and older releases use
        // the deprecated untyped one. The same pattern is used for the consent Intent below.
        val status: Status? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                SmsRetriever.EXTRA_STATUS,
                Status::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable(SmsRetriever.EXTRA_STATUS)
        }
        // A timed-out retriever is restarted together with the user-consent flow.
        if (status?.statusCode == CommonStatusCodes.TIMEOUT) {
            // On timeout both SmsOtpHelper calls run in this order, and nothing reaches either
            // handler.
            SmsOtpHelper.startSmsRetriever(context)
            SmsOtpHelper.startSmsUserConsent(context)
            return
        }
        val retrieverStatus: Status? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                SmsRetriever.EXTRA_STATUS,
                Status::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable(SmsRetriever.EXTRA_STATUS)
        }
        // A null here means the extra was absent or not a Status. Only a trace is emitted and the
        // broadcast is dropped.
        if (retrieverStatus == null) {
            trace("Broadcast extras missing Status (keys=${extras.keySet()})")
            return
        }
        val statusName = when (retrieverStatus.statusCode) {
            CommonStatusCodes.SUCCESS -> "SUCCESS"
            CommonStatusCodes.TIMEOUT -> "TIMEOUT"
            else -> "OTHER(${retrieverStatus.statusCode})"
        }
        trace("SMS broadcast status=${retrieverStatus.statusCode} ($statusName)")
        when (retrieverStatus.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                // A non-blank message takes priority. The consent Intent is not read even when
                // extractOtp returns null, so a message without a recognizable code dispatches
                // nothing.
                if (!message.isNullOrBlank()) {
                    trace("SMS Retriever message received (length=${message.length}): $message")
                    val otp = SmsOtpHelper.extractOtp(message)
                    if (otp != null) {
                        trace("OTP extracted from retriever message: $otp")
                        trace("Dynamic receiver dispatching OTP=$otp")
                        otpHandler.invoke(otp)
                    } else {
                        trace("SMS received but OTP extraction failed. message=$message")
                    }
                    return
                }
                // Reached only for a SUCCESS status whose message is null or blank. A missing
                // consent Intent is ignored without a trace.
                val consentIntent: Intent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(
                        SmsRetriever.EXTRA_CONSENT_INTENT,
                        Intent::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                }
                consentIntent?.let { consentHandler.invoke(it) }
            }
            CommonStatusCodes.TIMEOUT -> {
                // retriever timed out
            }
            else -> {
                // Any other status code produces only a trace.
                trace("SMS broadcast unhandled status=${retrieverStatus.statusCode}")
            }
        }
    }
}
