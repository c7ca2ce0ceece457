/*
 * Brings the local user profile into place for a signed-in user. runIfNeeded does nothing for a
 * logged-out user. If a profile is already stored, it loads that profile into
 * UserProfileStateHolder, schedules avatar caching and marks the gate. Otherwise it fetches the
 * profile from the server and either persists it or returns the failure flagged as retryable.
 */
package com.quavevex.gam_iran.core.profile

import app.database.AppMetaStore
import com.quavevex.gam_iran.core.auth.AuthRepository
import com.quavevex.gam_iran.core.shared.ApiResult

/**
 * Fetches and persists the user profile when authenticated and no local profile is stored.
 */
class UserProfileBootstrapService(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
    private val userProfileStore: UserProfileStore,
    private val userProfileSync: UserProfileSync,
    private val appMetaStore: AppMetaStore,
) {
    /**
     * Judged only by whether a local profile exists; the gate written to appMetaStore by
     * markCompleted is not read here.
     */
    suspend fun isCompleted(): Boolean = userProfileStore.hasLocalProfile()

    /**
     * Uses the stored profile when present; otherwise fetches it from the server.
     */
    suspend fun runIfNeeded(): ApiResult<Unit> {
        // A logged-out user counts as success, not failure, so nothing is flagged retryable and no
        // fetch is attempted.
        if (!authRepository.isAuthenticated()) {
            AppLog.d(Log.INGESTION) { "user-profile-bootstrap skipped — not authenticated" }
            return ApiResult.Success(Unit)
        }

        if (userProfileStore.hasLocalProfile()) {
            // The in-memory snapshot is refreshed before the gate is marked, so state observers
            // get the stored profile even though no network call is made.
            UserProfileStateHolder.syncFromStore(userProfileStore)
            userProfileSync.scheduleAvatarCacheFromStoredUrl()
            UserProfileBootstrapGate.markCompleted(appMetaStore)
            AppLog.d(Log.INGESTION) {
                "user-profile-bootstrap skipped — local profile present localAvatar=${userProfileStore.hasLocalAvatar()}"
            }
            return ApiResult.Success(Unit)
        }

        AppLog.d(Log.INGESTION) { "user-profile-bootstrap: GET /api/v1/users/profile starting (no local profile)" }
        return when (val result = profileRepository.fetchUserInfo()) {
            is ApiResult.Success -> persistFetchedProfile(result.value)
            is ApiResult.Failure -> deferProfileFetch(result)
        }
    }

    private suspend fun persistFetchedProfile(data: UserInfoData): ApiResult<Unit> {
        userProfileSync.persistFromServer(data)
        // The gate is marked only after the server data is persisted; a failed fetch leaves it
        // unmarked.
        UserProfileBootstrapGate.markCompleted(appMetaStore)
        AppLog.d(Log.INGESTION) {
            "user-profile-bootstrap api — success localAvatar=${userProfileStore.hasLocalAvatar()} " +
                "imageUrl=${data.imageUrl?.take(80)}"
        }
        return ApiResult.Success(Unit)
    }

    private fun deferProfileFetch(result: ApiResult.Failure): ApiResult.Failure {
        AppLog.w(Log.INGESTION) {
            "user-profile-bootstrap api — deferred http=${result.httpStatus} message=${result.message} — will retry on next sync"
        }
        // The failure's status and message are kept and it is flagged retryable, so callers can
        // retry on a later sync.
        return result.copy(shouldRetry = true)
    }
}
