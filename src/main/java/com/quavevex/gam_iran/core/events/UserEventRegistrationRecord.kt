/*
 * Pairs a required eventVenueId with an optional userEventId, registerNo and provinceName, which
 * default to null.
 */
package com.quavevex.gam_iran.core.events

data class UserEventRegistrationRecord(
    val eventVenueId: Int,
    val userEventId: Int? = null,
    val registerNo: Int? = null,
    val provinceName: String? = null,
)
