package app.store

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The JSON store behind the content caches: one SharedPreferences file per cache, each entry a
 * value written as JSON under its key.
 */
class CoroutineScopeHolder(context: Context, name: String, private val gson: Gson) {
    private val prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The entry under [key] read back as [type], or null when none is stored. */
    fun <T> read(key: String, type: Type): T? {
        val json = prefs.getString(key, null) ?: return null
        return gson.fromJson<T>(json, type)
    }

    fun put(value: Any?, key: String) {
        prefs.edit().putString(key, gson.toJson(value)).apply()
    }
}
