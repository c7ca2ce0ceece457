/*
 * Declares the Retrofit GET of app-versions, returning the raw response around an envelope.
 */
package com.quavevex.gam_iran.core.appconfig

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET

interface AppConfigApi {
    @GET("app-versions")
    suspend fun fetchAppConfig(): Response<ApiEnvelope<AppVersionsDto>>
}
