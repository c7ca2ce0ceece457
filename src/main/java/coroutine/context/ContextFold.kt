package coroutine.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * The fold operations of CombinedContext: kind 10 joins the elements' texts for toString,
 * kind 11 adds an element to a context, keeping the interceptor last.
 */
internal class ContextFold(private val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        if (kind == 10) {
            val text = acc as String
            return if (text.isEmpty()) element.toString() else "$text, $element"
        }
        val removed = (acc as CoroutineContext).minusKey(element.key)
        if (removed === EmptyContext) return element
        val interceptor = removed[ContinuationInterceptor] ?: return CombinedContext(element, removed)
        val left = removed.minusKey(ContinuationInterceptor)
        return if (left === EmptyContext) CombinedContext(interceptor, element)
        else CombinedContext(interceptor, CombinedContext(element, left))
    }
}
