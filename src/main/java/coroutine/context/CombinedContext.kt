/*
 * Implements a coroutine context as a left-leaning chain, where each node pairs one element with
 * the context to its left and the chain ends in a plain element. Lookups walk from the newest
 * element leftwards. minusKey rebuilds only the nodes above a removed element, and plus folds the
 * added context onto this chain through ContextFold. Equality treats chains as sets of elements
 * and ignores their order.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

internal class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Iterates instead of recursing, so a long chain cannot overflow the stack; the rightmost
     * (most recently added) element matching the key wins.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var current = this
        while (true) {
            current.element.get(key)?.let { return it }
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return next.get(key)
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If the key sits in this node, the left chain is returned as is; otherwise removal
        // recurses left, and an unchanged left keeps this very instance.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    // Number of elements in this chain; a combined context holds at least two
    private fun size(): Int {
        var current = this
        var size = 2
        while (true) {
            current = current.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    // Checks that every element of the given chain is present in this context
    private fun containsAll(context: CombinedContext): Boolean {
        var current = context
        while (true) {
            if (!contains(current.element)) return false
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Sizes are compared first, so other.containsAll(this) is enough to prove set equality: a
     * chain A,B equals B,A but not A,B,C.
     */
    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Folds the left chain first, so operation sees elements oldest first and this node's element
     * last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R
        = operation(left.fold(initial, operation), element)

    override fun toString(): String = "[" + (fold<Any?>("", ContextFold(10)) as String) + "]"

    override fun plus(context: CoroutineContext): CoroutineContext  {
        return  if (context === EmptyContext) { this } else {
                context.fold<Any?>(this, ContextFold(11)) as CoroutineContext
        }
    }
}
