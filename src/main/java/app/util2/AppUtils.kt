/*
 * Holds logging helpers that work on the shared Logger.instance. logError turns an error message
 * into an "E" entry and offers it to the logger's queue. initLogger does one-time setup under
 * Logger.lock: it copies settings into the logger, installs a fresh config and starts the writer
 * thread. Once initialized is set, later calls do nothing.
 */
package app.util2

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.eventdetail.ErrorState
import app.eventdetail.EventDetailViewModel
import app.eventdetail.LoadingState
import app.eventdetail.ReadyState
import app.player2.DismissibleSheet
import app.player2.PlayerComposables
import app.player2.ScreenState
import app.stats.ui.LocalErrorReporter
import app.ui.screens2.AppScreens
import config.LoggerSettings
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import logging.LogConfig
import logging.LogEntry
import logging.Logger

object AppUtils {
    /**
     * The prefix combines the current process id, thread id and tag. When LogConfig.enabled is
     * false, the message is dropped and no entry is queued.
     */
    fun logError(tag: String, message: String) {
        if (LogConfig.enabled) {
            val pid: Int = android.os.Process.myPid()
            val tid: Int = android.os.Process.myTid()
            val logger: Logger = Logger.instance
            val prefix: String = buildLogPrefix(pid, tid, tag)
            val entry: LogEntry = LogEntry("E", prefix, message)
            logger.queue.offer(entry)
        }
    }

    fun initLogger(settings: LoggerSettings) {
        val logger: Logger = Logger.instance
        // The whole check-and-set runs under the lock, so two concurrent callers cannot both
        // initialize.
        synchronized(Logger.lock) {
            val initialized: Boolean = logger.initialized
            if (!initialized) {
                val tag: String? = settings.tag as String?
                if (TextUtils.isEmpty(tag)) {
                    return
                }
                logger.tag = tag
                logger.first = settings.first
                logger.second = settings.second
                logger.third = settings.third
                // The new config starts with an empty writers map and a null sink.
                val newConfig: LogConfig = LogConfig()
                newConfig.writers = ConcurrentHashMap()
                newConfig.sink = null
                logger.config = newConfig
                val thread: Thread = logger.writerThread
                try {
                    val started: Boolean = logger.threadStarted
                    // This flag prevents a second start() on the same Thread, which would throw
                    // IllegalThreadStateException.
                    if (!started) {
                        logger.threadStarted = true
                        val name: String = "LogWriteThread"
                        thread.setName(name)
                        thread.start()
                    }
                } catch (e: IllegalThreadStateException) {
                    logger.threadStarted = false
                    logger.initialized = false
                    return
                } catch (e: Exception) {
                    logger.threadStarted = false
                    logger.initialized = false
                    return
                }
                // This is reached only after the thread was started here or had already been
                // started.
                logger.initialized = true
            }
        }
    }
}
