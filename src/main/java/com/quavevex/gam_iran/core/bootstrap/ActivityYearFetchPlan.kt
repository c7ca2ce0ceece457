package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.LocalDate

/**
 * Plans which activity years to fetch from the API.
 *
 * - Current year: requested with today's date
 * - Each earlier year down to [MIN_YEAR]: requested from `yyyy-01-01`
 */
internal object ActivityYearFetchPlan {
    const val MIN_YEAR = 2024

    fun requests(today: LocalDate): List<YearActivityRequest> {
        // Before MIN_YEAR nothing is planned, not even the current year.
        if (today.year < MIN_YEAR) return emptyList()

        val currentYear = YearActivityRequest(
            year = today.year,
            requestDate = DateUtils.formatLocalDate(today),
            isCurrentYear = true,
        )

        // Newest first. For a current year of MIN_YEAR + 2 this gives the current year, then
        // MIN_YEAR + 1 and MIN_YEAR from January 1st.
        val pastYears = (today.year - 1 downTo MIN_YEAR).map { year ->
            YearActivityRequest(
                year = year,
                requestDate = "$year-01-01",
                isCurrentYear = false,
            )
        }

        return listOf(currentYear) + pastYears
    }
}
