/*
 * Holds one list entry with an id, an eventId and a name, all nullable.
 */
package com.quavevex.gam_iran.core.events

data class UserEventItem(
    val id: Int? = null,
    val eventId: Int? = null,
    val name: String? = null,
)
