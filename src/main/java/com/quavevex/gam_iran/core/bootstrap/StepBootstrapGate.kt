/*
 * Keeps first-bootstrap completion in two boolean AppMetaStore keys. reset clears both keys, so
 * isCompleted returns false until one of them is written true again.
 */
package com.quavevex.gam_iran.core.bootstrap

import app.database.AppMetaStore

/** Bootstrap gate for first successful bootstrap import. */
internal object StepBootstrapGate {

    suspend fun isCompleted(appMetaStore: AppMetaStore): Boolean {
        if (appMetaStore.readBoolean("step_bootstrap_completed")) {
            return true
        }
        // Also treat installs whose yearly bootstrap already finished as complete.
        if (appMetaStore.readBoolean("bootstrap_sync_completed")) {
            // This backfills the step key, so later checks return from the first branch.
            appMetaStore.writeBoolean("step_bootstrap_completed", true)
            return true
        }
        return false
    }

    suspend fun markCompleted(appMetaStore: AppMetaStore) {
        appMetaStore.writeBoolean("step_bootstrap_completed", true)
    }

    suspend fun reset(appMetaStore: AppMetaStore) {
        // Both keys must be cleared, or the fallback branch in isCompleted would set the step key
        // again.
        appMetaStore.writeBoolean("step_bootstrap_completed", false)
        appMetaStore.writeBoolean("bootstrap_sync_completed", false)
    }
}
