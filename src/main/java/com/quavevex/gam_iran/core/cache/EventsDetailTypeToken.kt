/*
 * The superclass type argument gives Gson the EventDetailData type at runtime.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.events.EventDetailData

internal class EventsDetailTypeToken : TypeToken<EventDetailData>()
