/*
 * Declares the Retrofit suspend endpoints for listing events, reading a registration, loading
 * option lists, and joining or cancelling. Each call returns the raw Response around an
 * ApiEnvelope, so callers must check the HTTP status before unwrapping the envelope.
 */
package com.quavevex.gam_iran.core.events

import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface EventsApi {

    /**
     * Retrofit omits a null provinceId from the query, so the list comes back unfiltered by
     * province.
     */
    @GET("available-events")
    suspend fun listEvents(@Query("provinceId") provinceId: Int?): Response<ApiEnvelope<List<EventVenueListItemDto>>>

    @GET("available-events/{id}")
    suspend fun getEventById(@Path("id") id: Int): Response<ApiEnvelope<GetEventVenueResponseDto>>

    @GET("users/event-venues/{id}")
    suspend fun getRegistration(@Path("id") id: Int): Response<ApiEnvelope<UserEventRegistrationDto>>

    @GET("references/definitions/parent/{parentId}")
    suspend fun getDefinitions(@Path("parentId") parentId: Int): Response<ApiEnvelope<List<IdNameItem>>>

    /** Loads options from the given URL; the full URL is used verbatim. */
    @GET
    suspend fun getOptionsFromUrl(@Url url: String): Response<ApiEnvelope<List<IdNameItem>>>

    // ── writes ──

    @POST("users/event-venues")
    suspend fun joinEvent(@Body body: SetEventVenueRequest): Response<ApiEnvelope<Any?>>

    /**
     * Uses the same users/event-venues/{id} path that getRegistration reads.
     */
    @DELETE("users/event-venues/{id}")
    suspend fun cancelRegistration(@Path("id") id: Int): Response<ApiEnvelope<Any?>>
}
