/*
 * Gson model of one educational video entry, with nullable name, poster and video links.
 */
package com.quavevex.gam_iran.core.videos

import com.google.gson.annotations.SerializedName

data class EducationalVideoLinkItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("posterLink") val posterLink: String? = null,
    @SerializedName("videoLink") val videoLink: String? = null,
)
