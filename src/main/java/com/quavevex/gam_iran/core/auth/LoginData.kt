/*
 * Gson-mapped token pair returned by login and refresh; both may be null.
 */
package com.quavevex.gam_iran.core.auth

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("token") val token: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
)
