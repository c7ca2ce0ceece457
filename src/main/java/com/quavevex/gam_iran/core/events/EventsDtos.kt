package com.quavevex.gam_iran.core.events

// ── DTO → UI mapping ──

fun GetEventVenueResponseDto.toEventDetailData(
    registration: UserEventRegistrationDto? = this.registration
): EventDetailData = EventDetailData(
    id = id,
    eventBaseId = event?.id,
    name = event?.name,
    eventLevelName = event?.eventLevelName,
    eventTypeName = event?.eventTypeName,
    organizationName = event?.organizationName,
    provinceName = provinceName,
    startDate = event?.startAt,
    endDate = event?.endAt,
    startAddress = startAddress,
    endAddress = endAddress,
    distance = distance,
    baseDescription = event?.description,
    description = description,
    userEventId = registration?.id,
    registerNo = registration?.registerNo,
    registrationProvinceName = registration?.provinceName,
    participantCount = participantCount,
    eventParticipantCount = event?.participantCount,
    coordinates = coordinates,
    awards = event?.awards,
    form = event?.form,
)

/** Maps an [EventVenueListItemDto] with its nested event to an [EventListItem]. */
fun EventVenueListItemDto.toEventListItem(): EventListItem = EventListItem(
    id = id,
    eventBaseId = event?.id,
    name = event?.name,
    eventLevelName = event?.eventLevelName,
    eventTypeName = event?.eventTypeName,
    organizationName = event?.organizationName,
    startDate = event?.startAt,
    endDate = event?.endAt,
    distance = distance,
    provinceName = provinceName,
    participantCount = participantCount ?: event?.participantCount,
    awards = event?.awards?.isNotEmpty(),
)
