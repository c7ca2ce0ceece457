/*
 * Keeps the full List<EducationalVideoLinkItem> type, which a class literal loses to erasure.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.videos.EducationalVideoLinkItem

internal class VideosListTypeToken : TypeToken<List<EducationalVideoLinkItem>>()
