/*
 * Gson body for refreshToken, carrying the non-null refresh token string.
 */
package com.quavevex.gam_iran.core.auth

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refreshToken") val refreshToken: String,
)
