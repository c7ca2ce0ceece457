/*
 * Gives CrashHandler a recording previousHandler and feeds it two throwables directly. A plain
 * exception must be kept; one caused by OutOfMemoryError must be passed on.
 */
package app.crash

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The app installs CrashHandler; a crash off the main thread is kept, a fatal error goes on. */
@RunWith(AndroidJUnit4::class)
class CrashHandlerTest {

    @Test
    fun backgroundCrashIsHandledAndFatalErrorPassesOn() {
        assertEquals(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        val passedOn = mutableListOf<Throwable>()
        CrashHandler.previousHandler = Thread.UncaughtExceptionHandler { _, e -> passedOn += e }
        // Never started; it only names a thread other than main.
        val worker = Thread("worker")

        CrashHandler.uncaughtException(worker, IllegalStateException("background"))
        assertEquals(emptyList<Throwable>(), passedOn)
        assertFalse(CrashHandler.crashing)

        // The OutOfMemoryError is only the cause, so the wrapper's cause decides that this one
        // passes on.
        val fatal = RuntimeException(OutOfMemoryError("heap"))
        CrashHandler.uncaughtException(worker, fatal)
        assertEquals(listOf<Throwable>(fatal), passedOn)
    }
}
