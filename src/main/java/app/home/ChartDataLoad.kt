package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChartDataLoad(private val owner: HomeViewModel) {
    suspend fun run() {
        val summary =
            withContext(Dispatchers.IO) {
                SessionFetch().run()
            }
        owner.updateState { it.copy(todayHistory = summary) }
    }
}
