package logging

import java.util.concurrent.ConcurrentHashMap

/**
 * The logger's settings (Logger.config); [enabled] switches queuing on (AppUtils.logError).
 */
class LogConfig {
    var writers: ConcurrentHashMap<String, Any>? = null
    var sink: Any? = null

    companion object {
        @JvmField var enabled: Boolean = false
    }
}
