/*
 * Bundles many small callbacks into one function object: the integer kind chooses a branch, the
 * two constructor values fill that branch's captured slots, and the single call argument carries
 * the per-call input. The branches cover several jobs: database writes on a SqliteConnection,
 * entering landscape with the system bars hidden, registering back callbacks, form and selection
 * handlers, a home-screen step summary, job shutdown bookkeeping, and picking a font by weight and
 * style through a two-level cache. Each branch casts its slots to the types it expects, so a
 * mismatched kind and value pair fails with a ClassCastException. Kinds 2, 6, 9, 13, 14, 18 and 21
 * return a value; every other branch returns Unit.
 */
package app.account.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.WindowInsetsController
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.common.ActivityResultRequest
import app.common.AsyncFontResult
import auth.AuthOtpScreen
import auth.AuthScreenContent
import backpress.BackNavigationHelper
import app.common.Callback1
import app.common.CallbackHolder
import app.common.CallbackRemoval
import app.common.ConsentLauncher
import app.common.FontCacheHolder
import app.common.FontCacheKey
import app.common.FontCacheValue
import app.common.FontEntry
import app.common.FontListSource
import app.common.FontLoadJob
import app.common.FontLoadState
import app.common.FontRequestKey
import app.common.FontRequestState
import app.common.FontResult
import app.common.FontSourceDefault
import app.common.FontSourceSystem
import app.common.FontWeight
import app.common.HandlerHolder
import app.common.JobCoordinator
import app.common.PermissionRequest
import app.common.PrivacyPolicyRepository
import app.common.Runnable0
import steps.TodaySessionState
import app.common.WorkerState
import app.controller.InsetsController
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.form.FormValidation
import app.home.HomeViewModel
import app.home2.HomeContent
import app.insets.WindowInsetsHelper
import app.persistence.dao.AppMetaRepository
import app.persistence.dao.EventDaoImpl
import app.persistence.dao.SleepProcessorStateDaoImpl
import app.persistence.dao.SleepRawEventDaoImpl
import app.persistence.dao.SleepSessionDaoImpl
import app.persistence.sqlite.SqliteConnection
import app.player.WindowRestore
import app.stats.ui.GoalRange
import app.stats.ui.SelectOption
import app.ui.screens.FontTypefaceFactory
import app.window.WindowDecor
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity
import com.quavevex.gam_iran.core.profile.IdNameItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Each instance is a one-argument function whose behaviour is fixed at construction by kind. The
 * slots first and second hold whatever that kind captured, such as a DAO and an entity, or a SQL
 * string and its ids.
 */
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    // Same as the primary constructor with the two captured values given in reverse order;
    // the flag only selects this overload.
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind, first, second)

    /**
     * Runs the branch chosen by kind against the call argument p1. Results of branches that do not
     * return early are discarded, and the call yields Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Selection handler: finds the item whose id, as text, equals the chosen option's
                // key and passes it to the captured action. A null id compares as empty text, and
                // when nothing matches the action is not called.
                val onSelected = first as List<IdNameItem>
                val onAction = second as (Any?) -> Any?
                val key = (p1 as SelectOption).key
                // Only the first match is used, so duplicate ids after the first are ignored.
                val opt = onSelected.firstOrNull { it.id?.toString().orEmpty() == key }
                opt?.let { onAction(it) }
            }
            // The connection arrives per call, while the repository and the entity to insert were
            // captured when the function was built.
            1 -> (first as AppMetaRepository).adapter.insert(p1 as SqliteConnection, second as AppMetaEntity)
            2 -> {
                val e = second as HeartRateReadingEntity
                val conn = p1 as SqliteConnection
                // Returns the id produced by the insert, so the caller receives the new row's key
                // rather than Unit.
                return (first as EventDaoImpl).adapter.insertAndReturnId(conn, e)
            }
            3 -> {
                val sql = first as String
                val args = second as ArrayList<Long>
                val conn = p1 as SqliteConnection
                // Runs a captured SQL statement, binding each captured id to successive
                // placeholders. The statement is closed in finally, so it is released even when
                // binding or executing throws.
                val stmt = conn.prepare(sql)
                try {
                    // SQLite parameters are 1-based, so the id at list index 0 binds to
                    // placeholder 1. The SQL must have exactly as many placeholders as the list
                    // has ids.
                    args.forEachIndexed { i, id -> stmt.bindLong(i + 1, id) }
                    stmt.execute()
                } finally {
                    stmt.close()
                }
            }
            4 -> {
                val ids = first as List<Long>
                val sql = second as String
                val conn = p1 as SqliteConnection
                // Same work as kind 3, but here the id list sits in the first slot and the SQL in
                // the second.
                val stmt = conn.prepare(sql)
                try {
                    ids.forEachIndexed { i, id -> stmt.bindLong(i + 1, id) }
                    stmt.execute()
                } finally {
                    stmt.close()
                }
            }
            5 -> {
                val dao = first as SleepProcessorStateDaoImpl
                val state = second as SleepProcessorStateEntity
                val conn = p1 as SqliteConnection
                // Writes the captured processor state through the DAO's adapter on the connection
                // passed in for this call.
                dao.adapter.insert(conn, state)
            }
            6 -> {
                val dao = first as SleepRawEventDaoImpl
                val evt = second as SleepRawEventEntity
                val conn = p1 as SqliteConnection
                // Like kind 2, this returns the id from the insert for the captured raw event.
                return dao.adapter.insertAndReturnId(conn, evt)
            }
            7 -> {
                val self = second as SleepSessionDaoImpl
                val updates = first as List<Any?>?
                val connection = p1 as SqliteConnection
                val adapter = self.insertAdapter
                if (updates != null) {
                    // One statement is prepared and reused for every item, and use closes it
                    // afterwards. nullif(?, 0) turns a rowId of 0 into NULL, so such a row gets a
                    // fresh rowid, while a non-zero rowId replaces the existing row.
                    connection.prepare("INSERT OR REPLACE INTO `sleep_session` (`rowId`,`sessionId`,`startTimeEpochMillis`,`endTimeEpochMillis`,`durationMinutes`,`isManualEdited`,`wakeDateKey`,`isSynced`,`lastSyncedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)").use { stmt ->
                        for (item in updates) {
                            // Null entries are skipped, and a null list writes nothing.
                            if (item != null) {
                                adapter.bind(stmt, item)
                                stmt.execute()
                                // Resetting after each execute lets the next item rebind the same
                                // prepared statement.
                                stmt.reset()
                            }
                        }
                    }
                }
            }
            // Kind 8, a league tier's leading bar, is app/dashboard/CompetitionScreen.kt TierRow.
            9 -> {
                // Enters a landscape immersive mode and returns what is needed to undo it. With a
                // null activity there is no window and no controller, so only the returned
                // WindowRestore is built.
                val activity = first as Activity?
                val view = second as View
                var controller: InsetsController? = null
                val window = activity?.window
                if (window != null) {
                    controller = InsetsController(window, view)
                }
                // The current orientation is saved before it is overridden, so the WindowRestore
                // can put it back. A missing activity records SCREEN_ORIENTATION_UNSPECIFIED.
                val originalOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                // Forces landscape while still letting the sensor choose between its two sides.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                if (window != null) {
                    // Turning off fits-system-windows lets the content draw under the bars that
                    // are hidden next.
                    WindowDecor.setFitsSystemWindows(window, false)
                }
                if (controller != null) {
                    val helper = controller.impl as WindowInsetsHelper
                    // Hide the system bars (type mask 0x207)
                    when (helper.kind) {
                        0 -> {
                            var type = 1
                            // Walks single bits 1, 2, 4 … 512 and acts on the ones set in the
                            // mask. For 0x207 those are 1, 2, 4 and 512, and only bits 1 and 2
                            // have actions here, each adding a system UI flag.
                            while (type <= 512) {
                                if ((0x207 and type) != 0) {
                                    when (type) {
                                        1 -> helper.addSystemUiFlag(4)
                                        2 -> helper.addSystemUiFlag(2)
                                        8 -> ((helper.delegate as InsetsController).impl as InsetsController).hide()
                                    }
                                }
                                type = type shl 1
                            }
                        }
                        else -> (helper.delegate as WindowInsetsController).hide(519)
                    }
                    // Applies the helper's behaviour setting after the bars are hidden.
                    helper.applyBehavior()
                }
                // The caller keeps this object to restore the window, the orientation and the bars
                // when it is done.
                return WindowRestore(controller, window, activity, originalOrientation)
            }
            // Kind 10, the player's VideoView binding, is app/videos/VideoPlayerSheetContent.kt bindVideo.
            // Kind 11, the auth graph, is app/factories/AuthGate.kt AuthNavHost.
            // Kind 12, the SMS consent handler, is auth/AuthOtpScreen.kt SmsCodeAutofill.
            13 -> {
                val owner = first as BackNavigationHelper
                val callback = second as ActivityResultRequest
                // The callback is registered before the removal object is built, so the returned
                // object always refers to a live registration.
                owner.addCallback(callback)
                return CallbackRemoval(5, owner, callback)
            }
            14 -> {
                val owner = first as BackNavigationHelper
                val state = second as PermissionRequest
                owner.addCallback(state)
                // Same as kind 13 but for a permission request, with kind 6 stored in the returned
                // CallbackRemoval.
                return CallbackRemoval(6, owner, state)
            }
            15 -> {
                val repository = first as PrivacyPolicyRepository
                val onSuccess = second as () -> Any?
                val version = p1 as Int
                // Loads privacy entries with the given version as both bounds, and uses only the
                // first. An empty result means onSuccess is not called.
                val policies = repository.load(version, version, "privacy").firstOrNull()
                if (policies != null) { onSuccess() }
            }
            16 -> {
                val current = first as (Any?, Any?) -> Any?
                val evt = second as FormOptionDef
                val checked = p1 as Boolean
                // Forwards the option's value with its new checked state, so a two-argument
                // handler can add or remove that value.
                current(evt.value, checked)
            }
            17 -> {
                val progress = first as FormFieldDef
                val amount = second as (Any?) -> Any?
                val isSelected = p1 as String
                // The field definition decides how the typed text is normalised. A null result is
                // passed on as an empty string.
                val progress2 = FormValidation.normalizeFieldValue(progress, isSelected)
                amount(progress2?.toString() ?: "")
            }
            18 -> {
                val amount = first as TodaySessionState
                val list = second as HomeViewModel
                val it = p1 as HomeContent
                val goalSteps = it.stepGoal
                // Percent of goal, capped to 0–100. For example, a goal of 8000 with 2000 steps
                // gives 25, and 9000 steps gives 112, which is capped to 100. A goal of 0 or less
                // gives 0, which also avoids dividing by zero.
                val progress = if (goalSteps > 0) {
                    ((amount.todaySteps * 100f) / goalSteps).toInt().coerceIn(0, 100)
                } else 0
                val todayCalories = amount.todayCalories.toInt()
                // A negative remainder, when steps exceed the goal, becomes 0. With a goal of 8000
                // and 2000 steps it is 6000.
                val remainingSteps = (goalSteps - amount.todaySteps).takeIf { it >= 0 } ?: 0
                // Returns a copy of the current content instead of changing it in place.
                // calorieProgress reuses the step percentage, so 25 becomes 0.25.
                return it.copy(
                    todaySteps = amount.todaySteps,
                    dailyProgress = progress,
                    todayCalories = todayCalories,
                    calorieProgress = progress / 100f,
                    progressTarget = remainingSteps,
                    calories = amount.todaySteps * 0.00075,
                    weeklySteps = HomeViewModel.buildWeeklySteps(list.stepHistory, goalSteps, amount.todaySteps)
                )
            }
            19 -> {
                val requestKey = first as CallbackHolder
                val onDismissed = second as Callback1?
                val it = p1
                // The value is recorded on the holder before the optional callback sees it. A null
                // callback still records.
                requestKey.record(it)
                onDismissed?.accept(it)
            }
            20 -> {
                val cause = first as JobCoordinator
                var originalCause = second as Throwable?
                var finalException = p1 as Throwable?
                synchronized(cause.lock) {
                    if (originalCause != null) {
                        if (finalException != null) {
                            // A cancellation reported during shutdown is treated as no extra
                            // error.
                            if (finalException is CancellationException) {
                                finalException = null
                            }
                            if (finalException != null) {
                                // Any other later error is attached to the original cause as
                                // suppressed, so the first failure stays the reported one.
                                originalCause.addSuppressed(finalException)
                            }
                        }
                    } else {
                        originalCause = null
                    }
                    // Both the stored cause and the ShutDown state are set inside the lock, so a
                    // reader holding the lock sees them change together.
                    cause.failureCause = originalCause
                    cause.stateFlow.updateState(null, WorkerState.ShutDown)
                }
            }
            21 -> {
                val state = first as FontRequestState
                val key = second as FontRequestKey
                // Resolves a font request. A family that lists fonts is matched by style and
                // weight and then loaded through the cache. Any other family falls through to the
                // platform path below.
                val onChildAdded = p1 as (Any?) -> Any?

                val listAdapter = state.listAdapter
                val platformLoader = state.platformLoader
                val fallbackTypeface = state.fallbackTypeface
                val family = key.family
                var result: Any?
                if (family !is FontListSource) {
                    result = null
                } else {
                    val fonts = family.fonts
                    val weight = key.weight
                    val style = key.style
                    // Fonts with exactly the requested weight
                    var matched = ArrayList<FontEntry>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        // Style must match as well as weight.
                        if (font.weight == weight && font.style == style) {
                            matched.add(font)
                        }
                    }
                    if (matched.isEmpty()) {
                        val sameStyle = ArrayList<FontEntry>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if (font.style == style) {
                                sameStyle.add(font)
                            }
                        }
                        // Without an exact match, candidates are the fonts of the requested style,
                        // or all fonts when none has that style.
                        val candidates: List<FontEntry> = if (sameStyle.isNotEmpty()) sameStyle else fonts
                        val target = weight.weight
                        // For a request below the lower bound, the nearest lighter weight wins,
                        // and the nearest heavier one is used only if none is lighter. For
                        // example, a target of 250 with weights 100, 200 and 600 picks 200.
                        if (weight.compareTo(FontWeight.lowerBound) < 0) {
                            // Light request: nearest lighter weight, else nearest heavier
                            var lighter: FontWeight? = null
                            var heavier: FontWeight? = null
                            for (i in 0 until candidates.size) {
                                val candidate = candidates[i].weight
                                val value = candidate.weight
                                if (value < target) {
                                    if (lighter == null || value > lighter.weight) {
                                        lighter = candidate
                                    }
                                } else {
                                    // Since value is at least target here, this means an exact
                                    // weight. Both choices are set to it and the search stops.
                                    if (value <= target) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value < heavier.weight) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // Only when no lighter weight exists does the heavier one fill in.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every candidate with the chosen weight is kept, so several fonts can
                            // match and the first is used below.
                            matched = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if (font.weight == lighter) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val upper = FontWeight.upperBound
                            // Above the upper bound the preference flips: nearest heavier first,
                            // else nearest lighter. For example, a target of 800 with weights 600
                            // and 700 finds no heavier weight and picks 700.
                            if (weight.compareTo(upper) > 0) {
                                // Heavy request: nearest heavier weight, else nearest lighter
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until candidates.size) {
                                    val candidate = candidates[i].weight
                                    val value = candidate.weight
                                    if (value < target) {
                                        if (lighter == null || value > lighter.weight) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (value <= target) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value < heavier.weight) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val font = candidates[i]
                                    if (font.weight == lighter) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Middle request: search up to the upper bound first
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until candidates.size) {
                                    val candidate = candidates[i].weight
                                    // Between the bounds, only weights up to the upper bound are
                                    // searched first, preferring the nearest heavier, else the
                                    // nearest lighter, within that range.
                                    if (candidate.weight <= upper.weight) {
                                        val value = candidate.weight
                                        if (value < target) {
                                            if (lighter == null || value > lighter.weight) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (value <= target) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value < heavier.weight) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val font = candidates[i]
                                    if (font.weight == lighter) {
                                        matched.add(font)
                                    }
                                }
                                // If no weight at or below the upper bound exists, the search
                                // repeats over weights at or above it, with the same heavier-first
                                // preference.
                                if (matched.isEmpty()) {
                                    // Then from the upper bound upwards
                                    val lowerLimit: FontWeight? = FontWeight.upperBound
                                    var lighterAbove: FontWeight? = null
                                    var heavierAbove: FontWeight? = null
                                    for (i in 0 until candidates.size) {
                                        val candidate = candidates[i].weight
                                        if (lowerLimit == null || candidate.weight >= lowerLimit.weight) {
                                            val value = candidate.weight
                                            if (value < target) {
                                                if (lighterAbove == null || value > lighterAbove.weight) {
                                                    lighterAbove = candidate
                                                }
                                            } else {
                                                if (value <= target) {
                                                    lighterAbove = candidate
                                                    heavierAbove = lighterAbove
                                                    break
                                                }
                                                if (heavierAbove == null || value < heavierAbove.weight) {
                                                    heavierAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (heavierAbove != null) {
                                        lighterAbove = heavierAbove
                                    }
                                    matched = ArrayList(candidates.size)
                                    for (i in 0 until candidates.size) {
                                        val font = candidates[i]
                                        if (font.weight == lighterAbove) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val cache = listAdapter.cache
                    val loadResult: Pair<List<Any?>?, Any?>
                    if (matched.size > 0) {
                        val font = matched[0]
                        // Checks the LRU cache first, then the permanent cache, under the cache
                        // lock.
                        val cached = synchronized(cache.lock) {
                            val cacheKey = FontCacheKey(font)
                            (cache.lruCache.get(cacheKey) as FontCacheValue?)
                                ?: (cache.permanentCache.get(cacheKey) as FontCacheValue?)
                        }
                        val loaded: Any?
                        if (cached != null) {
                            loaded = cached.value
                        } else {
                            // A loader exception does not propagate. The fallback typeface for the
                            // key takes its place and is cached like a loaded one.
                            val fromPlatform: Any? = try {
                                platformLoader.load(font)
                            } catch (e: Exception) {
                                fallbackTypeface(key)
                            }
                            val cacheKey = FontCacheKey(font)
                            synchronized(cache.lock) {
                                // A null load is remembered in the permanent cache. Later requests
                                // find that entry, get a null value and go straight to the
                                // fallback without calling the loader again.
                                if (fromPlatform == null) {
                                    cache.permanentCache.put(cacheKey, FontCacheValue(null))
                                } else {
                                    cache.lruCache.put(cacheKey, FontCacheValue(fromPlatform))
                                }
                            }
                            loaded = fromPlatform
                        }
                        // Only a null cached or loaded value reaches the fallback here.
                        val typeface = loaded ?: fallbackTypeface(key)
                        // Adjusts the chosen typeface for the requested weight, style and
                        // synthesis settings, since the matched font may differ from the request.
                        val synthesized = WindowInsetsHelper.synthesizeTypeface(key.synthesis, typeface, font, key.weight, key.style)
                        loadResult = Pair(null, synthesized)
                    } else {
                        loadResult = Pair(null, fallbackTypeface(key))
                    }
                    val pendingFonts = loadResult.first
                    val initialTypeface = loadResult.second
                    // A result without pending fonts is returned at once as a finished FontResult.
                    if (pendingFonts == null) {
                        result = FontResult(initialTypeface, true)
                    } else {
                        val asyncLoader = FontLoadJob(pendingFonts, initialTypeface, key, listAdapter.cache, onChildAdded, platformLoader)
                        // UNDISPATCHED starts the load on the calling thread until its first
                        // suspension. The AsyncFontResult gives the caller a handle to that job.
                        listAdapter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                            asyncLoader.load()
                        }
                        result = AsyncFontResult(asyncLoader)
                    }
                }
                if (result == null) {
                    val platformResolver = state.platformAdapter.resolver
                    val requestedFamily = key.family
                    val requestedStyle = key.style
                    val requestedWeight = key.weight
                    val platformResult: FontResult? = when {
                        // A missing or default family uses the platform default typeface, and a
                        // system family uses sans-serif, both at the requested weight and style.
                        requestedFamily == null || requestedFamily is FontSourceDefault ->
                            FontResult(FontTypefaceFactory.create(null, requestedWeight, requestedStyle), true)
                        requestedFamily is FontSourceSystem ->
                            FontResult(FontTypefaceFactory.create("sans-serif", requestedWeight, requestedStyle), true)
                        else -> null
                    }
                    if (platformResult == null) {
                        // Any other family that did not list fonts cannot be resolved and ends the
                        // request with an exception.
                        throw IllegalStateException("Could not load font")
                    }
                    result = platformResult
                }
                return result
            }
            22 -> {
                val cache = first as FontCacheHolder
                val key = second as FontRequestKey
                val result = p1 as FontLoadState

                synchronized(cache.lock) {
                    // Results that may be cached replace the entry for the key. Other results
                    // remove any earlier entry, so a stale value is not served.
                    if (result.isCacheable()) {
                        cache.lruCache.put(key, result)
                    } else {
                        cache.lruCache.remove(key)
                    }
                }
            }
            23 -> {
                val min = first as GoalRange
                val initialVal = second as (Any?) -> Any?
                val value = p1 as Float
                // Maps a 0–1 slider position onto the goal range before snapping. For example, a
                // range of 1000 to 5000 at 0.5 gives 1000 + 2000 = 3000, and positions outside 0–1
                // are clamped first.
                val raw = min.min + (value.coerceIn(0f, 1f) * (min.max - min.min)).toInt()
                initialVal(min.snapToStep(raw))
            }
            else -> {
                val updateSectionsStates = first as HandlerHolder
                val callback = second as Runnable0
                // Any kind without its own branch reaches here and removes the captured runnable
                // from the holder's handler, cancelling it if it has not yet run.
                updateSectionsStates.handler.removeCallbacks(callback)
            }
        }
        return Unit
    }
}
