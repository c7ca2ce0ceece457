/*
 * Turns Retrofit calls into ApiResult values in three layers. executeOnce makes one call and maps
 * success, HTTP errors and thrown exceptions to Success or Failure. executeWithTimeoutRetry
 * repeats it while failures are flagged as timeouts. executeWithAuth adds one token refresh and
 * retry on HTTP 401. The session handler is fetched from sessionProvider at each use, so the
 * caller keeps no state of its own.
 */
package app.network

import com.quavevex.gam_iran.core.auth.AuthSessionHandler
import com.quavevex.gam_iran.core.network.ApiNetworkLog
import com.quavevex.gam_iran.core.shared.ApiResult
import retrofit2.Response
import startup.ErrorLogger
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

/**
 * Executes API calls with shared auth refresh and timeout retry logic.
 */
class ApiCaller(
    private val sessionProvider: () -> AuthSessionHandler
) {
    /**
     * A second round of attempts runs only when the first ends in 401, allowRefresh is true and
     * refreshTokens succeeds. If that round also gets 401, buildFailure marks it requiresLogout,
     * and handleSessionExpiry invalidates the session; no further refresh is tried.
     */
    @PublishedApi
    internal suspend fun <R, T : Any> executeWithAuth(
        primaryCall: suspend () -> Response<R>,
        parse: (R) -> T,
        allowRefresh: Boolean
    ): ApiResult<T> {
        val first = executeWithTimeoutRetry(primaryCall, parse)
        val shouldRefresh = first is ApiResult.Failure &&
            first.httpStatus == 401 &&
            allowRefresh

        return if (shouldRefresh) {
            val refreshResult = sessionProvider().refreshTokens()
            when (refreshResult) {
                is ApiResult.Success -> {
                    val retried = executeWithTimeoutRetry(primaryCall, parse)
                    handleSessionExpiry(retried)
                }
                is ApiResult.Failure -> {
                    // A failed refresh replaces the call's result and forces logout when the
                    // handler asks for it or when the refresh itself got 401.
                    val requiresLogout = refreshResult.requiresLogout ||
                        refreshResult.httpStatus == 401
                    refreshResult.copy(requiresLogout = requiresLogout)
                }
            }
        } else {
            handleSessionExpiry(first)
        }
    }

    /**
     * Returns result unchanged; its only effect is invalidating the session for a Failure flagged
     * requiresLogout.
     */
    @PublishedApi
    internal suspend fun <T> handleSessionExpiry(result: ApiResult<T>): ApiResult<T> {
        if (result is ApiResult.Failure && result.requiresLogout) {
            sessionProvider().invalidateSession()
        }
        return result
    }

    /**
     * Only timeout failures lead to another attempt: 408 or 504, or a timeout in the exception
     * chain. Success and every other failure return at once. With a 400 ms pause between up to 5
     * attempts, a call that always times out waits 4 × 400 = 1600 ms before its last failure is
     * returned.
     */
    @PublishedApi
    internal suspend fun <R, T : Any> executeWithTimeoutRetry(
        primaryCall: suspend () -> Response<R>,
        parse: (R) -> T
    ): ApiResult<T> {
        var lastFailure: ApiResult.Failure? = null
        for (attempt in 0 until 5) {
            val result = executeOnce(primaryCall, parse)
            when (result) {
                is ApiResult.Failure -> {
                    if (!result.isTimeout) {
                        return result
                    }
                    lastFailure = result
                    // No pause after the fifth attempt, since the loop ends there.
                    if (attempt + 1 < 5) {
                        ApiNetworkLog.w("HTTP timeout attempt ${attempt + 1}/5 — retrying")
                        kotlinx.coroutines.delay(400L)
                    }
                }
                else -> return result
            }
        }
        return lastFailure ?: ApiResult.Failure(
            message = networkErrorMessage(SocketTimeoutException("timeout")),
            shouldRetry = true,
            isTimeout = true
        )
    }

    /**
     * Ordinary exceptions never escape. A 2xx response with a body goes through parse into
     * Success. An empty 2xx body and every non-2xx status become Failure. A thrown Exception
     * becomes a Failure built from its cause chain.
     */
    @PublishedApi
    internal suspend fun <R, T : Any> executeOnce(
        primaryCall: suspend () -> Response<R>,
        parse: (R) -> T
    ): ApiResult<T> {
        return try {
            val response = primaryCall()
            val status = response.code()
            val context = "HTTP $status ${response.raw().request.method} ${response.raw().request.url} successful=${response.isSuccessful}"
            ApiNetworkLog.d(context)
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    ApiNetworkLog.e("HTTP $status response body is null after successful parse")
                    return ApiResult.Failure(
                        message = "پاسخ سرور خالی است."
                    )
                }
                ApiNetworkLog.d("HTTP $status body parsed: ${body.javaClass.simpleName}")
                // parse runs inside the try, so an exception it throws ends as a Failure too.
                val data = parse(body)
                ApiResult.Success(data)
            } else {
                // The full error text goes to buildFailure, while only its first 500 characters
                // are logged.
                val errorBody = response.errorBody()?.string()
                val bodyPreview = errorBody?.take(500)
                val debugMsg = "HTTP $status errorBody=$bodyPreview"
                if (status in 400..499) ApiNetworkLog.w(debugMsg) else ApiNetworkLog.e(debugMsg)
                buildFailure(status, errorBody)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            val context = "API call failed: ${exception.javaClass.name}: ${exception.message}"
            // InterruptedIOException is also the superclass of SocketTimeoutException. Any
            // interrupted I/O anywhere in the chain therefore marks a timeout, and
            // executeWithTimeoutRetry then tries again.
            var sawTimeout = false
            var cause: Throwable? = exception
            while (cause != null) {
                if (cause is SocketTimeoutException || cause is InterruptedIOException) {
                    sawTimeout = true
                    break
                }
                cause = cause.cause
            }
            // Network failures are only warned about; anything else is reported as an error.
            var loggedAsNetwork = false
            // The listed types are all IOException subclasses, so any IOException in the chain
            // counts as network and is only warned about.
            cause = exception
            while (cause != null) {
                when (cause) {
                    is ConnectException,
                    is SocketTimeoutException,
                    is UnknownHostException,
                    is SSLException,
                    is IOException -> {
                        ApiNetworkLog.w(context)
                        loggedAsNetwork = true
                        break
                    }
                }
                cause = cause.cause
            }
            if (!loggedAsNetwork) {
                ApiNetworkLog.e(context, exception)
                ErrorLogger.log("ApiNetwork", context, exception)
            }
            val networkMessage = networkErrorMessage(exception)
            // Same chain test as the logging pass; here it sets shouldRetry.
            var isNetwork = false
            cause = exception
            while (cause != null) {
                if (cause is ConnectException || cause is SocketTimeoutException ||
                    cause is UnknownHostException || cause is SSLException || cause is IOException
                ) {
                    isNetwork = true
                    break
                }
                cause = cause.cause
            }
            ApiResult.Failure(
                message = networkMessage,
                shouldRetry = isNetwork,
                isTimeout = sawTimeout
            )
        }
    }

    /** Picks a user-facing message from the first recognised exception in the cause chain. */
    private fun networkErrorMessage(throwable: Throwable?): String {
        // Branch order matters: SocketTimeoutException and SSLException are IOExceptions too, so
        // they are tested first. The outermost recognised link decides the message.
        var cause = throwable
        while (cause != null) {
            when (cause) {
                is UnknownHostException, is ConnectException -> return "اتصال اینترنت برقرار نیست."
                is SocketTimeoutException -> return "زمان اتصال به سرور به پایان رسید. دوباره تلاش کنید."
                is SSLException -> return "اتصال امن به سرور برقرار نشد."
                is IOException -> return "خطای شبکه. لطفاً دوباره تلاش کنید."
            }
            cause = cause.cause
        }
        return "خطای شبکه. لطفاً دوباره تلاش کنید."
    }

    /**
     * 401, 429 and 5xx get fixed messages. Other statuses take a message from the error JSON,
     * preferring one nested in an error object and skipping blank captures. For example, 404 with
     * {"error":{"message":"x"}} gives message x.
     */
    @PublishedApi
    internal fun buildFailure(status: Int, errorJson: String?): ApiResult.Failure {
        val message = when (status) {
            401 -> "لطفا دوباره وارد شوید."
            429 -> "کمی دیگر دوباره تلاش کنید"
            in 500..599 -> "سرور در دسترس نیست."
            else -> {
                if (!errorJson.isNullOrBlank()) {
                    val patterns = listOf(
                        """"error"\s*:\s*\{[^}]*"message"\s*:\s*"([^"]*)"""",
                        """"message"\s*:\s*"([^"]*)""""
                    )
                    patterns.firstNotNullOfOrNull { pattern ->
                        Regex(pattern).find(errorJson)?.groupValues?.getOrNull(1)
                            ?.takeIf { it.isNotBlank() }
                    } ?: if (status in 500..599) "سرور در دسترس نیست." else "درخواست ناموفق بود."
                } else {
                    if (status in 500..599) "سرور در دسترس نیست." else "درخواست ناموفق بود."
                }
            }
        }
        // 401 requires logout. 400, 404 and 500 carry no retry flag. 408 and 504 are retryable
        // timeouts. Any other status, such as 429 or 503, is retryable but returns from
        // executeWithTimeoutRetry at once, leaving shouldRetry for the caller.
        return when (status) {
            401 -> ApiResult.Failure(
                message = message,
                httpStatus = status,
                requiresLogout = true
            )
            400, 404, 500 -> ApiResult.Failure(
                message = message,
                httpStatus = status
            )
            408, 504 -> ApiResult.Failure(
                message = message,
                httpStatus = status,
                shouldRetry = true,
                isTimeout = true
            )
            else -> ApiResult.Failure(
                message = message,
                httpStatus = status,
                shouldRetry = true
            )
        }
    }

    companion object {
        private val htmlTagRegex = Regex("<[^>]+>")
        private val whitespaceRegex = Regex("\\s+")

        @JvmStatic
        suspend fun <R, T : Any> callWithAuthRefresh(
            apiCaller: ApiCaller,
            primaryCall: suspend () -> Response<R>,
            parse: (R) -> T
        ): ApiResult<T> = apiCaller.executeWithAuth(primaryCall, parse, true)
    }
}
