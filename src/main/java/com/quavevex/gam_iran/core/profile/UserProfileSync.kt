package com.quavevex.gam_iran.core.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLException

/**
 * Keeps the locally stored profile and the cached avatar in sync with profile data from the server.
 *
 * Avatar work is tied to a generation counter; work started under an older generation is skipped
 * or discarded.
 */
class UserProfileSync(
    private val profileRepository: ProfileRepository,
    private val userProfileStore: UserProfileStore,
    private val backgroundScope: CoroutineScope,
) {
    private val avatarWorkGeneration = AtomicInteger(0)

    /**
     * Stores an uploaded avatar data URI, or downloads the avatar from [imageUrl] when no local
     * avatar exists (or [forceRefresh] is set). A download that finishes after the generation
     * changed is discarded.
     */
    private suspend fun cacheAvatarIfNeeded(
        imageUrl: String?,
        uploadedDataUri: String?,
        forceRefresh: Boolean = false,
        generation: Int = avatarWorkGeneration.get(),
    ) {
        // With the default argument, the generation is read at call time, so this check only fires
        // when a caller passes an older value.
        if (isAvatarWorkStale(generation)) {
            ProfileAvatarLog.d("cacheAvatarIfNeeded skip: stale generation")
            return
        }
        // An uploaded data URI takes priority and is stored without any network request.
        if (!uploadedDataUri.isNullOrBlank()) {
            userProfileStore.saveAvatarDataUri(uploadedDataUri)
            return
        }
        if (imageUrl.isNullOrBlank()) {
            ProfileAvatarLog.d("cacheAvatarIfNeeded skip: no imageUrl")
            return
        }
        if (!forceRefresh && userProfileStore.hasLocalAvatar()) {
            ProfileAvatarLog.d("cacheAvatarIfNeeded skip: local avatar already cached")
            return
        }
        ProfileAvatarLog.step("local_save", "downloading avatar from server url=${imageUrl.take(80)} forceRefresh=$forceRefresh")
        val cached = ProfileAvatarCache.cacheFromImageUrl(userProfileStore, imageUrl)
        if (!cached) {
            ProfileAvatarLog.w("cacheAvatarIfNeeded deferred: will retry on next app sync")
        }
        // If the generation changed during the download, clear what was just stored so an avatar
        // from older work is not kept.
        if (isAvatarWorkStale(generation)) {
            ProfileAvatarLog.d("cacheAvatarIfNeeded discard: stale generation after download")
            if (cached) {
                userProfileStore.clearAvatarData()
                // Fetch the avatar for the current stored profile again under the current generation.
                scheduleAvatarCacheFromStoredUrl()
            }
        }
    }

    private fun isAvatarWorkStale(generation: Int): Boolean =
        generation != avatarWorkGeneration.get()

    /**
     * After a successful server profile save: stores the profile and the uploaded avatar data URI, if any.
     */
    suspend fun persistFromProfileSave(
        data: UserInfoData,
        uploadedImageDataUri: String? = null,
        previousImageUrl: String? = null,
    ): UserInfoData {
        userProfileStore.save(data)

        if (!uploadedImageDataUri.isNullOrBlank()) {
            ProfileAvatarLog.step("local_save", "persist after server save ${ProfileAvatarLog.dataUriPreview(uploadedImageDataUri)}")
            userProfileStore.saveAvatarDataUri(uploadedImageDataUri)
        }

        // Sync after the avatar is saved so the holder reflects both the profile and the new
        // avatar.
        UserProfileStateHolder.syncFromStore(userProfileStore)
        ProfileAvatarLog.d("persistFromProfileSave localAvatar=${userProfileStore.hasLocalAvatar()}")
        return userProfileStore.load()
    }

    /**
     * Downloads the stored profile's avatar in the background unless [generation] has gone stale.
     * Network failures anywhere in the cause chain are only logged as deferred.
     */
    private fun scheduleAvatarDownload(generation: Int) {
        backgroundScope.launch {
            runCatching {
                // This return ends the coroutine from inside runCatching, so an early stale exit
                // is not counted as a failure.
                if (isAvatarWorkStale(generation)) return@launch
                val remoteUrl = userProfileStore.load().imageUrl
                if (!remoteUrl.isNullOrBlank()) {
                    ProfileAvatarLog.d("scheduleAvatarDownload imageUrl=${remoteUrl.take(80)}")
                    cacheAvatarIfNeeded(remoteUrl, uploadedDataUri = null, generation = generation)
                    // The state holder is refreshed only while this work is still current.
                    if (!isAvatarWorkStale(generation)) {
                        UserProfileStateHolder.syncFromStore(userProfileStore)
                    }
                }
            }.onFailure { error ->
                val isNetworkError = generateSequence(error) { it.cause }.any {
                    // IOException also matches the other listed types, so any I/O failure anywhere
                    // in the cause chain is logged as deferred rather than as an error.
                    it is ConnectException || it is SocketTimeoutException ||
                        it is UnknownHostException || it is SSLException || it is IOException
                }
                if (isNetworkError) {
                    // Blank or missing messages fall back to the exception's simple class name.
                    val message = error.message?.takeIf { it.isNotBlank() } ?: error::class.java.simpleName
                    ProfileAvatarLog.w("scheduleAvatarDownload deferred ($message)")
                } else {
                    ProfileAvatarLog.e("scheduleAvatarDownload failed", error)
                }
            }
        }
    }

    /** Invalidates any avatar work started under the current generation. */
    fun cancelPendingAvatarWork() {
        // Every generation captured earlier now differs from the current value, so all pending
        // work checks as stale.
        avatarWorkGeneration.incrementAndGet()
        ProfileAvatarLog.d("cancelPendingAvatarWork generation=${avatarWorkGeneration.get()}")
    }

    /**
     * Stores profile data received from the server, clears the cached avatar when the image URL is
     * missing or changed, and schedules an avatar download when needed.
     */
    suspend fun persistFromServer(data: UserInfoData): UserInfoData {
        // Capture the generation before saving, so that a cancelPendingAvatarWork call made after
        // this point makes the download scheduled below stale.
        val generation = avatarWorkGeneration.get()
        val previousUrl = userProfileStore.load().imageUrl
        // A null URL compared with a stored null counts as unchanged, but a blank string compared
        // with null counts as changed.
        val imageUrlChanged = data.imageUrl != previousUrl
        userProfileStore.save(data)
        if (data.imageUrl.isNullOrBlank()) {
            userProfileStore.clearAvatarData()
        } else if (imageUrlChanged) {
            userProfileStore.clearAvatarData()
        }
        UserProfileStateHolder.syncFromStore(userProfileStore)
        ProfileAvatarLog.d(
            "persistFromServer profileSaved=true localAvatar=${userProfileStore.hasLocalAvatar()} " +
                "imageUrlChanged=$imageUrlChanged " +
                "provinceId=${data.provinceId} cityId=${data.cityId} " +
                "districtId=${data.districtId} ruralDistrictId=${data.ruralDistrictId} villageId=${data.villageId}",
        )

        // When the URL changed, the avatar was just cleared above, so a download is scheduled
        // whenever a non-blank URL is present and no avatar is stored.
        if (!data.imageUrl.isNullOrBlank() && (!userProfileStore.hasLocalAvatar() || imageUrlChanged)) {
            scheduleAvatarDownload(generation)
        }

        return userProfileStore.load()
    }

    /** Re-fetch avatar file when local profile exists but avatar file was missing. */
    fun scheduleAvatarCacheFromStoredUrl() {
        if (!userProfileStore.hasLocalProfile()) {
            ProfileAvatarLog.d("scheduleAvatarCacheFromStoredUrl skip: no local profile")
            return
        }
        if (userProfileStore.hasLocalAvatar()) {
            ProfileAvatarLog.d("scheduleAvatarCacheFromStoredUrl skip: local file exists")
            return
        }
        val url = userProfileStore.load().imageUrl
        if (url.isNullOrBlank()) {
            ProfileAvatarLog.d("scheduleAvatarCacheFromStoredUrl skip: no imageUrl in prefs")
            return
        }
        scheduleAvatarDownload(avatarWorkGeneration.get())
    }

}
