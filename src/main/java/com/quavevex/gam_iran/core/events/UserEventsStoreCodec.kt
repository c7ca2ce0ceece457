/*
 * Converts between the stored preference strings and the map of registrations keyed by
 * eventVenueId. parse reads a JSON array of rows and falls back to the legacy comma-separated id
 * list, while serialize writes the rows back as a JSON array. Unparseable or wrongly shaped input
 * gives an empty map instead of an exception.
 */
package com.quavevex.gam_iran.core.events

import app.network.GsonProvider
import com.google.gson.JsonParser

/**
 * Decodes and encodes the registrations kept by [UserEventsStore].
 */
object UserEventsStoreCodec {

    fun parse(registrationsJson: String?, legacyEventIds: String?): Map<Int, UserEventRegistrationRecord> {
        // JSON rows win; the legacy id list is only used when they are absent or empty.
        val fromJson = parseRegistrationsJson(registrationsJson)
        // A stored "[]" counts as absent, so legacy ids are used if they are still present.
        if (fromJson.isNotEmpty()) return fromJson

        return parseLegacyEventIds(legacyEventIds)
    }

    fun serialize(records: Map<Int, UserEventRegistrationRecord>): String {
        // Sorting by id makes equal maps serialize to the same string.
        val rows = records.values
            .sortedBy { it.eventVenueId }
            .map { record ->
                mapOf(
                    "eventVenueId" to record.eventVenueId,
                    "userEventId" to record.userEventId,
                    "registerNo" to record.registerNo,
                    "provinceName" to record.provinceName,
                )
            }
        return GsonProvider.getNullSerializingGson().toJson(rows)
    }

    private fun parseLegacyEventIds(legacy: String?): Map<Int, UserEventRegistrationRecord> {
        // For example "3, x,0,7,3" yields ids 3 and 7: non-numbers are dropped, ids of zero or
        // below are filtered out, and duplicates merge as map keys.
        val ids = legacy
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.filter { it > 0 }
            .orEmpty()
        // Legacy entries only carry the id.
        return ids.associateWith { id -> UserEventRegistrationRecord(eventVenueId = id) }
    }

    private fun parseRegistrationsJson(json: String?): Map<Int, UserEventRegistrationRecord> {
        if (json.isNullOrBlank()) return emptyMap()
        // Syntax errors are caught here and treated as no data.
        val rootResult = runCatching { JsonParser.parseString(json) }
        val root = rootResult.getOrNull() ?: return emptyMap()
        if (!root.isJsonArray) return emptyMap()
        val out = mutableMapOf<Int, UserEventRegistrationRecord>()
        root.asJsonArray.forEach { el ->
            if (!el.isJsonObject) return@forEach
            val obj = el.asJsonObject
            val eventVenueId = obj.get("eventVenueId")?.takeIf { it.isJsonPrimitive }?.asInt ?: return@forEach
            if (eventVenueId <= 0) return@forEach
            // A row repeating an eventVenueId replaces the earlier one; JSON nulls and wrongly
            // typed fields become null.
            out[eventVenueId] = UserEventRegistrationRecord(
                eventVenueId = eventVenueId,
                userEventId = obj.get("userEventId")?.takeIf { it.isJsonPrimitive && !it.isJsonNull }?.asInt,
                registerNo = obj.get("registerNo")?.takeIf { it.isJsonPrimitive && !it.isJsonNull }?.asInt,
                provinceName = obj.get("provinceName")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                    ?.asString,
            )
        }
        return out
    }
}
