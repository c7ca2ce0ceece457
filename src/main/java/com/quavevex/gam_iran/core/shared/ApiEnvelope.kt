package com.quavevex.gam_iran.core.shared

import com.google.gson.annotations.SerializedName

/**
 * Standard response wrapper returned by the API.
 *
 * @property success Indicates if the underlying operation succeeded.
 * @property message Optional descriptive message from the server.
 * @property data    Generic wrapper for the actual payload.
 * @property error   Structured error details (if applicable).
 * @property meta    Pagination metadata (if applicable).
 * @property code    Status code reported by the server (if applicable).
 */
data class ApiEnvelope<T>(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data")    val data: T? = null,
    @SerializedName("error")   val error: ApiErrorBody? = null,
    @SerializedName("meta")    val meta: PaginationMetaDto? = null,
    @SerializedName("code")    val code: Int? = null
)
