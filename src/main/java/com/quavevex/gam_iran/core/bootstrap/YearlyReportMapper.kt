/*
 * Derives a day's step and calorie totals. If either explicit count is present, it wins and the
 * missing one becomes zero. Otherwise both totals are summed from the walking workouts, or from
 * all workouts when none is walking; for example, a walking entry worth 3000 alongside a cycling
 * entry gives 3000 steps.
 */
package com.quavevex.gam_iran.core.bootstrap

/**
 * مقصود: محاسبه گام و کالری روزانه از رکوردهای گزارش سالانه.
 */
object YearlyReportMapper {

    private const val WALKING_TYPE = "walking"

    fun stepsAndCalories(record: YearlyDailyRecordDto): Pair<Int, Int> {
        val explicitSteps = record.stepCount
        val explicitCalories = record.calorieCount
        if (explicitSteps != null || explicitCalories != null) {
            return (explicitSteps ?: 0) to (explicitCalories ?: 0)
        }
        val workouts = record.workouts.orEmpty()
        val walking = workouts.filter { it.type.equals(WALKING_TYPE, ignoreCase = true) }
        val pool = walking.ifEmpty { workouts }
        return pool.sumOf { it.value ?: 0 } to pool.sumOf { it.calories ?: 0 }
    }
}
