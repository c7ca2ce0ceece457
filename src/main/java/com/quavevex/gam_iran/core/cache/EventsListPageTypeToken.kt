/*
 * Captures EventsListData for Gson; subclassing keeps the type past erasure.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.events.EventsListData

internal class EventsListPageTypeToken : TypeToken<EventsListData>()
