package com.quavevex.gam_iran.core.awards

import com.google.gson.annotations.SerializedName

/** Award row؛ می‌تواند `isExquisite` یا `isSpecial` بیاید. */
data class AwardItemDto(
    val id: Int? = null,
    val name: String? = null,
    @SerializedName(value = "isSpecial", alternate = ["isExquisite"])
    val isSpecial: Boolean? = null,
    val imageUrl: String? = null,
)
