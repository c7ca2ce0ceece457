/*
 * Gson request body sent as the subject and description JSON fields.
 */
package com.quavevex.gam_iran.core.support

import com.google.gson.annotations.SerializedName

data class SubmitSupportRequest(
    @SerializedName("subject") val subject: String,
    @SerializedName("description") val description: String,
)
