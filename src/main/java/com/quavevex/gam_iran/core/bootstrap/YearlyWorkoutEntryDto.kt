package com.quavevex.gam_iran.core.bootstrap

/**
 * No aliases are declared, so only the exact keys type, value and calories are read. The mapper
 * sums value as steps.
 */
data class YearlyWorkoutEntryDto(
    val type: String?,
    val value: Int?,
    val calories: Int?,
)
