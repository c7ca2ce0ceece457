/*
 * Gson body for the login call: mobile and code are required, while the device and version fields
 * default to null.
 */
package com.quavevex.gam_iran.core.auth

import com.google.gson.annotations.SerializedName

data class OtpLoginRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("osVersion") val osVersion: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
)
