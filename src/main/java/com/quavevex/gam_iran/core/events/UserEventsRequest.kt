package com.quavevex.gam_iran.core.events

/**
 * Parameters required by the list users event api
 */
data class UserEventsRequest(
    val isSuccessful: Boolean? = null,
    val orderBy: String? = null,
    val pageNumber: Int? = 1,
    val pageSize: Int? = 100,
)
