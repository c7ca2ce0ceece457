/*
 * Splits millilitre amounts into per-cup log entries; normalizeCupsLog hands any entry larger than
 * one cup to mlToCupsLog.
 */
package com.quavevex.gam_iran.core.hydration

object HydrationCupsLog {

    /**
     * Full cups come first, then any leftover: 600 ml with 250 ml cups gives [250, 250, 100]. Zero
     * or negative input gives an empty list.
     */
    fun mlToCupsLog(consumedMl: Int, cupMl: Int): List<Int> {
        if (consumedMl <= 0 || cupMl <= 0) return emptyList()
        val cups = consumedMl / cupMl
        val remainder = consumedMl % cupMl
        return buildList {
            repeat(cups) { add(cupMl) }
            if (remainder > 0) add(remainder)
        }
    }

    fun normalizeCupsLog(cupsLog: List<Int>, consumedMl: Int, cupMl: Int): List<Int> {
        if (consumedMl <= 0 || cupMl <= 0 || cupsLog.isEmpty()) return emptyList()
        val result = ArrayList<Int>()
        for (entry in cupsLog) {
            // Entries at or below cupMl are kept as they are, so the total of the log is
            // unchanged.
            if (entry > cupMl) {
                val split = mlToCupsLog(entry, cupMl)
                result.addAll(split)
            } else {
                result.add(entry)
            }
        }
        return result
    }
}
