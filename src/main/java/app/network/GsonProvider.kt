package app.network

import com.google.gson.Gson

object GsonProvider {
    /**
     * Built once on first access; lazy synchronizes by default.
     */
    private val nullSerializingGson by lazy(ServiceFactory(0))
    private val defaultGson by lazy(ServiceFactory(1))

    fun getNullSerializingGson(): Gson {
        return nullSerializingGson as Gson
    }

    fun getDefaultGson(): Gson {
        return defaultGson as Gson
    }
}
