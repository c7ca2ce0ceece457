/*
 * Holds one event's details as a flat immutable record: ids paired with display names for level,
 * type, organization, province and city, plus dates, addresses, distance, counts, awards and the
 * user's registration.
 */
package com.quavevex.gam_iran.core.events

/**
 * Every property defaults to null, so a partially filled instance is valid; dates, coordinates and
 * form stay unparsed strings, and callers must null-check each field.
 */
data class EventDetailData(
  val id: Int? = null,
  val eventBaseId: Int? = null,
  val name: String? = null,
  val eventLevelId: Int? = null,
  val eventLevelName: String? = null,
  val eventTypeId: Int? = null,
  val eventTypeName: String? = null,
  val organizationId: Int? = null,
  val organizationName: String? = null,
  val provinceId: Int? = null,
  val provinceName: String? = null,
  val cityId: Int? = null,
  val cityName: String? = null,
  val startDate: String? = null,
  val endDate: String? = null,
  val startAddress: String? = null,
  val endAddress: String? = null,
  val distance: Int? = null,
  val baseDescription: String? = null,
  val description: String? = null,
  val userEventId: Int? = null,
  val registerNo: Int? = null,
  val registrationProvinceName: String? = null,
  val stepCount: Int? = null,
  val participantCount: Int? = null,
  val eventParticipantCount: Int? = null,
  val coordinates: String? = null,
  val awards: List<EventAwardDto>? = null,
  val form: String? = null,
)
