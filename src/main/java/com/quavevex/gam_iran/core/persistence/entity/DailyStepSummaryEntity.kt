/*
 * Room row for daily_step_summary: step and calorie totals per date string with a generated id,
 * plus sync fields that start at false and zero until a sync records them.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily_step_summary")
data class DailyStepSummaryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: String,
    val stepCount: Int,
    val rawStepCount: Int,
    val caloriesBurned: Double,
    val source: String,
    val isSynced: Boolean = false,
    val lastSyncedAt: Long = 0L,
    val lastSyncedStepCount: Int = 0,
    val lastSyncedCalories: Double = 0.0
)
