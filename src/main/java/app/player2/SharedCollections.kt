/*
 * An immutable one-element set factory and a global, nullable copy-on-write list.
 */
package app.player2

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

fun singletonSet(element: Any?): Set<Any?> {
    return Collections.singleton(element)
}

@JvmField
var sharedList: CopyOnWriteArrayList<Any?>? = null
