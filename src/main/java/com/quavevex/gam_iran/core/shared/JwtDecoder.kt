package com.quavevex.gam_iran.core.shared

import app.network.GsonProvider

import android.util.Base64

import com.google.gson.JsonObject

/**
 * Decodes JWT access tokens.
 *
 * Token shape: `header.payload.signature` — all segments base64url (no padding).
 */
object JwtDecoder {

    private fun decodePayload(token: String): JsonObject? {
        val parts = token.split('.')
        // Fewer than two dot-separated segments means there is no payload segment to read.
        if (parts.size < 2) return null
        val decoded = Base64.decode(
            parts[1],
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
        val json = String(decoded, Charsets.UTF_8)
        // Malformed JSON yields null rather than an exception.
        return runCatching {
            GsonProvider.getNullSerializingGson().fromJson(
                json,
                JsonObject::class.java,
            )
        }.getOrNull()
    }

    /**
     * Reads the authenticated user id from `ClaimsInfo.userId` in the JWT payload.
     */
    fun userIdFromToken(token: String?): Int {
        // Returns 0 when the token is blank, the payload does not parse, or ClaimsInfo or userId
        // is missing.
        if (token.isNullOrBlank()) return 0
        val payload = decodePayload(token) ?: return 0
        val claims = payload.getAsJsonObject("ClaimsInfo") ?: return 0
        return runCatching { claims.get("userId").asInt }.getOrDefault(0)
    }
}
