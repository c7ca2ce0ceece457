package com.quavevex.gam_iran.core.shared.date

/** A day in the Jalali (Persian / Shamsi) solar calendar. */
data class JalaliDate(
    val year: Int,
    val month: Int,
    val day: Int,
) {
    /**
     * The constructor accepts any triple. Only of() checks it against the Jalali calendar and
     * returns null for invalid dates.
     */
    companion object {
        /** Returns a date only if the given triple is a valid Jalali date. */
        fun of(year: Int, month: Int, day: Int): JalaliDate? =
            if (JalaliCalendar.isValidJalaliDate(year, month, day)) {
                JalaliDate(year, month, day)
            } else {
                null
            }
    }
}
