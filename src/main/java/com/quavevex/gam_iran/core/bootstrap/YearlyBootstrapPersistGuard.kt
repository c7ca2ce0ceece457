/*
 * Checks a yearly report before it is stored. Each daily record needs a non-blank date that parses
 * to a key whose year falls in the allowed range. Each heart-rate measurement needs a bpm from 1
 * to 250 and a time that parses. validate stops at the first bad item and returns a Failure with a
 * Persian message; a null return means every item passed.
 */
package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.WorkoutDateParser
import com.quavevex.gam_iran.core.shared.date.DateUtils

/** اعتبارسنجی داده گزارش سالانه قبل از persist. */
object YearlyBootstrapPersistGuard {

    private const val MIN_PERSIST_YEAR = 2024
    private const val MAX_PERSIST_YEAR = 2081

    private fun persistFailure(message: String) =
        ApiResult.Failure(message = message)

    /**
     * Returns the first failure found, or null when all pass. A null data object or null lists
     * pass.
     */
    fun validate(data: YearlyReportDataDto?): ApiResult.Failure? {
        // تاریخ روزهای گزارش معتبر
        for (day in data?.dailyRecords.orEmpty()) {
            val dateRaw = day.date?.trim().orEmpty()
            if (dateRaw.isEmpty()) {
                return persistFailure("تاریخ یکی از روزهای گزارش خالی است.")
            }
            val key = WorkoutDateParser.toLocalDateKey(dateRaw)
                ?: return persistFailure("تاریخ یکی از روزهای گزارش نامعتبر است.")
            // The year comes from the first four characters of the parsed key, so a key starting
            // with 2025 gives 2025. A non-numeric prefix gives null and fails through the same
            // out-of-range message, and both bounds are inclusive.
            val year = key.take(4).toIntOrNull()
            if (year == null || year !in MIN_PERSIST_YEAR..MAX_PERSIST_YEAR) {
                return persistFailure("تاریخ یکی از روزهای گزارش خارج از محدوده مجاز است.")
            }
        }
        // اندازه‌گیری‌های ضربان قلب
        for (m in data?.measurements.orEmpty()) {
            if (m.bpm == null || m.bpm !in 1..250) {
                return persistFailure("یکی از اندازه‌گیری‌های ضربان قلب نامعتبر است.")
            }
            if (DateUtils.parseApiLocalDateTime(m.measureAt) == null) {
                return persistFailure("زمان یکی از اندازه‌گیری‌های ضربان قلب نامعتبر است.")
            }
        }
        return null
    }
}
