package config

/**
 * What AppUtils.initLogger copies into the logger: its tag and three settings.
 */
class LoggerSettings(val tag: Any?, val first: Any?, val second: Any?, val third: Any?)
