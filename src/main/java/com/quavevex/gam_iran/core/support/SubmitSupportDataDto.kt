/*
 * Response data for a submitted support request; id defaults to null.
 */
package com.quavevex.gam_iran.core.support

import com.google.gson.annotations.SerializedName

data class SubmitSupportDataDto(
    @SerializedName("id") val id: Int? = null,
)
