package com.quavevex.gam_iran.core.sleep

import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object YesterdaySleepStateHolder {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val _yesterdaySleepMinutes = MutableStateFlow(0L)
    val yesterdaySleepMinutes: StateFlow<Long> = _yesterdaySleepMinutes.asStateFlow()

    @Volatile
    private var bound = false

    /**
     * Double-checked under the lock so only the first call launches a collector; later calls, even
     * with another repository, do nothing.
     */
    fun bind(repository: SleepSessionRepository) {
        if (bound) return
        synchronized(this) {
            if (bound) return
            bound = true
            scope.launch {
                // Room re-runs the query on every change of the sessions table, and today() is read
                // again each time, so a process that outlives midnight follows the new wake date.
                repository.observeTotalMinutesForWakeDate(DateUtils.today()).collect {
                    _yesterdaySleepMinutes.value = repository.totalMinutesForWakeDate(DateUtils.today())
                }
            }
        }
    }

    /**
     * One-shot read that sets the value without binding.
     */
    suspend fun refresh(repository: SleepSessionRepository) {
        _yesterdaySleepMinutes.value = repository.totalMinutesForWakeDate(DateUtils.today())
    }
}
