/*
 * Acts as a thread uncaught-exception handler: each crash is logged, stored errors are flushed and
 * step tracking is asked to recover before anything else is decided. Errors with a virtual-machine
 * error in their cause chain go to previousHandler. Crashes on other threads stop there.
 * Main-thread crashes relaunch MainActivity and re-enter the main looper, rate-limited by
 * allowRestart. application and previousHandler are read on every crash, so they must be assigned
 * beforehand.
 */
package app.crash

import startup.ErrorLogger
import com.quavevex.gam_iran.GamiranApp
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.logging.ErrorStorage
import com.quavevex.gam_iran.core.step_tracking.service.coordination.StepTrackingRecoveryCoordinator

import android.content.Intent
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler

object CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Null until assigned; while null, recoverStepTracking and restartUi return without doing
     * anything.
     */
    @JvmField
    @Volatile
    var application: GamiranApp? = null

    @JvmField
    @Volatile
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Set by the first crash and cleared only when a crash came from a non-main thread. While the
     * main-thread recovery loop runs it stays true, so any later uncaught exception from another
     * thread goes straight to previousHandler.
     */
    @JvmField
    @Volatile
    var crashing = false

    @JvmField
    @Volatile
    var crashCount = 0

    @JvmField
    @Volatile
    var lastCrashTime: Long = 0L

    private const val MAX_CRASH_COUNT = 3
    private const val CRASH_WINDOW_MS = 60_000L

    /**
     * OutOfMemoryError and StackOverflowError both extend VirtualMachineError, so through
     * isInstance the last entry alone already matches all three.
     */
    @JvmField
    val FATAL_ERROR_TYPES: Set<Class<out Throwable>> = setOf(
        OutOfMemoryError::class.java,
        StackOverflowError::class.java,
        VirtualMachineError::class.java
    )

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (crashing) {
            previousHandler?.uncaughtException(thread, throwable)
            return
        }

        crashing = true

        try {
            handleCrash(thread, throwable)
        } catch (cleanupError: Throwable) {
            ErrorLogger.error(
                "CrashHandler",
                "Crash handler failed; delegating to system handler",
                cleanupError
            )
            // If handling itself throws, the original throwable, not cleanupError, is what gets
            // delegated.
            previousHandler?.uncaughtException(thread, throwable)
        }
    }

    @JvmStatic
    fun handleCrash(thread: Thread, throwable: Throwable) {
        logUncaught(thread.name, throwable)
        recoverStepTracking()

        // Checked after logging and recovery, so both still run for fatal errors.
        if (isFatalError(throwable)) {
            previousHandler?.uncaughtException(thread, throwable)
            return
        }

        // A crash on any other thread ends here and that thread still terminates; clearing
        // crashing lets a later crash be handled in full again.
        if (thread != Looper.getMainLooper().thread) {
            crashing = false
            return
        }

        if (!allowRestart()) {
            ErrorLogger.error(
                "CrashHandler",
                "Too many main-thread crashes; delegating to system handler",
                throwable
            )
            previousHandler?.uncaughtException(thread, throwable)
            return
        }

        restartUi()

        // Keep the main looper running after a recovered crash
        while (true) {
            @Suppress("TooGenericExceptionCaught")
            try {
                // Resumes message processing on the main thread from inside this handler.
                // Exceptions thrown out of it are caught below instead of reaching
                // uncaughtException, and go through the same fatal and rate-limit checks.
                Looper.loop()
            } catch (loopThrowable: Throwable) {
                logUncaught(
                    Looper.getMainLooper().thread.name,
                    loopThrowable
                )
                recoverStepTracking()

                if (isFatalError(loopThrowable)) {
                    previousHandler?.uncaughtException(
                        Looper.getMainLooper().thread,
                        loopThrowable
                    )
                    return
                }

                if (!allowRestart()) {
                    previousHandler?.uncaughtException(
                        Looper.getMainLooper().thread,
                        loopThrowable
                    )
                    return
                }

                restartUi()
            }
        }
    }

    @JvmStatic
    fun isFatalError(throwable: Throwable?): Boolean {
        var current = throwable

        // Walks the cause chain, so a fatal error wrapped inside another exception also counts; a
        // null argument returns false.
        while (current != null) {
            if (FATAL_ERROR_TYPES.any { it.isInstance(current) }) {
                return true
            }

            current = current.cause
        }

        return false
    }

    /** Logs an exception no coroutine of a scope caught, as [logUncaught] does for threads. */
    @JvmField
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logUncaught(Thread.currentThread().name, throwable)
    }

    @JvmStatic
    fun logUncaught(threadName: String, throwable: Throwable) {
        ErrorLogger.error(
            "CrashHandler",
            "Uncaught exception on thread=$threadName type=${throwable.javaClass.name}",
            throwable
        )

        runCatching {
            ErrorStorage.flushForCrash()
        }.exceptionOrNull()
    }

    @JvmStatic
    fun recoverStepTracking() {
        val app = application ?: return

        runCatching {
            StepTrackingRecoveryCoordinator.recoverAfterAppCrash(app)
        }.onFailure { recoveryThrowable ->
            ErrorLogger.error(
                "CrashHandler",
                "Post-crash step-tracking recovery failed",
                recoveryThrowable
            )
        }
    }

    @JvmStatic
    fun restartUi() {
        val app = application ?: return

        runCatching {
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the task's existing activities. A failed start is only logged.
            app.startActivity(
                Intent(
                    app,
                    MainActivity::class.java
                ).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    putExtra(
                        "com.quavevex.gam_iran.extra.CRASH_RECOVERY",
                        true
                    )
                }
            )
        }.onFailure { restartThrowable ->
            ErrorLogger.error(
                "CrashHandler",
                "Failed to restart UI after crash",
                restartThrowable
            )
        }
    }

    /**
     * Counts crashes in a fixed window that starts at the first crash after a gap longer than
     * CRASH_WINDOW_MS. Example: crashes at T, T+5 s and T+9 s give counts 1, 2 and 3 and return
     * true. One at T+20 s gives 4 and returns false. One at T+61 s resets the count to 1. Refused
     * crashes still raise the count.
     */
    @JvmStatic
    fun allowRestart(): Boolean {
        val now = System.currentTimeMillis()

        if (
            lastCrashTime == 0L ||
            now - lastCrashTime > CRASH_WINDOW_MS
        ) {
            lastCrashTime = now
            crashCount = 0
        }

        crashCount += 1

        return crashCount <= MAX_CRASH_COUNT
    }

}
