/*
 * Handles phone-based sign-in and the token lifecycle: sending an OTP, logging in with it, logging
 * out, and refreshing tokens. Every network call goes through the ApiCaller. Each successful
 * response is then checked by EnvelopeValidator before its data is read. Tokens live in
 * TokenStore, and full logouts are handed to LogoutManager. The two AuthSessionHandler overrides,
 * invalidateSession and refreshTokens, are how other code ends or renews a session. Any refresh
 * outcome that proves the session unusable logs the user out and returns a 401 failure flagged
 * requiresLogout.
 */
package com.quavevex.gam_iran.core.auth

import com.quavevex.gam_iran.core.shared.ApiConfig
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import com.quavevex.gam_iran.features.auth.AuthLog
import kotlinx.coroutines.coroutineScope
import app.network.ApiCaller
import onboarding.OnboardingStore
import auth.PhoneValidator

class AuthRepository(
    private val authApi: AuthApi,
    private val tokenStore: TokenStore,
    private val executor: ApiCaller,
    private val logoutManager: LogoutManager,
    private val onboardingStore: OnboardingStore,
) : AuthSessionHandler {
    // Coalesces concurrent token refreshes.
    private val refreshSingleFlight = RefreshTokenSingleFlight()

    /**
     * The number is normalized before the request. A blank or whitespace-only otp becomes null.
     * The message comes from data.message, else the envelope message, else empty.
     */
    suspend fun sendOtp(localDigits: String): ApiResult<OtpResponseData> {
        val mobileNo = PhoneValidator.normalize(localDigits)
        return when (val r =
            executor.executeWithAuth(
                { authApi.sendOtp(OtpRequest(mobile = mobileNo)) }, { envelope -> envelope }, true
            )) {
            is ApiResult.Success -> {
                val env = r.value
                val err = EnvelopeValidator.validate(env)
                if (err != null) {
                    AuthLog.esr("sendOtp envelope rejected success=${env.success} http=${err.httpStatus} msg=${err.message}")
                    return err
                }
                val data = env.data
                val msg = data?.message ?: env.message.orEmpty()
                // For example, an otp of "  " trims to empty and yields null, while " 1234 "
                // yields "1234".
                val otp = data?.otp?.trim()?.takeIf { it.isNotEmpty() }
                ApiResult.Success(OtpResponseData(message = msg, otp = otp))
            }

            is ApiResult.Failure -> {
                AuthLog.esr("sendOtp failed env=${ApiConfig.environmentLabel} mobile=$mobileNo http=${r.httpStatus} msg=${r.message}")
                r
            }
        }
    }

    /**
     * Both token and refresh token must be non-blank, or a fixed failure is returned and nothing
     * is stored. On success it returns the envelope message, or empty.
     */
    suspend fun login(request: OtpLoginRequest): ApiResult<String> {
        return when (val r = executor.executeWithAuth({ authApi.login(request) }, { envelope -> envelope }, true)) {
            is ApiResult.Success -> {
                val env = r.value
                val err = EnvelopeValidator.validate(env)
                if (err != null) return err

                val data = env.data
                val token = data?.token
                val refresh = data?.refreshToken
                if (token.isNullOrBlank() || refresh.isNullOrBlank()) {
                    return ApiResult.Failure("پاسخ ورود نامعتبر است.")
                }

                // Tokens are saved before the onboarding flag is written, so that flag is set only
                // after tokens exist.
                tokenStore.saveTokens(token, refresh)
                // Mark onboarding as dismissed after a successful login.
                onboardingStore.prefs.edit().putBoolean("onboarding.dismissed_after_login", true).apply()
                ApiResult.Success(env.message.orEmpty())
            }

            is ApiResult.Failure -> r
        }
    }

    fun isAuthenticated(): Boolean = tokenStore.isLoggedIn

    suspend fun logout() {
        logoutManager.logout()
    }

    /**
     * Drop client tokens without hitting the backend.
     */
    fun logoutLocal() {
        tokenStore.clearSession()
    }

    /**
     * Only a logged-in session triggers logoutManager.logout. Calling this when already logged out
     * does nothing.
     */
    override suspend fun invalidateSession() {
        if (tokenStore.isLoggedIn) {
            logoutManager.logout()
        }
    }

    /**
     * The actual refresh runs through refreshSingleFlight, within a scope that belongs to this
     * call.
     */
    override suspend fun refreshTokens(): ApiResult<Unit> = coroutineScope {
        refreshSingleFlight.run(this) { performRefreshTokens() }
    }

    /**
     * Unlike sendOtp and login, this passes false as the third argument to executeWithAuth. A
     * missing refresh token logs out only if the store still reports a login. Otherwise it returns
     * a plain 401.
     */
    private suspend fun performRefreshTokens(): ApiResult<Unit> {
        val fallbackMsg = "لطفا دوباره وارد شوید."
        val refreshToken = tokenStore.refreshToken
        if (refreshToken.isNullOrBlank()) {
            return if (tokenStore.isLoggedIn) {
                logoutAndFail(fallbackMsg)
            } else {
                ApiResult.Failure(fallbackMsg, httpStatus = 401)
            }
        }

        return when (val r =
            executor.executeWithAuth(
                { authApi.refreshToken(RefreshTokenRequest(refreshToken)) }, { envelope -> envelope }, false
            )) {
            is ApiResult.Success -> {
                val env = r.value
                // A rejected envelope ends the session. The rejection message is used, or the
                // fallback if that message is blank.
                EnvelopeValidator.validate(env)?.let { failure ->
                    return logoutAndFail(failure.message.ifBlank { fallbackMsg })
                }

                val data = env.data
                val token = data?.token
                val newRefresh = data?.refreshToken
                if (token.isNullOrBlank() || newRefresh.isNullOrBlank()) {
                    return logoutAndFail(fallbackMsg)
                }

                tokenStore.saveTokens(token, newRefresh)
                ApiResult.Success(Unit)
            }

            is ApiResult.Failure -> {
                // Only a 401 or a requiresLogout failure can end the session, and only while
                // logged in. Other failures, such as a 500, come back unchanged and the stored
                // tokens are kept.
                if (r.httpStatus == 401 || r.requiresLogout) {
                    if (tokenStore.isLoggedIn) {
                        logoutAndFail(r.message)
                    } else {
                        r
                    }
                } else {
                    r
                }
            }
        }
    }

    /**
     * Logs out first, then returns a failure marked 401 with requiresLogout set, so callers treat
     * the session as ended.
     */
    private suspend fun logoutAndFail(message: String): ApiResult.Failure {
        logoutManager.logout()
        return ApiResult.Failure(message, httpStatus = 401, requiresLogout = true)
    }
}
