/*
 * Builds the network stack in three steps. createHttpClient makes an OkHttpClient that sends every
 * request through TokenInterceptor with the given TokenStore. createRetrofit then wraps that
 * client with the v1 base URL and the default Gson converter, and each create…Api function turns
 * that Retrofit into one service interface. A service made from a Retrofit built over some other
 * client would not pass through the token interceptor. @JvmStatic lets Java call these functions
 * as static methods of ApiFactories.
 */
package app.factories

import app.network.GsonProvider
import app.network.TokenInterceptor
import com.quavevex.gam_iran.core.appconfig.AppConfigApi
import com.quavevex.gam_iran.core.auth.AuthApi
import com.quavevex.gam_iran.core.auth.TokenStore
import com.quavevex.gam_iran.core.awards.UserAwardsApi
import com.quavevex.gam_iran.core.bootstrap.YearlyReportApi
import com.quavevex.gam_iran.core.events.EventsApi
import com.quavevex.gam_iran.core.logging.LogApi
import com.quavevex.gam_iran.core.profile.ProfileApi
import com.quavevex.gam_iran.core.shared.ApiConfig
import com.quavevex.gam_iran.core.support.SupportApi
import com.quavevex.gam_iran.core.videos.VideosApi
import com.quavevex.gam_iran.core.workout.WorkoutApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's HTTP client, Retrofit instance and API services.
 */
object ApiFactories {
    /**
     * Retrofit.create builds a proxy for the interface from its annotations. Every service below
     * is made the same way from the same Retrofit and shares its client, base URL and converter.
     */
    @JvmStatic
    fun createAppConfigApi(retrofitV1: Retrofit): AppConfigApi {
        return retrofitV1.create(AppConfigApi::class.java)
    }

    @JvmStatic
    fun createAuthApi(retrofitV1: Retrofit): AuthApi {
        return retrofitV1.create(AuthApi::class.java)
    }

    @JvmStatic
    fun createEventsApi(retrofitV1: Retrofit): EventsApi {
        return retrofitV1.create(EventsApi::class.java)
    }

    @JvmStatic
    fun createWorkoutApi(retrofitV1: Retrofit): WorkoutApi {
        return retrofitV1.create(WorkoutApi::class.java)
    }

    @JvmStatic
    fun createSupportApi(retrofitV1: Retrofit): SupportApi {
        return retrofitV1.create(SupportApi::class.java)
    }

    @JvmStatic
    fun createUserAwardsApi(retrofitV1: Retrofit): UserAwardsApi {
        return retrofitV1.create(UserAwardsApi::class.java)
    }

    @JvmStatic
    fun createProfileApi(retrofitV1: Retrofit): ProfileApi {
        return retrofitV1.create(ProfileApi::class.java)
    }

    @JvmStatic
    fun createYearlyReportApi(retrofitV1: Retrofit): YearlyReportApi {
        return retrofitV1.create(YearlyReportApi::class.java)
    }

    /**
     * Like the others, the videos service resolves its paths against the same v1 base URL.
     */
    @JvmStatic
    fun createVideosApi(retrofitV1: Retrofit): VideosApi {
        return retrofitV1.create(VideosApi::class.java)
    }

    @JvmStatic
    fun createLogApi(retrofitV1: Retrofit): LogApi {
        return retrofitV1.create(LogApi::class.java)
    }

    /**
     * Each call builds a new client with its own connection pool. Reusing one instance for
     * createRetrofit keeps connections pooled across all the services.
     */
    @JvmStatic
    fun createHttpClient(tokenStore: TokenStore): OkHttpClient {
        // Connect, read and write each get 30 seconds. Every request passes through the token
        // interceptor.
        return OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor(0, tokenStore))
            .build()
    }

    /**
     * Retrofit requires the base URL to end with a slash, or baseUrl throws an
     * IllegalArgumentException. Relative paths in the service annotations resolve against
     * BASE_URL_V1.
     */
    @JvmStatic
    fun createRetrofit(httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL_V1)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getDefaultGson()))
            .client(httpClient)
            .build()
    }
}
