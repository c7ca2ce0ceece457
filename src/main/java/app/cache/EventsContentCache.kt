/*
 * Reads cached event details and event list pages from a store of its own, returning null for
 * anything the store does not give back.
 */
package app.cache

import android.content.Context
import app.store.CoroutineScopeHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.events.EventDetailData
import com.quavevex.gam_iran.core.events.EventsListData

class EventsContentCache(context: Context, gson: Gson) {
    val store = CoroutineScopeHolder(context, PREF_NAME, gson)

    fun loadDetail(id: Int): EventDetailData? =
        load("detail_$id")

    /**
     * A null filter maps to "all", so filterId null with page 3 reads "list_all_3".
     */
    fun loadListPage(filterId: Int?, page: Int): EventsListData? =
        load("list_${filterId ?: "all"}_$page")

    // Reads a cached entry, keeping the full generic type through a TypeToken.
    private inline fun <reified T> load(key: String): T? =
        store.read(key, object : TypeToken<T>() {}.type)

    companion object {
        private const val PREF_NAME = "gamiran_events_content_cache"
    }
}
