/*
 * Converts an award response DTO into a UserAwardDetail, treating blank strings as missing and
 * choosing province and image by fallback order. Fields it never sets, such as city, user id and
 * last name, stay null.
 */
package com.quavevex.gam_iran.core.awards

fun GetAwardResponseDto.toUserAwardDetail(): UserAwardDetail {

    // Blank values fall back to the event's province
    val provinceName =
        provinceName?.takeIf { it.isNotBlank() }
            ?: event?.provinceName?.takeIf { it.isNotBlank() }

    // Prefer the award image, then the event image, then the response image
    val eventMediaUrl =
        award?.imageUrl?.takeIf { it.isNotBlank() }
            ?: event?.imageUrl?.takeIf { it.isNotBlank() }
            ?: imageUrl?.takeIf { it.isNotBlank() }

    // A blank avatar becomes null instead of an empty string.
    val avatar =
        avatarUrl?.takeIf { it.isNotBlank() }

    return UserAwardDetail(
        id = id,
        eventName = event?.name,
        eventLevelName = event?.eventLevelName,
        eventTypeName = event?.eventTypeName,
        provinceName = provinceName,
        receivedDate = receivedDate,
        firstName = fullName,
        imageUrl = eventMediaUrl,
        avatarUrl = avatar,
        award = award?.let {
            // isSpecial maps to isExquisite; description is not copied and stays null.
            UserAwardInfo(
                id = it.id,
                name = it.name,
                imageUrl = it.imageUrl,
                isExquisite = it.isSpecial
            )
        }
    )
}
