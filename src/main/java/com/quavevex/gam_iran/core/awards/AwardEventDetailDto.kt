/*
 * Holds one award event's details; each field is nullable and defaults to null when absent.
 */
package com.quavevex.gam_iran.core.awards

data class AwardEventDetailDto(
    val id: Int? = null,
    val name: String? = null,
    val eventLevelName: String? = null,
    val eventTypeName: String? = null,
    val imageUrl: String? = null,
    val provinceName: String? = null,
)
