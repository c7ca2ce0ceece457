/*
 * Keeps log messages in a capped shared-preferences buffer and forwards them to
 * AppContainer.logRepository once AppContainer is initialized. addMessage commits each message to
 * that buffer at once and then launches a background delivery attempt. flushPending and
 * flushForCrash drain the buffer; flushForCrash blocks its caller until the drain ends. An
 * in-memory list holds messages only while no context is installed. One lock guards that list and
 * all preference access, and a mutex keeps drains from overlapping.
 */
package com.quavevex.gam_iran.core.logging

import android.content.Context
import app.bootstrap.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ErrorStorage {
    private const val PREFS_NAME = "error_storage"
    private const val KEY_DISK_BUFFER = "disk_buffer"
    /**
     * When the set grows past this size, the smallest raw entries are dropped. Because every entry
     * starts with a timestamp, these are normally the oldest.
     */
    private const val MAX_DISK_BUFFER_ENTRIES = 50

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pendingMessages = mutableListOf<String>()
    private val lock = Any()
    private val flushMutex = Mutex()

    @Volatile
    private var appContext: Context? = null

    fun install(context: Context) {
        // Only the first install call takes effect, so the stored context is never replaced.
        if (appContext != null) return
        appContext = context.applicationContext
    }

    fun addMessage(message: String) {
        // The entry is committed to preferences before the coroutine is launched.
        appendToDiskBuffer(message)
        scope.launch {
            persistMessage(message)
        }
    }

    fun addError(message: String) {
        addMessage("ERROR: $message")
    }

    fun flushPending() {
        scope.launch {
            flushDiskBufferToRoom()
            if (AppContainer.initialized) {
                flushPendingInMemory()
            }
        }
    }

    fun flushForCrash() {
        // runBlocking holds the calling thread until the drain finishes. The in-memory list is not
        // drained here.
        runBlocking(Dispatchers.IO) {
            flushDiskBufferToRoom()
        }
    }

    private suspend fun persistMessage(message: String) {
        if (!AppContainer.initialized) {
            // When a context exists, the disk buffer already holds the message until
            // initialization, so memory is only a fallback.
            if (appContext == null) {
                synchronized(lock) { pendingMessages.add(message) }
            }
            return
        }

        flushDiskBufferToRoom()
        flushPendingInMemory()
    }

    private suspend fun flushPendingInMemory() {
        val pending = synchronized(lock) {
            val copy = pendingMessages.toList()
            pendingMessages.clear()
            copy
        }
        pending.forEach { enqueueInRoom(it) }
    }

    private suspend fun flushDiskBufferToRoom() {
        if (!AppContainer.initialized) return
        flushMutex.withLock {
            val entries = readDiskBufferEntries()
            // This return leaves flushDiskBufferToRoom, and withLock still releases the mutex.
            if (entries.isEmpty()) return

            val delivered = mutableSetOf<String>()
            // Each entry is tried on its own, and failed entries stay buffered for the next drain.
            for ((rawEntry, payload) in entries) {
                val ok = enqueueInRoom(payload)
                if (ok) {
                    delivered.add(rawEntry)
                }
            }

            synchronized(lock) {
                // The buffer is read again under the lock so entries appended during the loop are
                // kept. For example, with buffer {a, b}, c appended meanwhile and only a
                // delivered, {b, c} is written.
                val stillPending = readDiskBufferEntries().map { it.first }.toMutableSet()
                stillPending.removeAll(delivered)
                writeDiskBufferRawEntries(stillPending)
            }
        }
    }

    private fun appendToDiskBuffer(message: String) {
        val context = appContext ?: return
        synchronized(lock) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val updated = (prefs.getStringSet(KEY_DISK_BUFFER, emptySet())?.toMutableSet() ?: mutableSetOf())
            updated.add("${System.currentTimeMillis()}|$message")
            while (updated.size > MAX_DISK_BUFFER_ENTRIES) {
                // Strings compare character by character, so "1000|a" sorts before "2000|b" when
                // the timestamps have equal digit counts.
                val oldest = updated.minOrNull() ?: break
                updated.remove(oldest)
            }
            prefs.edit().putStringSet(KEY_DISK_BUFFER, updated).commit()
        }
    }

    private fun readDiskBufferEntries(): List<Pair<String, String>> {
        val context = appContext ?: return emptyList()
        synchronized(lock) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val raw = prefs.getStringSet(KEY_DISK_BUFFER, emptySet()) ?: emptySet()
            // Sorting sends entries oldest first.
            return raw.sorted().map { entry -> entry to parseDiskBufferEntry(entry) }
        }
    }

    // Entries are stored as "<timestamp>|<message>".
    private fun parseDiskBufferEntry(rawEntry: String): String {
        val separator = rawEntry.indexOf('|')
        return if (separator < 0) rawEntry else rawEntry.substring(separator + 1)
    }

    private fun writeDiskBufferRawEntries(rawEntries: Set<String>) {
        val context = appContext ?: return
        synchronized(lock) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // An empty set removes the key rather than storing an empty set.
            if (rawEntries.isEmpty()) {
                prefs.edit().remove(KEY_DISK_BUFFER).commit()
            } else {
                prefs.edit().putStringSet(KEY_DISK_BUFFER, rawEntries).commit()
            }
        }
    }

    private suspend fun enqueueInRoom(message: String): Boolean {
        return try {
            AppContainer.logRepository.enqueue(message)
            true
        } catch (_: Throwable) {
            false
        }
    }
}
