package validation

import app.sync.StorePublisher
import app.sync.getStoreType
import com.quavevex.gam_iran.core.appconfig.AppConfig

/**
 * Checks the installed [versionCode] against the minimum that the server's app config names for
 * the store this build was published to.
 */
class AppVersionValidator(val versionCode: Int, val publisher: StorePublisher = getStoreType()) {

    operator fun invoke(config: AppConfig): AppVersionState {
        // Minimum supported version for the store this build was published to
        val minVersion = when (publisher) {
            // This when has no else branch, so it covers every StorePublisher, and a new publisher
            // must be mapped here before this compiles.
            StorePublisher.CAFE_BAZAAR -> config.bazaar
            StorePublisher.MYKET -> config.myket
            StorePublisher.DIRECT -> config.anardoni
        }
        // A missing or non-positive minimum disables the check. A minimum of 120 with
        // versionCode 118 gives UpdateRequired(120), while versionCode 120 is up to date.
        return if (minVersion != null && minVersion > 0 && versionCode < minVersion) {
            UpdateRequired(minVersion, config.appVersion)
        } else {
            UpToDate
        }
    }
}
