package com.quavevex.gam_iran.core.bootstrap

/**
 * Decides which yearly fetch flags bootstrap should reset.
 *
 * When the current year has at most one active day but the previous year has data, the
 * current year is refetched once via [Reset.CurrentYearOnly]; if that refetch already
 * happened, the sparse current year is kept. An empty current year without such a
 * previous year resets all planned years.
 */
internal object SparseYearFlagPolicy {

    internal enum class Reset {
        None,
        CurrentYearOnly,
        AllPlannedYears,
    }

    fun decide(
        currentYear: Int,
        currentYearDays: Int,
        previousYearDays: Int,
        sparseCurrentYearAlreadyFetched: Boolean,
        countsUnreadable: Boolean = false,
    ): Reset {
        // Unreadable counts override every other input.
        if (countsUnreadable) return Reset.AllPlannedYears
        // More than one active day counts as populated.
        if (currentYearDays > 1) return Reset.None

        val previousYear = currentYear - 1
        // A year before MIN_YEAR is never planned, so it never counts as populated.
        val previousYearPopulated = previousYear >= ActivityYearFetchPlan.MIN_YEAR &&
            previousYearDays > 1

        return when {
            previousYearPopulated -> {
                if (sparseCurrentYearAlreadyFetched) Reset.None
                else Reset.CurrentYearOnly
            }
            // Exactly one day without a populated previous year is kept (None); zero days resets
            // everything.
            currentYearDays == 0 -> Reset.AllPlannedYears
            else -> Reset.None
        }
    }
}
