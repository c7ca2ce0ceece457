/*
 * Declares two Retrofit suspend calls on the same users/hydration-config path: a GET that reads
 * the config and a PUT that sends a raw body; both return the enveloped config.
 */
package com.quavevex.gam_iran.core.hydration

import okhttp3.RequestBody
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface HydrationApi {
    @GET("users/hydration-config")
    suspend fun fetchSettings(): Response<ApiEnvelope<HydrationConfigDto>>

    @PUT("users/hydration-config")
    suspend fun saveSettings(
        @Body body: RequestBody,
    ): Response<ApiEnvelope<HydrationConfigDto>>
}
