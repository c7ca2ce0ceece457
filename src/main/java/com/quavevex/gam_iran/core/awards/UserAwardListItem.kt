/*
 * Holds one award row for display; every field is nullable and defaults to null, so a partly
 * filled item still builds.
 */
package com.quavevex.gam_iran.core.awards

data class UserAwardListItem(
    val id: Int? = null,
    val isExquisite: Boolean? = null,
    val eventTypeName: String? = null,
    val eventName: String? = null,
    val receivedDate: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageUrl: String? = null,
    val awardName: String? = null,
    val awardImageUrl: String? = null,
    val provinceName: String? = null,
)
