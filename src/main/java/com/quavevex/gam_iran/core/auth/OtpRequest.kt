/*
 * Gson body for sendOtp, carrying only the mobile number.
 */
package com.quavevex.gam_iran.core.auth

import com.google.gson.annotations.SerializedName

data class OtpRequest(
    @SerializedName("mobile") val mobile: String,
)
