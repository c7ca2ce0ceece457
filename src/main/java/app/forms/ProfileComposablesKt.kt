/*
 * Compose building blocks for a profile form screen: a step ring, a BMI card with a scale bar, a
 * daily-goal slider, address and personal-info sections, an avatar header, dialogs and a save
 * button, plus a few non-UI helpers that read Android system properties by reflection. The
 * sections nest through SectionWithTitle, which puts a title row above a bordered
 * ContentContainer, and the fields inside are built from FieldLabel, OptionalText, BasicTextField
 * and SelectorField. All values and callbacks are hoisted to the caller, so the only local UI
 * state is the date dialog's text and one input's focus flag. The property helpers share the
 * ProfileComposablesKtState singleton, which holds a lazily built alias map guarded by a class
 * lock and a cached board platform string.
 */
package app.forms

import android.net.Uri
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.model.BmiResult
import app.model.BmiZone
import app.ui.controls.HeartRateState as ButtonState
import app.ui.controls.ActionButton
import coil.compose.AsyncImage
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import app.ui.components.OptionPickerSheet
import app.ui.components.PickerOption
import components.SelectorField
import app.stats.ui.GoalRange
import app.form.FormFieldDef
import geometry.toStringAsFixed
import app.ui.components.InfoButton
import android.util.Log
import saving.SaveStatus
import app.ui.screens.showSurface
import app.theme.AppDimens
import app.theme.AppFonts
import app.theme.appColors
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.HashMap

/**
 * Process-wide holder for state shared by the top-level helpers. propertyAliases is built by
 * initPropertyAliases and read only inside a block synchronized on this class in
 * getSystemProperty, while the cached strings are volatile so a value written on one thread is
 * visible to others.
 */
object ProfileComposablesKtState {
    /**
     * Maps a property key to an alternate key, which is tried when the first lookup yields only
     * the default; it stays null until the first such miss.
     */
    var propertyAliases: HashMap<String, String>? = null
    @Volatile
    var cachedDeviceModel: String? = null
    @Volatile
    var cachedManufacturer: String? = null
    @Volatile
    var cachedPlatform: String? = null
    var cachedVector: ImageVector? = null
    var cachedSecondaryVector: ImageVector? = null
}

/**
 * Circular progress ring for a step count against a fixed 20000 target, with an icon, the count
 * and a unit label stacked in its centre.
 */
@Composable
fun StepsCard(steps: Int, modifier: Modifier) {
    // The fraction of the ring to fill; for example, 5000 steps gives 0.25, which becomes a 90°
    // sweep below.
    val progress = steps.toFloat() / 20000
    val trackColor = appColors().surfaceVariant
    val progressStartColor = appColors().primary
    val progressEndColor = appColors().primary
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Both arcs share one round-capped stroke, whose width is converted from dp inside the
            // draw scope.
            val stroke = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round)
            // The full-circle track is drawn first so the progress arc paints over it, and -90°
            // starts both arcs at the top of the circle.
            drawArc(color = trackColor, startAngle = -90f, sweepAngle = 360f, useCenter = false, style = stroke)
            // The sweep is 360 × progress, clockwise from the top; for example, 15000 steps gives
            // 0.75, which is a 270° arc.
            drawArc(
                brush = Brush.sweepGradient(listOf(progressStartColor, progressEndColor)),
                startAngle = -90f,
                sweepAngle = 360f * progress,
                useCenter = false,
                style = stroke
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(R.drawable.ic_goal),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = appColors().accent
            )
            // The count goes through PersianNumberFormatter rather than toString, so its digits
            // match the rest of the screen.
            Text(
                text = PersianNumberFormatter.formatInt(steps),
                color = appColors().textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Text(text = "قدم", color = appColors().textSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Large step count with a unit line under it, both aligned to the layout's end edge.
 */
@Composable
fun StepsPerDayCard(steps: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Text(
            text = PersianNumberFormatter.formatInt(steps),
            color = appColors().textPrimary,
            style = MaterialTheme.typography.displaySmall.copy(fontFamily = AppFonts.fontFamily)
        )
        Text(text = "گام در روز", color = appColors().textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Compares two packed colour values by plain numeric equality.
 */
fun isSameColor(color1: Long, color2: Long): Boolean {
    return color1 == color2
}

/**
 * Reads an Android system property by calling android.os.SystemProperties.get(String, String)
 * through reflection. Any Exception in the lookup, whether the class is absent, the method is
 * missing or the invoke fails, is logged and turned into defaultValue. A result equal to
 * defaultValue cannot be told apart from a missing property, and both cases lead to the alias
 * retry below.
 */
fun getSystemProperty(key: String, defaultValue: String): String {
    val property: String = try {
        // A null class leaves method null, which takes the UnsupportedOperationException path
        // below and ends in defaultValue.
        val systemProperties = TrackerUtils.loadClassOrNull("android.os.SystemProperties")
        val parameterTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
        val method: Method? = if (systemProperties != null && !TextUtils.isEmpty("get")) {
            try {
                // Looks up the static overload that takes a key and a default, both Strings.
                systemProperties.getMethod("get", *parameterTypes)
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionUtils", "getMethod NoSuchMethodException")
                null
            }
        } else {
            null
        }
        val args = arrayOf<Any?>(key, defaultValue)
        // A missing method is turned into an exception so that the outer catch produces the
        // default value.
        if (method == null) {
            throw UnsupportedOperationException()
        }
        val result = try {
            // The method is static, so the receiver is null; the arguments are the key and the
            // default, in that order.
            method.invoke(null, *args)
        } catch (e: InvocationTargetException) {
            // Each reflective failure is rethrown as UnsupportedOperationException, and the outer
            // catch converts that into defaultValue.
            Log.e("ReflectionUtils", "invoke Exception")
            throw UnsupportedOperationException()
        } catch (e: IllegalAccessException) {
            Log.e("ReflectionUtils", "invoke Exception")
            throw UnsupportedOperationException()
        } catch (e: IllegalArgumentException) {
            Log.e("ReflectionUtils", "invoke Exception")
            throw UnsupportedOperationException()
        }
        // A non-String result also falls back to defaultValue.
        if (result is String) result else defaultValue
    } catch (e: Exception) {
        Log.e("SystemPropertiesUtil", "get SystemProperties Exception")
        defaultValue
    }
    // Nothing found under the key: retry with its alias, if one is known
    if (TextUtils.equals(property, defaultValue)) {
        var alias: String?
        synchronized(ProfileComposablesKtState::class.java) {
            // The lazy creation and the read both happen under the class lock, so two threads
            // cannot each build the map and one cannot see it half filled.
            if (ProfileComposablesKtState.propertyAliases == null) {
                initPropertyAliases()
            }
            // Keys with no alias give null here, which skips the retry.
            alias = ProfileComposablesKtState.propertyAliases!![key]
        }
        if (!TextUtils.isEmpty(alias)) {
            // No alias value is itself a key in the map, so the retry stops after one level. For
            // example, "ro.hw.country" returning the default is retried as "msc.sys.country",
            // whose own miss finds no alias and returns.
            return getSystemProperty(alias!!, defaultValue)
        }
    }
    return property
}

/**
 * Returns the board platform property and reuses it after the first non-empty read. An empty
 * cached value fails the isEmpty check, so an empty result is looked up again on every call.
 */
fun getBoardPlatform(): String {
    if (!TextUtils.isEmpty(ProfileComposablesKtState.cachedPlatform)) {
        return ProfileComposablesKtState.cachedPlatform!!
    }
    // Concurrent first callers may each run the lookup, and the last write to the volatile field
    // is the one that stays.
    ProfileComposablesKtState.cachedPlatform = getSystemProperty("ro.board.platform", "")
    return ProfileComposablesKtState.cachedPlatform!!
}

/**
 * Converts a single-bit flag between 1 and 512 into its bit position; for example, 1 gives 0, 64
 * gives 6 and 512 gives 9. Zero, negative values, combined bits such as 3, and powers above 512
 * all throw IllegalArgumentException.
 */
fun flagToIndex(flag: Int): Int {
    when (flag) {
        1 -> return 0
        2 -> return 1
        4 -> return 2
        8 -> return 3
        16 -> return 4
        32 -> return 5
        64 -> return 6
        128 -> return 7
        256 -> return 8
        512 -> return 9
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$flag")
    }
}

/**
 * Replaces the map with a fresh one holding four key-to-alternate pairs; in this file it is called
 * only while the class lock is held.
 */
fun initPropertyAliases() {
    ProfileComposablesKtState.propertyAliases = HashMap(4)
    val aliases = ProfileComposablesKtState.propertyAliases!!
    aliases["ro.hw.country"] = "msc.sys.country"
    aliases["ro.build.hw_emui_api_level"] = "ro.build.magic_api_level"
    aliases["ro.build.version.emui"] = "ro.build.version.magic"
    aliases["ro.config.hw_nlp"] = "msc.config.nlp"
}

/**
 * Thin pass-through to rememberLauncherForActivityResult, so the launcher is remembered across
 * recompositions of the calling composable.
 */
@Composable
fun <I, O> rememberActivityResultLauncher(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ManagedActivityResultLauncher<I, O> = rememberLauncherForActivityResult(contract, onResult)

// The two radii are packed as float bits: x in the high 32 bits, y in the low 32 bits
fun formatCornerRadius(cornerRadius: Long): String {
    // The high word is shifted down and its bits are reinterpreted as a float for x.
    val x = Float.fromBits((cornerRadius shr 32).toInt())
    // The mask keeps only the low 32 bits, which are reinterpreted as a float for y.
    val y = Float.fromBits((cornerRadius and 0xFFFFFFFFL).toInt())
    // Equal radii produce the one-argument circular form; different radii produce the elliptical
    // form with x then y.
    return if (x == y) {
        "CornerRadius.circular(" + toStringAsFixed(x) + ")"
    } else {
        "CornerRadius.elliptical(" + toStringAsFixed(x) + ", " + toStringAsFixed(y) + ")"
    }
}

/**
 * Dialog with three free-text fields for the day, month and year. The text is held locally and
 * handed over as raw strings on confirm, with no parsing or range checks.
 */
@Composable
fun PersianDatePickerDialog(
    onDismiss: () -> Unit,
    onConfirm: (String, String, String) -> Unit,
    initialYear: Int?,
    initialMonth: Int?,
    initialDay: Int?
) {
    // remember has no keys, so the initial values are read once, and later changes to initialYear
    // and the others do not reset the fields while the dialog stays composed. A year of 98 pads to
    // "0098", and a null year gives "1375".
    val year = remember { mutableStateOf(initialYear?.toString()?.padStart(4, '0') ?: "1375") }
    // A month of 3 becomes "03", and a null month becomes "01"; the day follows the same rule on
    // the next line.
    val month = remember { mutableStateOf(initialMonth?.toString()?.padStart(2, '0') ?: "01") }
    val day = remember { mutableStateOf(initialDay?.toString()?.padStart(2, '0') ?: "01") }
    // The confirm callback receives year, month and day in that order, which differs from the
    // order in which the fields are placed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(year.value, month.value, day.value) }) { Text("تایید") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("لغو") } },
        title = { Text("تاریخ تولد") },
        text = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The fields are composed day, month, year, each taking a third of the row through
                // equal weights.
                TextField(value = day.value, onValueChange = { day.value = it }, modifier = Modifier.weight(1f))
                TextField(value = month.value, onValueChange = { month.value = it }, modifier = Modifier.weight(1f))
                TextField(value = year.value, onValueChange = { year.value = it }, modifier = Modifier.weight(1f))
            }
        },
        containerColor = appColors().surface
    )
}

/**
 * Horizontal BMI scale bar with a dot marker at the given value, followed by three boundary
 * labels.
 */
@Composable
fun BmiIndicator(bmi: Double) {
    // Maps the BMI onto a 0 to 40 scale; for example, BMI 22 gives 0.55, BMI 50 is clamped to 1,
    // and a negative value is clamped to 0.
    val fraction = (bmi / 40.0).toFloat().coerceIn(0f, 1f)
    // Clipping to CircleShape rounds both ends of the 8dp bar and everything drawn inside it.
    Box(modifier = Modifier.fillMaxWidth().height(8.dp).clip(CircleShape)) {
        // Scale segments up to 40: below 18.5, 18.5-25, 25-30, 30-40
        Row(modifier = Modifier.fillMaxWidth()) {
            // The weights sum to 40, so each segment's share of the width equals the BMI span it
            // covers; the 18.5 to 25 band takes 6.5/40 of the bar.
            Box(modifier = Modifier.weight(18.5f).fillMaxWidth().height(8.dp).background(appColors().info))
            Box(modifier = Modifier.weight(6.5f).fillMaxWidth().height(8.dp).background(appColors().primary))
            Box(modifier = Modifier.weight(5f).fillMaxWidth().height(8.dp).background(appColors().warning))
            Box(modifier = Modifier.weight(10f).fillMaxWidth().height(8.dp).background(appColors().danger))
        }
        // The dot sits at the end of a box that is fraction of the bar wide, so for BMI 22 its
        // centre lies 55% of the way across.
        Box(modifier = Modifier.fillMaxWidth(fraction).height(8.dp), contentAlignment = Alignment.CenterEnd) {
            Box(
                modifier = Modifier.size(12.dp)
                    .clip(CircleShape)
                    .background(appColors().primary)
                    .border(2.dp, appColors().background, CircleShape)
            )
        }
    }
    // The labels are forced into left-to-right order so the numbers read low to high whatever the
    // app's layout direction is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // SpaceBetween places the three labels at the left edge, the centre and the right edge.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("18.5")
            Text("25")
            Text("30")
        }
    }
}

/**
 * BMI card with height and weight inputs side by side, the computed value with its label, a scale
 * bar when a value exists, and the activity picker. Values and errors come from the caller, and
 * each edit goes straight to the callbacks.
 */
@Composable
fun BmiInputSection(
    heightInput: String,
    weightInput: String,
    heightError: String?,
    weightError: String?,
    bmi: BmiResult,
    selectedActivityPattern: IdNameItem?,
    onHeightChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onActivityPatternClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SectionWithTitle("شاخص توده بدنی (BMI)", R.drawable.ic_bmi, modifier) {
        Column {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)) {
                // Each field takes half the row, uses a numeric keyboard, and switches to the
                // warning border when its error is non-null.
                ValidatedInputField("قد", "سانتی\u200cمتر", heightInput, onHeightChange, heightError, KeyboardType.Number, Modifier.weight(1f))
                ValidatedInputField("وزن", "کیلوگرم", weightInput, onWeightChange, weightError, KeyboardType.Number, Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("BMI شما", color = appColors().textSecondary, style = MaterialTheme.typography.labelSmall)
                // "--" is shown when there is no value.
                val bmiText = bmi.value?.let { PersianNumberFormatter.formatDouble(it) } ?: "--"
                // Colour of the BMI value depends on the result's band
                val valueColor = when (bmi.zone) {
                    BmiZone.Underweight -> appColors().info
                    BmiZone.Normal -> appColors().success
                    BmiZone.Overweight -> appColors().warning
                    BmiZone.Obese -> appColors().error
                    BmiZone.Unknown -> appColors().textSecondary
                }
                Text(bmiText, color = valueColor, style = MaterialTheme.typography.headlineLarge)
                // labelFa appears under the value in every case; when the value is null, it is
                // shown a second time below.
                Text(bmi.labelFa, color = appColors().textSecondary, style = MaterialTheme.typography.labelSmall)
            }
            // With no value there is nothing to place on the scale, so the bar is replaced by
            // spacing and the label text.
            if (bmi.value != null) {
                Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
                BmiIndicator(bmi.value)
            } else {
                Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
                Text(bmi.labelFa, color = appColors().textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
            // A null item, a null label or a blank label all show the placeholder.
            val activityLabel = selectedActivityPattern?.displayLabel()?.takeUnless { it.isBlank() } ?: "انتخاب کنید"
            // Uses the same condition as the label fallback above; when it is true, SelectableItem
            // draws the row in placeholder style.
            val activityUnset = selectedActivityPattern?.displayLabel().isNullOrBlank()
            // The third argument, always true here, reaches SelectableItem as isSelected.
            SelectableItem("سطح فعالیت روزانه", activityLabel, true, R.drawable.ic_registrations, onActivityPatternClick, Modifier, activityUnset)
        }
    }
}

/**
 * Slider for the daily step goal between 1000 and 20000 in steps of 500, with the current value
 * shown above it.
 */
@Composable
fun DailyGoalSection(dailySteps: Int, onGoalChange: (Int) -> Unit, modifier: Modifier = Modifier) {
    // The range is rebuilt on each composition from fixed numbers.
    val goalRange = GoalRange(1000, 20000, 500)
    SectionWithTitle("هدف روزانه", R.drawable.ic_goal, modifier) {
        Column {
            Text(PersianNumberFormatter.formatInt(dailySteps))
            // steps counts the intermediate stops: (20000 − 1000) / 500 − 1 = 37, which gives 39
            // positions, namely 1000, 1500, and so on up to 20000. The float is truncated with
            // toInt before it reaches onGoalChange, so snapped values arrive as multiples of 500.
            Slider(
                value = dailySteps.toFloat(),
                onValueChange = { onGoalChange(it.toInt()) },
                valueRange = goalRange.min.toFloat()..goalRange.max.toFloat(),
                steps = (goalRange.max - goalRange.min) / goalRange.step - 1
            )
        }
    }
}

/**
 * Builds a Font from a resource id, with Normal weight unless another weight is given.
 */
fun resourceFont(resId: Int, weight: FontWeight = FontWeight.Normal): Font = Font(resId, weight)

/**
 * Location card. Every selection, text and enable flag is supplied by the caller, and each picker
 * only reports clicks.
 */
@Composable
fun AddressSection(
    selectedProvince: IdNameItem?,
    selectedCity: IdNameItem?,
    selectedDistrict: IdNameItem?,
    selectedRuralDistrict: IdNameItem?,
    selectedVillage: IdNameItem?,
    address: String,
    postalCode: String,
    postalCodeError: String?,
    isCityEnabled: Boolean,
    isDistrictEnabled: Boolean,
    isRuralDistrictEnabled: Boolean,
    isVillageEnabled: Boolean,
    onProvinceClick: () -> Unit,
    onCityClick: () -> Unit,
    onDistrictClick: () -> Unit,
    onRuralDistrictClick: () -> Unit,
    onVillageClick: () -> Unit,
    onAddressChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    SectionWithTitle("موقعیت مکانی", R.drawable.ic_location, modifier) {
        // Five chained pickers, then the
        // address and postal code fields. Only province is always enabled.
        Column {
            // The province picker is always passed true, while each later level uses the flag the
            // caller computes; the titles and placeholders are given as unicode escapes.
            AddressPicker("\u0627\u0633\u062a\u0627\u0646", "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a\u0627\u0646", selectedProvince, true, onProvinceClick)
            AddressPicker("\u0634\u0647\u0631\u0633\u062a\u0627\u0646", "\u0627\u0628\u062a\u062f\u0627 \u0627\u0633\u062a\u0627\u0646", selectedCity, isCityEnabled, onCityClick)
            AddressPicker("\u0628\u062e\u0634", "\u0627\u0628\u062a\u062f\u0627 \u0634\u0647\u0631\u0633\u062a\u0627\u0646", selectedDistrict, isDistrictEnabled, onDistrictClick)
            AddressPicker("\u062f\u0647\u0633\u062a\u0627\u0646", "\u0627\u0628\u062a\u062f\u0627 \u0628\u062e\u0634", selectedRuralDistrict, isRuralDistrictEnabled, onRuralDistrictClick)
            AddressPicker("\u0631\u0648\u0633\u062a\u0627 / \u0645\u062d\u0644\u0647", "\u0627\u0628\u062a\u062f\u0627 \u062f\u0647\u0633\u062a\u0627\u0646", selectedVillage, isVillageEnabled, onVillageClick)
            // The free-text address uses LabeledInputRow, which has no error slot, whereas the
            // postal code uses LabeledTextField so that postalCodeError shows under it.
            LabeledInputRow("\u0622\u062f\u0631\u0633", address, onAddressChange, Modifier.fillMaxWidth(), R.drawable.ic_location_pin)
            Spacer(modifier = Modifier.height(AppDimens.fieldSpacing))
            LabeledTextField("\u06a9\u062f \u067e\u0633\u062a\u06cc", postalCode, onPostalCodeChange, postalCodeError, Modifier.fillMaxWidth(), R.drawable.ic_privacy_section_8f)
        }
    }
}

// One address picker row: the item's label, or the fixed placeholder while none is chosen.
@Composable
private fun AddressPicker(title: String, placeholder: String, item: IdNameItem?, enabled: Boolean, onClick: () -> Unit) {
    // A null item and a blank label both fall back to the placeholder, and the isPlaceholder
    // argument below is true in exactly those cases.
    val label = item?.displayLabel()?.takeUnless { it.isBlank() } ?: placeholder
    // The enabled flag reaches SelectableItem as its isSelected parameter.
    SelectableItem(title, label, enabled, R.drawable.ic_location_pin, onClick, Modifier, item?.displayLabel().isNullOrBlank())
}

/**
 * Two-button confirmation dialog; a tap outside or the back action calls onDismiss, the same as
 * the cancel button.
 */
@Composable
fun ConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm) { Text("تایید") } },
    dismissButton = { TextButton(onClick = onDismiss) { Text("لغو") } },
    title = { Text("خروج از حساب") },
    text = { Text("آیا مطمئن هستید؟") },
    containerColor = appColors().surface,
    titleContentColor = appColors().textPrimary,
    textContentColor = appColors().textSecondary
)

/**
 * Personal info card with the first and last name, a gender picker, the national id and its error,
 * the birth date and an organization picker, all hoisted to the caller.
 */
@Composable
fun PersonalInfoSection(
    firstName: String,
    lastName: String,
    selectedGender: IdNameItem?,
    nationalId: String,
    nationalIdError: String?,
    birthDateDisplay: String,
    selectedOrganization: IdNameItem?,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onGenderClick: () -> Unit,
    onNationalIdChange: (String) -> Unit,
    onBirthDateClick: () -> Unit,
    onOrganizationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SectionWithTitle("اطلاعات فردی", R.drawable.ic_person, modifier) {
        Column {
            LabeledInputRow("نام", firstName, onFirstNameChange, Modifier.fillMaxWidth(), R.drawable.ic_privacy_section_a5)
            Spacer(modifier = Modifier.height(AppDimens.fieldSpacing))
            LabeledInputRow("نام خانوادگی", lastName, onLastNameChange, Modifier.fillMaxWidth(), R.drawable.ic_privacy_section_a5)
            Spacer(modifier = Modifier.height(AppDimens.fieldSpacing))
            // Gender follows the same rule as the activity picker, so a null item or a blank label
            // shows the placeholder.
            val genderLabel = selectedGender?.displayLabel()?.takeUnless { it.isBlank() } ?: "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
            SelectableItem("\u062c\u0646\u0633\u06cc\u062a", genderLabel, true, R.drawable.ic_gender, onGenderClick, Modifier, selectedGender?.displayLabel().isNullOrBlank())
            // The national id uses LabeledTextField, so nationalIdError shows beneath it and turns
            // its border to the warning colour.
            LabeledTextField("\u06a9\u062f \u0645\u0644\u06cc", nationalId, onNationalIdChange, nationalIdError, Modifier.fillMaxWidth(), R.drawable.ic_privacy_section_8f)
            Spacer(modifier = Modifier.height(AppDimens.fieldSpacing))
            BirthDateField(birthDateDisplay, onBirthDateClick, Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(AppDimens.fieldSpacing))
            // Only an organization with a positive id and a non-blank label counts as chosen.
            val organizationChosen = (selectedOrganization?.id ?: 0) > 0 && !selectedOrganization?.displayLabel().isNullOrBlank()
            // The !! cannot throw here, because organizationChosen being true requires a non-null
            // item; for example, an item with id 0 but a label still shows the placeholder.
            val organizationLabel = if (organizationChosen) selectedOrganization!!.displayLabel() else "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
            SelectableItem("\u0633\u0627\u0632\u0645\u0627\u0646", organizationLabel, true, R.drawable.ic_privacy_section_73, onOrganizationClick, Modifier, !organizationChosen)
        }
    }
}

/**
 * Header with a ringed avatar and edit badge, the display name, an optional mobile number and a
 * logout row.
 */
@Composable
fun ProfileHeader(
    displayName: String,
    mobile: String,
    avatarUrl: String?,
    avatarUri: Uri?,
    isAvatarLoading: Boolean,
    onAvatarClick: () -> Unit,
    onLogoutClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.Center) {
            // The avatar click is disabled while loading, so onAvatarClick cannot fire until the
            // load state clears.
            BoxedContent(88f, 3f, Modifier.clickable(enabled = !isAvatarLoading, onClick = onAvatarClick)) {
                if (isAvatarLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    // A locally picked uri takes precedence over the remote url; when both are
                    // null, the model passed to AsyncImage is null.
                    AsyncImage(
                        model = avatarUri ?: avatarUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The edit badge is not composed while loading, which also removes the second click
            // target.
            if (!isAvatarLoading) {
                // The offset pushes the 28dp badge 4dp past the avatar's bottom-end corner.
                Box(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .offset(4.dp, 4.dp)
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(appColors().primary)
                        .clickable(onClick = onAvatarClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_edit_avatar),
                        contentDescription = "انتخاب تصویر",
                        modifier = Modifier.size(14.dp),
                        tint = appColors().background
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.medium))
        Text(text = displayName, color = appColors().textPrimary, style = MaterialTheme.typography.titleMedium)
        // A blank mobile number hides both the spacer and the number.
        if (!mobile.isBlank()) {
            Spacer(modifier = Modifier.height(AppDimens.extraSmall))
            // The digits are converted with toPersianDigits before display.
            Text(
                text = PersianNumberFormatter.toPersianDigits(mobile),
                color = appColors().textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.small))
        // The whole row is clickable, both the icon and the text.
        Row(modifier = Modifier.clickable(onClick = onLogoutClick), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_logout),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = appColors().error
            )
            Text(
                text = "خروج از حساب",
                modifier = Modifier.padding(start = AppDimens.extraSmall),
                color = appColors().error,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * A single-letter headline text in the primary text colour.
 */
@Composable
fun PlaceholderLabel() = Text(text = "گ", color = appColors().textPrimary, style = MaterialTheme.typography.headlineMedium)

/**
 * Circle of the given dp diameter, with a ring whose width is the border value and a clipped,
 * surface-coloured inner circle that hosts content.
 */
@Composable
fun BoxedContent(diameter: Float, border: Float, modifier: Modifier, content: @Composable () -> Unit) {
    val ringColor = appColors().accent
    // The inner diameter excludes the ring on both sides; for the header's 88 and 3, that gives
    // 82dp.
    val innerDiameter = diameter - 2 * border
    Box(modifier = modifier.size(diameter.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // A stroke is centred on its path, so a radius of (diameter − border)/2 puts its outer
            // edge at diameter/2; for 88 and 3, the radius is 42.5dp and the stroke covers 41dp to
            // 44dp.
            drawCircle(
                color = ringColor,
                radius = (diameter - border).dp.toPx() / 2,
                style = Stroke(width = border.dp.toPx())
            )
        }
        // The inner box is clipped to a circle so content such as a cropped image stays inside the
        // ring.
        Box(
            modifier = Modifier.size(innerDiameter.dp).clip(CircleShape).background(appColors().surface),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * Birth date selector that shows placeholder text and style when the display string is blank, and
 * otherwise shows its digits converted to Persian. The field is laid out left to right so the date
 * reads in that order.
 */
@Composable
fun BirthDateField(birthDateDisplay: String, onDateClick: () -> Unit, modifier: Modifier = Modifier) {
    val text = if (birthDateDisplay.isBlank()) "انتخاب کنید" else PersianNumberFormatter.toPersianDigits(birthDateDisplay)
    val isPlaceholder = birthDateDisplay.isBlank()
    SelectorField(
        value = text,
        onClick = onDateClick,
        modifier = modifier,
        label = "تاریخ تولد",
        isPlaceholder = isPlaceholder,
        iconRes = R.drawable.ic_calendar,
        layoutDirection = LayoutDirection.Ltr
    )
}

/**
 * Error line under a field: nothing is composed for null, while an empty string still composes an
 * empty padded Text.
 */
@Composable
fun OptionalText(content: String?) {
    if (content != null) {
        Text(
            text = content,
            modifier = Modifier.padding(top = AppDimens.extraSmall),
            color = appColors().error,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Label with an optional red asterisk, followed by a spacer, so every field that uses it gets the
 * same gap above its input.
 */
@Composable
fun FieldLabel(label: String, required: Boolean = false) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, color = appColors().textSecondary, style = MaterialTheme.typography.labelSmall)
        if (required) {
            Text(text = " *", color = appColors().error, style = MaterialTheme.typography.labelSmall)
        }
    }
    Spacer(modifier = Modifier.height(AppDimens.extraSmall))
}

/**
 * Bordered single-line text field with a label, an optional trailing icon and an error line;
 * unlike LabeledInputRow, it has no fill colour.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?,
    modifier: Modifier,
    iconRes: Int? = null
) {
    val shape = RoundedCornerShape(AppDimens.fieldCorner)
    // Any non-null errorMessage, even an empty one, switches the border to the warning colour.
    val borderColor = if (errorMessage != null) appColors().warning else appColors().border
    Column(modifier = modifier) {
        FieldLabel(label)
        // The left-to-right direction fixes the order of the input and its trailing icon, and it
        // also sets the direction in which text is entered.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(shape)
                    .border(1.dp, borderColor, shape)
                    .padding(AppDimens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = appColors().textSecondary
                    )
                }
            }
        }
        OptionalText(errorMessage)
    }
}

/**
 * Bridges an IdNameItem list to OptionPickerSheet's string-keyed options and maps the picked key
 * back to an item. A null item id becomes the "" key, so all items without ids share that key.
 */
@Composable
fun DropdownSelector(
    title: String,
    items: List<IdNameItem>,
    loading: Boolean,
    onSelect: (IdNameItem) -> Unit,
    onDismiss: () -> Unit,
    selectedId: Int?
) {
    val options = items.map { item ->
        val id = item.id?.toString() ?: ""
        val displayLabel = item.displayLabel()
        // Falls back to the raw name when the display label is blank, and to "" when the name is
        // null too.
        val label = if (displayLabel.isBlank()) item.name ?: "" else displayLabel
        PickerOption(id, label)
    }
    // Without a selected id, the empty id counts as selected when some item has no id
    val selectedOptionId = selectedId?.toString() ?: if (items.any { it.id == null }) "" else null
    // Remembered per items and onSelect, so the sheet receives the same lambda until either of
    // them changes.
    val onOptionSelect: (String) -> Unit = remember(items, onSelect) {
        { id ->
            val selected = items.firstOrNull { (it.id?.toString() ?: "") == id }
            // The reverse lookup takes the first match, so with two null-id items the first one is
            // always returned; a key that matches no item is ignored.
            if (selected != null) onSelect(selected)
        }
    }
    OptionPickerSheet(title, options, onOptionSelect, onDismiss, selectedValue = selectedOptionId)
}

/**
 * Maps the save status to the action button's state, with fixed labels for the idle, loading and
 * done states.
 */
@Composable
fun SaveButton(saveState: SaveStatus, onClick: () -> Unit, modifier: Modifier, enabled: Boolean = true) {
    val buttonState = when (saveState) {
        // enabled matters only in Idle; Loading and Success take priority over it.
        SaveStatus.Idle -> if (enabled) ButtonState.Enabled else ButtonState.Disabled
        SaveStatus.Loading -> ButtonState.Loading
        SaveStatus.Success -> ButtonState.Success
    }
    ActionButton("ذخیره تغییرات", buttonState, onClick, modifier, "در حال ذخیره...", "ذخیره شد", false)
}

/**
 * Wraps content in showSurface, with the background colour applied to the given modifier.
 */
@Composable
fun ContentCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    showSurface(modifier = modifier.background(appColors().background)) { content() }

/**
 * Standard section layout used by every card in this file: an accent title row, then the content
 * inside a bordered card.
 */
@Composable
fun SectionWithTitle(title: String, @DrawableRes icon: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    Column(modifier = modifier.fillMaxWidth()) {
        IconTitleRow(title = title, iconRes = icon, modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.medium))
        ContentContainer(content = content)
    }

@Composable
fun ContentContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val shape = RoundedCornerShape(AppDimens.cardCorner)
    // The modifier order matters: clip comes before background so the fill follows the rounded
    // shape, and padding comes last so it lies inside the border.
    Column(
        modifier = modifier.fillMaxWidth()
            .clip(shape)
            .background(appColors().surface)
            .border(1.dp, appColors().border, shape)
            .padding(AppDimens.large)
    ) { content() }
}

@Composable
fun IconTitleRow(title: String, @DrawableRes iconRes: Int, modifier: Modifier = Modifier) =
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = appColors().accent
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = AppDimens.small),
            color = appColors().accent,
            style = MaterialTheme.typography.labelMedium
        )
    }

/**
 * One picker row built on SelectorField, where label is the title and description is the shown
 * value, with a small spacer below.
 */
@Composable
fun SelectableItem(
    label: String,
    description: String,
    isSelected: Boolean,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPlaceholder: Boolean,
    hasBackground: Boolean = false,
    hasBorder: Boolean = false
) {
    // Vertical padding on the field plus the spacer after it set the gap between consecutive rows.
    SelectorField(
        value = description,
        onClick = onClick,
        modifier = modifier.padding(vertical = AppDimens.small),
        label = label,
        isSelected = isSelected,
        isPlaceholder = isPlaceholder,
        hasBorder = hasBorder,
        hasBackground = hasBackground,
        iconRes = iconRes
    )
    Spacer(modifier = Modifier.height(AppDimens.small))
}

/**
 * Single-line input on a filled, bordered background, with a label and an optional trailing icon
 * but no error line.
 */
@Composable
fun LabeledInputRow(label: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier, iconRes: Int?) {
    val shape = RoundedCornerShape(AppDimens.fieldCorner)
    Column(modifier = modifier) {
        FieldLabel(label)
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(shape)
                .background(appColors().surfaceVariant)
                .border(1.dp, appColors().border, shape)
                .padding(horizontal = AppDimens.medium, vertical = AppDimens.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remembered per onValueChange, and forwards each new value unchanged.
            val onTextChange: (String) -> Unit = remember(onValueChange) { { newValue -> onValueChange(newValue) } }
            // The decorationBox draws only the inner field, so there is no placeholder and no
            // extra padding beyond the row's own.
            BasicTextField(
                value = value,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f),
                textStyle = MaterialTheme.typography.titleSmall.copy(
                    color = appColors().textPrimary,
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                cursorBrush = SolidColor(appColors().primary),
                decorationBox = { innerTextField -> innerTextField() }
            )
            if (iconRes != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = appColors().textSecondary
                )
            }
        }
    }
}

/**
 * Screen title row with a heading, a subtitle and an info button.
 */
@Composable
fun ProfileInfoRow(onInfoClick: () -> Unit, modifier: Modifier = Modifier) =
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The empty 44dp spacer balances the 44dp InfoButton on the other side, so the title
        // column stays centred across the row.
        Spacer(modifier = Modifier.size(44.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "پروفایل", color = appColors().textPrimary, style = MaterialTheme.typography.headlineSmall)
            Text(
                text = "اطلاعات و هدف روزانه",
                color = appColors().textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        InfoButton(onClick = onInfoClick, modifier = Modifier.size(44.dp))
    }

/**
 * Bordered single-line input with a label, an optional required marker, a hint drawn over it and
 * an error line below.
 */
@Composable
fun ValidatedInputField(
    label: String,
    hint: String?,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?,
    keyboardType: KeyboardType,
    modifier: Modifier,
    required: Boolean = false
) {
    val shape = RoundedCornerShape(AppDimens.fieldCorner)
    val borderColor = if (errorMessage != null) appColors().warning else appColors().border
    // Focus is tracked locally and updated by onFocusChanged on the text field.
    val focused = remember { mutableStateOf(false) }
    // The hint only shows while the field is empty and not focused
    val showHint = value.isBlank() && !focused.value
    Column(modifier = modifier) {
        FieldLabel(label, required)
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clip(shape)
                    .border(1.dp, borderColor, shape)
                    .padding(AppDimens.medium)
            ) {
                // A whitespace-only value counts as blank, so the hint also shows over it while
                // the field is unfocused.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth().onFocusChanged { focused.value = it.isFocused },
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    singleLine = true
                )
                // The hint is composed after the text field in the same Box, so it is drawn over
                // the input area; a null hint never shows.
                if (showHint && hint != null) {
                    Text(text = hint, color = appColors().textSecondary)
                }
            }
        }
        OptionalText(errorMessage)
    }
}
