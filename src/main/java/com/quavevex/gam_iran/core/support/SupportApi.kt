/*
 * Retrofit endpoints for a user's support tickets: a paged GET listing and a POST submission, both
 * on users/supports. Each returns the raw Response wrapping an ApiEnvelope, so callers can check
 * the HTTP status themselves.
 */
package com.quavevex.gam_iran.core.support

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SupportApi {
    @GET("users/supports")
    suspend fun fetchUserSupports(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): Response<ApiEnvelope<List<UserSupportTicketDto>>>

    @POST("users/supports")
    suspend fun submitSupport(
        @Body body: SubmitSupportRequest,
    ): Response<ApiEnvelope<SubmitSupportDataDto?>>
}
