/*
 * Paging metadata for the events list. Every field is nullable and defaults to null.
 */
package com.quavevex.gam_iran.core.events

data class EventsPagination(
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val totalCount: Int? = null,
    val pageSize: Int? = null,
    val hasPreviousPage: Boolean? = null,
    val hasNextPage: Boolean? = null,
)
