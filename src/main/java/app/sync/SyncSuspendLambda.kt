/*
 * Implements a three-argument suspend lambda as an explicit state machine: invoke takes a
 * SyncSession, a PointerPosition and a completion continuation, copies them into a fresh instance
 * and starts it. When the receiver is active, the body runs the receiver's pending work through
 * CoroutineLauncher.runScoped, and label records where to resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import app.coroutines.CoroutineLauncher
import app.geometry.PointerPosition
import app.session.SyncSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class SyncSuspendLambda(
    @JvmField val receiver: UserEventsSyncContinuation,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(3, completion), (Any?, Any?, Any?) -> Any? {
    @JvmField
    var session: SyncSession? = null

    @JvmField
    var timestamp: Long = 0L

    /**
     * Each call builds a new instance, so separate invocations never share session, timestamp or
     * label; timestamp receives the packed value of the position, and p3 becomes the completion.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val position = (p2 as PointerPosition).packed
        @Suppress("UNCHECKED_CAST")
        val lambda = SyncSuspendLambda(receiver, p3 as Continuation<Any?>?, kind)
        lambda.session = p1 as SyncSession?
        lambda.timestamp = position
        return lambda.invokeSuspend(Result.success(Unit))
    }

    @JvmField
    var label = 0

    /**
     * Label 0 is the first entry. Label is set to 1 before the call that may suspend, so a later
     * resume enters branch 1, which only rethrows a failure or finishes with Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val currentSession = session
                val gamAction = timestamp

                if (receiver.isActive) {
                    label = 1
                    val pending = receiver.pending
                    if (pending != null) {
                        val result2 = CoroutineLauncher.runScoped(
                            BootstrapChainContinuation(
                                currentSession,
                                gamAction,
                                pending,
                                receiver,
                                null
                            ), this
                        )
                        // When runScoped suspends, COROUTINE_SUSPENDED goes back up and the
                        // completion is resumed later; otherwise the body ends at once with Unit,
                        // as it also does when the receiver is inactive or pending is null.
                        if (result2 === suspended) return suspended
                    }
                }
                return Unit
            }

            1 -> {
                result.throwOnFailure()
                return Unit
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
