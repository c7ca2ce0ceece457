/*
 * Holds one award record's details; every field is nullable and defaults to null, so absent values
 * stay null.
 */
package com.quavevex.gam_iran.core.awards

data class GetAwardResponseDto(
    val id: Int? = null,
    val receivedDate: String? = null,
    val fullName: String? = null,
    val provinceName: String? = null,
    val imageUrl: String? = null,
    val avatarUrl: String? = null,
    val event: AwardEventDetailDto? = null,
    val award: AwardItemDto? = null,
)
