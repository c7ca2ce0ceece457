package com.quavevex.gam_iran.core.profile

import com.quavevex.gam_iran.core.shared.ApiConfig

/**
 * The profile image URL as the server sends it, made downloadable: blank gives null, an http(s)
 * URL is kept, a path is taken relative to the API host.
 */
object ProfileImageUrlResolver {
    fun resolve(imageUrl: String?): String? {
        val url = imageUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) return url
        return ApiConfig.API_HOST.trimEnd('/') + "/" + url.trimStart('/')
    }
}
