/*
 * Gson deserializer that turns a loosely shaped profile JSON into UserInfoData, accepting several
 * key spellings and either flat IDs or nested objects for each field. deserialize tries
 * alternative keys per field through ?: chains, and each location field falls back to a nested
 * "location" object. The private extensions share one lookup pattern: string reads non-blank
 * primitives, intVal and nestedId read a number, a numeric string or an object's "id", and
 * resolvedName reads a name key, then an object's "name" or "value". Missing or wrongly typed
 * values become null instead of stopping the parse, so absent data simply leaves fields null.
 */
package com.quavevex.gam_iran.core.profile

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

object UserInfoDataJson : JsonDeserializer<UserInfoData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): UserInfoData {
        // A non-object root, such as an array, a primitive or JSON null, yields a default
        // UserInfoData rather than an error.
        if (!json.isJsonObject) return UserInfoData()
        val obj = json.asJsonObject
        // Location fields may also be nested under "location"; top-level values win.
        val location = obj.get("location")?.takeIf { it.isJsonObject }?.asJsonObject

        // Example: {"genderType": {"id": 2, "name": "A"}} has no genderTypeId, so id falls through
        // to nestedId and yields 2, and resolvedName finds no genderTypeName and takes the nested
        // object's name, "A".
        return UserInfoData(
            mobile = obj.string("mobile"),
            firstName = obj.string("firstName"),
            lastName = obj.string("lastName"),
            gender = obj.id("genderTypeId", "genderType") ?: obj.intVal("gender"),
            genderTypeName = obj.resolvedName("genderTypeName", "genderType", "genderTypeId"),
            height = obj.intVal("height"),
            weight = obj.intVal("weight"),
            dailyGoal = obj.intVal("dailyGoal") ?: obj.intVal("stepGoal"),
            organizationId = obj.id("organizationId", "organization"),
            organizationName = obj.resolvedName("organizationName", "organization", "organizationId"),
            provinceId = obj.id("provinceId", "province")
                ?: location.id("provinceId", "province"),
            provinceName = obj.resolvedName("provinceName", "province", "provinceId")
                ?: location.resolvedName("provinceName", "province", "provinceId"),
            cityId = obj.id("cityId", "city")
                ?: location.id("cityId", "city"),
            cityName = obj.resolvedName("cityName", "city", "cityId")
                ?: location.resolvedName("cityName", "city", "cityId"),
            districtId = obj.id("districtId", "district")
                ?: location.id("districtId", "district"),
            districtName = obj.resolvedName("districtName", "district", "districtId")
                ?: location.resolvedName("districtName", "district", "districtId"),
            ruralDistrictId = obj.id("ruralDistrictId", "ruralDistrict")
                ?: location.id("ruralDistrictId", "ruralDistrict"),
            ruralDistrictName = obj.resolvedName("ruralDistrictName", "ruralDistrict", "ruralDistrictId")
                ?: location.resolvedName("ruralDistrictName", "ruralDistrict", "ruralDistrictId"),
            villageId = obj.id("villageId", "village")
                ?: location.id("villageId", "village"),
            villageName = obj.resolvedName("villageName", "village", "villageId")
                ?: location.resolvedName("villageName", "village", "villageId"),
            birthDate = obj.string("birthDate") ?: obj.string("birthDay"),
            address = obj.string("address"),
            nationalId = obj.string("nationalId")
                ?: obj.string("nationalCode")
                ?: obj.string("identityCode"),
            postalCode = obj.string("postalCode") ?: obj.string("postCode"),
            activityPatternId = obj.id("activityLevelId", "activityLevel")
                ?: obj.intVal("activityPatternId"),
            activityPatternName = obj.resolvedName("activityLevelName", "activityLevel", "activityLevelId")
                ?: obj.string("activityPatternName"),
            imageUrl = obj.string("avatarUrl") ?: obj.string("imageUrl")
        )
    }

    /**
     * Numbers and booleans come back as their text, so 912 becomes "912"; objects, arrays, JSON
     * null and blank strings give null.
     */
    private fun JsonObject.string(key: String): String? {
        val value = get(key)
        if (value == null || value.isJsonNull || !value.isJsonPrimitive) return null
        val text = value.asJsonPrimitive.asString
        return text.takeIf { !it.isBlank() }
    }

    /**
     * The receiver may be the nullable location object. The third lookup covers payloads that put
     * the whole object under the ID key, such as "cityId": {"id": 4, "name": "B"}.
     */
    private fun JsonObject?.resolvedName(nameKey: String, objectKey: String, idKey: String): String? {
        this ?: return null
        return string(nameKey)
            ?: nestedName(objectKey)
            ?: nestedName(idKey)
    }

    /**
     * A null receiver is handled inside intVal and nestedId. Because intVal already accepts an
     * object carrying "id", the ID key may also hold the object form.
     */
    private fun JsonObject?.id(idKey: String, objectKey: String): Int? {
        return intVal(idKey) ?: nestedId(objectKey)
    }

    /**
     * An object value is read through its own "id" field, one level deeper per nested object;
     * arrays give null.
     */
    private fun JsonObject?.intVal(key: String): Int? {
        this ?: return null
        val value = get(key) ?: return null
        if (value.isJsonNull) return null
        if (value.isJsonPrimitive) return value.primitiveInt()
        if (value.isJsonObject) return value.asJsonObject.intVal("id")
        return null
    }

    private fun JsonObject?.nestedId(key: String): Int? {
        this ?: return null
        val value = get(key) ?: return null
        if (value.isJsonNull) return null
        if (value.isJsonPrimitive) return value.primitiveInt()
        if (value.isJsonObject) return value.asJsonObject.intVal("id")
        return null
    }

    private fun JsonObject?.nestedName(key: String): String? {
        this ?: return null
        val value = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        return value.string("name") ?: value.string("value")
    }

    /**
     * Numeric strings such as "12" parse to 12, while non-numeric strings and booleans give null.
     * Callers check isJsonPrimitive first, because asJsonPrimitive throws on other element kinds.
     */
    private fun JsonElement.primitiveInt(): Int? {
        val primitive = asJsonPrimitive
        if (primitive.isNumber) return primitive.asInt
        if (primitive.isString) return primitive.asString.toIntOrNull()
        return null
    }
}
