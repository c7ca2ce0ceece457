/*
 * Three suspend operations on heart-rate readings: list them newest first, delete every row, and
 * insert one while getting a Long back.
 */
package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity

/** The heart_rate_reading table; implemented by EventDaoImpl. */
interface HeartRateReadingDao {
    suspend fun getHeartRateReadingsNewestFirst(): List<HeartRateReadingEntity>

    suspend fun deleteAllHeartRateReadings()

    suspend fun insertHeartRateReading(entity: HeartRateReadingEntity): Long
}
