package com.quavevex.gam_iran.core.events

// ── DTO → UI mapping ──

fun GetEventVenueResponseDto.toEventDetailData(
    registration: UserEventRegistrationDto? = this.registration
): EventDetailData = EventDetailData(
    id = id,
    eventId = event?.id,
    name = event?.name,
    eventLevelName = event?.eventLevelName,
    eventTypeName = event?.eventTypeName,
    organizationName = event?.organizationName,
    provinceName = provinceName,
    startAt = event?.startAt,
    endAt = event?.endAt,
    startAddress = startAddress,
    endAddress = endAddress,
    distance = distance,
    eventDescription = event?.description,
    venueDescription = description,
    registrationId = registration?.id,
    registerNo = registration?.registerNo,
    registrationProvinceName = registration?.provinceName,
    participantCount = participantCount,
    eventParticipantCount = event?.participantCount,
    coordinates = coordinates,
    awards = event?.awards,
    eventFormSerialized = event?.form,
)

/** Maps an [EventVenueListItemDto] with its nested event to an [EventListItem]. */
fun EventVenueListItemDto.toEventListItem(): EventListItem = EventListItem(
    venueId = id,
    eventId = event?.id,
    name = event?.name,
    eventLevelName = event?.eventLevelName,
    eventTypeName = event?.eventTypeName,
    organizationName = event?.organizationName,
    startAt = event?.startAt,
    endAt = event?.endAt,
    distance = distance,
    provinceName = provinceName,
    participantCount = participantCount ?: event?.participantCount,
    hasAwards = event?.awards?.isNotEmpty(),
)
