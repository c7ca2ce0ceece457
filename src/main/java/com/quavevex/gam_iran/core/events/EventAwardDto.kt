/*
 * Event award fields filled by Gson; any JSON key that is absent stays null.
 */
package com.quavevex.gam_iran.core.events

import com.google.gson.annotations.SerializedName

data class EventAwardDto(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    @SerializedName(value = "isSpecial", alternate = ["isExquisite"])
    val isExquisite: Boolean? = null,
    val imageUrl: String? = null,
)
