/*
 * Describes one event venue through nullable fields that all default to null, plus a nested event
 * object and a UserEventRegistrationDto under registration.
 */
package com.quavevex.gam_iran.core.events

data class GetEventVenueResponseDto(
    val id: Int? = null,
    val provinceName: String? = null,
    val distance: Int? = null,
    val description: String? = null,
    val participantCount: Int? = null,
    val startAddress: String? = null,
    val endAddress: String? = null,
    val coordinates: String? = null,
    val event: EventVenueNestedDto? = null,
    val registration: UserEventRegistrationDto? = null,
)
