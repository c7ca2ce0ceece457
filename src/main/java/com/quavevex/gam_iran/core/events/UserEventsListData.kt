/*
 * Wraps a nullable list of UserEventItem entries, which stays null unless one is supplied.
 */
package com.quavevex.gam_iran.core.events

data class UserEventsListData(
    val list: List<UserEventItem>? = null,
)
