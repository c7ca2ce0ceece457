/*
 * Room row holding one string value per unique string key.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_meta")
data class AppMetaEntity(
    @PrimaryKey val key: String,
    val value: String
)
