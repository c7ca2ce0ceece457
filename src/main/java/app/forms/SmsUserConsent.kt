/*
 * Listens for incoming SMS through the SMS User Consent API while the composable is in
 * composition, and hands the first run of digits in an approved message to the callback. The
 * effect starts a consent request and registers a receiver. A successful SMS_RETRIEVED broadcast
 * launches the consent intent, and the launcher's result handler reads the message, extracts the
 * code and starts a new request. receiverRegistered is shared by the effect and the launcher
 * callback, so no new request starts once the effect has been disposed.
 */
package app.forms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

@Composable
fun ObserveSmsOtp(onOtpReceived: (String) -> Unit) {
    val context = LocalContext.current.applicationContext
    // The launcher callback is created once, so it reads the callback through this state and
    // always calls the latest lambda.
    val currentOnOtpReceived = rememberUpdatedState(onOtpReceived)
    val receiverRegistered = remember { mutableStateOf(false) }
    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            // Takes the first run of digits: "Code 48213 expires soon" gives "48213", but "Step 1:
            // 48213" gives "1". A message with no digits calls nothing.
            Regex("\\d+").find(message)?.value?.let { currentOnOtpReceived.value(it) }
        }
        // Keep listening for the next message while the receiver is active
        if (receiverRegistered.value) {
            // This runs after both approval and refusal, since only the registered flag is
            // checked, not the result code.
            SmsRetriever.getClient(context).startSmsUserConsent(null)
        }
    }

    // Keyed on the application context, which does not change, so registration happens once per
    // entry into composition.
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                // A missing or non-Status extra, or any status other than SUCCESS such as a
                // timeout, drops the broadcast without prompting the user.
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val consentIntent =
                    intent.getParcelableExtra<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
                consentLauncher.launch(consentIntent)
            }
        }
        SmsRetriever.getClient(context).startSmsUserConsent(null)
        // The receiver is exported so that Play services can deliver the broadcast, and only
        // senders holding SmsRetriever.SEND_PERMISSION reach it.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        receiverRegistered.value = true
        // The flag guards against unregistering twice, and clearing it stops the launcher callback
        // from starting further requests after disposal.
        onDispose {
            if (receiverRegistered.value) {
                context.unregisterReceiver(receiver)
                receiverRegistered.value = false
            }
        }
    }
}
