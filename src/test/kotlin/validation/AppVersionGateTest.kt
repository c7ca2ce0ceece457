/*
 * Tests the forced-update gate: the validator compares the build's version with its store's
 * minimum in AppConfig, and validate keeps the last verdict on a failed fetch but re-checks a
 * fetched config.
 */
package validation

import app.sync.StorePublisher
import com.quavevex.gam_iran.core.appconfig.AppConfig
import com.quavevex.gam_iran.core.shared.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the version gate (StartupViewModel → RewardScreen) decides the forced-update screen by. */
class AppVersionGateTest {

    private val config = AppConfig(appVersion = null, myket = 120, bazaar = 90, anardoni = null, forceSyncHistory = false)

    @Test
    fun theBuildsOwnStoreMinimumDecides() {
        // 118 is below the 120 set for its store, so an update is required; the other store's 90
        // is met.
        assertEquals(UpdateRequired(120, null), AppVersionValidator(118, StorePublisher.MYKET)(config))
        assertEquals(UpToDate, AppVersionValidator(118, StorePublisher.CAFE_BAZAAR)(config))
        // No minimum for this store: never blocks.
        assertEquals(UpToDate, AppVersionValidator(1, StorePublisher.DIRECT)(config))
    }

    @Test
    fun aFailedFetchKeepsTheGateAsItWas() {
        val closed = UpdateRequired(120, null)
        val validator = AppVersionValidator(118, StorePublisher.MYKET)
        assertEquals(closed, AppVersionValidation.validate(closed, ApiResult.Failure("offline"), validator::invoke))
        // With that store's minimum lowered to 100, version 118 passes and the gate opens.
        assertEquals(UpToDate, AppVersionValidation.validate(closed, ApiResult.Success(config.copy(myket = 100)), validator::invoke))
    }
}
