/*
 * Holds one user's award record (event, location, date, user and image fields plus a nested
 * UserAwardInfo), all nullable and defaulting to null so partially filled records still construct.
 */
package com.quavevex.gam_iran.core.awards

data class UserAwardDetail(
    val id: Int? = null,
    val eventName: String? = null,
    val eventLevelId: Int? = null,
    val eventLevelName: String? = null,
    val eventTypeId: Int? = null,
    val eventTypeName: String? = null,
    val provinceName: String? = null,
    val cityName: String? = null,
    val receivedDate: String? = null,
    val userId: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageUrl: String? = null,
    val avatarUrl: String? = null,
    val award: UserAwardInfo? = null,
)
