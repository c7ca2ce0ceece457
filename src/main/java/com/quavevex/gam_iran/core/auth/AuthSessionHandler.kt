package com.quavevex.gam_iran.core.auth

import com.quavevex.gam_iran.core.shared.ApiResult

/**
 * Minimal session contract for authentication token refresh and invalidation.
 */
interface AuthSessionHandler {
    /**
     * Refresh failure is reported through the returned ApiResult, not by throwing.
     */
    suspend fun refreshTokens(): ApiResult<Unit>
    suspend fun invalidateSession()
}
