/*
 * Reads cached award details and award list pages from a store built from the context, PREF_NAME
 * and Gson, returning null where the store yields nothing. Detail entries are keyed by id. List
 * pages are keyed by every query field, so queries that differ in any field read separate entries.
 */
package app.cache

import android.content.Context
import app.store.CoroutineScopeHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.awards.UserAwardDetail
import com.quavevex.gam_iran.core.awards.UserAwardsListData
import com.quavevex.gam_iran.core.awards.UserAwardsListQuery

class AwardsContentCache(context: Context, gson: Gson) {
    val store = CoroutineScopeHolder(context, PREF_NAME, gson)

    fun loadDetail(id: Int): UserAwardDetail? =
        load("detail_$id")

    fun loadListPage(query: UserAwardsListQuery): UserAwardsListData? =
        load(cacheKey(query))

    // Reads a cached entry, keeping the full generic type through a TypeToken.
    private inline fun <reified T> load(key: String): T? =
        store.read(key, object : TypeToken<T>() {}.type)

    companion object {
        private const val PREF_NAME = "gamiran_awards_content_cache"

        // Joins the fields with underscores, turning a null fromDate into "all" and other null
        // strings into empty text. For example, only page 2 set and isSpecial false gives
        // "list_all___false___2".
        fun cacheKey(query: UserAwardsListQuery): String = listOf(
            "list",
            query.fromDate ?: "all",
            query.fullName.orEmpty(),
            query.nationalId.orEmpty(),
            query.isSpecial.toString(),
            query.sortBy.orEmpty(),
            query.sortDir.orEmpty(),
            query.page.toString()
        ).joinToString("_")
    }
}
