/*
 * Carries a registration's id, province name and registerNo, each nullable and null by default.
 */
package com.quavevex.gam_iran.core.events

data class UserEventRegistrationDto(
    val id: Int? = null,
    val provinceName: String? = null,
    val registerNo: Int? = null,
)
