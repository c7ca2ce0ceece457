package throwable

import java.lang.reflect.Method

/**
 * Reflective handles to the suppression methods of [Throwable]; null where the runtime lacks them.
 */
object ThrowableSuppression {
    @JvmField
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.find {
            // Matches only the one-Throwable overload. The result is null when absent, so callers
            // must null-check.
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

    @JvmField
    val getSuppressedMethod: Method? =
        Throwable::class.java.methods.find {
            it.name == "getSuppressed"
        }
}
