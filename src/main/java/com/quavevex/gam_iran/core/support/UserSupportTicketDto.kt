/*
 * Gson model of one user support ticket. Every field is nullable and defaults to null, so any key
 * missing from the JSON stays null rather than failing the parse.
 */
package com.quavevex.gam_iran.core.support

import com.google.gson.annotations.SerializedName

/**
 * createdAt and requestDate are kept as raw strings, and no date parsing happens here.
 */
data class UserSupportTicketDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("requestDate") val requestDate: String? = null,
    @SerializedName("answerStatus") val answerStatus: String? = null,
    @SerializedName("answerStatusName") val answerStatusName: String? = null,
    @SerializedName("answerStatusId") val answerStatusId: Int? = null,
    @SerializedName("answer") val answer: String? = null,
)
