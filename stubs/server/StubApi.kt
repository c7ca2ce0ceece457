/*
 * Stand-in for the app's REST server: the endpoints and their in-memory state (see StubServer.kt).
 * Reference lists come from reference-data.json; everything the app uploads is kept here until the
 * server stops.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The lists in reference-data.json (found on the test class path, else under stubs/server/). */
class ReferenceData(val root: JsonObject) {
    /**
     * Each element of the named top-level array as an object; a missing array gives an empty list.
     */
    fun list(name: String): List<JsonObject> = root.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    /**
     * A null id gives null without scanning; otherwise the first entry whose id reads as that
     * number wins, so of duplicate ids the earlier one is used.
     */
    fun byId(name: String, id: Int?): JsonObject? = id?.let { list(name).firstOrNull { o -> o.int("id") == it } }
    /**
     * Entries without a readable parentId match no parent.
     */
    fun children(name: String, parentId: Int): List<JsonObject> = list(name).filter { it.int("parentId") == parentId }

    companion object {
        /**
         * Looks beside this class on the class path first, then relative to the working directory;
         * if neither exists the file read throws.
         */
        fun load(): ReferenceData {
            val text = ReferenceData::class.java.getResourceAsStream("reference-data.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: File("stubs/server/reference-data.json").readText()
            // The root must be a JSON object, or this throws.
            return ReferenceData(JsonParser.parseString(text).asJsonObject)
        }
    }
}

/**
 * Null when the key is absent, JSON null, an object or array, or text that is not a number;
 * numeric text counts, so an id of "12" gives 12.
 */
internal fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() }
/**
 * Any primitive reads as text, so the number 5 gives "5"; JSON null, objects and arrays give null.
 */
internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
/**
 * A missing id or name is written as JSON null.
 */
private fun idName(o: JsonObject) = JsonObject().apply { addProperty("id", o.int("id")); addProperty("name", o.str("name")) }

/**
 * All the stub keeps for one account, made on first login and held until the server stops; profile
 * starts with only the mobile and updateProfile fills the rest.
 */
class User(val id: Int, val mobile: String) {
    val profile = JsonObject().apply { addProperty("mobile", mobile) }
    var hydration: JsonObject? = null
    /**
     * Sorted keys make the yearly report come out in date order, and an upload for a stored date
     * replaces it.
     */
    val days = sortedMapOf<String, JsonObject>()          // users/activities entries by date
    val measurements = sortedMapOf<String, JsonObject>()  // users/activities measurements by measureAt
    val tickets = mutableListOf<JsonObject>()
    /**
     * Mime type and bytes of the uploaded picture, served by dispatch under /files/avatars/ and
     * the user id.
     */
    var avatar: Pair<String, ByteArray>? = null
}

/**
 * provinceName is fixed at sign-up; registerNo counts sign-ups for the venue from 1001.
 */
class Registration(val id: Int, val userId: Int, val venueId: Int, val registerNo: Int, val provinceName: String?, val form: JsonElement)

/**
 * Ties an access token's jti to its user and to the one refresh token issued with it.
 */
private class Session(val userId: Int, val accessJti: String, val refreshToken: String)

class StubApi(val ref: ReferenceData) {
    /**
     * Ticket createdAt and log receivedAt are Tehran local time with no offset.
     */
    private val tehran = ZoneId.of("Asia/Tehran")
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val random = SecureRandom()
    private val jwt = Jwt()
    private val codes = ConcurrentHashMap<String, Pair<String, Long>>() // phone -> code, issued at (ms)
    /**
     * Removing an entry revokes that access token at once, even before its exp.
     */
    private val sessions = ConcurrentHashMap<String, Session>()          // access jti -> session
    val users = ConcurrentHashMap<String, User>()                       // phone -> user
    val registrations = CopyOnWriteArrayList<Registration>()
    val logs = CopyOnWriteArrayList<JsonObject>()
    /**
     * A missing, blank or non-numeric stub.latestVersion property gives 1; app-versions reports
     * whatever value this holds when called.
     */
    var latestVersion: Int = System.getProperty("stub.latestVersion")?.trim()?.toIntOrNull() ?: 1
    /**
     * Added to the issue time for each token's exp; a change affects only tokens issued
     * afterwards.
     */
    var accessTokenSeconds = 3600L
    /**
     * User, registration and ticket ids all come from this one counter, starting at 1000.
     */
    private var nextId = 1000

    /** Iranian mobile numbers in any common spelling map to 09XXXXXXXXX. */
    fun normalizePhone(raw: String): String {
        // Keeps only digits: "+98 912 345 6789" gives 989123456789 and then 09123456789,
        // "9123456789" gains a leading 0, and any other shape comes back as bare digits.
        val digits = raw.filter { it.isDigit() }
        return when {
            digits.startsWith("98") && digits.length == 12 -> "0" + digits.drop(2)
            digits.startsWith("9") && digits.length == 10 -> "0$digits"
            else -> digits
        }
    }

    /**
     * Null if no code was issued for the phone or a login has used it.
     */
    fun lastCode(phone: String): String? = codes[normalizePhone(phone)]?.first
    fun userByPhone(phone: String): User? = users[normalizePhone(phone)]
    /**
     * A linear scan, since users is keyed by phone.
     */
    private fun userById(id: Int): User? = users.values.firstOrNull { it.id == id }
    private fun now(): String = LocalDateTime.now(tehran).format(stamp)

    private class Route(val method: String, val regex: Regex, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        // {id} becomes a digit group, so "available-events/{id}" matches
        // /api/v1/available-events/42 and hands Call 42; each pattern must match the whole path.
        routes += Route(method, Regex("/api/v1/" + pattern.replace("{id}", "(\\d+)")), handler)
    }

    fun dispatch(ex: HttpExchange, path: String, bodyText: String): Reply {
        // Avatar files are answered before any route or token check, so they load without a token.
        if (ex.requestMethod == "GET") Regex("/files/avatars/(\\d+)").matchEntire(path)?.let { m ->
            val avatar = userById(m.groupValues[1].toInt())?.avatar ?: return fail(404, "تصویر یافت نشد")
            return Reply(200, null, avatar.second, avatar.first)
        }
        // Paths are matched first, ignoring method, so a known path with the wrong method gives
        // 405 rather than 404.
        val matches = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
        if (matches.isEmpty()) return fail(404, "مسیر یافت نشد")
        // Of routes matching path and method, the first registered in init wins.
        val (route, match) = matches.firstOrNull { it.first.method == ex.requestMethod } ?: return fail(405, "درخواست نامعتبر بود.")
        val call = Call(ex, match.groupValues.drop(1), bodyText)
        // Every call is authenticated; routes outside users/ ignore a userId of 0.
        call.userId = authenticate(call.bearer)
        // Only users/ paths demand a token, which is why their handlers look the user up with !!:
        // sessions are made only for stored users.
        if (path.startsWith("/api/v1/users/") && call.userId == 0) return fail(401, "لطفا دوباره وارد شوید.")
        return route.handler(call)
    }

    /** The user id of a valid, unrevoked access token, else 0. */
    private fun authenticate(token: String?): Int {
        // A missing token or a null result from verify gives 0.
        val payload = token?.let { jwt.verify(it, System.currentTimeMillis() / 1000) } ?: return 0
        // A token that passes verify but whose jti left sessions through refresh or logout still
        // gives 0.
        return sessions[payload.str("jti")]?.userId ?: 0
    }

    private fun issueTokens(user: User): JsonObject {
        // Each issue makes a new jti and session; the user's earlier sessions stay valid until
        // refresh or logout removes them.
        val jti = UUID.randomUUID().toString()
        val nowS = System.currentTimeMillis() / 1000
        val token = jwt.sign(JsonObject().apply {
            addProperty("sub", user.id.toString())
            addProperty("jti", jti)
            addProperty("iat", nowS)
            // With the default 3600, an iat of 1000 gives exp 4600.
            addProperty("exp", nowS + accessTokenSeconds)
            add("ClaimsInfo", JsonObject().apply { addProperty("userId", user.id); addProperty("mobile", user.mobile) })
        })
        // Two dashless UUIDs make a 64-character hex refresh token.
        val refresh = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")
        sessions[jti] = Session(user.id, jti, refresh)
        return JsonObject().apply { addProperty("token", token); addProperty("refreshToken", refresh) }
    }

    /** Meta as PaginationMetaDto reads it; without page/perPage the whole list is one page. */
    private fun <T> paged(items: List<T>, call: Call): Pair<List<T>, JsonObject> {
        // perPage is held to 1..100; without it one page holds the whole list, and at least 1
        // keeps an empty list from dividing by zero.
        val perPage = call.qInt("perPage")?.coerceIn(1, 100) ?: items.size.coerceAtLeast(1)
        val page = call.qInt("page")?.coerceAtLeast(1) ?: 1
        // Rounds up: 23 items at 10 a page give 3 pages, page 3 holds items 21 to 23 with
        // hasNextPage false and hasPrevPage true; a page past the end is empty, and an empty list
        // has 0 pages.
        val totalPages = (items.size + perPage - 1) / perPage
        val slice = items.drop((page - 1) * perPage).take(perPage)
        return slice to JsonObject().apply {
            addProperty("total", items.size); addProperty("page", page); addProperty("perPage", perPage)
            addProperty("totalPages", totalPages); addProperty("hasNextPage", page < totalPages); addProperty("hasPrevPage", page > 1)
        }
    }

    /**
     * Each entry is cut to id and name; children first filters by the parent id from the path.
     */
    private fun names(list: String) = ok(ref.list(list).map(::idName))
    private fun children(list: String, parentId: Int) = ok(ref.children(list, parentId).map(::idName))

    init {
        // ── auth ──
        route("POST", "auth/otp") { call ->
            val phone = normalizePhone(call.json()?.str("mobile").orEmpty())
            // After normalising, only 09 and nine more digits pass.
            if (!Regex("09\\d{9}").matches(phone)) return@route fail(400, "شماره موبایل نامعتبر است.")
            // Five digits, zero-padded: 42 becomes 00042.
            val code = "%05d".format(random.nextInt(100000))
            // Replaces any earlier code for the phone and restarts its two-minute window.
            codes[phone] = code to System.currentTimeMillis()
            // Printed to standard output; lastCode returns the same code.
            println("[stub-server] OTP for $phone: $code")
            ok(JsonObject().apply { addProperty("message", "کد تایید ارسال شد.") }, "کد تایید ارسال شد.")
        }
        route("POST", "auth/login") { call ->
            val body = call.json() ?: return@route fail(400, "درخواست نامعتبر بود.")
            val phone = normalizePhone(body.str("mobile").orEmpty())
            val issued = codes[phone] ?: return@route fail(400, "ابتدا کد تایید را دریافت کنید.")
            // Expiry is checked before the code: over 120,000 ms after issue any code is refused.
            if (System.currentTimeMillis() - issued.second > 120_000) return@route fail(400, "کد تایید منقضی شده است.")
            // A wrong code leaves the stored one in place, so it can be retried until it expires.
            if (body.str("code")?.trim() != issued.first) return@route fail(400, "کد تایید نادرست است.")
            // Removed only on success, so each code logs in once.
            codes.remove(phone)
            // First login for a phone creates its user with the next id; later logins reuse it.
            val user = users.getOrPut(phone) { User(nextId++, phone) }
            ok(issueTokens(user), "ورود با موفقیت انجام شد.")
        }
        route("POST", "auth/refresh") { call ->
            val refresh = call.json()?.str("refreshToken")
            val session = sessions.values.firstOrNull { it.refreshToken == refresh }
                ?: return@route fail(401, "لطفا دوباره وارد شوید.")
            // Dropping the old session revokes its access token and makes the refresh token
            // single-use.
            sessions.remove(session.accessJti)
            ok(issueTokens(userById(session.userId)!!), "توکن تازه شد.")
        }
        route("POST", "auth/logout") { call ->
            if (call.userId != 0) sessions.values.removeIf { it.userId == call.userId }
            ok(null, "خروج با موفقیت انجام شد.")
        }
        // Both store keys report the same latestVersion.
        route("GET", "app-versions") { _ ->
            ok(JsonObject().apply { addProperty("bazaarVersion", latestVersion); addProperty("myketVersion", latestVersion) })
        }
        route("POST", "mobile-logs") { call ->
            val body = call.json()?.takeIf { !it.str("message").isNullOrBlank() } ?: return@route fail(400, "متن گزارش خالی است.")
            // The stored copy gets the caller's userId, 0 when anonymous, and a receivedAt stamp;
            // the request body itself is not changed.
            logs += body.deepCopy().apply { addProperty("userId", call.userId); addProperty("receivedAt", now()) }
            ok(null, "گزارش ثبت شد.")
        }

        // ── references ──
        route("GET", "references/gender-types") { names("genderTypes") }
        route("GET", "references/activity-levels") { names("activityLevels") }
        route("GET", "references/organizations") { names("organizations") }
        route("GET", "references/locations/provinces") { names("provinces") }
        // Each child route lists entries whose parentId equals the id in the path.
        route("GET", "references/locations/provinces/{id}/cities") { children("cities", it.id()) }
        route("GET", "references/locations/cities/{id}/districts") { children("districts", it.id()) }
        route("GET", "references/locations/districts/{id}/rural-districts") { children("ruralDistricts", it.id()) }
        route("GET", "references/locations/rural-districts/{id}/villages") { children("villages", it.id()) }
        route("GET", "references/definitions/parent/{id}") { children("definitions", it.id()) }
        // Video links are returned whole, not cut to id and name.
        route("GET", "references/video-links") { ok(ref.list("videoLinks")) }

        // ── profile ──
        route("GET", "users/profile") { ok(profileOut(userById(it.userId)!!)) }
        route("PUT", "users/profile") { call -> updateProfile(userById(call.userId)!!, call) }

        // ── events ──
        route("GET", "available-events") { call ->
            val province = call.qInt("provinceId")
            // Without provinceId every venue is listed.
            val venues = ref.list("venues").filter { province == null || it.int("provinceId") == province }
            val (page, meta) = paged(venues.map(::venueItem), call)
            ok(page, meta = meta)
        }
        route("GET", "available-events/{id}") { call ->
            val venue = ref.byId("venues", call.id()) ?: return@route fail(404, "رویداد یافت نشد")
            ok(venueItem(venue).apply {
                // Fields the venue lacks are written as JSON null.
                for (k in listOf("description", "startAddress", "endAddress", "coordinates")) add(k, venue.get(k))
                // Anonymous calls have userId 0, and sign-up needs a token, so they get JSON null
                // here.
                add("registration", registrationOf(call.userId, venue.int("id")!!)?.let(::registrationOut) ?: JsonNull.INSTANCE)
            })
        }
        route("GET", "users/event-venues/{id}") { call ->
            registrationOf(call.userId, call.id())?.let { ok(registrationOut(it)) }
                ?: fail(404, "شما در این رویداد ثبت نام نکرده\u200cاید.")
        }
        route("POST", "users/event-venues") { call ->
            val body = call.json() ?: return@route fail(400, "درخواست نامعتبر بود.")
            val venue = ref.byId("venues", body.int("eventVenueId")) ?: return@route fail(404, "رویداد یافت نشد")
            val venueId = venue.int("id")!!
            // One registration per account and venue.
            if (registrationOf(call.userId, venueId) != null) return@route fail(400, "شما قبلا در این رویداد ثبت نام کرده\u200cاید.")
            // form arrives as JSON text in the body, defaulting to "{}", and must parse to an
            // object or array.
            val form = runCatching { JsonParser.parseString(body.str("form") ?: "{}") }.getOrNull()
                ?.takeIf { it.isJsonObject || it.isJsonArray } ?: return@route fail(400, "اطلاعات فرم نامعتبر است.")
            val province = userById(call.userId)!!.profile.int("provinceId")
            // Counted per venue: the third sign-up for a venue gets 1003.
            val registerNo = 1001 + registrations.count { it.venueId == venueId }
            registrations += Registration(nextId++, call.userId, venueId, registerNo,
                ref.byId("provinces", province ?: venue.int("provinceId"))?.str("name"), form)
            ok(null, "ثبت نام با موفقیت انجام شد.")
        }
        route("DELETE", "users/event-venues/{id}") { call ->
            val reg = registrations.firstOrNull { it.id == call.id() && it.userId == call.userId }
                ?: return@route fail(404, "شما در این رویداد ثبت نام نکرده\u200cاید.")
            registrations.remove(reg)
            ok(null, "لغو ثبت نام با موفقیت انجام شد")
        }

        // ── awards (winners) ──
        route("GET", "users/awards") { call ->
            val desc = !call.q("sortDir").equals("asc", ignoreCase = true)
            // Each filter applies only when its parameter is given: isSpecial compares the award's
            // flag with the parameter as a boolean, fullName is a substring test, nationalId
            // exact, and fromDate compares ten-character yyyy-MM-dd text, which orders as dates.
            var rows = ref.list("winners").filter { w ->
                (call.qInt("provinceId")?.let { w.int("provinceId") == it } ?: true) &&
                    (call.q("isSpecial")?.let { awardOf(w)?.get("isSpecial")?.asBoolean == it.toBoolean() } ?: true) &&
                    (call.q("fullName")?.let { w.str("fullName").orEmpty().contains(it.trim()) } ?: true) &&
                    (call.q("nationalId")?.let { w.str("nationalId") == it.trim() } ?: true) &&
                    (call.q("fromDate")?.let { w.str("receivedDate").orEmpty().take(10) >= it.take(10) } ?: true)
            }
            val key = call.q("sortBy") ?: "receivedDate"
            // Any key can be sorted on; values compare as text, so 10 comes before 9, and rows
            // lacking the key sort as empty.
            rows = rows.sortedBy { it.get(key)?.takeIf { e -> e.isJsonPrimitive }?.asString.orEmpty() }
            // Reversing the ascending sort also reverses the order of ties.
            if (desc) rows = rows.reversed()
            val (page, meta) = paged(rows.map(::winnerItem), call)
            ok(page, meta = meta)
        }
        route("GET", "users/awards/{id}") { call ->
            val w = ref.byId("winners", call.id()) ?: return@route fail(404, "جایزه یافت نشد")
            // A missing event leaves each copied event field as JSON null.
            val event = ref.byId("events", w.int("eventId"))
            val province = ref.byId("provinces", w.int("provinceId"))?.str("name")
            ok(winnerItem(w).apply {
                remove("isSpecial")
                addProperty("imageUrl", awardOf(w)?.str("imageUrl"))
                addProperty("avatarUrl", null as String?)
                add("event", JsonObject().apply {
                    for (k in listOf("id", "name", "eventLevelName", "eventTypeName")) add(k, event?.get(k))
                    addProperty("imageUrl", null as String?)
                    addProperty("provinceName", province)
                })
            })
        }

        // ── support tickets ──
        route("GET", "users/supports") { call ->
            val (page, meta) = paged(userById(call.userId)!!.tickets.reversed(), call)
            ok(page, meta = meta)
        }
        route("POST", "users/supports") { call ->
            val body = call.json()
            val subject = body?.str("subject")?.trim().orEmpty()
            val description = body?.str("description")?.trim().orEmpty()
            // A missing body counts as empty fields and gets the same 400.
            if (subject.isEmpty() || description.isEmpty()) return@route fail(400, "موضوع و متن درخواست را وارد کنید.")
            val ticket = JsonObject().apply {
                addProperty("id", nextId++); addProperty("subject", subject); addProperty("description", description)
                // Every new ticket starts at status 1 with no answer; nothing in this class
                // changes them.
                addProperty("createdAt", now()); addProperty("answerStatusId", 1)
                addProperty("answerStatusName", "در انتظار پاسخ"); addProperty("answer", null as String?)
            }
            userById(call.userId)!!.tickets += ticket
            ok(JsonObject().apply { addProperty("id", ticket.int("id")) }, "درخواست شما ثبت شد.")
        }

        // ── hydration ──
        route("GET", "users/hydration-config") { ok(hydrationOf(userById(it.userId)!!)) }
        route("PUT", "users/hydration-config") { call ->
            val user = userById(call.userId)!!
            val body = call.json() ?: return@route fail(400, "درخواست نامعتبر بود.")
            val config = hydrationOf(user)
            // Merges only keys the config already has, and only primitive values; types are not
            // checked, so a goalMl of "abc" is stored as text.
            for ((k, v) in body.entrySet()) if (config.has(k) && v.isJsonPrimitive) config.add(k, v)
            user.hydration = config
            ok(config, "تنظیمات ذخیره شد.")
        }

        // ── activities (yearly report and upload) ──
        route("GET", "users/activities") { call ->
            val year = runCatching { LocalDate.parse(call.q("date")).year }.getOrNull()
                ?: return@route fail(400, "تاریخ نامعتبر است.")
            val user = userById(call.userId)!!
            ok(JsonObject().apply {
                // Keys match by year prefix, such as 2024-, and come out in key order.
                add("entries", JsonArray().apply { user.days.filterKeys { it.startsWith("$year-") }.values.forEach(::add) })
                add("measurements", JsonArray().apply { user.measurements.filterKeys { it.startsWith("$year-") }.values.forEach(::add) })
            })
        }
        route("POST", "users/activities") { call ->
            val body = call.json() ?: return@route fail(400, "درخواست نامعتبر بود.")
            val entries = body.getAsJsonArray("entries")?.map { it.asJsonObject }.orEmpty()
            val measurements = body.getAsJsonArray("measurements")?.map { it.asJsonObject }.orEmpty()
            // Everything is checked before anything is stored, so one bad entry or measurement
            // rejects the whole upload.
            if (entries.any { runCatching { LocalDate.parse(it.str("date")) }.isFailure } ||
                measurements.any { it.str("measureAt").isNullOrBlank() || it.int("bpm") == null }
            ) return@route fail(400, "اطلاعات ارسالی نامعتبر است.")
            val user = userById(call.userId)!!
            // An entry replaces one with the same date, a measurement one with the same measureAt.
            entries.forEach { user.days[it.str("date")!!] = it }
            measurements.forEach { user.measurements[it.str("measureAt")!!] = it }
            ok(null, "اطلاعات با موفقیت ثبت شد.")
        }
    }

    // ── shapes ──

    private fun hydrationOf(user: User): JsonObject = user.hydration?.deepCopy() ?: JsonObject().apply {
        addProperty("activated", true); addProperty("goalMl", 2000); addProperty("cupMl", 250)
        addProperty("fromTime", 480); addProperty("toTime", 1320); addProperty("hydrationModeTypeId", 2)
        addProperty("timeInterval", 60); addProperty("stepInterval", 2000); addProperty("soundOn", true)
        addProperty("hydrationSoundId", 1)
    }

    private fun eventOf(venue: JsonObject): JsonObject {
        // A copy, so the reference data stays unchanged; a missing event gives an empty object.
        val event = ref.byId("events", venue.int("eventId"))?.deepCopy() ?: JsonObject()
        val form = event.get("form")
        // The event form goes out as JSON text, or null when absent.
        event.addProperty("form", if (form == null || form.isJsonNull) null else gson.toJson(form))
        val venueIds = ref.list("venues").filter { it.int("eventId") == event.int("id") }.mapNotNull { it.int("id") }
        // Base count plus sign-ups at all the event's venues: 5 plus 2 and 1 at two venues gives
        // 8.
        event.addProperty("participantCount", (event.int("participantCount") ?: 0) + registrations.count { it.venueId in venueIds })
        return event
    }

    private fun venueItem(venue: JsonObject) = JsonObject().apply {
        val id = venue.int("id")
        addProperty("id", id)
        addProperty("provinceName", ref.byId("provinces", venue.int("provinceId"))?.str("name"))
        addProperty("distance", venue.int("distance"))
        // Counts only this venue's sign-ups, unlike the event count.
        addProperty("participantCount", (venue.int("participantCount") ?: 0) + registrations.count { it.venueId == id })
        add("event", eventOf(venue))
    }

    /**
     * At most one match, as the sign-up route refuses a second registration for the same pair.
     */
    private fun registrationOf(userId: Int, venueId: Int) = registrations.firstOrNull { it.userId == userId && it.venueId == venueId }

    private fun registrationOut(r: Registration) = JsonObject().apply {
        addProperty("id", r.id); addProperty("provinceName", r.provinceName); addProperty("registerNo", r.registerNo)
    }

    /**
     * Null when the event, its awards or that awardId is missing.
     */
    private fun awardOf(winner: JsonObject): JsonObject? = ref.byId("events", winner.int("eventId"))
        ?.getAsJsonArray("awards")?.map { it.asJsonObject }?.firstOrNull { it.int("id") == winner.int("awardId") }

    private fun winnerItem(w: JsonObject) = JsonObject().apply {
        val award = awardOf(w)
        val event = ref.byId("events", w.int("eventId"))
        val province = ref.byId("provinces", w.int("provinceId"))?.str("name")
        addProperty("id", w.int("id"))
        // False when there is no award or its flag is missing.
        addProperty("isSpecial", award?.get("isSpecial")?.asBoolean == true)
        addProperty("receivedDate", w.str("receivedDate"))
        addProperty("fullName", w.str("fullName"))
        addProperty("provinceName", province)
        add("award", award?.let { a -> JsonObject().apply { for (k in listOf("id", "name", "isSpecial", "imageUrl")) add(k, a.get(k)) } })
        add("event", JsonObject().apply { addProperty("id", event?.int("id")); addProperty("name", event?.str("name")); addProperty("provinceName", province) })
    }

    // ── profile ──

    /** Profile fields as UserInfoData names them, each id with the list that names it. */
    private val idFields = mapOf(
        "genderTypeId" to "genderTypes", "organizationId" to "organizations", "activityLevelId" to "activityLevels",
        "provinceId" to "provinces", "cityId" to "cities", "districtId" to "districts",
        "ruralDistrictId" to "ruralDistricts", "villageId" to "villages",
    )
    private val intFields = setOf("height", "weight", "dailyGoal")
    private val textFields = setOf("firstName", "lastName", "birthDate", "address", "nationalId", "postalCode")
    /**
     * Alternate names map to profile keys before any check, so gender 2 is stored as genderTypeId.
     */
    private val aliases = mapOf("gender" to "genderTypeId", "activityPatternId" to "activityLevelId")

    private fun profileOut(user: User) = user.profile.deepCopy().apply {
        // provinceId gives provinceName from the provinces list, null when unset or unknown; the
        // stored profile is copied, not changed.
        for ((key, list) in idFields) addProperty(key.removeSuffix("Id") + "Name", ref.byId(list, int(key))?.str("name"))
    }

    private fun updateProfile(user: User, call: Call): Reply {
        val body = call.json() ?: return fail(400, "درخواست نامعتبر بود.")
        val p = user.profile
        for ((rawKey, value) in body.entrySet()) {
            val key = aliases[rawKey] ?: rawKey
            when {
                // Keys outside the three sets are ignored.
                key !in idFields && key !in intFields && key !in textFields -> Unit
                // JSON null clears the field.
                value.isJsonNull -> p.remove(key)
                key in textFields -> p.addProperty(key, value.asString)
                else -> {
                    // Number and id fields must read as integers, and ids must exist in their
                    // list; on failure this returns 400, but fields earlier in the body are
                    // already saved.
                    val n = runCatching { value.asInt }.getOrNull() ?: return fail(400, "اطلاعات ارسالی نامعتبر است.")
                    if (key in idFields && ref.byId(idFields.getValue(key), n) == null) return fail(400, "اطلاعات ارسالی نامعتبر است.")
                    p.addProperty(key, n)
                }
            }
        }
        // The picture comes from the first object-valued field holding data or deleteCurrentImage,
        // whatever its key.
        body.entrySet().map { it.value }.filter { it.isJsonObject }.map { it.asJsonObject }
            .firstOrNull { it.has("data") || it.has("deleteCurrentImage") }?.let { image ->
                val data = image.str("data")
                // Deletion runs before new data, so a body with both ends with the new picture.
                if (image.get("deleteCurrentImage")?.asBoolean == true) { user.avatar = null; p.remove("avatarUrl") }
                if (!data.isNullOrBlank()) {
                    // A data URL prefix such as data:image/png;base64, gives image/png; without
                    // one image/jpeg is assumed.
                    val mime = Regex("^data:([^;,]+)").find(data)?.groupValues?.get(1) ?: "image/jpeg"
                    // Decodes the text after base64, or the whole string when that marker is
                    // absent; undecodable data gives 400.
                    val bytes = runCatching { Base64.getMimeDecoder().decode(data.substringAfter("base64,")) }.getOrNull()
                        ?: return fail(400, "تصویر ارسالی نامعتبر است.")
                    user.avatar = mime to bytes
                    // v changes with each upload, so each picture gets a new URL.
                    p.addProperty("avatarUrl", "${call.host}/files/avatars/${user.id}?v=${System.currentTimeMillis()}")
                }
            }
        return ok(profileOut(user), "اطلاعات پروفایل ذخیره شد.")
    }
}
