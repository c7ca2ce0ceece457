/*
 * Turns the raw data element of a yearly report response into a YearlyReportDataDto. An object is
 * read field by field, taking the first non-null key among the name variants. A bare array is
 * treated as the day list with no measurements, and null, JSON null or a primitive yields null.
 * Day records are deserialized one at a time, and any that fail are dropped, while the measurement
 * array goes to Gson in one call.
 */
package com.quavevex.gam_iran.core.bootstrap

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/*
==========================================================
Parser
==========================================================
*/
object YearlyReportParser {

    /**
     * The TypeToken keeps the generic element type, so Gson builds YearlyHeartRateMeasurementDto
     * items instead of untyped maps.
     */
    private val measurementListType: Type = object : TypeToken<List<YearlyHeartRateMeasurementDto>>() {}.type

    fun parseDataElement(gson: Gson, dataElement: JsonElement?): YearlyReportDataDto? {
        if (dataElement == null || dataElement.isJsonNull) return null

        return when {
            dataElement.isJsonObject -> parseDataObject(gson, dataElement.asJsonObject)
            dataElement.isJsonArray -> YearlyReportDataDto(
                dailyRecords = parseDailyRecordsArray(gson, dataElement.asJsonArray),
                measurements = emptyList(),
            )
            else -> null
        }
    }

    private fun parseDataObject(gson: Gson, obj: JsonObject): YearlyReportDataDto {
        // لیست روزها: [entries] یا کلیدهای جایگزین
        val entriesElement = obj.firstPresent("entries", "dailyRecords", "daily_records")
        val measurementsElement = obj.firstPresent("measurements", "heartRateMeasurements", "heart_rate_measurements")

        val dailyRecords = when {
            // A present but non-array value, such as an object or string, is read as no days
            // rather than as an error.
            entriesElement == null || !entriesElement.isJsonArray -> emptyList()
            else -> parseDailyRecordsArray(gson, entriesElement.asJsonArray)
        }

        val measurements: List<YearlyHeartRateMeasurementDto> = when {
            measurementsElement == null || !measurementsElement.isJsonArray -> emptyList()
            else -> gson.fromJson(measurementsElement, measurementListType)
        }

        return YearlyReportDataDto(
            dailyRecords = dailyRecords,
            measurements = measurements,
        )
    }

    /** مقدار اولین کلید موجود (چند نام همزمان برای سازگاری CamelCase/snake_case). */
    private fun JsonObject.firstPresent(vararg keys: String): JsonElement? {
        for (k in keys) {
            val el = get(k)
            // An explicit JSON null under an earlier key does not hide a usable value under a
            // later alternate key.
            if (el != null && !el.isJsonNull) return el
        }
        return null
    }

    private fun parseDailyRecordsArray(gson: Gson, array: JsonArray): List<YearlyDailyRecordDto> {
        val out = mutableListOf<YearlyDailyRecordDto>()
        for (el in array) {
            val item = Result.runCatching {
                gson.fromJson(el, YearlyDailyRecordDto::class.java)
            }.getOrNull()
            if (item != null) out.add(item)
        }
        return out
    }
}
