package com.quavevex.gam_iran.core.appconfig

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import q9.O_2
import s9.f_2

/**
 * The reply comes wrapped in ApiEnvelope; the payload is read from its data field.
 */
interface AppConfigApi {
    @f_2("app-versions")
    suspend fun fetchAppConfig(): O_2<ApiEnvelope<AppVersionsDto>>
}
