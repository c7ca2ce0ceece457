/*
 * Describes one form field by its label, key and selectable options.
 */
package com.quavevex.gam_iran.core.events

data class EventFormFieldDto(
  val label: String? = null,
  val key: String? = null,
  val values: List<EventFormOptionDto>? = null,
)
