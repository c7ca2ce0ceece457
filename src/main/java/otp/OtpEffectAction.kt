package otp

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.route.ui.FileEntry
import c.n_2
import com.quavevex.gam_iran.features.auth.sms.DynamicSmsReceiver
import E3.b_2
import effects.ContinuationWrapper
import effects.NoOpEffectResult
import lambdas.StateUpdateLambda
import app.account.ui.SwitchLambda
import l8.a_2

/**
 * One function object whose behaviour is picked by kind: 0 wires up SMS code retrieval inside a
 * disposable effect, 1 dispatches a FileEntry choice. The shared fields hold per-kind values and
 * are cast back in invoke.
 */
class OtpEffectAction : Function1<Any?, Any?> {

    val kind: Int
    val first: Any?
    val state: MutableState<Boolean>
    val second: Any?
    val third: Any?

    constructor(context: Context, state: MutableState<Boolean>, consentLauncher: n_2, third: MutableState<Boolean>) {
        kind = 0
        first = context
        this.state = state
        second = consentLauncher
        this.third = third
    }

    constructor(first: a_2, third: a_2, second: a_2, state: MutableState<Boolean>) {
        kind = 1
        this.first = first
        this.third = third
        this.second = second
        this.state = state
    }

    override fun invoke(argument: Any?): Any? {
        val state = this.state
        val second = this.second
        val third = this.third
        val first = this.first
        when (kind) {
            0 -> {
                val context = first as Context
                val launcher = second as n_2
                val consentState = third as MutableState<Boolean>
                val scope = argument as DisposableEffectScope
                val result: Any
                // Without Google Play services nothing is registered and a no-op result is
                // returned.
                if (!SmsOtpHelper.isGooglePlayServicesAvailable(context)) {
                    result = NoOpEffectResult(1)
                } else {
                    val stateUpdater = StateUpdateLambda(state, 4)
                    val consentHandler = SwitchLambda(12, launcher, consentState)
                    val receiver = DynamicSmsReceiver(context, consentHandler, stateUpdater)
                    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    // From API 33 the overload with flags is used; 2 is Context.RECEIVER_EXPORTED,
                    // since the broadcast comes from another process. The SEND permission limits
                    // who may deliver it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2)
                    } else {
                        context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
                    }
                    // The receiver is registered before either API starts, so an early broadcast
                    // is not missed.
                    SmsOtpHelper.startSmsRetriever(context)
                    SmsOtpHelper.startSmsUserConsent(context)
                    result = ContinuationWrapper(scope, context, receiver)
                }
                return result
            }
            else -> {
                val firstAction = first as a_2
                val thirdAction = third as a_2
                val secondAction = second as a_2
                val destination = argument as FileEntry
                // Cleared before dispatch, so it is false even when the ordinal is rejected.
                state.value = false
                // Ordinal 0 runs first, 1 runs third, 2 runs second; any other ordinal throws.
                val ordinal = destination.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw b_2(0)
                        }
                        secondAction.a()
                    } else {
                        thirdAction.a()
                    }
                } else {
                    firstAction.a()
                }
                return Unit
            }
        }
    }
}
