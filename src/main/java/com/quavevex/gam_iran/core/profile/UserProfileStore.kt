/*
 * Keeps the user's profile and avatar on the device: each profile field is a string entry in one
 * private SharedPreferences file, and the avatar is split between ProfileAvatarLocalStore's file
 * and base64 data-URI entries in the same prefs. save writes the whole profile, filling or
 * removing every key, and load reads it back, parsing the numeric fields. The avatar setters keep
 * the file, the base64 entry and the cached flag in step. getAvatarDisplayModel first checks that
 * a profile exists, then prefers the file, then the base64 entry, then the remote image URL. clear
 * wipes the avatar before the profile keys.
 */
package com.quavevex.gam_iran.core.profile

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import com.quavevex.gam_iran.core.shared.date.DateUtils
import dates.formatGregorianDate
import dates.toLocalDate
import java.time.LocalDate
import java.time.Period
import java.util.Locale

/** Local ذخیرهٔ مشخصات و آواتار کاربر. */
class UserProfileStore(context: Context) {
    /**
     * The application context is held, not the caller's, so the store can outlive the Context it
     * was built with.
     */
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences("gamiran_user_profile", Context.MODE_PRIVATE)
    /**
     * Owns the on-disk avatar file; its success or failure decides whether KEY_AVATAR_CACHED is
     * set.
     */
    private val avatarLocalStore = ProfileAvatarLocalStore(appContext)

    /**
     * Every field is stored as a string, so numeric fields go through toIntOrNull and a malformed
     * value reads as null rather than throwing. KEY_AGE is written by save but not read here.
     */
    fun load(): UserInfoData =
        UserInfoData(
            mobile = prefs.getString(KEY_MOBILE, null),
            firstName = prefs.getString(KEY_FIRST_NAME, null),
            lastName = prefs.getString(KEY_LAST_NAME, null),
            gender = prefs.getString(KEY_GENDER, null)?.toIntOrNull(),
            genderTypeName = prefs.getString(KEY_GENDER_NAME, null),
            height = prefs.getString(KEY_HEIGHT, null)?.toIntOrNull(),
            weight = prefs.getString(KEY_WEIGHT, null)?.toIntOrNull(),
            dailyGoal = getDailyGoal(),
            organizationId = prefs.getString(KEY_ORGANIZATION_ID, null)?.toIntOrNull(),
            organizationName = prefs.getString(KEY_ORGANIZATION_NAME, null),
            provinceId = prefs.getString(KEY_PROVINCE_ID, null)?.toIntOrNull(),
            provinceName = prefs.getString(KEY_PROVINCE_NAME, null),
            cityId = prefs.getString(KEY_CITY_ID, null)?.toIntOrNull(),
            cityName = prefs.getString(KEY_CITY_NAME, null),
            districtId = prefs.getString(KEY_DISTRICT_ID, null)?.toIntOrNull(),
            districtName = prefs.getString(KEY_DISTRICT_NAME, null),
            ruralDistrictId = prefs.getString(KEY_RURAL_DISTRICT_ID, null)?.toIntOrNull(),
            ruralDistrictName = prefs.getString(KEY_RURAL_DISTRICT_NAME, null),
            villageId = prefs.getString(KEY_VILLAGE_ID, null)?.toIntOrNull(),
            villageName = prefs.getString(KEY_VILLAGE_NAME, null),
            birthDate = prefs.getString(KEY_BIRTH_DATE, null),
            address = prefs.getString(KEY_ADDRESS, null),
            nationalId = prefs.getString(KEY_NATIONAL_ID, null),
            postalCode = prefs.getString(KEY_POSTAL_CODE, null),
            activityPatternId = prefs.getString(KEY_ACTIVITY_PATTERN, null)?.toIntOrNull(),
            activityPatternName = prefs.getString(KEY_ACTIVITY_PATTERN_NAME, null),
            imageUrl = prefs.getString(KEY_IMAGE_URL, null),
        )

    /** ذخیرهٔ کل پروفایل. */
    fun save(data: UserInfoData) {
        // The default edit applies asynchronously; the persisted flag is set even when every other
        // field is null, so hasLocalProfile reports true after any save.
        prefs.edit {
            putBoolean(KEY_PROFILE_PERSISTED, true)
            putStringOrRemove(this, KEY_MOBILE, data.mobile)
            putStringOrRemove(this, KEY_FIRST_NAME, data.firstName)
            putStringOrRemove(this, KEY_LAST_NAME, data.lastName)
            putStringOrRemove(this, KEY_GENDER, data.gender?.toString())
            putStringOrRemove(this, KEY_GENDER_NAME, data.genderTypeName)
            // Zero or negative heights and weights are treated as unknown and remove the key, so
            // load returns null for them.
            putStringOrRemove(this, KEY_HEIGHT, data.height?.takeIf { it > 0 }?.toString())
            putStringOrRemove(this, KEY_WEIGHT, data.weight?.takeIf { it > 0 }?.toString())
            // The daily goal is always written; a null goal stores DEFAULT_DAILY_GOAL (8000).
            putStringOrRemove(this, KEY_DAILY_GOAL, (data.dailyGoal ?: DEFAULT_DAILY_GOAL).toString())
            putStringOrRemove(this, KEY_ORGANIZATION_ID, data.organizationId?.takeIf { it > 0 }?.toString())
            // The name is kept only alongside a positive id, e.g. id 0 with any name removes both
            // keys.
            putStringOrRemove(
                this,
                KEY_ORGANIZATION_NAME,
                data.organizationName.takeIf { data.organizationId?.takeIf { id -> id > 0 } != null },
            )
            // Unlike organization, location ids are stored as given, including 0; getProvinceId
            // applies its own positive check when reading.
            putStringOrRemove(this, KEY_PROVINCE_ID, data.provinceId?.toString())
            putStringOrRemove(this, KEY_PROVINCE_NAME, data.provinceName)
            putStringOrRemove(this, KEY_CITY_ID, data.cityId?.toString())
            putStringOrRemove(this, KEY_CITY_NAME, data.cityName)
            putStringOrRemove(this, KEY_DISTRICT_ID, data.districtId?.toString())
            putStringOrRemove(this, KEY_DISTRICT_NAME, data.districtName)
            putStringOrRemove(this, KEY_RURAL_DISTRICT_ID, data.ruralDistrictId?.toString())
            putStringOrRemove(this, KEY_RURAL_DISTRICT_NAME, data.ruralDistrictName)
            putStringOrRemove(this, KEY_VILLAGE_ID, data.villageId?.toString())
            putStringOrRemove(this, KEY_VILLAGE_NAME, data.villageName)
            // The birth date is re-formatted before storage; a null or blank result removes the
            // key.
            putStringOrRemove(this, KEY_BIRTH_DATE, data.birthDate.formatGregorianDate())
            putStringOrRemove(this, KEY_NATIONAL_ID, data.nationalId)
            putStringOrRemove(this, KEY_ADDRESS, data.address)
            putStringOrRemove(this, KEY_POSTAL_CODE, data.postalCode)
            putStringOrRemove(this, KEY_ACTIVITY_PATTERN, data.activityPatternId?.toString())
            putStringOrRemove(this, KEY_ACTIVITY_PATTERN_NAME, data.activityPatternName)
            putStringOrRemove(this, KEY_IMAGE_URL, data.imageUrl)
            // Age is computed from the raw input, not the formatted string, e.g. a birthday that
            // falls tomorrow for someone born 34 years ago yields 33; an unreadable date removes
            // the key.
            computeAge(data.birthDate)?.let { putString(KEY_AGE, it.toString()) }
                ?: remove(KEY_AGE)
        }
    }

    /**
     * The avatar is wiped first, then the profile keys are removed with a synchronous commit, so a
     * following read sees the empty state. The avatar keys are not in this list because
     * clearAvatarData removes them.
     */
    fun clear() {
        clearAvatarData()
        prefs.edit(commit = true) {
            listOf(
                KEY_PROFILE_PERSISTED,
                KEY_MOBILE,
                KEY_FIRST_NAME,
                KEY_LAST_NAME,
                KEY_GENDER,
                KEY_GENDER_NAME,
                KEY_HEIGHT,
                KEY_WEIGHT,
                KEY_AGE,
                KEY_DAILY_GOAL,
                KEY_ORGANIZATION_ID,
                KEY_ORGANIZATION_NAME,
                KEY_PROVINCE_ID,
                KEY_PROVINCE_NAME,
                KEY_CITY_ID,
                KEY_CITY_NAME,
                KEY_DISTRICT_ID,
                KEY_DISTRICT_NAME,
                KEY_RURAL_DISTRICT_ID,
                KEY_RURAL_DISTRICT_NAME,
                KEY_VILLAGE_ID,
                KEY_VILLAGE_NAME,
                KEY_BIRTH_DATE,
                KEY_NATIONAL_ID,
                KEY_ADDRESS,
                KEY_POSTAL_CODE,
                KEY_ACTIVITY_PATTERN,
                KEY_ACTIVITY_PATTERN_NAME,
                KEY_IMAGE_URL,
            ).forEach(::remove)
        }
    }

    /**
     * Removes all three avatar copies: the local file, cached crop files and the prefs entries,
     * committed synchronously.
     */
    fun clearAvatarData() {
        avatarLocalStore.clear()
        clearAvatarCropCache()
        prefs.edit(commit = true) {
            remove(KEY_AVATAR_BASE64)
            remove(KEY_AVATAR_THUMBNAIL_BASE64)
            remove(KEY_AVATAR_CACHED)
        }
    }

    private fun clearAvatar() = clearAvatarData()

    /**
     * Deletes every file in the cache directory whose name starts with avatar_crop_; a null
     * listFiles result skips the step, and failed deletes are ignored.
     */
    private fun clearAvatarCropCache() {
        appContext.cacheDir
            .listFiles()
            ?.filter { it.name.startsWith("avatar_crop_") }
            ?.forEach { it.delete() }
    }

    /**
     * Blank strings count as absent, so a whitespace-only value removes the key instead of storing
     * it.
     */
    private fun putStringOrRemove(edit: SharedPreferences.Editor, key: String, value: String?) {
        if (value.isNullOrBlank()) edit.remove(key) else edit.putString(key, value)
    }

    /**
     * Returns the full-size avatar data URI, or null when it is missing or blank.
     */
    fun getAvatarBase64DataUri(): String? =
        prefs.getString(KEY_AVATAR_BASE64, null)
            ?.takeIf { it.isNotBlank() }
            ?.also { uri ->
                ProfileAvatarLog.step(
                    "local_read",
                    "read avatar key=$KEY_AVATAR_BASE64 ${ProfileAvatarLog.dataUriPreview(uri)}",
                )
            }

    fun getAvatarThumbnailDataUri(): String? =
        prefs.getString(KEY_AVATAR_THUMBNAIL_BASE64, null)
            ?.takeIf { it.isNotBlank() }
            ?.also { uri ->
                ProfileAvatarLog.step(
                    "local_read",
                    "read thumbnail key=$KEY_AVATAR_THUMBNAIL_BASE64 ${ProfileAvatarLog.dataUriPreview(uri)}",
                )
            }

    /** دادهٔ لوکال برای آپلود به سرور. */
    fun getAvatarUploadPayload(): ProfileImageUpload? {
        // Without the full-size base64 entry there is nothing to upload, even if the avatar file
        // exists.
        val base64 = getAvatarBase64DataUri() ?: run {
            ProfileAvatarLog.stepWarn("upload_payload", "no local avatar data to upload")
            return null
        }
        // When no thumbnail is stored, the full image is sent in its place.
        val thumbnail = getAvatarThumbnailDataUri() ?: base64
        ProfileAvatarLog.step(
            "upload_payload",
            "built from local storage " +
                "data=${ProfileAvatarLog.dataUriPreview(base64)} " +
                "thumb=${ProfileAvatarLog.dataUriPreview(thumbnail)}",
        )
        return ProfileImageUpload(base64, thumbnail, false)
    }

    fun getAvatarDisplayModel(): String? {
        // With no profile, any leftover avatar is wiped so it cannot be shown for a user who is
        // not stored.
        if (!hasLocalProfile()) {
            if (avatarLocalStore.hasAvatar() || getAvatarBase64DataUri().isNullOrBlank().not()) {
                clearAvatarData()
            }
            ProfileAvatarLog.stepWarn("local_read", "no profile — skip avatar")
            return null
        }

        ProfileAvatarLog.step("local_read", "resolve display model start")

        // The file path wins over the base64 entry; the remote URL is used only when neither local
        // copy exists.
        avatarLocalStore.displayModel()?.let { path ->
            ProfileAvatarLog.step("local_read", "using cached file path=$path")
            return path
        }

        getAvatarBase64DataUri()?.let { uri ->
            ProfileAvatarLog.step("local_read", "using base64 pref ${ProfileAvatarLog.dataUriPreview(uri)}")
            return uri
        }

        val remote = ProfileImageUrlResolver.resolve(load().imageUrl)
        if (remote != null) {
            ProfileAvatarLog.step("local_read", "using remote imageUrl=${remote.take(80)}")
            return remote
        }

        ProfileAvatarLog.stepWarn("local_read", "no local avatar found")
        return null
    }

    @Deprecated("Use getAvatarDisplayModel()", ReplaceWith("getAvatarDisplayModel()"))
    fun getAvatarDataUri(): String? = getAvatarDisplayModel()

    /**
     * Null or blank clears the avatar; otherwise it is saved with no new thumbnail, so the stored
     * thumbnail is kept.
     */
    fun saveAvatarDataUri(dataUri: String?) {
        if (dataUri.isNullOrBlank()) clearAvatar() else saveAvatarUpload(dataUri, null)
    }

    fun saveAvatarUpload(dataUri: String, thumbnailDataUri: String?) {
        if (dataUri.isBlank()) {
            clearAvatar()
            return
        }
        // The base64 entry is written even when the file save fails; only the cached flag records
        // that failure.
        val savedToFile = avatarLocalStore.saveFromDataUri(dataUri)
        // A blank or null thumbnail argument falls back to the thumbnail already stored.
        val thumbnail = thumbnailDataUri?.takeIf { it.isNotBlank() } ?: getAvatarThumbnailDataUri()
        prefs.edit {
            putString(KEY_AVATAR_BASE64, dataUri)
            if (!thumbnail.isNullOrBlank()) {
                putString(KEY_AVATAR_THUMBNAIL_BASE64, thumbnail)
            } else {
                remove(KEY_AVATAR_THUMBNAIL_BASE64)
            }
            if (savedToFile) putBoolean(KEY_AVATAR_CACHED, true) else remove(KEY_AVATAR_CACHED)
        }
        ProfileAvatarLog.step(
            "local_save",
            "writing base64 key=$KEY_AVATAR_BASE64 " +
                "savedToFile=$savedToFile " +
                "data=${ProfileAvatarLog.dataUriPreview(dataUri)} " +
                "thumb=${ProfileAvatarLog.dataUriPreview(thumbnail)}",
        )
    }

    /**
     * Stores raw image bytes in the file and, only on success, as a data URI as well. The result
     * tells the caller whether the file was written.
     */
    fun saveAvatarBytes(bytes: ByteArray, extension: String): Boolean {
        val saved = avatarLocalStore.saveBytes(bytes, extension)
        prefs.edit {
            if (saved) {
                // Case-insensitive, e.g. "PNG" gives png, and any other extension, such as "jpeg",
                // is labelled jpg.
                val mime = when (extension.lowercase(Locale.ROOT)) {
                    "png" -> "png"
                    "webp" -> "webp"
                    else -> "jpg"
                }
                putString(
                    KEY_AVATAR_BASE64,
                    "data:image/$mime;base64," + Base64.encodeToString(
                        bytes,
                        Base64.NO_WRAP,
                    ),
                )
                putBoolean(KEY_AVATAR_CACHED, true)
                // The old thumbnail belongs to the previous image, so it is dropped;
                // getAvatarUploadPayload then sends the full image as the thumbnail.
                remove(KEY_AVATAR_THUMBNAIL_BASE64)
            } else {
                // On failure the previous base64 entry stays untouched; only the cached flag is
                // removed.
                remove(KEY_AVATAR_CACHED)
            }
        }
        return saved
    }

    fun saveImageUrl(url: String?) {
        prefs.edit { putStringOrRemove(this, KEY_IMAGE_URL, url) }
    }

    /**
     * True when either local copy exists; the remote URL is not considered.
     */
    fun hasLocalAvatar(): Boolean =
        !getAvatarBase64DataUri().isNullOrBlank() || avatarLocalStore.hasAvatar()

    /**
     * A missing, unparsable, zero or negative province id gives DEFAULT_PROVINCE_ID (8).
     */
    fun getProvinceId(): Int =
        prefs.getString(KEY_PROVINCE_ID, null)?.toIntOrNull()?.takeIf { it > 0 }
            ?: DEFAULT_PROVINCE_ID

    /**
     * Only a missing or unparsable value falls back to 8000; a stored zero or negative goal is
     * returned as is.
     */
    fun getDailyGoal(): Int =
        prefs.getString(KEY_DAILY_GOAL, null)?.toIntOrNull() ?: DEFAULT_DAILY_GOAL

    /**
     * The mobile check also counts profiles that have a mobile entry but no persisted flag; it
     * calls load, which reads every key.
     */
    fun hasLocalProfile(): Boolean =
        prefs.getBoolean(KEY_PROFILE_PERSISTED, false) || !load().mobile.isNullOrBlank()

    fun displayName(): String {
        val data = load()
        // Names stored through save are never blank, so the result is "first last", just one of
        // them, or empty, e.g. only a first name gives that name alone.
        val name = listOfNotNull(
            data.firstName,
            data.lastName,
        ).joinToString(" ")
        // An empty result falls back to the fixed Persian default label.
        return name.ifBlank { "کاربر گامیران" }
    }

    companion object {
        /**
         * Public so callers can compare against the same fallbacks used by getProvinceId and
         * getDailyGoal.
         */
        const val DEFAULT_PROVINCE_ID = 8
        const val DEFAULT_DAILY_GOAL = 8000

        /**
         * Boolean flag consulted by hasLocalProfile; all other profile keys hold strings, ids
         * included.
         */
        private const val KEY_PROFILE_PERSISTED = "user_profile_persisted"
        private const val KEY_MOBILE = "user_mobile"
        private const val KEY_FIRST_NAME = "user_first_name"
        private const val KEY_LAST_NAME = "user_last_name"
        private const val KEY_GENDER = "user_gender"
        private const val KEY_GENDER_NAME = "user_gender_name"
        private const val KEY_HEIGHT = "user_height"
        private const val KEY_WEIGHT = "user_weight"
        private const val KEY_AGE = "user_age"
        private const val KEY_DAILY_GOAL = "user_daily_goal"
        private const val KEY_ORGANIZATION_ID = "user_organization_id"
        private const val KEY_ORGANIZATION_NAME = "user_organization_name"
        private const val KEY_PROVINCE_ID = "user_province"
        private const val KEY_PROVINCE_NAME = "user_province_name"
        private const val KEY_CITY_ID = "user_city"
        private const val KEY_CITY_NAME = "user_city_name"
        private const val KEY_DISTRICT_ID = "user_district"
        private const val KEY_DISTRICT_NAME = "user_district_name"
        private const val KEY_RURAL_DISTRICT_ID = "user_rural_district"
        private const val KEY_RURAL_DISTRICT_NAME = "user_rural_district_name"
        private const val KEY_VILLAGE_ID = "user_village"
        private const val KEY_VILLAGE_NAME = "user_village_name"
        private const val KEY_BIRTH_DATE = "user_birth_date"
        private const val KEY_NATIONAL_ID = "user_national_id"
        private const val KEY_ADDRESS = "user_address"
        private const val KEY_POSTAL_CODE = "user_postal_code"
        private const val KEY_ACTIVITY_PATTERN = "user_activity_pattern_id"
        private const val KEY_ACTIVITY_PATTERN_NAME = "user_activity_pattern_name"
        private const val KEY_IMAGE_URL = "user_image_url"
        /**
         * These three avatar keys are removed only through clearAvatarData.
         */
        private const val KEY_AVATAR_BASE64 = "user_image_base64"
        private const val KEY_AVATAR_THUMBNAIL_BASE64 = "user_image_thumb_base64"
        private const val KEY_AVATAR_CACHED = "user_avatar_cached"

        /** سن کامل بر حسب سال تا امروز، یا null وقتی تاریخ تولد قابل خواندن نیست. */
        fun computeAge(birthDate: String?): Int? {
            // Returns null when the extension cannot turn the string into a date.
            val date: LocalDate = birthDate.toLocalDate() ?: return null
            // Period.between counts only whole years, e.g. one day short of a 30th birthday yields
            // 29.
            return Period.between(date, DateUtils.today()).years
        }
    }
}
