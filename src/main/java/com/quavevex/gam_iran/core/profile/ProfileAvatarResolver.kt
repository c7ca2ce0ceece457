package com.quavevex.gam_iran.core.profile

/**
 * یک منبع واقعیت برای نمایش عکس پروفایل در UI (فقط لوکال).
 */
object ProfileAvatarResolver {

    /**
     * Used only for the log line: a leading "/" marks an absolute file path and "data:image" an
     * inline base64 URI.
     */
    private fun modelSource(model: String?): String = when {
        model == null -> "none"
        model.startsWith("data:image") -> "base64_pref"
        model.startsWith("/") -> "file_cache"
        else -> "remote_or_other"
    }

    /** مدل نمایش — بدون درخواست HTTP در حین رندر. */
    fun localDisplayModel(userProfileStore: UserProfileStore): String? {
        ProfileAvatarLog.step(ProfileAvatarLog.STEP_LOCAL_READ, "resolve avatar for UI")
        val model = userProfileStore.getAvatarDisplayModel()
        ProfileAvatarLog.step(
            ProfileAvatarLog.STEP_LOCAL_READ,
            "resolved hasModel=${model != null} source=${modelSource(model)} cachedFlag=${userProfileStore.hasLocalAvatar()}",
        )
        return model
    }
}
