/*
 * Room row for one timestamped sleep event, typed by string, with its ingestion time.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sleep_raw_event")
data class SleepRawEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val eventType: String,
    val timestampEpochMillis: Long,
    val ingestedAtEpochMillis: Long
)
