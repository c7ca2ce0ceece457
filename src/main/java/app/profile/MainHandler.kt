package app.profile

import android.os.Handler
import android.os.Looper

@Volatile
@JvmField
public var mainHandler: Handler? = null

// Guards the lazy creation of mainHandler.
private val mainHandlerLock = Any()

// Lazily creates a single asynchronous handler bound to the main looper.
public fun getMainHandler(): Handler {
    // Double-checked locking: the fast path reads the volatile field once without the lock, and
    // the field is checked again inside the lock so concurrent callers create only one handler.
    val handler: Handler? = mainHandler
    if (handler != null) {
        return handler
    }
    synchronized(mainHandlerLock) {
        if (mainHandler == null) {
            val looper: Looper = Looper.getMainLooper()
            // Messages from an async handler are not held back by synchronization barriers on the
            // main looper. Handler.createAsync requires API 28.
            mainHandler = Handler.createAsync(looper)
        }
    }
    return mainHandler!!
}
