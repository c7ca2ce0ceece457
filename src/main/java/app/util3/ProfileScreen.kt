/*
 * Shows the home content and the essential-profile sheet on one surface, both driven by an auth
 * view model. By default, that model is resolved from the current view-model store owner.
 */
package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import app.factories.HomeScreenContent
import startup.AuthViewModel
import app.ui.screens.EssentialProfileScreen
import app.ui.screens.showSurface

@Composable
public fun ProfileScreen(
    viewModel: AuthViewModel = run {
        // With no owner in the composition, checkNotNull throws an IllegalStateException with this
        // message.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Uses the owner's default creation extras when it provides them, otherwise empty extras.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        viewModel(AuthViewModel::class, owner, extras = extras)
    },
) {
    // Collects the signed-in flag only while the lifecycle is at least started.
    val authenticated by viewModel.authenticated.collectAsStateWithLifecycle()
    showSurface {
        HomeScreenContent(viewModel, authenticated)
        // The essential-profile sheet waits for sign-in itself and shows over the signed-in side.
        EssentialProfileScreen()
    }
}
