/*
 * Subclassing TypeToken lets Gson capture UserAwardDetail as the target type.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.awards.UserAwardDetail

internal class AwardsDetailTypeToken : TypeToken<UserAwardDetail>()
