/*
 * Reads platform data through reflection, returning an empty result rather than failing when the
 * API is absent or misbehaves.
 */
package app.util3

import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.util.Collections

public fun loadEmojiConsistencySet(): Set<IntArray> {
    try {
        // Looked up by name, so the code still runs on platforms where the class does not exist.
        val klass = Class.forName("android.text.EmojiConsistency")
        val method = klass.getMethod("getEmojiConsistencySet")
        val result = method.invoke(null)
        @Suppress("UNCHECKED_CAST")
        val resultSet = result as? Set<IntArray> ?: return Collections.emptySet()
        // Every element of the set must be an IntArray.
        if (resultSet.any { it !is IntArray }) {
            return Collections.emptySet()
        }
        return resultSet
    } catch (t: Throwable) {
        // Catches every Throwable, including a missing class or method, and returns an empty set.
        return Collections.emptySet()
    }
}

/**
 * A utility to get system property through the hidden API {SystemProperties.get(String, String)}.
 */
public fun getSystemProperty(key: String): String {
    try {
        val clazz = Class.forName("android.os.SystemProperties")
        val getMethod = clazz.getDeclaredMethod("get", String::class.java, String::class.java)
        // The method is static, so the receiver argument is ignored. An unset key yields the empty
        // default.
        val value = getMethod.invoke(clazz, key, "")
        return value as? String ?: ""
    } catch (t: Exception) {
        // Only the listed reflection failures are logged and swallowed; any other exception is
        // rethrown.
        when (t) {
            is NoSuchMethodException, is IllegalAccessException, is IllegalArgumentException,
            is InvocationTargetException, is ClassCastException, is ClassNotFoundException ->
                Log.e("PropertyUtil", "An exception occurred while reading string system properties: $key")
            else -> throw t
        }
    }
    // Reached only after a logged failure.
    return ""
}
