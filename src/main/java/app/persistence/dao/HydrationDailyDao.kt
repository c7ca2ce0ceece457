/*
 * Reads hydration_daily rows by day key, id, key range or sync state, and can list all of them. It
 * also observes one day as a Flow and writes rows by update or upsert.
 */
package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import kotlinx.coroutines.flow.Flow

/** The hydration_daily table; implemented by SettingsDaoImpl. */
interface HydrationDailyDao {
    /**
     * The Flow element is nullable, so it can emit null while no row has this day key.
     */
    fun observeByKey(dayKey: String): Flow<HydrationDailyEntity?>

    suspend fun getByKey(dayKey: String): HydrationDailyEntity?

    suspend fun getById(id: Long): HydrationDailyEntity?

    suspend fun findBetween(fromKey: String, toKey: String): List<HydrationDailyEntity>

    suspend fun findUnsynced(): List<HydrationDailyEntity>

    suspend fun getAll(): List<HydrationDailyEntity>

    suspend fun update(entity: HydrationDailyEntity)

    /**
     * Returns a Long for the stored row.
     */
    suspend fun upsert(entity: HydrationDailyEntity): Long
}
