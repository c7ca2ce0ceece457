package app.bootstrap

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object SerialTaskRunner {
    val mutex = Mutex()
    val coldStartDone = AtomicBoolean(false)
    val lastRunStartMillis = AtomicLong(0L)
    val lastRunEndMillis = AtomicLong(0L)

    // Runs the block while holding the shared mutex, so blocks never overlap.
    suspend fun <T> runExclusively(block: suspend () -> T): T =
        mutex.withLock {
            // The Mutex is not reentrant, so calling runExclusively from inside a block suspends
            // forever.
            block()
        }
}
