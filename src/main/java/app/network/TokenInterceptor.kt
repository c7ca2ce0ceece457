package app.network

import com.quavevex.gam_iran.core.auth.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored access token to every request as a Bearer Authorization header; requests go out
 * unchanged while no token is stored. ApiFactories.createHttpClient builds it with kind 0.
 */
class TokenInterceptor(
    private val kind: Int,
    private val tokenStore: TokenStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.accessToken
        if (token.isNullOrBlank()) return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build(),
        )
    }
}
