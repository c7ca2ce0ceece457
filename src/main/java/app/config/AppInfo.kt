package app.config

/** The app's version, as the manifest declares it. */
object AppInfo {
    const val versionName = "1.0"
}
