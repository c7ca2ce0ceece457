/*
 * Gson model of the app-versions data; fields absent from the JSON stay null.
 */
package com.quavevex.gam_iran.core.appconfig

import com.google.gson.annotations.SerializedName

data class AppVersionsDto(
    @SerializedName("bazaarVersion")
    val bazaarVersion: Int? = null,
    @SerializedName("myketVersion")
    val myketVersion: Int? = null
)
