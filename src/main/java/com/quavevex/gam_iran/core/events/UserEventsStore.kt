/*
 * Holds the registrations, keyed by eventVenueId, in a StateFlow that is loaded once from private
 * SharedPreferences through UserEventsStoreCodec. The synchronized mutators each build a new map
 * from the current value and pass it to persist, which publishes and saves it. Reads take the
 * flow's current value without locking.
 */
package com.quavevex.gam_iran.core.events

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Persists user-selected event registrations.
 */
class UserEventsStore(
    context: Context
) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Relies on prefs being set first, since property initializers run top to bottom; disk is read
     * synchronously during construction.
     */
    private val _registrations = MutableStateFlow(loadFromDisk())
    val registrations: StateFlow<Map<Int, UserEventRegistrationRecord>> = _registrations.asStateFlow()

    val eventIds: Set<Int>
        get() = _registrations.value.keys

    private fun loadFromDisk(): Map<Int, UserEventRegistrationRecord> = UserEventsStoreCodec.parse(
        registrationsJson = prefs.getString(KEY_REGISTRATIONS, null),
        legacyEventIds = prefs.getString(KEY_EVENT_IDS, null),
    )

    // Writes the full set as JSON and drops the legacy id list.
    private fun persist(records: Map<Int, UserEventRegistrationRecord>) {
        _registrations.value = records
        // apply() saves in the background after the flow already shows the new map; dropping the
        // legacy key stops a later empty JSON array, as after clear, from falling back to old ids.
        prefs.edit()
            .putString(KEY_REGISTRATIONS, UserEventsStoreCodec.serialize(records))
            .remove(KEY_EVENT_IDS)
            .apply()
    }

    @Synchronized
    fun clear() {
        persist(emptyMap())
    }

    fun getRegistration(eventVenueId: Int): UserEventRegistrationRecord? =
        _registrations.value[eventVenueId]

    fun hasEvent(eventId: Int): Boolean = eventId in _registrations.value

    @Synchronized
    fun remove(eventVenueId: Int) {
        val next = _registrations.value
        persist(next - eventVenueId)
    }

    @Synchronized
    fun replaceAll(records: Map<Int, UserEventRegistrationRecord>) {
        persist(records)
    }

    @Synchronized
    fun upsert(record: UserEventRegistrationRecord) {
        // Ids of zero or below are ignored, matching the codec, which drops them when parsing.
        if (record.eventVenueId <= 0) return
        val next = _registrations.value + (record.eventVenueId to record)
        persist(next)
    }

    companion object {
        private const val KEY_EVENT_IDS = "user_event_ids" // legacy comma-separated id list, read once and then removed
        private const val KEY_REGISTRATIONS = "user_event_registrations" // JSON array of full registration rows
        const val PREFS_KEY_EVENT_IDS = "user_event_ids"
        private const val PREFS_NAME = "gamiran_user_events"
    }
}
