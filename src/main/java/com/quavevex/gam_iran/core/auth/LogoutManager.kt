/*
 * Signs the user out. While tokenStore still reports a login, it makes best-effort workout sync
 * and server logout calls. It then wipes the local database, reseeds its initialization state, and
 * clears the token session, profile, events, hydration preferences and related in-memory
 * singletons. The remote calls therefore run before clearSession removes the session. It ends by
 * emitting logoutCompleted on the UI event bus.
 */
package com.quavevex.gam_iran.core.auth

import android.content.Context
import app.database.AppMetaStore
import app.database.DatabaseInitializer
import app.bootstrap.AppContainer
import app.bootstrap.SerialTaskRunner
import com.quavevex.gam_iran.core.events.UserEventsStore
import com.quavevex.gam_iran.core.hydration.HydrationReminderScheduler
import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import com.quavevex.gam_iran.core.profile.UserProfileBootstrapGate
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import com.quavevex.gam_iran.core.profile.UserProfileStore
import eventbus.UiEventBus
import storage.HydrationStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.screens2.PermissionPrompts
import hydration.HydrationDashboardManager
import app.workout.HealthSyncTask

/**
 * سرویس مرکزی خروج از حساب کاربر.
 *
 * مسئولیت‌ها:
 * - فلش کردن دیتابیس لوکال
 * - پاک کردن Session
 */
class LogoutManager(
    private val tokenStore: TokenStore,
    private val workoutSyncRepository: HealthSyncTask,
    private val database: GamiranDatabase,
    private val userProfileStore: UserProfileStore,
    private val userEventsStore: UserEventsStore,
    private val hydrationStore: HydrationStore,
    private val waterRepository: HydrationDashboardManager,
    private val appMetaStore: AppMetaStore,
    private val appContext: Context,
    private val authApi: AuthApi,
) {

    /**
     * انجام عملیات خروج کاربر.
     */
    suspend fun logout() {
        // Backup workouts to remote API before clearing local data (best-effort).
        if (tokenStore.isLoggedIn) {
            // runCatching swallows any sync failure, so logout still proceeds.
            runCatching { workoutSyncRepository.sync() }
            // A failed server logout is also ignored, and local cleanup continues regardless.
            runCatching { authApi.logout() }
        }

        // فلش کردن دیتابیس
        withContext(Dispatchers.IO) { database.clearAllTables() }
        // The wipe took db_initialized with it; the database is still open and ready for the next user.
        DatabaseInitializer(appMetaStore, database).initialize()

        AppContainer.profileSync.cancelPendingAvatarWork()
        tokenStore.clearSession()
        userProfileStore.clear()
        userEventsStore.clear()
        // Removes every key in the hydration preferences; apply writes asynchronously.
        hydrationStore.prefs.edit().clear().apply()
        // Runs after the wipe so hydration state reflects the cleared preferences; failures are
        // ignored.
        runCatching { waterRepository.refreshSettingsState() }
        runCatching { waterRepository.updateStreak() }
        AppContainer.eventsRepository.invalidateEventsCache()
        UserProfileBootstrapGate.reset(appMetaStore)
        // Returns the runner's cold-start flag and both timing marks to false and zero.
        SerialTaskRunner.coldStartDone.set(false)
        SerialTaskRunner.lastRunStartMillis.set(0L)
        SerialTaskRunner.lastRunEndMillis.set(0L)
        // Reloads the in-memory profile state from the just-cleared store.
        UserProfileStateHolder.syncFromStore(userProfileStore)
        HydrationReminderScheduler.cancel(appContext)
        PermissionPrompts.permissionRequested = true
        PermissionPrompts.notificationsPrompted = true
        UiEventBus.logoutCompleted.tryEmit(Unit)
    }
}
