/*
 * Stand-in for the app's REST server (ApiConfig's host, paths under /api/v1/), which cannot be had.
 * A small working HTTP server on 127.0.0.1: it answers every endpoint of the app's Retrofit interfaces
 * (the *Api.kt interfaces under core) in the ApiEnvelope shape the app decodes, issues OTP codes and HMAC-signed JWTs
 * (ClaimsInfo.userId, as JwtDecoder reads them), keeps users, tokens, profiles, registrations,
 * tickets, hydration settings, activities and logs in memory, and serves the reference lists from
 * reference-data.json beside this file. Handlers are in StubApi.kt.
 *
 * Start by hand:  mvn -B -q test-compile exec:java -Dexec.mainClass=stubs.server.StubServerKt
 *                     -Dexec.classpathScope=test -Dexec.args=8080
 * then run the app with gamiran.api.host=http://127.0.0.1:8080. In tests: StubServer.start(0).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

/** What a handler answers: an HTTP status and a body (JSON, or raw bytes for files). */
class Reply(val status: Int, val body: JsonElement?, val bytes: ByteArray? = null, val contentType: String = "application/json; charset=utf-8")

/** The envelope the app validates (ApiEnvelope / EnvelopeValidator): success, code, message, data, meta. */
internal fun ok(data: Any?, message: String = "عملیات با موفقیت انجام شد", meta: JsonObject? = null): Reply =
    Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("code", 200)
        addProperty("message", message)
        add("data", if (data is JsonElement) data else gson.toJsonTree(data))
        if (meta != null) add("meta", meta)
    })

/** A failure: success false, the Persian text in message and in error.message (both read by the app). */
internal fun fail(status: Int, message: String): Reply =
    Reply(status, JsonObject().apply {
        addProperty("success", false)
        addProperty("code", status)
        addProperty("message", message)
        add("data", JsonNull.INSTANCE)
        add("error", JsonObject().apply { addProperty("message", message) })
    })

/** One request as the handlers see it. */
class Call(val exchange: HttpExchange, val groups: List<String>, val bodyText: String) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { part ->
            val (k, v) = (part.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    /** Set for authenticated requests (every users/ path, and optionally elsewhere). */
    var userId: Int = 0

    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun id(i: Int = 0): Int = groups[i].toInt()
    fun json(): JsonObject? = runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrNull()
    val bearer: String? get() = exchange.requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
    val host: String get() = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}")
}

/** HMAC-SHA256 JWTs: header.payload.signature, base64url without padding, as JwtDecoder splits them. */
class Jwt {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val enc = Base64.getUrlEncoder().withoutPadding()

    private fun mac(data: String): String = enc.encodeToString(
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray()))

    fun sign(payload: JsonObject): String {
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString(gson.toJson(payload).toByteArray(Charsets.UTF_8))
        return "$head.$body.${mac("$head.$body")}"
    }

    /** The payload of a well-signed token that has not expired, else null. */
    fun verify(token: String, nowSeconds: Long): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        if (!MessageDigest.isEqual(mac("${parts[0]}.${parts[1]}").toByteArray(), parts[2].toByteArray())) return null
        val payload = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8)).asJsonObject
        }.getOrNull() ?: return null
        return payload.takeIf { (it.get("exp")?.asLong ?: 0L) > nowSeconds }
    }
}

class StubServer private constructor(private val http: HttpServer, val api: StubApi) {
    val port: Int get() = http.address.port
    /** The host to give the app as gamiran.api.host; the API itself is under "$baseUrl/api/v1/". */
    val baseUrl: String get() = "http://127.0.0.1:$port"
    val apiUrl: String get() = "$baseUrl/api/v1/"
    /** "METHOD /path?query" of every request received, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** The OTP code last issued for this phone number (any spelling: 0912…, 912…, +98912…). */
    fun lastCode(phone: String): String? = api.lastCode(phone)

    /** The version code app-versions reports for every store. */
    var latestVersion: Int
        get() = api.latestVersion
        set(value) { api.latestVersion = value }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = ex.requestURI.path
            requests += "${ex.requestMethod} ${ex.requestURI}"
            api.dispatch(ex, path, bodyText)
        } catch (e: Exception) {
            e.printStackTrace()
            fail(500, "خطای داخلی سرور")
        }
        val bytes = reply.bytes ?: reply.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) } ?: ByteArray(0)
        println("[stub-server] ${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    companion object {
        /** Starts on 127.0.0.1:[port] (0 = a free port). */
        @JvmStatic
        fun start(port: Int = 0): StubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StubServer(http, StubApi(ReferenceData.load()))
            http.createContext("/") { server.handle(it) }
            http.executor = null // one dispatcher thread: requests are handled one at a time
            http.start()
            return server
        }
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("stub.port")?.toIntOrNull() ?: 8080
    val server = StubServer.start(port)
    println("[stub-server] listening on ${server.apiUrl}; run the app with gamiran.api.host=${server.baseUrl}")
    println("[stub-server] app-versions reports version code ${server.latestVersion} (-Dstub.latestVersion=N)")
    val done = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(); done.countDown() })
    done.await()
}
