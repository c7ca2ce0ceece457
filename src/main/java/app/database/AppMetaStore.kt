package app.database

import app.persistence.dao.AppMetaDao
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity

/**
 * Raw key/value metadata access backed by [AppMetaDao].
 *
 * Values are stored as their string representation inside [AppMetaEntity].
 */
class AppMetaStore(
    private val appMetaDao: AppMetaDao,
) {
    /**
     * A missing key, or any stored text other than "true", reads as false.
     */
    suspend fun readBoolean(key: String): Boolean {
        val value = appMetaDao.get(key) ?: return false
        return when (value) {
            "true" -> true
            "false" -> false
            else -> false
        }
    }

    suspend fun writeBoolean(key: String, value: Boolean) {
        appMetaDao.upsert(AppMetaEntity(key = key, value = value.toString()))
    }

    /**
     * A missing key, or text that does not parse as a Long, reads as 0.
     */
    suspend fun readLong(key: String): Long {
        val value = appMetaDao.get(key) ?: return 0L
        return value.toLongOrNull() ?: 0L
    }

    /** The stored text, or null for a missing key. */
    suspend fun getString(key: String): String? = appMetaDao.get(key)

    suspend fun writeLong(key: String, value: Long) {
        appMetaDao.upsert(AppMetaEntity(key = key, value = value.toString()))
    }
}
