/*
 * Carries one event's base details. Every property is nullable and defaults to null, so an
 * instance can hold any subset of them.
 */
package com.quavevex.gam_iran.core.events

/**
 * startAt and endAt stay as raw strings, with no date parsing here.
 */
data class EventVenueNestedDto(
    val id: Int? = null,
    val name: String? = null,
    val eventLevelName: String? = null,
    val eventTypeName: String? = null,
    val organizationName: String? = null,
    val genderTypeName: String? = null,
    val startAt: String? = null,
    val endAt: String? = null,
    val description: String? = null,
    val participantCount: Int? = null,
    val awards: List<EventAwardDto>? = null,
    val form: String? = null,
)
