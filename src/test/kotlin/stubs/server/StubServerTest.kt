/*
 * Starts a StubServer on port 0 for each test and sends real HTTP requests through OkHttp. Each
 * response body is parsed as a JSON object. login requests a code, reads it back from
 * server.lastCode and exchanges it for a bearer token, which call sends in the Authorization
 * header. The tests cover code checking and token claims, token-guarded profile reads and logout,
 * and the paging of support tickets.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the app relies on, through plain HTTP against the stand-in server. */
class StubServerTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server and users.
     */
    private val server = StubServer.start(0)
    private val http = OkHttpClient()

    /**
     * Stops the server after each test, whether the test passed or failed.
     */
    @After fun stop() = server.stop()

    /**
     * A null body sends none, as for GET. A body that is not a JSON object makes the parse throw,
     * so every endpoint used here must answer with an object.
     */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject> {
        val request = Request.Builder().url(server.apiUrl + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        // use closes the response once the status and parsed body are taken.
        return http.newCall(request).execute().use { it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun login(phone: String): String {
        call("POST", "auth/otp", """{"mobile":"$phone"}""")
        val code = server.lastCode(phone)!!
        return call("POST", "auth/login", """{"mobile":"$phone","code":"$code"}""").second
            .getAsJsonObject("data").get("token").asString
    }

    @Test fun otpIsVerifiedAndAWrongCodeRejected() {
        val (status, sent) = call("POST", "auth/otp", """{"mobile":"09121234567"}""")
        assertEquals(200, status)
        assertTrue(sent.get("success").asBoolean)
        // The code is looked up under the +98 form of the number that was sent as 09….
        val code = server.lastCode("+989121234567")!!
        assertTrue(code.matches(Regex("\\d{5}")))

        // The wrong code is chosen so it can never equal the real one: 11111 if the real code is
        // 00000, otherwise 00000.
        val wrong = if (code == "00000") "11111" else "00000"
        val (badStatus, bad) = call("POST", "auth/login", """{"mobile":"09121234567","code":"$wrong"}""")
        assertEquals(400, badStatus)
        assertFalse(bad.get("success").asBoolean)
        assertEquals("کد تایید نادرست است.", bad.get("message").asString)

        val data = call("POST", "auth/login", """{"mobile":"09121234567","code":"$code"}""").second.getAsJsonObject("data")
        // The token's second dot-separated part is base64url-encoded JSON; Java's URL decoder
        // accepts it without padding.
        val payload = data.get("token").asString.split('.')[1]
        val claims = JsonParser.parseString(String(java.util.Base64.getUrlDecoder().decode(payload))).asJsonObject
        assertTrue(claims.getAsJsonObject("ClaimsInfo").get("userId").asInt > 0)
        assertTrue(data.get("refreshToken").asString.isNotBlank())
    }

    @Test fun usersEndpointsNeedAValidTokenAndLogoutRevokesIt() {
        assertEquals(401, call("GET", "users/profile").first)
        val token = login("09120000001")
        val (status, profile) = call("GET", "users/profile", token = token)
        assertEquals(200, status)
        assertEquals("09120000001", profile.getAsJsonObject("data").get("mobile").asString)
        // An empty string gives the POST an empty body, since OkHttp rejects a POST with no body.
        call("POST", "auth/logout", "", token)
        assertEquals(401, call("GET", "users/profile", token = token).first)
    }

    @Test fun supportTicketsArePagedAsAsked() {
        val token = login("09120000002")
        // Creates three tickets whose subjects end in 0, 1 and 2.
        repeat(3) { call("POST", "users/supports", """{"subject":"موضوع $it","description":"متن"}""", token) }
        // With 3 tickets and 2 per page, page 2 holds one ticket. The expected subject is ticket
        // 0's, which means the newest are listed first: page 1 holds tickets 2 and 1.
        val page = call("GET", "users/supports?page=2&perPage=2", token = token).second
        assertEquals(listOf("موضوع 0"), page.getAsJsonArray("data").map { it.asJsonObject.get("subject").asString })
        val meta = page.getAsJsonObject("meta")
        // 3 tickets over 2 per page rounds up to 2 pages, so page 2 is the last one and has no
        // next page.
        assertEquals(2, meta.get("totalPages").asInt)
        assertFalse(meta.get("hasNextPage").asBoolean)
    }
}
