package com.quavevex.gam_iran.core.bootstrap

/** Planned yearly activity fetch: the year and the date sent with its request. */
internal data class YearActivityRequest(
    val year: Int,
    /** Request date as `yyyy-MM-dd`. */
    val requestDate: String,
    val isCurrentYear: Boolean,
)
