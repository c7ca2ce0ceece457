/*
 * Gson result of sendOtp: an optional message and an optional otp string.
 */
package com.quavevex.gam_iran.core.auth

import com.google.gson.annotations.SerializedName

data class OtpResponseData(
    @SerializedName("message") val message: String? = null,
    @SerializedName("otp") val otp: String? = null,
)
