/*
 * Captures plain Any, so Gson builds generic maps, lists and primitives.
 */
package com.quavevex.gam_iran.core.cache

import com.google.gson.reflect.TypeToken

internal class DiskJsonCacheTypeToken : TypeToken<Any>()
