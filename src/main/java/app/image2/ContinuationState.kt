/*
 * Holds a suspended call's label, ref, request and result, and re-enters b6.g_2.f with itself when
 * resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.v_2

// Keeps the suspended state of b6.g_2.f between resumptions.
internal class ContinuationState(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var ref: v_2? = null
    var request: A4.b_2? = null
    var result: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits.
        label = label or Integer.MIN_VALUE
        return b6.g_2.f(null, this)
    }
}
