/*
 * Holds the store for cached video content and the Type used to read video list entries with their
 * generic type kept.
 */
package app.cache

import android.content.Context
import app.store.CoroutineScopeHolder
import com.google.gson.Gson
import com.quavevex.gam_iran.core.cache.VideosListTypeToken
import java.lang.reflect.Type

class VideosContentCache(context: Context, gson: Gson) {
    val store = CoroutineScopeHolder(context, "gamiran_videos_content_cache", gson)
    val listType: Type = VideosListTypeToken().type

}
