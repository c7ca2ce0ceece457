/*
 * Combines three UserInfoData snapshots field by field through small first-match helpers: text
 * takes the first non-blank value and numbers the first positive one. For each ID/name pair the ID
 * is chosen first, and the name is then checked against that chosen ID. afterUpdate keeps no state
 * and builds a new UserInfoData on every call. Organization is the only ID that goes through the
 * rule allowing a submitted value to clear it.
 */
package com.quavevex.gam_iran.core.profile

/**
 * Merges the previous, submitted and server profile after an update.
 *
 * Server values win, then submitted values, then previous values. Mobile and image URL skip the
 * submitted value. IDs count only when positive; names follow the selected ID.
 */
object UserInfoDataMerge {

    /**
     * Blank text counts as absent, so a blank submitted field cannot erase a previous value; the
     * older value falls through instead.
     */
    private fun firstNonBlank(vararg values: String?): String? =
        values.firstOrNull { !it.isNullOrBlank() }

    /**
     * Also used for height, weight and daily goal, so zero or negative numbers there fall through
     * to the next source too. Example: (null, 0, 170) gives 170.
     */
    private fun firstPositiveId(vararg values: Int?): Int? =
        values.firstOrNull { it != null && it > 0 }

    /**
     * A submitted non-positive ID clears the value instead of falling back to the previous ID.
     * A positive server ID still takes precedence.
     */
    private fun firstPositiveIdAllowingClear(
        server: Int?,
        submitted: Int?,
        previous: Int?
    ): Int? {
        firstPositiveId(server)?.let { return it }
        // Example: server null, submitted 0 and previous 5 gives null; submitted null gives 5;
        // server 9 gives 9 whatever was submitted.
        if (submitted != null && submitted <= 0) return null
        return firstPositiveId(submitted, previous)
    }

    /**
     * Names are meaningful only together with the selected ID. A previous name is kept only when
     * the previous ID equals the selected one.
     */
    private fun nameFor(
        id: Int?,
        serverName: String?,
        submittedName: String?,
        previousId: Int?,
        previousName: String?
    ): String? = firstNonBlank(serverName)
        ?: if (id != null) {
            // A server name is taken even when the ID is null; otherwise a null ID means no name.
            // Example: id 3 with previous ID 3 named "A" and no other names gives "A", but
            // previous ID 4 gives null.
            firstNonBlank(submittedName)
                ?: previousName.takeIf { previousId == id }?.let { firstNonBlank(it) }
        } else {
            null
        }

    fun afterUpdate(
        previous: UserInfoData,
        submitted: UserInfoData,
        server: UserInfoData
    ): UserInfoData {
        val genderTypeId = firstPositiveId(
            server.gender,
            submitted.gender,
            previous.gender
        )
        // A submitted name reaches nameFor only when the submitted ID is the one selected. For
        // example, a server city 7 with a submitted city 5 drops the submitted name. The same gate
        // repeats for every ID/name pair below.
        val genderTypeName = nameFor(
            genderTypeId,
            server.genderTypeName,
            submitted.genderTypeName.takeIf { submitted.gender == genderTypeId },
            previous.gender,
            previous.genderTypeName
        )

        val activityPatternId = firstPositiveId(
            server.activityPatternId,
            submitted.activityPatternId,
            previous.activityPatternId
        )
        val activityPatternName = nameFor(
            activityPatternId,
            server.activityPatternName,
            submitted.activityPatternName.takeIf { submitted.activityPatternId == activityPatternId },
            previous.activityPatternId,
            previous.activityPatternName
        )

        // Submitting 0 or a negative organization ID removes it unless the server returns a
        // positive one. The name then becomes null unless the server sends one.
        val organizationId = firstPositiveIdAllowingClear(
            server.organizationId,
            submitted.organizationId,
            previous.organizationId
        )
        val organizationName = nameFor(
            organizationId,
            server.organizationName,
            submitted.organizationName.takeIf { submitted.organizationId == organizationId },
            previous.organizationId,
            previous.organizationName
        )

        val provinceId = firstPositiveId(
            server.provinceId,
            submitted.provinceId,
            previous.provinceId
        )
        val provinceName = nameFor(
            provinceId,
            server.provinceName,
            submitted.provinceName.takeIf { submitted.provinceId == provinceId },
            previous.provinceId,
            previous.provinceName
        )

        val cityId = firstPositiveId(
            server.cityId,
            submitted.cityId,
            previous.cityId
        )
        val cityName = nameFor(
            cityId,
            server.cityName,
            submitted.cityName.takeIf { submitted.cityId == cityId },
            previous.cityId,
            previous.cityName
        )

        val districtId = firstPositiveId(
            server.districtId,
            submitted.districtId,
            previous.districtId
        )
        val districtName = nameFor(
            districtId,
            server.districtName,
            submitted.districtName.takeIf { submitted.districtId == districtId },
            previous.districtId,
            previous.districtName
        )

        val ruralDistrictId = firstPositiveId(
            server.ruralDistrictId,
            submitted.ruralDistrictId,
            previous.ruralDistrictId
        )
        val ruralDistrictName = nameFor(
            ruralDistrictId,
            server.ruralDistrictName,
            submitted.ruralDistrictName.takeIf { submitted.ruralDistrictId == ruralDistrictId },
            previous.ruralDistrictId,
            previous.ruralDistrictName
        )

        val villageId = firstPositiveId(
            server.villageId,
            submitted.villageId,
            previous.villageId
        )
        val villageName = nameFor(
            villageId,
            server.villageName,
            submitted.villageName.takeIf { submitted.villageId == villageId },
            previous.villageId,
            previous.villageName
        )

        // Each field is picked on its own, so the result can mix sources, such as a server ID
        // paired with a previous name when the IDs match.
        return UserInfoData(
            mobile = firstNonBlank(server.mobile, previous.mobile),
            firstName = firstNonBlank(server.firstName, submitted.firstName, previous.firstName),
            lastName = firstNonBlank(server.lastName, submitted.lastName, previous.lastName),
            gender = genderTypeId,
            genderTypeName = genderTypeName,
            height = firstPositiveId(server.height, submitted.height, previous.height),
            weight = firstPositiveId(server.weight, submitted.weight, previous.weight),
            dailyGoal = firstPositiveId(server.dailyGoal, submitted.dailyGoal, previous.dailyGoal),
            organizationId = organizationId,
            organizationName = organizationName,
            provinceId = provinceId,
            provinceName = provinceName,
            cityId = cityId,
            cityName = cityName,
            districtId = districtId,
            districtName = districtName,
            ruralDistrictId = ruralDistrictId,
            ruralDistrictName = ruralDistrictName,
            villageId = villageId,
            villageName = villageName,
            birthDate = firstNonBlank(server.birthDate, submitted.birthDate, previous.birthDate),
            address = firstNonBlank(server.address, submitted.address, previous.address),
            nationalId = firstNonBlank(server.nationalId, submitted.nationalId, previous.nationalId),
            postalCode = firstNonBlank(server.postalCode, submitted.postalCode, previous.postalCode),
            activityPatternId = activityPatternId,
            activityPatternName = activityPatternName,
            imageUrl = firstNonBlank(server.imageUrl, previous.imageUrl)
        )
    }
}
