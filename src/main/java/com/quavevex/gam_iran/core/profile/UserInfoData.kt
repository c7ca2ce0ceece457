/*
 * Holds a user's profile as Gson reads it from JSON, covering contact, body measures, daily goal,
 * organization, a location chain from province down to village, and personal details. Each field
 * is nullable with a null default, so a key absent from the JSON leaves that field null.
 */
package com.quavevex.gam_iran.core.profile

import com.google.gson.annotations.SerializedName

/**
 * Gson reads a field from its main key or its alternate key, but writes only the main key. For
 * example, gender is written as "genderTypeId", and imageUrl as "avatarUrl".
 */
data class UserInfoData(
    val mobile: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    @SerializedName(value = "genderTypeId", alternate = ["gender"])
    val gender: Int? = null,
    val genderTypeName: String? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val dailyGoal: Int? = null,
    val organizationId: Int? = null,
    val organizationName: String? = null,
    val provinceId: Int? = null,
    val provinceName: String? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val districtId: Int? = null,
    val districtName: String? = null,
    val ruralDistrictId: Int? = null,
    val ruralDistrictName: String? = null,
    val villageId: Int? = null,
    val villageName: String? = null,
    val birthDate: String? = null,
    val address: String? = null,
    val nationalId: String? = null,
    val postalCode: String? = null,
    @SerializedName(value = "activityLevelId", alternate = ["activityPatternId"])
    val activityPatternId: Int? = null,
    @SerializedName(value = "activityLevelName", alternate = ["activityPatternName"])
    val activityPatternName: String? = null,
    @SerializedName(value = "avatarUrl", alternate = ["imageUrl"])
    val imageUrl: String? = null
)
