/*
 * Declares the Retrofit endpoints for reading and updating the user profile and for fetching
 * reference lists. Each suspend call returns the raw Response wrapping an ApiEnvelope, so callers
 * must check both the HTTP status and the envelope. Location lookups form a chain: a province id
 * yields cities, a city id yields districts, a district id yields rural districts, and those yield
 * villages. Each item in these lists is an IdNameItem whose id feeds the next call.
 */
package com.quavevex.gam_iran.core.profile

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProfileApi {

    @GET("users/profile")
    suspend fun getUserInfo(): Response<ApiEnvelope<UserInfoData>>

    /**
     * Replies with the same envelope type as getUserInfo.
     */
    @PUT("users/profile")
    suspend fun updateUserInfo(@Body body: UpdateUserInfoRequest): Response<ApiEnvelope<UserInfoData>>

    @GET("references/gender-types")
    suspend fun getGenderTypes(): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/activity-levels")
    suspend fun getActivityPatterns(): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/organizations")
    suspend fun getOrganizations(): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/locations/provinces")
    suspend fun getProvinces(): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/locations/provinces/{provinceId}/cities")
    suspend fun getCities(@Path("provinceId") provinceId: Int): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/locations/cities/{cityId}/districts")
    suspend fun getDistricts(@Path("cityId") cityId: Int): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/locations/districts/{districtId}/rural-districts")
    suspend fun getRuralDistricts(@Path("districtId") districtId: Int): Response<ApiEnvelope<List<IdNameItem>>>

    @GET("references/locations/rural-districts/{ruralDistrictId}/villages")
    suspend fun getVillages(@Path("ruralDistrictId") ruralDistrictId: Int): Response<ApiEnvelope<List<IdNameItem>>>
}
