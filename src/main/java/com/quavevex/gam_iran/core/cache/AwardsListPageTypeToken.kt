/*
 * Captures UserAwardsListData for Gson through this subclass's superclass type argument.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.awards.UserAwardsListData

internal class AwardsListPageTypeToken : TypeToken<UserAwardsListData>()
