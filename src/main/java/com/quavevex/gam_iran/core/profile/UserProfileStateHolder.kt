/*
 * Holds the current profile and avatar display model as a StateFlow. Each write saves to the store
 * first and then rebuilds the whole snapshot from the store, so the flow reflects the store rather
 * than the value passed in.
 */
package com.quavevex.gam_iran.core.profile

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** In-memory user profile snapshot. */
object UserProfileStateHolder {
    data class Snapshot(
        val profile: UserInfoData = UserInfoData(),
        val avatarModel: String? = null,
    )

    /**
     * Holds an empty default profile with no avatar until the first sync.
     */
    private val _state = MutableStateFlow(Snapshot())
    val state: StateFlow<Snapshot> = _state.asStateFlow()

    fun syncFromStore(store: UserProfileStore) {
        _state.value = Snapshot(
            profile = store.load(),
            avatarModel = ProfileAvatarResolver.localDisplayModel(store),
        )
    }

    fun apply(store: UserProfileStore, data: UserInfoData) {
        store.save(data)
        syncFromStore(store)
    }

    fun applyAvatar(store: UserProfileStore, dataUri: String?) {
        store.saveAvatarDataUri(dataUri)
        syncFromStore(store)
    }
}
