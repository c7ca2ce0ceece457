/*
 * Exposes whether the user is signed in as a StateFlow. The value starts from the auth repository
 * and is cleared by AuthCollectJob on each logout.
 */
package startup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Public and mutable so AuthCollectJob can write false into it, while the UI reads the
     * read-only authenticated view.
     */
    val mutableAuthenticated =
        MutableStateFlow(AppContainer.authRepository.isAuthenticated())
    val authenticated: StateFlow<Boolean> = mutableAuthenticated.asStateFlow()

    init {
        // The collector runs until viewModelScope is cancelled.
        viewModelScope.launch {
            AuthCollectJob(this@AuthViewModel).run()
        }
    }
}
