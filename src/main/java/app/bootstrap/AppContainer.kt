/*
 * Builds the app's shared object graph once per process and hands it out through public properties
 * that only this object can assign. `initialize` creates every dependency in one locked pass. The
 * ordering follows the constructor arguments: storage and network come first, then the
 * repositories, sync services and bootstrap services that take them. One `Retrofit` instance, one
 * Room database and one `ApiCaller` are shared by all API-backed repositories. Opening the
 * database runs in the background, and `ensureDatabaseInitialized` lets callers wait for it.
 * Reading any `lateinit` property before `initialize` has finished throws
 * `UninitializedPropertyAccessException`.
 */
package app.bootstrap

import android.content.Context
import app.cache.AwardsContentCache
import app.cache.EventsContentCache
import app.cache.VideosContentCache
import app.database.AppMetaStore
import app.database.DailyStepSyncManager
import app.database.HeartRateSyncRepository
import app.factories.ApiFactories
import storage.HydrationStore
import app.network.ApiCaller
import app.network.GsonProvider
import onboarding.OnboardingStore
import tracking.SleepTrackingStore
import app.di.StepDeps
import app.steps.StepMetaHolder
import androidx.room.Room
import app.workout.HealthSyncTask
import com.google.gson.Gson
import com.quavevex.gam_iran.core.appconfig.AppConfigCache
import com.quavevex.gam_iran.core.appconfig.AppConfigRepository
import com.quavevex.gam_iran.core.auth.AuthRepository
import com.quavevex.gam_iran.core.auth.LogoutManager
import com.quavevex.gam_iran.core.auth.TokenStore
import com.quavevex.gam_iran.core.bootstrap.ActivityStateRefresh
import com.quavevex.gam_iran.core.bootstrap.BootstrapSyncService
import com.quavevex.gam_iran.core.events.EventsRepository
import com.quavevex.gam_iran.core.events.UserEventsStore
import com.quavevex.gam_iran.core.events.UserEventsSync
import com.quavevex.gam_iran.core.hydration.HydrationApi
import com.quavevex.gam_iran.core.hydration.HydrationBootstrapService
import com.quavevex.gam_iran.core.hydration.HydrationSettingsSync
import com.quavevex.gam_iran.core.logging.ErrorStorage
import com.quavevex.gam_iran.core.logging.LogRepository
import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.profile.ProfileRepository
import com.quavevex.gam_iran.core.profile.UserProfileBootstrapService
import com.quavevex.gam_iran.core.profile.UserProfileStore
import com.quavevex.gam_iran.core.profile.UserProfileSync
import com.quavevex.gam_iran.core.sleep.SleepDetectionConfig
import com.quavevex.gam_iran.core.sleep.SleepSessionRepository
import com.quavevex.gam_iran.core.sleep.SleepTrackingCoordinator
import com.quavevex.gam_iran.core.support.SupportRepository
import com.quavevex.gam_iran.core.videos.VideosRepository
import com.quavevex.gam_iran.core.awards.UserAwardsRepository
import com.quavevex.gam_iran.core.workout.CalorieCalculator
import hydration.HydrationDashboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import retrofit2.Retrofit

internal object AppContainer {
    /** The container itself, as the home collectors name it. */
    val instance: AppContainer get() = this

    /**
     * `SupervisorJob` means a failing child, such as the database-open job or work started by
     * `UserProfileSync`, does not cancel its siblings. The scope is never cancelled here, so it
     * lives as long as the process.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    var initialized = false
    /**
     * Holds the background open of the database. It stays null until `initialize` runs, and in
     * that case `ensureDatabaseInitialized` returns before using it.
     */
    private var bootstrapJob: Deferred<*>? =
        null

    /**
     * Created early in `initialize` because `DailyStepSyncManager` and `ActivityStateRefresh` both
     * depend on it. `ActivityStateRefresh` receives its `calculate` method as a function
     * reference.
     */
    lateinit var dailyCalorieCalculator: CalorieCalculator
        private set
    lateinit var appContext: Context
        private set
    lateinit var gson: Gson
        private set
    lateinit var tokenStore: TokenStore
        private set
    lateinit var appConfigRepository: AppConfigRepository
        private set
    lateinit var appConfigCache: AppConfigCache
        private set
    lateinit var authRepository: AuthRepository
        private set
    lateinit var logRepository: LogRepository
        private set
    lateinit var videosContentCache: VideosContentCache
        private set
    lateinit var awardsContentCache: AwardsContentCache
        private set
    lateinit var eventsContentCache: EventsContentCache
        private set
    lateinit var eventsRepository: EventsRepository
        private set
    lateinit var userAwardsRepository: UserAwardsRepository
        private set
    lateinit var hydrationDailyRepository: HydrationDailyRepository
        private set
    lateinit var sleepSessionRepository: SleepSessionRepository
        private set
    lateinit var heartRateRepository: HeartRateSyncRepository
        private set
    lateinit var supportRepository: SupportRepository
        private set
    lateinit var sleepTrackingStore: SleepTrackingStore
        private set

    lateinit var sleepTrackingCoordinator: SleepTrackingCoordinator
        private set

    lateinit var stepSessionCoordinator: StepDeps
        private set

    lateinit var stepSessionMetaStore: StepMetaHolder
        private set

    /**
     * Uses double-checked locking, so calls after the first return immediately without taking the
     * monitor. If a constructor throws partway through, `initialized` stays false. The next call
     * then runs the whole sequence again and reassigns every field.
     */
    fun initialize(context: Context) {
        if (initialized) return

        synchronized(this) {
            // Checked again under the lock. Two threads can both pass the first check, and the
            // second one to enter must not rebuild the graph.
            if (initialized) return

            // Keeps the process-wide context rather than whatever `Activity` or `Service` was
            // passed in. Every store and cache created below holds on to it for the container's
            // lifetime.
            appContext = context.applicationContext
            gson = GsonProvider.getNullSerializingGson()
            tokenStore = TokenStore(appContext)

            // Create shared retrofit so all repositories reuse the same token store.
            retrofitV1 =
                ApiFactories.createRetrofit(
                    ApiFactories.createHttpClient(tokenStore),
                )

            // `build()` does not open the database; that happens in the background job near the
            // end. If the schema version changes without a migration,
            // `fallbackToDestructiveMigration` makes Room drop and recreate the tables, which
            // loses local data.
            database =
                Room
                    .databaseBuilder(appContext.applicationContext, GamiranDatabase::class.java, "gamiran_core.db")
                    .fallbackToDestructiveMigration()
                    .build()

            // Create auth API once; shared by LogoutManager + AuthRepository.
            val authApi = ApiFactories.createAuthApi(retrofitV1)

            // Built before DailyStepSyncManager and ActivityStateRefresh, which both take it.
            dailyCalorieCalculator = CalorieCalculator(appContext)

            // Must exist before `StepMetaHolder`, `HealthSyncTask`, `LogoutManager` and the
            // bootstrap services, all of which take it.
            appMetaStore =
                AppMetaStore(
                    appMetaDao = database.appMetaDao(),
                )

            dailyStepRepository =
                DailyStepSyncManager(
                    dailyStepSummaryDao = database.dailyStepSummaryDao(),
                    calorieCalculator = dailyCalorieCalculator,
                )

            hydrationDailyRepository =
                HydrationDailyRepository(
                    hydrationDailyDao = database.hydrationDailyDao(),
                    gson = gson,
                )

            sleepSessionRepository = SleepSessionRepository(
                sleepSessionDao = database.getSleepSessionDao(),
                sleepProcessorStateDao = database.getSleepProcessorStateDao(),
            )

            heartRateRepository = HeartRateSyncRepository(
                heartRateReadingDao = database.heartRateReadingDao(),
            )

            // The lambda reads `authRepository` only when it is invoked. This breaks the cycle:
            // `AuthRepository`, assigned later, itself takes this executor. Invoking it before
            // that assignment would hit an unassigned `lateinit` and throw.
            apiCallExecutor = ApiCaller { authRepository }

            // A single `StepMetaHolder` is shared by `HealthSyncTask`, `StepDeps` and
            // `ActivityStateRefresh`, so all three work against the same instance built on
            // `appMetaStore`.
            stepSessionMetaStore = StepMetaHolder(appMetaStore)
            val workoutApi = ApiFactories.createWorkoutApi(retrofitV1)
            workoutSyncRepository =
                HealthSyncTask(
                    tokenStore = tokenStore,
                    workoutApi = workoutApi,
                    executor = apiCallExecutor,
                    dailyStepRepository = dailyStepRepository,
                    hydrationDailyRepository = hydrationDailyRepository,
                    sleepSessionRepository = sleepSessionRepository,
                    heartRateRepository = heartRateRepository,
                    appMetaStore = appMetaStore,
                    stepSessionMetaStore = stepSessionMetaStore,
                )

            userProfileStore = UserProfileStore(appContext)
            userEventsStore = UserEventsStore(appContext)
            hydrationStore = HydrationStore(appContext)
            onboardingStore = OnboardingStore(context = appContext)

            // Used only by `HydrationSettingsSync`. `HydrationBootstrapService` below gets its own
            // `retrofitV1.create` result instead of this value.
            val hydrationApi =
                retrofitV1.create(HydrationApi::class.java)

            hydrationSettingsSync =
                HydrationSettingsSync(
                    hydrationApi,
                    apiCallExecutor
                )

            // Built before `LogoutManager`, `HydrationBootstrapService` and
            // `ActivityStateRefresh`, which all take it as `waterRepository`.
            waterRepository =
                HydrationDashboardManager(
                    appContext = appContext,
                    store = hydrationStore,
                    dailyRepository = hydrationDailyRepository,
                    settingsSync = hydrationSettingsSync,
                )
            // Takes the raw `authApi` rather than `AuthRepository`. That lets it be built first
            // and passed into `AuthRepository` below. It receives the database, the stores and
            // `workoutSyncRepository`.
            logoutManager =
                LogoutManager(
                    tokenStore = tokenStore,
                    workoutSyncRepository = workoutSyncRepository,
                    database = database,
                    userProfileStore = userProfileStore,
                    userEventsStore = userEventsStore,
                    hydrationStore = hydrationStore,
                    waterRepository = waterRepository,
                    appMetaStore = appMetaStore,
                    appContext = appContext,
                    authApi = authApi,
                )

            // After this assignment the `apiCallExecutor` lambda resolves to a real repository.
            // Repositories created earlier may hold the executor, but they need this line to have
            // run before their calls work.
            authRepository =
                AuthRepository(
                    authApi = authApi,
                    tokenStore = tokenStore,
                    executor = apiCallExecutor,
                    logoutManager = logoutManager,
                    onboardingStore = onboardingStore,
                )

            hydrationBootstrapService =
                HydrationBootstrapService(
                    authRepository = authRepository,
                    hydrationApi = retrofitV1.create(HydrationApi::class.java),
                    executor = apiCallExecutor,
                    appMetaStore = appMetaStore,
                    waterRepository = waterRepository,
                )

            // Gets `pendingLogDao` from the shared database alongside the log API and
            // `tokenStore`.
            logRepository =
                LogRepository(
                    appContext = appContext,
                    logApi = ApiFactories.createLogApi(retrofitV1),
                    executor = apiCallExecutor,
                    pendingLogDao = database.pendingLogDao(),
                    tokenStore = tokenStore,
                )

            profileRepository =
                ProfileRepository(
                    profileApi = ApiFactories.createProfileApi(retrofitV1),
                    executor = apiCallExecutor,
                )

            // The three content caches share the `Gson` from
            // `GsonProvider.getNullSerializingGson()`, so they all serialize with the same
            // settings. Each cache is then handed to its matching repository.
            eventsContentCache =
                EventsContentCache(appContext, gson)
            videosContentCache =
                VideosContentCache(appContext, gson)
            awardsContentCache =
                AwardsContentCache(appContext, gson)

            eventsRepository =
                EventsRepository(
                    eventsApi = ApiFactories.createEventsApi(retrofitV1),
                    executor = apiCallExecutor,
                    contentCache = eventsContentCache,
                    userEventsStore = userEventsStore,
                )

            userAwardsRepository =
                UserAwardsRepository(
                    userAwardsApi = ApiFactories.createUserAwardsApi(retrofitV1),
                    executor = apiCallExecutor,
                    contentCache = awardsContentCache,
                )

            videosRepository =
                VideosRepository(
                    videosApi = ApiFactories.createVideosApi(retrofitV1),
                    executor = apiCallExecutor,
                    contentCache = videosContentCache,
                )

            userEventsSync =
                UserEventsSync(
                    eventsRepository = eventsRepository,
                    userEventsStore = userEventsStore,
                )

            // Receives `appScope` as its background scope, so its work runs on `Dispatchers.IO`
            // under the supervisor job.
            profileSync =
                UserProfileSync(
                    profileRepository = profileRepository,
                    userProfileStore = userProfileStore,
                    backgroundScope = appScope,
                )

            profileBootstrapService =
                UserProfileBootstrapService(
                    authRepository = authRepository,
                    profileRepository = profileRepository,
                    userProfileStore = userProfileStore,
                    userProfileSync = profileSync,
                    appMetaStore = appMetaStore,
                )

            // Despite its name, this field is a `StepDeps` that bundles `dailyStepRepository` and
            // `stepSessionMetaStore`.
            stepSessionCoordinator =
                StepDeps(
                    dailySync = dailyStepRepository,
                    metaHolder = stepSessionMetaStore,
                )

            // The coordinator gets its own `SleepTrackingStore`, built here. The
            // `sleepTrackingStore` field below is a second, separate object built on the same
            // context, and `isSleepTrackingEnabled` reads only that second object.
            sleepTrackingCoordinator =
                SleepTrackingCoordinator(
                    sleepTrackingStore = SleepTrackingStore(appContext),
                    sleepSessionRepository = sleepSessionRepository,
                    sleepRawEventDao = database.getSleepRawEventDao(),
                    appContext = appContext,
                    config = SleepDetectionConfig.Default,
                )

            sleepTrackingStore = SleepTrackingStore(context = appContext)

            // `ActivityStateRefresh` is built inline and is not stored in a field, so only
            // `BootstrapSyncService` holds it. Its `calculateCalories` parameter is a bound
            // reference to `dailyCalorieCalculator.calculate`.
            bootstrapSyncService = BootstrapSyncService(
                authRepository = authRepository,
                yearlyReportApi = ApiFactories.createYearlyReportApi(retrofitV1),
                executor = apiCallExecutor,
                database = database,
                appMetaStore = appMetaStore,
                dailyStepRepository = dailyStepRepository,
                hydrationDailyRepository = hydrationDailyRepository,
                sleepSessionRepository = sleepSessionRepository,
                heartRateRepository = heartRateRepository,
                hydrationStore = hydrationStore,
                workoutSyncSnapshotDao = database.workoutSyncSnapshotDao(),
                gson = gson,
                activityStateRefresh = ActivityStateRefresh(
                    dailyStepRepository = dailyStepRepository,
                    stepSessionMetaStore = stepSessionMetaStore,
                    calculateCalories = dailyCalorieCalculator::calculate,
                    heartRateRepository = heartRateRepository,
                    sleepSessionRepository = sleepSessionRepository,
                    waterRepository = waterRepository,
                ),
            )

            // Opens the database in the background; ensureDatabaseInitialized() waits for it.
            bootstrapJob =
                appScope.async {
                    // Reading `writableDatabase` forces Room to open, and create or migrate, the
                    // database on an IO thread instead of on the caller's thread. If the open
                    // throws, the exception stays in the `Deferred`. `join()` in
                    // `ensureDatabaseInitialized` does not rethrow it.
                    database.openHelper.writableDatabase
                }

            // Built after the background open has started, so this construction overlaps with the
            // database work.
            appConfigCache = AppConfigCache(context = appContext)
            appConfigRepository =
                AppConfigRepository(
                    appConfigApi = ApiFactories.createAppConfigApi(retrofitV1),
                    executor = apiCallExecutor,
                    cache = appConfigCache,
                )
            supportRepository =
                SupportRepository(
                    supportApi = ApiFactories.createSupportApi(retrofitV1),
                    executor = apiCallExecutor,
                )

            // Set only after every field is assigned, so the fast-path check never lets a caller
            // through to a half-built graph.
            initialized = true
            // Runs once the graph is complete and still inside the lock, so any caller that is
            // also inside `initialize` waits until it returns.
            ErrorStorage.flushPending()
        }
    }

    /**
     * Returns false without waiting if `initialize` has not run. Otherwise it suspends until the
     * background open finishes, whether that open succeeded or failed. The result is the stored
     * `"db_initialized"` flag in `appMetaStore`, not the outcome of the open.
     */
    suspend fun ensureDatabaseInitialized(): Boolean {
        if (!initialized) return false
        bootstrapJob?.join()
        return appMetaStore.readBoolean("db_initialized")
    }

    /**
     * Reads the container's own `SleepTrackingStore`, not the coordinator's instance. Calling this
     * before `initialize` throws because the field is still unassigned.
     */
    fun isSleepTrackingEnabled(): Boolean {
        return sleepTrackingStore.isTrackingEnabled()
    }

    /**
     * These fields are declared after `initialize`, but they are ordinary `lateinit` properties of
     * the object. Their position has no effect on when they are assigned.
     */
    lateinit var retrofitV1: Retrofit
        private set
    lateinit var database: GamiranDatabase
        private set
    lateinit var logoutManager: LogoutManager
        private set
    lateinit var bootstrapSyncService: BootstrapSyncService
        private set
    lateinit var hydrationBootstrapService: HydrationBootstrapService
        private set
    lateinit var dailyStepRepository: DailyStepSyncManager
        private set
    lateinit var hydrationSettingsSync: HydrationSettingsSync
        private set
    lateinit var workoutSyncRepository: HealthSyncTask
        private set
    lateinit var waterRepository: HydrationDashboardManager
        private set
    lateinit var profileRepository: ProfileRepository
        private set
    lateinit var profileSync: UserProfileSync
        private set
    lateinit var profileBootstrapService: UserProfileBootstrapService
        private set
    /**
     * Every API-backed repository receives this same instance. Its single lambda is the one place
     * where API calls reach `authRepository`.
     */
    lateinit var apiCallExecutor: ApiCaller
        private set
    lateinit var videosRepository: VideosRepository
        private set
    lateinit var userEventsSync: UserEventsSync
        private set
    lateinit var appMetaStore: AppMetaStore
        private set
    lateinit var userProfileStore: UserProfileStore
        private set
    lateinit var userEventsStore: UserEventsStore
        private set
    lateinit var hydrationStore: HydrationStore
        private set
    lateinit var onboardingStore: OnboardingStore
        private set
}
