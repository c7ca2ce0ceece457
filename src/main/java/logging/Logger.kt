package logging

import android.util.Log
import java.util.concurrent.LinkedBlockingQueue

/**
 * The file logger app.util2.AppUtils sets up (initLogger) and queues error lines on (logError).
 * Its writer thread takes the queued entries and writes them to the system log under [tag].
 */
class Logger {
    @Volatile var initialized: Boolean = false
    var tag: String? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var config: LogConfig? = null
    val queue = LinkedBlockingQueue<LogEntry>()
    @Volatile var threadStarted: Boolean = false
    val writerThread: Thread = Thread {
        while (true) {
            val entry = queue.take()
            Log.println(if (entry.level == "E") Log.ERROR else Log.INFO, tag ?: entry.prefix, entry.prefix + " " + entry.message)
        }
    }

    companion object {
        @JvmField val instance = Logger()
        @JvmField val lock = Any()
    }
}
