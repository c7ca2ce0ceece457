/*
 * Reruns the view model's greeting refresh each time the owner's lifecycle reaches RESUMED.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun refreshWhileResumed(owner: LifecycleOwner, viewModel: HomeViewModel) {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.refreshGreeting()
    }
}
