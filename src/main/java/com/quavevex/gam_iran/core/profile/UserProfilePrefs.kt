/*
 * Names the preferences file and the string keys for each stored profile field, the Base64 avatar
 * images and the persisted and avatar-cached markers. Any code that reads or writes the profile
 * has to use these same strings, because a renamed key would no longer find values saved under the
 * old one.
 */
package com.quavevex.gam_iran.core.profile

/**
 * SharedPreferences keys for the stored user profile.
 */
internal object UserProfilePrefs {
    /**
     * Changing this name points to a different preferences file, and any profile saved under the
     * old name would no longer be read.
     */
    const val PREFS_NAME = "gamiran_user_profile"

    const val KEY_PROFILE_PERSISTED = "user_profile_persisted"
    const val KEY_ACTIVITY_PATTERN_NAME  = "user_activity_pattern_name"
    const val KEY_AGE = "user_age"
    const val KEY_ACTIVITY_PATTERN_ID = "user_activity_pattern_id"
    const val KEY_ADDRESS = "user_address"
    const val KEY_BIRTH_DATE = "user_birth_date"
    const val KEY_CITY = "user_city"
    const val KEY_CITY_NAME = "user_city_name"
    const val KEY_DAILY_GOAL = "user_daily_goal"
    const val KEY_DISTRICT = "user_district"
    const val KEY_DISTRICT_NAME = "user_district_name"
    const val KEY_FIRST_NAME = "user_first_name"
    const val KEY_GENDER = "user_gender"
    const val KEY_GENDER_NAME = "user_gender_name"
    const val KEY_HEIGHT = "user_height"
    /**
     * The full image and its thumbnail are stored as Base64 text under separate keys, apart from
     * the remote address under KEY_IMAGE_URL.
     */
    const val KEY_IMAGE_BASE64 = "user_image_base64"
    const val KEY_IMAGE_THUMB_BASE64 = "user_image_thumb_base64"
    const val KEY_IMAGE_URL = "user_image_url"
    const val KEY_LAST_NAME = "user_last_name"
    const val KEY_MOBILE = "user_mobile"
    const val KEY_NATIONAL_ID = "user_national_id"
    const val KEY_ORGANIZATION_ID = "user_organization_id"
    const val KEY_ORGANIZATION_NAME = "user_organization_name"
    const val KEY_POSTAL_CODE = "user_postal_code"
    const val KEY_PROVINCE = "user_province"
    const val KEY_PROVINCE_NAME = "user_province_name"
    const val KEY_RURAL_DISTRICT = "user_rural_district"
    const val KEY_RURAL_DISTRICT_NAME = "user_rural_district_name"
    const val KEY_VILLAGE = "user_village"
    const val KEY_VILLAGE_NAME = "user_village_name"
    const val KEY_WEIGHT = "user_weight"

    const val KEY_AVATAR_CACHED = "user_avatar_cached"


}
