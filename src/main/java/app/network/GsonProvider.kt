/*
 * Holds two lazily built Gson instances, one writing null fields and one leaving them out, both
 * with UserInfoDataJson registered for UserInfoData, and returns the same cached instance on every
 * call.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.profile.UserInfoDataJson

object GsonProvider {
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit
     * getNullSerializingGson function below.
     */
    @get:JvmName("lazyNullSerializingGson")
    private val nullSerializingGson by lazy { GsonBuilder().serializeNulls().registerTypeAdapter(UserInfoData::class.java, UserInfoDataJson).create() }
    @get:JvmName("lazyDefaultGson")
    private val defaultGson by lazy { GsonBuilder().registerTypeAdapter(UserInfoData::class.java, UserInfoDataJson).create() }

    fun getNullSerializingGson(): Gson {
        return nullSerializingGson
    }

    fun getDefaultGson(): Gson {
        return defaultGson
    }
}
