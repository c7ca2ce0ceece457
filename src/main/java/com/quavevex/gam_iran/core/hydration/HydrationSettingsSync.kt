/*
 * Turns the config into the request body, sends it through the authenticated caller and maps any
 * success body to Unit, so callers only learn whether the upload worked.
 */
package com.quavevex.gam_iran.core.hydration

import app.network.ApiCaller
import com.quavevex.gam_iran.core.shared.ApiResult
import hydration.HydrationConfig

/** Uploads the local hydration settings with PUT users/hydration-config. */
class HydrationSettingsSync(
    private val hydrationApi: HydrationApi,
    private val executor: ApiCaller,
) {
    suspend fun uploadSettings(config: HydrationConfig): ApiResult<Unit> =
        executor.executeWithAuth(
            { hydrationApi.saveSettings(HydrationWireMapper.toSettingsRequestBody(config)) },
            { Unit },
            true,
        )
}
