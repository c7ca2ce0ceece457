package eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

/** App-wide UI events; LogoutManager emits logoutCompleted once a logout has cleared everything. */
object UiEventBus {
    val logoutCompleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
