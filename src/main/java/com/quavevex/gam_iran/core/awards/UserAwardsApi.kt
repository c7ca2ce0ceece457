/*
 * Declares the Retrofit endpoints for user awards: a filtered, sorted and paged list, and a single
 * award by id. Each call suspends and returns the raw Response wrapping an ApiEnvelope, so callers
 * must check the HTTP status and unwrap the envelope.
 */
package com.quavevex.gam_iran.core.awards

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserAwardsApi {
    /**
     * Retrofit leaves out query parameters passed as null, so every filter is optional.
     */
    @GET("users/awards")
    suspend fun listUserAwards(
        @Query("provinceId") provinceId: Int? = null,
        @Query("isSpecial") isSpecial: Boolean? = null,
        @Query("fullName") fullName: String? = null,
        @Query("nationalId") nationalId: String? = null,
        @Query("fromDate") fromDate: String? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("sortDir") sortDir: String? = null,
        @Query("page") page: Int? = null,
        @Query("perPage") perPage: Int? = null,
    ): Response<ApiEnvelope<List<AwardListItemDto>>>

    @GET("users/awards/{id}")
    suspend fun getUserAwardById(
        @Path("id") id: Int,
    ): Response<ApiEnvelope<GetAwardResponseDto>>
}
