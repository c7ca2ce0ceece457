/*
 * Each test runs ApiCaller.executeWithAuth against a scripted list of Retrofit responses, with a
 * fake session handler that counts token refreshes and session invalidations. JUnit makes a new
 * instance per test, so both counters start at zero.
 */
package app.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.core.auth.AuthSessionHandler
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Response

/** The rules every server call rests on: refresh once on 401, logout on a second 401, retry timeouts. */
@RunWith(AndroidJUnit4::class)
class ApiCallerTest {

    private var refreshes = 0
    private var invalidated = 0
    private val session = object : AuthSessionHandler {
        override suspend fun refreshTokens(): ApiResult<Unit> = ApiResult.Success(Unit).also { refreshes++ }
        override suspend fun invalidateSession() { invalidated++ }
    }
    private val caller = ApiCaller { session }

    private fun error(code: Int, body: String = "{}"): Response<String> = Response.error(code, body.toResponseBody())

    /**
     * Hands out the replies in order and returns the result with the number of replies used. More
     * requests than replies throws an index error.
     */
    private fun call(vararg replies: Response<String>): Pair<ApiResult<String>, Int> {
        var calls = 0
        val result = runBlocking { caller.executeWithAuth({ replies[calls++] }, { it }, true) }
        return result to calls
    }

    @Test
    fun unauthorizedRefreshesOnceThenRetries() {
        // The 401 triggers one refresh, and the repeated request takes the second reply, so two
        // replies are used.
        val (result, calls) = call(error(401), Response.success("ok"))
        assertEquals(ApiResult.Success("ok"), result)
        assertEquals(2, calls)
        assertEquals(1, refreshes)
        assertEquals(0, invalidated)
    }

    @Test
    fun secondUnauthorizedEndsTheSession() {
        val (result, _) = call(error(401), error(401))
        assertTrue((result as ApiResult.Failure).requiresLogout)
        assertEquals(1, invalidated)
    }

    @Test
    fun timeoutIsRetriedAndServerMessageKept() {
        assertEquals(ApiResult.Success("ok"), call(error(504), Response.success("ok")).first)
        // The failure's message is read from the error body's nested error.message.
        val failure = call(error(400, """{"error":{"message":"کد تایید نادرست است."}}""")).first as ApiResult.Failure
        assertEquals("کد تایید نادرست است.", failure.message)
        // Neither call got a 401, so no refresh ran.
        assertEquals(0, refreshes)
    }
}
