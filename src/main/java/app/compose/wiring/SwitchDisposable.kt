/*
 * Supplies the dispose step for effects, with each client number undoing one kind of registration.
 * Client 0 detaches a saveable entry and stores its state, clients 2 and 3 remove a lifecycle
 * observer, and the others remove an id from the objects passed in. Clients 2 and 3 pair with the
 * observers added in ActionLambda branches 4 and 6.
 */
package app.compose.wiring

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import disposal.DisposeCallback
import effects.LifecycleEffectObserver
import kotlin.jvm.internal.Ref

// Undoes the registration made by an effect; client selects which kind.
class SwitchDisposable(
    val store: Any?,
    val id: Any?,
    val entry: Any?,
    val client: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (client) {
            0 -> {
                val cachedMap = store as CachedMap
                val anotherSecond = cachedMap.registries.remove(id)
                val registry = entry as SaveableEntry
                // State is saved only when the entry removed under this id is the one this
                // disposable was made for.
                if (anotherSecond === registry) {
                    val store2 = cachedMap.savedStates
                    val value = registry.performSave()
                    // An empty save result drops the key instead of storing an empty value, so the
                    // next registration finds nothing saved.
                    if (value.isEmpty()) {
                        store2.remove(id)
                    } else {
                        store2[id] = value
                    }
                }
            }
            1 -> {
                (store as G0.s_2).remove(id)
                (entry as V.o_2).d.k(id)
            }
            2 -> {
                val lifecycleOwner = store as LifecycleOwner
                lifecycleOwner.lifecycle.removeObserver(id as LifecycleEffectObserver)
            }
            3 -> {
                val lifecycleOwner2 = store as LifecycleOwner
                lifecycleOwner2.lifecycle.removeObserver(id as LifecycleEffectObserver)
                val ref = entry as Ref.ObjectRef<*>
                // The ref may still hold null, in which case no callback runs.
                val action2 = ref.element as DisposeCallback?
                action2?.runOnDispose()
            }
            else -> {
                val backStackEntry = id as s2.l_2
                (store as t2.o_2).b().b(backStackEntry)
                (entry as G0.s_2).remove(backStackEntry)
            }
        }
    }
}
