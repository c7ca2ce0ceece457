/*
 * Wraps three a_2 actions and a Boolean state into a one-argument function that, given a
 * FileEntry, clears the state and runs the action matching the entry's ordinal.
 */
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
 * One function object whose behaviour is picked by kind: 1 dispatches a FileEntry choice (kind 0,
 * SMS code retrieval inside a disposable effect, is now auth/AuthOtpScreen.kt SmsCodeAutofill).
 * The shared fields hold per-kind values and are cast back in invoke.
 */
class OtpEffectAction : Function1<Any?, Any?> {

    /**
     * Always 1 as set by the constructor, so invoke always takes its else branch.
     */
    val kind: Int
    /**
     * first, second and third are held as Any? and cast back to a_2 inside invoke.
     */
    val first: Any?
    val state: MutableState<Boolean>
    val second: Any?
    val third: Any?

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
            else -> {
                val firstAction = first as a_2
                val thirdAction = third as a_2
                val secondAction = second as a_2
                val destination = argument as FileEntry
                // The state is cleared before dispatching, so it stays false even when the ordinal
                // is out of range and b_2 is thrown.
                state.value = false
                // Ordinal 0 runs first, 1 runs third and 2 runs second, while the constructor
                // takes them in the order first, third, second.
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
