package validation

import com.quavevex.gam_iran.core.appconfig.AppConfig
import com.quavevex.gam_iran.core.shared.ApiResult

/** What the version gate knows: the app may run, or it must be updated first. */
sealed class AppVersionState

object UpToDate : AppVersionState()

/** The store's minimum is [minVersion]; [versionName] is the new version's name when known. */
data class UpdateRequired(val minVersion: Int, val versionName: String?) : AppVersionState()

object AppVersionValidation {

    /** Until a check succeeds the app runs. */
    val DEFAULT_STATE: AppVersionState = UpToDate

    /**
     * A fetched config decides the state through [validator]; a failed fetch (offline) keeps
     * [current], so a gate once closed stays closed and an open one stays open.
     */
    fun validate(
        current: AppVersionState,
        config: ApiResult<AppConfig>,
        validator: (AppConfig) -> AppVersionState,
    ): AppVersionState =
        when (config) {
            is ApiResult.Success -> validator(config.value)
            is ApiResult.Failure -> current
        }
}
