/*
 * Static helpers for a health app, built around four jobs: a Compose screen for hydration
 * settings, analytics bars for steps, calories and sleep, Gson parsing of dynamic form schemas,
 * and a few small formatters. buildChartEntries calls metricValueForDay for each day in a period
 * and isGoalReached for each bar, and percentChange compares two such bar lists. parseFormSchema
 * and parseFormField recurse through nested field arrays and use jsonPrimitiveValue and jsonFlag
 * to turn raw JSON leaves into Kotlin values. The settings screen holds only its own picker and
 * preview state and sends every edit out through callbacks, so it shows a new value only when the
 * caller passes a new state.
 */
package app.hydration

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import app.form.DynamicForm
import app.form.FormActions
import app.form.FormFieldDef
import app.form.FormFieldUi
import app.form.FormMetadata
import app.form.FormOptionDef
import app.form.FormSection
import app.form.FormValidationRule
import hydration.HydrationDefaults
import hydration.HydrationSettingsUiState
import app.health.ui.HealthMetric
import app.health.ui.HealthPeriod
import app.stats.ui.AnalyticsBar
import app.ui.components.OptionPickerSheet
import app.ui.components.PickerOption
import app.ui.hydration2.HeaderBar
import app.ui.hydration.ActivationCard
import app.ui.hydration.CupSizeCard
import app.ui.hydration.DailyGoalCard
import app.ui.hydration.HydrationInfoFooter
import app.ui.hydration.ReminderModeCard
import app.ui.hydration.ReminderSoundCard
import app.ui.hydration.ReminderTimeRangeCard
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState
import app.theme.AppTheme
import app.theme.Dimens
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quavevex.gam_iran.core.hydration.rememberHydrationSoundPreviewPlayer
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.io.IOException
import java.io.Serializable
import java.time.LocalDate
import kotlin.math.ceil
import kotlin.math.roundToInt
import okhttp3.Protocol

class HydrationHelpers(@JvmField val kind: Int) {

    companion object {
        @JvmField
        var cachedIcon: ImageVector? = null

        /**
         * Draws a scrolling column of cards under a save bar pinned to the bottom, plus two
         * bottom-sheet pickers that open on demand. Nothing here changes state.config: goal, cup,
         * time, mode, sound and activation edits go straight to the matching callbacks.
         */
        @Composable
        @JvmStatic
        fun HydrationSettingsScreen(
            state: HydrationSettingsUiState,
            saveButtonState: HeartRateState,
            onInfoClick: () -> Unit,
            onGoalChange: (Int) -> Unit,
            onGoalPreset: (Int) -> Unit,
            onCupMlChange: (Int) -> Unit,
            onFromTimeChange: (Int) -> Unit,
            onToTimeChange: (Int) -> Unit,
            onReminderModeChange: (String) -> Unit,
            onTimeIntervalChange: (Int) -> Unit,
            onStepIntervalChange: (Int) -> Unit,
            onRemindersToggle: (Boolean) -> Unit,
            onSoundToggle: (Boolean) -> Unit,
            onSoundSelect: (String) -> Unit,
            onActivatedToggle: (Boolean) -> Unit,
            onSave: () -> Unit,
            modifier: Modifier = Modifier,
        ) {
            val settings = state.config
            // Picker visibility is kept in remember, so it survives recomposition but resets when
            // the screen leaves composition.
            var showCupPicker by remember { mutableStateOf(false) }
            var showSoundPicker by remember { mutableStateOf(false) }
            val player = rememberHydrationSoundPreviewPlayer()
            // An unknown or missing soundId falls back to the first sound. first() throws if
            // HydrationDefaults.dropSounds is empty.
            val selectedSound = HydrationDefaults.dropSounds.firstOrNull { it.id == settings.soundId }
                ?: HydrationDefaults.dropSounds.first()
            // Holds a sound id waiting to be previewed. The LaunchedEffect below plays it and sets
            // it back to null, so choosing the same sound again changes the key and plays it
            // again.
            var previewSoundId by remember { mutableStateOf<String?>(null) }
            // Stays 0 until onSizeChanged reports the measured save bar, so the first frame uses
            // the default bottom padding.
            var saveBarHeight by remember { mutableIntStateOf(0) }
            // Keep the scrolling content clear of the save bar once its height is known
            val bottomPadding = if (saveBarHeight == 0) {
                Dimens.bottomContentPadding
            } else {
                // The bar height arrives in pixels and is turned into dp; for example 240 px at
                // density 3 gives 80 dp, plus spacingMedium.
                Dimens.spacingMedium + with(LocalDensity.current) { saveBarHeight.toDp() }
            }
            // Runs each time previewSoundId changes; the run caused by resetting it to null
            // returns at once without playing.
            LaunchedEffect(previewSoundId) {
                val soundId = previewSoundId ?: return@LaunchedEffect
                player.play(soundId)
                previewSoundId = null
            }
            // The Box stacks the save bar over the scrolling column, and the column's bottom
            // padding lets the last card scroll clear of the bar.
            Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = Dimens.screenPadding)
                        .padding(bottom = bottomPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
                ) {
                    HeaderBar(onInfoClick, null, false)
                    ActivationCard(settings.activated, onActivatedToggle)
                    DailyGoalCard(settings, onGoalChange, onGoalPreset)
                    CupSizeCard(
                        settings.cupMl,
                        ceil(settings.goalMl.toDouble() / settings.cupMl).toInt(),
                        { showCupPicker = true },
                    )
                    ReminderTimeRangeCard(settings.fromTime, settings.toTime, onFromTimeChange, onToTimeChange)
                    ReminderModeCard(
                        settings,
                        onRemindersToggle,
                        onReminderModeChange,
                        onTimeIntervalChange,
                        onStepIntervalChange,
                    )
                    ReminderSoundCard(
                        settings.soundOn,
                        selectedSound,
                        onSoundToggle,
                        { showSoundPicker = true },
                        { previewSoundId = selectedSound.id },
                    )
                    HydrationInfoFooter()
                }
                // onSizeChanged comes before the padding and navigationBarsPadding modifiers, so
                // the height it reports includes those insets, and the content padding above
                // covers the whole bar.
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(AppTheme.colors.background)
                        .onSizeChanged { saveBarHeight = it.height }
                        .padding(top = Dimens.spacingSmall)
                        .padding(horizontal = Dimens.screenPadding)
                        .padding(bottom = Dimens.screenPadding)
                        .navigationBarsPadding(),
                ) {
                    // The button text follows the save state: one fixed label while loading,
                    // another after success, and a default label for every other state.
                    val saveText = when (saveButtonState) {
                        HeartRateState.Loading -> "\u062f\u0631 \u062d\u0627\u0644 \u0630\u062e\u06cc\u0631\u0647..."
                        HeartRateState.Success -> "\u0630\u062e\u06cc\u0631\u0647 \u0634\u062f"
                        else -> "\u0630\u062e\u06cc\u0631\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"
                    }
                    ActionButton(saveText, saveButtonState, onSave)
                }
            }
            if (showCupPicker) {
                // Each option's value is the plain millilitre number as a string, and its label is
                // the formatted number followed by a fixed suffix.
                val options = HydrationDefaults.cupGoalOptions.map { ml ->
                    PickerOption(
                        ml.toString(),
                        PersianNumberFormatter.formatInt(ml) + " \u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631",
                    )
                }
                OptionPickerSheet(
                    "\u062d\u062c\u0645 \u0644\u06cc\u0648\u0627\u0646",
                    options,
                    { value ->
                        onCupMlChange(value.toInt())
                        showCupPicker = false
                    },
                    { showCupPicker = false },
                    selectedValue = settings.cupMl.toString(),
                    searchEnabled = false,
                    containerColor = AppTheme.colors.surface,
                )
            }
            if (showSoundPicker) {
                val options = HydrationDefaults.dropSounds.map { sound -> PickerOption(sound.id, sound.label) }
                OptionPickerSheet(
                    "\u0635\u062f\u0627\u06cc \u06cc\u0627\u062f\u0622\u0648\u0631",
                    options,
                    { soundId ->
                        onSoundSelect(soundId)
                        // Picking a sound reports it, plays it once as a preview through the
                        // effect above, and closes the sheet.
                        previewSoundId = soundId
                        showSoundPicker = false
                    },
                    { showSoundPicker = false },
                    selectedValue = selectedSound.id,
                    searchEnabled = false,
                    containerColor = AppTheme.colors.surface,
                )
            }
        }

        /**
         * Builds one bar per day for WEEK (7 bars, starting from the Saturday-based week range)
         * and for MONTH (one per day of the Jalali month), or one bar per Jalali month for YEAR
         * (up to 12). offset selects a period relative to today's. If the Jalali helpers return no
         * range or year, the result is an empty list, and YEAR leaves out any month whose range is
         * null.
         */
        @JvmStatic
        fun buildChartEntries(
            metric: HealthMetric,
            period: HealthPeriod,
            offset: Int,
            summaries: LinkedHashMap<String, DailyStepSummaryEntity>,
            todayKey: String,
            todaySteps: Int,
            todayCalories: Double,
            sleepEnabled: Boolean,
            sleepMinutes: Map<String, Long>,
        ): List<AnalyticsBar> {
            // If todayKey does not parse, the current date is used to place periods and mark
            // today, but metricValueForDay still matches today by comparing the raw todayKey
            // string.
            val today = DateUtils.parseLocalDate(todayKey) ?: DateUtils.today()
            return when (period) {
                HealthPeriod.WEEK -> {
                    val range = DateUtils.saturdayWeekRange(offset, today)
                    (0..6).map { dayIndex ->
                        val day = range.start.plusDays(dayIndex.toLong())
                        val value = metricValueForDay(
                            metric, DateUtils.formatLocalDate(day), todayKey, todaySteps, todayCalories,
                            summaries, sleepEnabled, day, sleepMinutes,
                        )
                        // A bar is highlighted only when its date equals today, and it counts as
                        // reaching the goal when its own daily value meets the metric threshold.
                        AnalyticsBar(day, value, day == today, isGoalReached(metric, value))
                    }
                }
                HealthPeriod.MONTH -> {
                    // This return leaves the whole function, not just this branch.
                    val range = JalaliPeriodUtils.jalaliMonthOffsetRange(offset, today) ?: return emptyList()
                    // Walks from start to endInclusive one day at a time, end included, so a
                    // 30-day month gives 30 bars.
                    generateSequence(range.start) { it.plusDays(1) }
                        .takeWhile { !it.isAfter(range.endInclusive) }
                        .map { day ->
                            val value = metricValueForDay(
                                metric, DateUtils.formatLocalDate(day), todayKey, todaySteps, todayCalories,
                                summaries, sleepEnabled, day, sleepMinutes,
                            )
                            AnalyticsBar(day, value, day == today, isGoalReached(metric, value))
                        }
                        .toList()
                }
                HealthPeriod.YEAR -> {
                    val year = JalaliPeriodUtils.jalaliYear(offset, today) ?: return emptyList()
                    // Today's Jalali date is worked out once; if it is null, no month bar is
                    // marked as current.
                    val todayJalali = JalaliCalendar.toJalali(today)
                    (1..12).mapNotNull { month ->
                        JalaliPeriodUtils.jalaliMonthRange(year, month)?.let { range ->
                            val values = generateSequence(range.start) { it.plusDays(1) }
                                .takeWhile { !it.isAfter(range.endInclusive) }
                                .map { day ->
                                    metricValueForDay(
                                        metric, DateUtils.formatLocalDate(day), todayKey, todaySteps, todayCalories,
                                        summaries, sleepEnabled, day, sleepMinutes,
                                    )
                                }
                                .toList()
                            // The bar shows the month's total, but the goal is tested on the daily
                            // average: 31 days totalling 341000 steps average 11000, which reaches
                            // the steps goal.
                            var average = 0f
                            val total = values.sum()
                            // average() of an empty list is NaN, so a month with no days keeps an
                            // average of 0.
                            if (values.isNotEmpty()) {
                                average = values.average().toFloat()
                            }
                            AnalyticsBar(
                                range.start,
                                total,
                                todayJalali != null && todayJalali.year == year && todayJalali.month == month,
                                isGoalReached(metric, average),
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun formatMinutesAsTime(totalMinutes: Int): String {
            // Zero or negative minutes give a fixed placeholder instead of a time.
            if (totalMinutes <= 0) {
                return "\u2014"
            }
            // For example, 135 minutes gives 2 and 15 and shows as 2:15, while 65 gives 1:05
            // because minutes are always padded to two digits; the digits come from the formatter.
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            return PersianNumberFormatter.formatInt(hours) + ":" + PersianNumberFormatter.formatTwoDigits(minutes)
        }

        /**
         * Turns a protocol identifier string into OkHttp's Protocol enum by exact, case-sensitive
         * match; any other string, including a different letter case, throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): Protocol = when (protocol) {
            "http/1.0" -> Protocol.HTTP_1_0
            "http/1.1" -> Protocol.HTTP_1_1
            "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
            "h2" -> Protocol.HTTP_2
            "spdy/3.1" -> Protocol.SPDY_3
            "quic" -> Protocol.QUIC
            else -> throw IOException("Unexpected protocol: $protocol")
        }

        /**
         * Daily thresholds: 10000 steps, 400 calories, and 480 sleep minutes (8 hours). The when
         * lists every HealthMetric, so it needs no else branch.
         */
        @JvmStatic
        fun isGoalReached(metric: HealthMetric, value: Float): Boolean = when (metric) {
            HealthMetric.STEPS -> value >= 10000f
            HealthMetric.CALORIES -> value >= 400f
            HealthMetric.SLEEP -> value >= 480f
        }

        /**
         * Value of one metric for one day. For steps and calories, today's value comes from the
         * live arguments and other days from summaries, with 0 when a day has no summary. Sleep
         * ignores todayKey: it reads sleepMinutes for any date not after the current date and
         * gives 0 when sleep is disabled, the date is in the future, or no entry exists.
         */
        @JvmStatic
        fun metricValueForDay(
            metric: HealthMetric,
            dayKey: String,
            todayKey: String,
            todaySteps: Int,
            todayCalories: Double,
            summaries: LinkedHashMap<String, DailyStepSummaryEntity>,
            sleepEnabled: Boolean,
            date: LocalDate,
            sleepMinutes: Map<String, Long>,
        ): Float = when (metric) {
            HealthMetric.STEPS -> {
                if (dayKey == todayKey) {
                    todaySteps.toFloat()
                } else {
                    summaries[dayKey]?.stepCount?.toFloat() ?: 0f
                }
            }
            HealthMetric.CALORIES -> {
                if (dayKey == todayKey) {
                    todayCalories.toFloat()
                } else {
                    summaries[dayKey]?.caloriesBurned?.toFloat() ?: 0f
                }
            }
            HealthMetric.SLEEP -> {
                // This future check uses DateUtils.today() rather than the date parsed from
                // todayKey.
                if (sleepEnabled && !date.isAfter(DateUtils.today())) {
                    (sleepMinutes[dayKey] ?: 0L).toFloat()
                } else {
                    0f
                }
            }
        }

        @JvmStatic
        fun parseFormField(obj: JsonObject): FormFieldDef? {
            // A missing or blank key makes the whole field null, and the callers' mapNotNull then
            // drops it from the parent list.
            val key = obj.get("key")?.asString?.takeUnless { it.isBlank() } ?: return null
            val type = obj.get("type")?.asString ?: ""
            // Gson returns null when these members are absent, but throws ClassCastException when
            // a member is present and is not an object.
            val validationObj = obj.getAsJsonObject("validation")
            val uiObj = obj.getAsJsonObject("ui")
            val apiSourceObj = obj.getAsJsonObject("api_source")
            val ui = if (uiObj == null) {
                FormFieldUi(null, null, null, null)
            } else {
                val width = uiObj.get("width")?.asString
                // order is kept only when it is a JSON number and searchable only when it is a
                // JSON boolean, so a string like "3" or "true" becomes null.
                val order = uiObj.get("order")
                    ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                    ?.asInt
                val layout = uiObj.get("layout")?.asString
                val searchable = uiObj.get("searchable")
                    ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
                    ?.asBoolean
                FormFieldUi(width, order, layout, searchable)
            }
            val label = obj.get("label")?.asString ?: ""
            val hint = obj.get("hint")?.asString
            val placeholder = obj.get("placeholder")?.asString
            // Flags keep JSON booleans as Boolean but pass other primitives through as String, so
            // required may be true, "true", "1" or null.
            val required = jsonFlag(obj.get("required"))
            val visible = jsonFlag(obj.get("visible"))
            val disabled = jsonFlag(obj.get("disabled"))
            val dependsOn = obj.get("depends_on")?.asString
            val defaultElement = obj.get("default_value")
            // An array default keeps only its primitive items, converted, so [1, "a", {}] becomes
            // [1, "a"]. A primitive is converted on its own, and an object, JSON null or missing
            // value gives null.
            val defaultValue: Any? = if (defaultElement != null && !defaultElement.isJsonNull) {
                if (defaultElement.isJsonArray) {
                    defaultElement.asJsonArray.mapNotNull { item ->
                        if (item.isJsonPrimitive) jsonPrimitiveValue(item) else null
                    }
                } else if (defaultElement.isJsonPrimitive) {
                    jsonPrimitiveValue(defaultElement)
                } else {
                    null
                }
            } else {
                null
            }
            // Each option must be an object with an id; non-object entries and entries without an
            // id are skipped. value defaults to an empty string.
            val options = obj.getAsJsonArray("options")?.mapNotNull { item ->
                if (item.isJsonObject) {
                    val optionObj = item.asJsonObject
                    val idElement = optionObj.get("id")
                    val id = if (idElement != null) jsonPrimitiveValue(idElement) else null
                    if (id != null) {
                        val value = optionObj.get("value")?.asString ?: ""
                        // JSON null is filtered out first, because Gson's asString throws on
                        // JsonNull; an explicit null parent_id or icon therefore ends up as Kotlin
                        // null.
                        val parentId = optionObj.get("parent_id")?.takeUnless { it.isJsonNull }?.let { jsonPrimitiveValue(it) }
                        val icon = optionObj.get("icon")?.takeUnless { it.isJsonNull }?.asString
                        FormOptionDef(id, value, parentId, icon)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } ?: emptyList()
            val apiEndpoint = apiSourceObj?.get("endpoint")?.asString
            val validation = if (validationObj != null) {
                val regex = validationObj.get("regex")?.asString
                val errorMessage = validationObj.get("error_message")?.asString
                // Numeric limits are read only from primitives, so an object or array given as a
                // limit counts as absent.
                val minLength = validationObj.get("min_length")?.takeIf { it.isJsonPrimitive }?.asInt
                val maxLength = validationObj.get("max_length")?.takeIf { it.isJsonPrimitive }?.asInt
                val minValue = validationObj.get("min_value")?.takeIf { it.isJsonPrimitive }?.asDouble
                val maxValue = validationObj.get("max_value")?.takeIf { it.isJsonPrimitive }?.asDouble
                val compareField = validationObj.get("compare_field")?.asString
                val compareOperator = validationObj.get("compare_operator")?.asString
                FormValidationRule(regex, errorMessage, minLength, maxLength, minValue, maxValue, compareField, compareOperator)
            } else {
                null
            }
            // Nested fields are parsed recursively. Each entry must be a JSON object, since
            // asJsonObject throws on anything else, and entries with a blank key are dropped.
            val fields = obj.getAsJsonArray("fields")?.mapNotNull { item ->
                parseFormField(item.asJsonObject)
            } ?: emptyList()
            // A layout inside ui takes priority over a top-level layout.
            val layout = ui.layout ?: obj.get("layout")?.asString
            val addButtonText = obj.get("add_button_text")?.asString
            val removeButtonText = obj.get("remove_button_text")?.asString
            // Repeating groups default to a minimum of 0 and a maximum of 10 items when these are
            // not given.
            val minItems = obj.get("min_items")?.asInt ?: 0
            val maxItems = obj.get("max_items")?.asInt ?: 10
            // The template is parsed with the same rules and becomes null if its key is missing or
            // blank.
            val template = obj.getAsJsonObject("template")?.let { parseFormField(it) }
            val maxLines = obj.get("max_lines")?.asInt
            // defaultValue holds an Int, Double, Boolean, String, a list of these, or null, and
            // the checked cast to Serializable? throws ClassCastException for any value that does
            // not implement it.
            return FormFieldDef(
                type, key, label, hint, placeholder, required, visible, disabled, dependsOn,
                defaultValue as Serializable?, options, apiEndpoint, validation, fields, layout, ui,
                addButtonText, removeButtonText, minItems, maxItems, template, maxLines,
            )
        }

        @JvmStatic
        fun parseLegacyForm(array: JsonArray): DynamicForm? {
            val fields = array.mapNotNull { element ->
                if (element.isJsonObject) {
                    val fieldObj = element.asJsonObject
                    val key = fieldObj.get("key")?.asString ?: ""
                    val label = fieldObj.get("label")?.asString ?: ""
                    // Every field in this format is required.
                    val required = true
                    val options = fieldObj.getAsJsonArray("values")?.mapNotNull { item ->
                        if (item.isJsonObject) {
                            val optionObj = item.asJsonObject
                            val idElement = optionObj.get("id")
                            val id = if (idElement != null) jsonPrimitiveValue(idElement) else null
                            if (id != null) {
                                FormOptionDef(id, optionObj.get("value")?.asString ?: "", null, null)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } ?: emptyList()
                    FormFieldDef(
                        "select", key, label, null, null, required, true, false, null, null, options, null,
                        null, emptyList(), null, FormFieldUi(null, null, null, null), null, null, 0, 10, null, null,
                    )
                } else {
                    null
                }
            }
            // Unlike parseFormField, which drops a field when its key is blank, this format builds
            // the field first and filters blank keys out afterwards; non-object array entries were
            // already skipped.
            val namedFields = fields.filter { !it.key.isBlank() }
            if (namedFields.isEmpty()) {
                return null
            }
            return DynamicForm(
                "legacy_form",
                "\u0641\u0631\u0645 \u062b\u0628\u062a\u200c\u0646\u0627\u0645",
                null,
                listOf(FormSection("legacy", "\u0641\u0631\u0645 \u062b\u0628\u062a\u200c\u0646\u0627\u0645", namedFields, true)),
                null,
                null,
            )
        }

        @JvmStatic
        fun parseFormSchema(obj: JsonObject): DynamicForm {
            val sections = obj.getAsJsonArray("sections")?.mapNotNull { element ->
                if (!element.isJsonObject) {
                    null
                } else {
                    val sectionObj = element.asJsonObject
                    val sectionId = sectionObj.get("section_id")?.asString ?: ""
                    val sectionTitle = sectionObj.get("section_title")?.asString ?: ""
                    // Section visibility comes from jsonFlag, so it is null when absent and may be
                    // a Boolean or a String.
                    val visible = jsonFlag(sectionObj.get("visible"))
                    val fields = sectionObj.getAsJsonArray("fields")?.mapNotNull { item ->
                        parseFormField(item.asJsonObject)
                    } ?: emptyList()
                    FormSection(sectionId, sectionTitle, fields, visible)
                }
            } ?: emptyList()
            val actionsObj = obj.getAsJsonObject("actions")
            val actions = if (actionsObj != null) {
                // The fixed default submit label is used only when an actions object exists;
                // without actions, no FormActions is built.
                val submitText = actionsObj.get("submit_text")?.asString
                    ?: "\u062a\u06a9\u0645\u06cc\u0644 \u062b\u0628\u062a \u0646\u0627\u0645"
                val cancelText = actionsObj.get("cancel_text")?.asString
                val resetText = actionsObj.get("reset_text")?.asString
                FormActions(submitText, cancelText, resetText)
            } else {
                null
            }
            val metadataObj = obj.getAsJsonObject("metadata")
            val metadata = if (metadataObj != null) {
                val version = metadataObj.get("version")?.asString
                val createdAt = metadataObj.get("created_at")?.asString
                val author = metadataObj.get("author")?.asString
                val description = metadataObj.get("description")?.asString
                FormMetadata(version, createdAt, author, description)
            } else {
                null
            }
            val formId = obj.get("form_id")?.asString ?: ""
            val formTitle = obj.get("form_title")?.asString
                ?: "\u0641\u0631\u0645 \u062b\u0628\u062a\u200c\u0646\u0627\u0645"
            val formDescription = obj.get("form_description")?.asString
            return DynamicForm(formId, formTitle, formDescription, sections, actions, metadata)
        }

        /** Whole numbers become Int, other numbers Double, booleans Boolean, anything else its string form. */
        @JvmStatic
        fun jsonPrimitiveValue(element: JsonElement): Any? {
            if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) {
                val number = element.asJsonPrimitive.asNumber
                // Whole-valued numbers become Int, so 3.0 in JSON comes back as 3, while 2.5 stays
                // a Double.
                if (number.toDouble() % 1.0 == 0.0) {
                    return number.toInt()
                }
                return number.toDouble()
            }
            if (element.isJsonPrimitive && element.asJsonPrimitive.isBoolean) {
                return element.asBoolean
            }
            return element.asString
        }

        @JvmStatic
        fun jsonFlag(element: JsonElement?): Any? {
            if (element != null && !element.isJsonNull) {
                if (element.isJsonPrimitive && element.asJsonPrimitive.isBoolean) {
                    return element.asBoolean
                }
                if (element.isJsonPrimitive) {
                    return element.asString
                }
            }
            return null
        }

        /** Percent change between the averages of the positive values of two periods. */
        @JvmStatic
        fun percentChange(current: List<AnalyticsBar>, previous: List<AnalyticsBar>): Int {
            // Zero and negative bars are left out so that days with no data do not lower the
            // average. For example, current values 6000 and 8000 average 7000, against a previous
            // average of 5000, giving 40. If either period has no positive values, the result is
            // 0.
            val currentAverage = current.map { it.value }
                .filter { it > 0f }
                .average()
                .takeUnless { it.isNaN() }
            if (currentAverage != null) {
                val previousAverage = previous.map { it.value }
                    .filter { it > 0f }
                    .average()
                    .takeUnless { it.isNaN() }
                if (previousAverage != null && !(previousAverage <= 0.0)) {
                    return ((currentAverage - previousAverage) / previousAverage * 100).roundToInt()
                }
            }
            return 0
        }

        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            if (lineHeight < 0) {
                throw IllegalArgumentException()
            }
            val fontHeight = view.paint.getFontMetricsInt(null)
            // When the heights are already equal, no call is made and the view's current spacing
            // stays as it is.
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }
    }
}
