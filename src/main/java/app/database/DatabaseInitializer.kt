package app.database

import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import startup.ErrorLogger
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * Opens the database and records its first successful initialization in app meta.
 *
 * Any failure while opening the database or updating the metadata is logged
 * and returned as [Failed].
 */
class DatabaseInitializer(
    private val appMetaStore: AppMetaStore,
    private val database: GamiranDatabase,
) {

    /**
     * Set to true once the database has been initialized successfully.
     */
    private val dbOpenedKey = "db_initialized"

    /**
     * The timestamp (epoch millis) when the database was first initialized successfully.
     */
    private val dbOpenedAtKey = "db_initialized_at"

    suspend fun initialize(): DbInitResult {
        // This read is outside the try, so an error here propagates instead of becoming Failed.
        val alreadyInitialized = appMetaStore.readBoolean(dbOpenedKey)

        // Any error from here on is reported as Failed.
        try {
            val dbFile = database.openHelper.writableDatabase.path
            val dbPath = dbFile?.let { path -> File(path) }
            val dbExists = dbPath?.exists()
            // -1 when no path is available. File.length gives 0 for a file that does not exist.
            val dbSize = dbPath?.length() ?: -1

            buildString {
                append("open db path=")
                append(dbFile)
                append(" exists=")
                append(dbExists)
                append(" sizeBytes=")
                append(dbSize)
                append(" alreadyMarkedInitialized=")
                append(alreadyInitialized)
            }.also { ErrorLogger.debug("DatabaseInitializer", it) }

            // Mark it as initialized so future launches can be distinguished from first-install.
            if (!alreadyInitialized) {
                // The flag is written before the timestamp. If the timestamp is absent, readLong
                // later returns 0.
                appMetaStore.writeBoolean(dbOpenedKey, true)
                val now = System.currentTimeMillis()
                appMetaStore.writeLong(dbOpenedAtKey, now)
            } else {
                // Only the first successful run writes this time; later runs just log it.
                val previousTime = appMetaStore.readLong(dbOpenedAtKey)
                ErrorLogger.debug(
                    "DatabaseInitializer",
                    "db already initialized at=$previousTime"
                )
            }

            // Returned on both first and repeat launches.
            return ReadyState.INSTANCE
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorLogger.log(
                "DatabaseInitializer",
                "Database initialization failed; will retry on next launch",
                throwable = t,
            )
            return Failed(t)
        }
    }
}
