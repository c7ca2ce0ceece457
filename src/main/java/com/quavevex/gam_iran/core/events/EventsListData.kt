/*
 * Pairs one page of mapped event list items with its pagination metadata.
 */
package com.quavevex.gam_iran.core.events

data class EventsListData(
    val list: List<EventListItem>? = null,
    val pagination: EventsPagination? = null,
)
