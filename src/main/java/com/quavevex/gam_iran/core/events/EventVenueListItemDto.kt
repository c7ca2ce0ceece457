/*
 * Holds one venue row: province name, distance, participant count and a nested event object.
 */
package com.quavevex.gam_iran.core.events

data class EventVenueListItemDto(
    val id: Int? = null,
    val provinceName: String? = null,
    val distance: Int? = null,
    val participantCount: Int? = null,
    val event: EventVenueNestedDto? = null,
)
