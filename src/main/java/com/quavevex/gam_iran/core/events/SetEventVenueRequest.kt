/*
 * Gson writes this with the keys eventVenueId and form, and form defaults to the text "{}".
 */
package com.quavevex.gam_iran.core.events

import com.google.gson.annotations.SerializedName

data class SetEventVenueRequest(
    @SerializedName("eventVenueId") val eventVenueId: Int,
    @SerializedName("form") val form: String = "{}",
)
