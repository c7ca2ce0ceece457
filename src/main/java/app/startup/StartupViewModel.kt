/*
 * Holds the app-version validation state that callers read through validationFlow. Each validation
 * fetches the app config, records whether the fetch succeeded, and folds the result into the
 * previous state together with the installed version code. Validation runs once at creation, again
 * on every network-watch emission, and on each onResult call. A mutex lets only one run proceed at
 * a time, so updates are applied in order.
 */
package app.startup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.core.NetworkMonitor
import app.network.NetworkWatchCoroutine
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import validation.AppVersionValidation
import validation.AppVersionValidator

class StartupViewModel(application: Application) : AndroidViewModel(application) {

    private val appVersionValidator = AppVersionValidator(
        // Installed version code of the app
        application.packageManager.getPackageInfo(application.packageName, 0)
            .longVersionCode.toInt()
    )

    private val appConfigService =
        AppContainer.appConfigRepository

    /**
     * Holds DEFAULT_STATE until the first validation finishes.
     */
    private val validationState = MutableStateFlow(AppVersionValidation.DEFAULT_STATE)
    val validationFlow = validationState.asStateFlow()

    private var ready = false

    // Keeps app config fetches from running concurrently
    private val mutex = Mutex()

    /**
     * Volatile so that readers on other threads see the latest value written inside the lock.
     */
    @Volatile
    var appConfigValid: Boolean = false
        private set

    private val dataStore = NetworkMonitor(application)

    init {
        ready = true

        viewModelScope.launch {
            validateAppVersion()
        }

        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled, and each emission starts one
            // more validation.
            callbackFlow(NetworkWatchCoroutine(dataStore)).collect {
                validateAppVersion()
            }
        }
    }

    /**
     * If the init launch and a network emission start together, the second waits for the lock and
     * then validates against the state the first one wrote.
     */
    suspend fun validateAppVersion() = mutex.withLock {
        val appConfigResult = appConfigService.fetchAppConfig()
        appConfigValid = appConfigResult is ApiResult.Success<*>
        // The current state is passed in so that the new state is built from the previous one, not
        // from DEFAULT_STATE.
        validationState.value = AppVersionValidation.validate(
            current = validationState.value,
            config = appConfigResult,
            validator = appVersionValidator::invoke
        )
    }

    /** Checks again, e.g. when the user comes back from the store (RewardScreen's EventResultHandler). */
    fun onResult() {
        // Returns at once; the check runs in viewModelScope and waits its turn on the mutex.
        viewModelScope.launch { validateAppVersion() }
    }

}
