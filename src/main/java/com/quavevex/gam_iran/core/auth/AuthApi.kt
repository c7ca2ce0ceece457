/*
 * Declares suspending Retrofit POST calls for OTP login, token refresh and logout, each returning
 * the raw Response around an ApiEnvelope.
 */
package com.quavevex.gam_iran.core.auth

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    /**
     * Refresh and login both yield LoginData, a token plus refresh token.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): Response<ApiEnvelope<LoginData>>

    @POST("auth/logout")
    suspend fun logout(): Response<ApiEnvelope<Any>>

    @POST("auth/otp")
    suspend fun sendOtp(@Body body: OtpRequest): Response<ApiEnvelope<OtpResponseData>>

    @POST("auth/login")
    suspend fun login(@Body body: OtpLoginRequest): Response<ApiEnvelope<LoginData>>
}
