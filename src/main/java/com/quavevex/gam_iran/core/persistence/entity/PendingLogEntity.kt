/*
 * Room row for pending_log with a caller-supplied id, storing a message, an optional user id, an
 * attempt count and the next retry time.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_log")
data class PendingLogEntity(
    @PrimaryKey
    val id: Long,
    val logTypeId: Int,
    val deviceId: String,
    val message: String,
    val userId: Int?,
    val createdAt: Long,
    val attemptCount: Int,
    val nextRetryAt: Long,
)
