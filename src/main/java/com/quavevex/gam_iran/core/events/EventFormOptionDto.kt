/*
 * Holds one selectable form option as a nullable id and display value.
 */
package com.quavevex.gam_iran.core.events

data class EventFormOptionDto(
    val id: Int? = null,
    val value: String? = null,
)
