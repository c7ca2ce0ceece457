/*
 * Carries one event row for a list, pairing each level, type, organization, province and city id
 * with its display name; every field is nullable and defaults to null.
 */
package com.quavevex.gam_iran.core.events

/**
 * Start and end dates are kept as plain strings and not parsed here; totalCount is carried on each
 * item rather than on a separate wrapper.
 */
data class EventListItem(
    val id: Int? = null,
    val eventBaseId: Int? = null,
    val name: String? = null,
    val eventLevelId: Int? = null,
    val eventLevelName: String? = null,
    val eventTypeId: Int? = null,
    val eventTypeName: String? = null,
    val organizationId: Int? = null,
    val organizationName: String? = null,
    val provinceId: Int? = null,
    val provinceName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val distance: Int? = null,
    val participantCount: Int? = null,
    val awards: Boolean? = null,
    val isActive: Boolean? = null,
    val totalCount: Int? = null,
)
