/*
 * Tracks in AppMetaStore whether profile bootstrap is done. A stored local profile counts as
 * completed and backfills the flag, while reset clears it.
 */
package com.quavevex.gam_iran.core.profile

import app.database.AppMetaStore

object UserProfileBootstrapGate {

    suspend fun isCompleted(
        appMetaStore: AppMetaStore,
        userProfileStore: UserProfileStore
    ): Boolean {
        if (!userProfileStore.hasLocalProfile()) return false
        // The flag alone never yields true; without a local profile the result is false even when
        // the flag is set.
        val completedFlag = appMetaStore.readBoolean("user_profile_bootstrap_completed")
        if (!completedFlag) {
            markCompleted(appMetaStore)
        }
        return true
    }

    suspend fun markCompleted(appMetaStore: AppMetaStore) {
        appMetaStore.writeBoolean("user_profile_bootstrap_completed", true)
    }

    suspend fun reset(appMetaStore: AppMetaStore) {
        appMetaStore.writeBoolean("user_profile_bootstrap_completed", false)
    }
}
