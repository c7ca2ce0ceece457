package com.quavevex.gam_iran.core.awards

/** Page-based pagination metadata for a list of user awards. */
data class UserAwardsPagination(
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val totalCount: Int? = null,
    val pageSize: Int? = null,
    val hasPreviousPage: Boolean? = null,
    val hasNextPage: Boolean? = null,
)
