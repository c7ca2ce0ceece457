package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity

/** The app_meta key/value table; implemented by AppMetaRepository. */
interface AppMetaDao {
    suspend fun get(key: String): String?

    suspend fun upsert(entity: AppMetaEntity)
}
