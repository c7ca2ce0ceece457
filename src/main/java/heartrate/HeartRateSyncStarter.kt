package heartrate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Process-wide guard and scope for the heart-rate job that AppBootstrapper starts once. */
object HeartRateSyncStarter {
    @Volatile var started = false
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
