package com.quavevex.gam_iran.core.awards

import com.google.gson.annotations.SerializedName

// `isSpecial` is read from either the "isSpecial" or the "isExquisite" key.
data class AwardListItemDto(
    val id: Int? = null,
    @SerializedName(value = "isSpecial", alternate = ["isExquisite"])
    val isSpecial: Boolean? = null,
    val receivedDate: String? = null,
    val fullName: String? = null,
    val provinceName: String? = null,
    val award: AwardItemDto? = null,
    val event: AwardEventItemDto? = null,
)
