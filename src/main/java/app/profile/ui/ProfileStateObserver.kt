/*
 * Mirrors the shared profile holder's state into this view model by passing each emitted snapshot
 * to applySnapshot.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
private suspend fun ProfileViewModel.observeProfileState() {
    UserProfileStateHolder
        .state
        .collect(
            object : FlowCollector<app.model.UserProfileState> {
                override suspend fun emit(value: app.model.UserProfileState) {
                    applySnapshot(value)
                }
            },
        )
}
