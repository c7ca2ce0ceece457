/*
 * Provides the empty coroutine context: lookups find nothing, removal and fold change nothing, and
 * adding any context returns that context itself, which CombinedContext checks for by identity.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyContext : CoroutineContext, Serializable {
    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

}
