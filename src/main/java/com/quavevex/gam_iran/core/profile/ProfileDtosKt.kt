package com.quavevex.gam_iran.core.profile

/**
 * Body of PUT users/profile. Keys as UserInfoData reads them back (genderTypeId, activityLevelId);
 * avatar is the image to upload, if any.
 */
data class UpdateUserInfoRequest(
    val firstName: String? = null,
    val lastName: String? = null,
    val genderTypeId: Int? = null,
    val nationalId: String? = null,
    val birthDate: String? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val activityLevelId: Int? = null,
    val dailyGoal: Int? = null,
    val organizationId: Int? = null,
    val provinceId: Int? = null,
    val cityId: Int? = null,
    val districtId: Int? = null,
    val ruralDistrictId: Int? = null,
    val villageId: Int? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val avatar: ProfileImageUpload? = null,
)

/** Profile image as data URIs (full image and thumbnail); deleteCurrentImage drops the stored one. */
data class ProfileImageUpload(
    val data: String?,
    val thumbnail: String?,
    val deleteCurrentImage: Boolean,
)
