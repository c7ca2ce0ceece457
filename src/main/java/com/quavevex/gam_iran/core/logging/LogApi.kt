/*
 * Retrofit interface that sends a ClientLogRequest as a POST to mobile-logs.
 */
package com.quavevex.gam_iran.core.logging

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LogApi {
    @POST("mobile-logs")
    suspend fun postLog(
        @Body body: ClientLogRequest
    ): Response<Any>
}
