/*
 * Collects unrelated helpers: a Compose hydration dashboard and privacy screen, OkHttp TLS name
 * parsing, coroutine context element helpers, reflective class lookup, gathering form field
 * defaults from nested field trees, and status bar appearance control. TrackerContent reads a
 * DashboardState and renders one of three things: a loading block, an activation card or the full
 * dashboard. It passes user actions out through its callback parameters, and its only local state
 * is whether the custom amount sheet is open. formToFieldMap relies on the top-level flattenFields
 * to walk nested fields, and the remaining functions keep no state.
 */
package app.forms

import android.content.Context
import android.os.Build
import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.LocalDrink
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.core.view.WindowCompat
import app.form.DynamicForm
import app.form.FormFieldDef
import hydration.DashboardState
import hydration.HistoryView
import app.home2.HomeTab
import app.player2.TrackScreenVisit
import app.ui.components.BottomBar
import app.ui.hydration2.PeriodSelector
import app.ui.hydration2.DailyGlassesSection
import app.ui.hydration2.DailyProgressCard
import app.ui.hydration2.DailySummaryCard
import app.ui.hydration2.HeaderBar
import app.ui.hydration2.LoadingIndicator
import app.ui.hydration2.SectionHeader
import app.ui.hydration2.HistoryContent
import app.ui.hydration2.StreakSummary
import app.ui.hydration2.TrackingActivationCard
import app.ui.hydration2.WaterActionButtons
import app.ui.sheets.CustomMlSheet
import app.theme.AppDimens
import app.theme.AppTheme
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.TlsVersion

object TrackerUtils {
    @JvmField
    var primaryStyle: ImageVector? = null

    @JvmField
    var secondaryStyle: ImageVector? = null

    @Composable
    fun PrivacyScreen(onBack: () -> Unit) {
        // Records the visit under the name Privacy, routes the system back gesture to the same
        // onBack the screen receives, and then delegates drawing to the privacy screen in
        // app.ui.privacy.
        TrackScreenVisit("Privacy", false, true)

        BackHandler(onBack = onBack)
        app.ui.privacy.PrivacyScreen(onBack, Modifier)
    }

    /**
     * Renders purely from state: apart from opening the custom amount sheet, every button and
     * selector reports through the matching callback, so the caller owns all data changes and
     * recomposes this with a new DashboardState.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TrackerContent(
        state: DashboardState,
        onInfoClick: () -> Unit,
        onOpenSettings: () -> Unit,
        onActivate: () -> Unit,
        onAddCup: () -> Unit,
        onRemoveLastCup: () -> Unit,
        onGlassTap: (Int) -> Unit,
        onCustomMl: (Int) -> Unit,
        onAnalyticsViewChange: (HistoryView) -> Unit,
        onPreviousPeriod: () -> Unit,
        onNextPeriod: () -> Unit,
        onSettingsClick: (HomeTab) -> Unit,
        onAddWater: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val isLoading = state.isLoading

        val daily = state.daily

        // Whether the custom amount sheet is shown
        val showCustomDialog = remember { mutableStateOf(false) }
        // skipPartiallyExpanded makes the sheet open straight to full height with no half-open
        // stop, and the state is remembered across recompositions.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // The Box layers the BottomBar over the scrolling Column, so the content scrolls
        // underneath a bar fixed to the bottom edge.
        Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.screenPadding)
                    .padding(bottom = AppDimens.bottomPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
            ) {
                // HeaderBar gets !isLoading, which is false exactly while the loading block below
                // is shown.
                HeaderBar(onInfoClick, onOpenSettings, !isLoading)

                // When isLoading is true only the loading block shows; the full dashboard renders
                // only when isLoading is false and tracking is activated.
                if (isLoading) {

                    LoadingIndicator()

                } else if (!state.config.activated) {

                    // Shown once loading is done but config.activated is false; the card gets
                    // onActivate together with the save-in-progress flag.
                    TrackingActivationCard(onActivate, state.isSavingActivation)

                } else {

                    DailyProgressCard(daily)

                    // tool is today's cup log; its size is the logged cup count that both messages
                    // below compare against.
                    val tool = daily.cupsLog
                    val goal = daily.goalMl

                    SectionHeader("لیوان‌های امروز", Icons.Outlined.LocalDrink)

                    DailyGlassesSection(daily, onGlassTap)

                    SectionHeader("ثبت سریع", Icons.Filled.Add)

                    // The third button does not call out; it only flips showCustomDialog to true,
                    // which opens the bottom sheet declared after the Box.
                    WaterActionButtons(
                        onAddCup,
                        onRemoveLastCup,
                        { showCustomDialog.value = true }
                    )

                    SectionHeader("\u0622\u0645\u0627\u0631 \u067e\u06cc\u0634\u0631\u0641\u062a", Icons.AutoMirrored.Filled.TrendingUp)

                    // PeriodSelector shows the current historyView and reports a new choice
                    // through onAnalyticsViewChange, while HistoryContent gets the whole state
                    // plus the period paging callbacks.
                    PeriodSelector(state.historyView, onAnalyticsViewChange)

                    HistoryContent(state, onPreviousPeriod, onNextPeriod)

                    SectionHeader(
                        "\u0627\u0646\u06af\u06cc\u0632\u0647 \u0648 \u062f\u0633\u062a\u0627\u0648\u0631\u062f\u0647\u0627",
                        Icons.Filled.EmojiEvents
                    )

                    // Days that reached the full goal, and the average progress of the tracked days
                    val completedDays = state.weeklyState.count { it.percentComplete >= 100 }
                    // Completed days come from weeklyState while the average uses only
                    // monthlyState entries flagged inCurrentMonth, so the two numbers cover
                    // different ranges.
                    val trackedDays = state.monthlyState.filter { it.inCurrentMonth }
                    val averagePercent = if (trackedDays.isEmpty()) {
                        0
                    } else {
                        // The mean is truncated toward zero: percents 40, 55 and 71 average 55.33
                        // and give 55, and an empty month gives 0 through the branch above.
                        trackedDays.map { it.percentComplete }.average().toInt()
                    }

                    StreakSummary(state.awards, completedDays, averagePercent)

                    SectionHeader("بینش امروز", Icons.Outlined.Lightbulb)

                    // Checks run from most to least progress and the first match wins: above goal,
                    // then isGoalReached, then at least half the goal, then any cup logged, else
                    // the no-cups message. With goal 2000 and exactly 2000 ml consumed the first
                    // branch fails, since it needs strictly more.
                    val statusMessage = if (daily.totalConsumedMl > goal) {
                        "\u0639\u0627\u0644\u06cc! \u0627\u0645\u0631\u0648\u0632 \u0628\u06cc\u0634 \u0627\u0632 \u0647\u062f\u0641 \u0646\u0648\u0634\u06cc\u062f\u06cc."
                    } else if (daily.isGoalReached) {
                        "\u062a\u0628\u0631\u06cc\u06a9! \u0647\u062f\u0641 \u0627\u0645\u0631\u0648\u0632\u062a \u0631\u0627 \u06a9\u0627\u0645\u0644 \u06a9\u0631\u062f\u06cc."
                    } else if (daily.progressFraction >= 0.5f) {
                        "\u0646\u06cc\u0645\u0647 \u0631\u0627\u0647 \u0631\u0627 \u0631\u062f \u06a9\u0631\u062f\u06cc\u060c \u06cc\u0647 \u0644\u06cc\u0648\u0627\u0646 \u062f\u06cc\u06af\u0647 \u0686\u0637\u0648\u0631\u0647\u061f"
                    } else if (tool.size > 0) {
                        "\u0647\u0646\u0648\u0632 \u0641\u0627\u0635\u0644\u0647 \u062f\u0627\u0631\u06cc\u060c \u06cc\u0647 \u0644\u06cc\u0648\u0627\u0646 \u062f\u06cc\u06af\u0647 \u0686\u0637\u0648\u0631\u0647\u061f"
                    } else {
                        "\u0627\u0648\u0644\u06cc\u0646 \u0644\u06cc\u0648\u0627\u0646 \u0627\u0645\u0631\u0648\u0632 \u0631\u0627 \u062b\u0628\u062a \u06a9\u0646!"
                    }

                    // Hint branches are above goal, exactly at goal (the >= test only sees totals
                    // not already above), cups still missing, and a fallback reached when
                    // consumption is below goal but the logged cup count already meets cupsNeeded.
                    val hintMessage = if (daily.totalConsumedMl > goal) {
                        "\u0628\u062f\u0646\u062a \u0627\u0645\u0631\u0648\u0632 \u0628\u0647 \u0627\u0646\u062f\u0627\u0632\u0647 \u06a9\u0627\u0641\u06cc \u0622\u0628 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647."
                    } else if (daily.totalConsumedMl >= goal) {
                        "\u0641\u0631\u062f\u0627 \u0647\u0645 \u0647\u0645\u06cc\u0646\u200c\u0637\u0648\u0631 \u0627\u062f\u0627\u0645\u0647 \u0628\u062f\u0647."
                    } else if ((daily.cupsNeeded - tool.size).coerceAtLeast(0) > 0) {
                        val formatter = PersianNumberFormatter
                        // remaining is never negative: cupsNeeded 8 with 5 logged gives 3, and the
                        // branch condition has already ruled out 0.
                        val remaining = (daily.cupsNeeded - tool.size).coerceAtLeast(0)
                        // Goal is shown in litres, without decimals when it is a whole number
                        val goalLitres = if (goal % 1000 == 0) {
                            // Goal 2000 gives 2000 / 1000 = 2 through formatInt; goal 2500 is not
                            // a multiple of 1000 and goes to formatDouble(2.5, 1).
                            formatter.formatInt(goal / 1000)
                        } else {
                            formatter.formatDouble(goal / 1000.0, 1)
                        }
                        "\u0628\u0627 ${formatter.formatInt(remaining)} \u0644\u06cc\u0648\u0627\u0646 \u062f\u06cc\u06af\u0647 \u0628\u0647 \u0647\u062f\u0641 $goalLitres \u0644\u06cc\u062a\u0631 \u0645\u06cc\u200c\u0631\u0633\u06cc."
                    } else {
                        "\u062a\u0642\u0631\u06cc\u0628\u0627\u064b \u0628\u0647 \u0647\u062f\u0641 \u0631\u0633\u06cc\u062f\u06cc!"
                    }

                    // Nothing computed here is stored, so both messages are rebuilt from daily on
                    // every recomposition.
                    DailySummaryCard(statusMessage, hintMessage, daily)
                }
            }

            // BottomBar takes onSettingsClick with a HomeTab argument and onAddWater unchanged,
            // and is aligned to the bottom centre of the Box.
            BottomBar(null, onSettingsClick, onAddWater, Modifier.align(Alignment.BottomCenter))
        }

        // The sheet composes only while showCustomDialog is true. Dismissing it sets the flag
        // false, and CustomMlSheet receives the same state holder together with onCustomMl.
        if (showCustomDialog.value) {
            ModalBottomSheet(
                onDismissRequest = { showCustomDialog.value = false },
                sheetState = sheetState,
                containerColor = AppTheme.colors.sheetContainer,
            ) {
                CustomMlSheet(onCustomMl, showCustomDialog)
            }
        }
    }

    /**
     * Builds a Compose font family resolver for the given context; the non-null assertion means a
     * null context throws NullPointerException instead of returning.
     */
    fun createPlatformCallbacks(context: Context?): FontFamily.Resolver {
        return createFontFamilyResolver(context!!)
    }

    /**
     * Maps JVM protocol names to OkHttp's TlsVersion by exact, case-sensitive match: TLSv1 gives
     * TLS_1_0, while tlsv1.2 or any unlisted name throws IllegalArgumentException that includes
     * the input.
     */
    fun parseTlsVersion(javaName: String): TlsVersion {
        when (javaName) {
            "TLSv1.3" -> {
                return TlsVersion.TLS_1_3
            }
            "TLSv1.2" -> {
                return TlsVersion.TLS_1_2
            }
            "TLSv1.1" -> {
                return TlsVersion.TLS_1_1
            }
            "TLSv1" -> {
                return TlsVersion.TLS_1_0
            }
            "SSLv3" -> {
                return TlsVersion.SSL_3_0
            }
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }
    }

    /**
     * Applies the lookup rule of a single-element context: the element answers only for its own
     * key, and any other key returns null.
     */
    fun findElement(f: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        return if (f.key == key) f else null
    }

    /**
     * Class.forName loads and initializes the named class with the caller's class loader. A
     * missing class or a failed definition is logged under ReflectionUtils and yields null, while
     * other errors, such as a failing static initializer, still propagate.
     */
    fun loadClassOrNull(name: String): Class<*>? {
        return try {
            Class.forName(name)
        } catch (_: ClassNotFoundException) {
            Log.e("ReflectionUtils", "className not found:$name")
            null
        } catch (_: NoClassDefFoundError) {
            Log.e("ReflectionUtils", "className not found:$name")
            null
        }
    }

    /**
     * Collects default values by field key across every section, nested fields included, in the
     * pre-order produced by flattenFields. Fields whose defaultValue is null are left out. When
     * two fields share a key, the later value wins, but the key keeps its first position in the
     * LinkedHashMap.
     */
    fun formToFieldMap(form: DynamicForm): LinkedHashMap<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        val allFields = ArrayList<FormFieldDef>()
        form.sections.forEach { section ->
            allFields.addAll(flattenFields(section.fields))
        }
        allFields.forEach { field ->
            val default = field.defaultValue
            if (default != null) result[field.key] = default
        }
        return result
    }

    /**
     * Applies the removal rule for a single element: a matching key leaves an empty context, and
     * any other key returns the element unchanged.
     */
    fun removeKey(f: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        return if (f.key == key) EmptyCoroutineContext else f
    }

    /**
     * Only the EmptyCoroutineContext object itself is short-circuited, by identity, returning the
     * element as is; otherwise plus merges them, and for a shared key the element from context
     * replaces f.
     */
    fun plusContext(f: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        if (context === EmptyCoroutineContext) return f else return f.plus(context)
    }

    fun setLightStatusBar(window: Window, light: Boolean) {
        // From API 30 upward the window insets controller sets the appearance and the method
        // returns early; older releases fall through to the legacy flag below.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
            return
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
            return
        }
        // Below API 30 the systemUiVisibility bits are edited in place: light sets 0x2000, dark
        // clears it, and other bits stay as they were.
        val view = window.decorView
        // 0x2000: light status bar flag
        @Suppress("DEPRECATION")
        view.systemUiVisibility = if (light) {
            // Setting light twice leaves the value unchanged, since OR of an already set bit
            // changes nothing; clearing is likewise repeatable.
            view.systemUiVisibility or 0x2000
        } else {
            view.systemUiVisibility and 0x2000.inv()
        }
    }
}

// formToFieldMap above calls it.
fun flattenFields(fields: List<FormFieldDef>): ArrayList<FormFieldDef> {
    // Walks the tree depth-first in pre-order, each field coming right before all of its
    // descendants: A with children B (which holds C) and D yields A, B, C, D. A leaf's empty child
    // list returns an empty result and ends the recursion.
    val result = ArrayList<FormFieldDef>()
    for (field in fields) {
        result.addAll(listOf(field) + flattenFields(field.fields))
    }
    return result
}
