/*
 * Remembers a value across recomposition and restores it from the current SaveableStateRegistry
 * under a key derived from the composition position. A holder keeps the value and inputs, and a
 * SideEffect hands each committed value back to it. Default saving uses DefaultSaver, and
 * createSaver wraps a typed save and restore pair in the same LambdaSaver shape.
 */
package app.compose.wiring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import app.compose.SaverLambda
import app.dispatch.ActionDispatcher
import saving.LambdaSaver

val DefaultSaver: LambdaSaver = LambdaSaver(2, SaverLambda(5), ActionDispatcher(11))

fun cannotSaveMessage(value: Any?): String = "$value cannot be saved using the " +
        "current SaveableStateRegistry. The default implementation only supports types which " +
        "can be stored inside the Bundle. Please consider implementing a custom Saver for this " +
        "class and pass it to rememberSaveable()."

@Suppress("UNCHECKED_CAST")
fun <Original, Saveable : Any> createSaver(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
): LambdaSaver = LambdaSaver(2, SaveFunction(save), restore as (Any?) -> Any?)

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> rememberSaveableImpl(
    vararg inputs: Any?,
    stateSaver: Saver<T, out Any> = DefaultSaver as Saver<T, out Any>,
    init: () -> T
): T {
    // key used for this composable in the parent composition
    val finalKey = currentCompositeKeyHashCode.toString(36)
    stateSaver as Saver<T, Any>

    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // Restoring happens only when the holder is first created. Without a registry, with no
        // saved value, or when restore returns null, init supplies the value.
        val restored = registry?.consumeRestored(finalKey)?.let { stateSaver.restore(it) }
        RememberedSaveable(stateSaver, registry, finalKey, restored ?: init(), inputs)
    }
    // the stored value is only reused while the inputs stay the same
    val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()

    // SideEffect runs only after the composition commits, so the holder never records values from
    // an abandoned composition.
    SideEffect {
        holder.update(stateSaver, registry, finalKey, value, inputs)
    }

    return value as T
}

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> rememberSaveable2(vararg inputs: Any?, init: () -> T): T =
    rememberSaveableImpl(*inputs, stateSaver = DefaultSaver as Saver<T, out Any>, init = init)

@Composable
fun rememberSaveableHolder(): CachedMap {
    val holder = rememberSaveableImpl(stateSaver = CachedMap.saver, init = { CachedMap() })
    // Reassigned on every composition so the holder follows whichever registry is currently
    // provided.
    holder.parentRegistry = LocalSaveableStateRegistry.current
    return holder
}
