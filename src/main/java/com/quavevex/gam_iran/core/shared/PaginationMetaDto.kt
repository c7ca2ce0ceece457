package com.quavevex.gam_iran.core.shared

import com.google.gson.annotations.SerializedName

/**
 * Pagination metadata: `{ total, page, perPage, totalPages, hasNextPage, hasPrevPage }`
 */
data class PaginationMetaDto(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("perPage") val perPage: Int? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("hasNextPage") val hasNextPage: Boolean? = null,
    @SerializedName("hasPrevPage") val hasPrevPage: Boolean? = null,
)
