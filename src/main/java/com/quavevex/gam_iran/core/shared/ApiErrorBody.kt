/*
 * Error detail inside the envelope; errorMessage() prefers its message over the envelope's own.
 */
package com.quavevex.gam_iran.core.shared

import com.google.gson.annotations.SerializedName

data class ApiErrorBody(
    @SerializedName("message") val message: String? = null
)
