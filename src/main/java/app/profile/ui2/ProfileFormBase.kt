package app.profile.ui2

import V0.e_2
import Y7.f_2
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import dates.parseIsoDate
import formfields.PickerField
import matching.Candidate
import numbers.parseIntOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import profilestate.ActivePicker
import app.profile.ui.EssentialProfileUiState
import profilewidgets.BirthDatePickerDialog
import profilewidgets.MeasurementField
import app.profile2.ProfileSetupAction
import profilewidgets.RenderSelector
import profilewidgets.SelectionSheet
import app.theme.AppDimens
import app.theme.appColors
import java.util.HashSet
import java.util.Locale

abstract class ProfileFormBase {
    abstract fun onTextChanged(s: String)

    /**
     * Any candidate is accepted unless a subclass overrides this.
     */
    open fun accepts(other: Candidate): Boolean = true

    companion object {

        @JvmField
        var cachedVector: e_2? = null

        // Merges the "services" arrays of both JSON strings into one object
        @JvmStatic
        @Throws(JSONException::class)
        fun mergeServices(present: String, fetched: String): String {
            // Equal strings are returned as they are without parsing, so two identical empty
            // strings give "" and two identical non-JSON strings come back unchanged instead of
            // throwing.
            if (present == fetched) return present
            // The set removes duplicates across both inputs. HashSet keeps no order, so the merged
            // array order is unspecified. For example, ["a","b"] and ["b","c"] merge to a, b and c
            // in hash order.
            val set = HashSet<String>()
            if (!android.text.TextUtils.isEmpty(present)) {
                // A non-empty string must be a JSON object with a "services" array, or
                // getJSONArray throws JSONException. Entries must be strings.
                val arr = JSONObject(present).getJSONArray("services")
                for (i in 0 until arr.length()) set.add(arr.getString(i))
            }
            if (!android.text.TextUtils.isEmpty(fetched)) {
                val arr = JSONObject(fetched).getJSONArray("services")
                for (i in 0 until arr.length()) set.add(arr.getString(i))
            }
            // When neither side contributes an entry, the result is "" rather than an object
            // holding an empty array.
            if (set.isEmpty()) return ""
            return JSONObject().put("services", JSONArray(set.toList())).toString()
        }

        @JvmStatic
        @Composable
        fun renderProfileForm(
            state: EssentialProfileUiState,
            onHeightChange: (String) -> Unit,
            onWeightChange: (String) -> Unit,
            onOpenPicker: (ActivePicker) -> Unit,
            onDismissPicker: () -> Unit,
            onGenderSelected: (IdNameItem) -> Unit,
            onProvinceSelected: (IdNameItem) -> Unit,
            onCitySelected: (IdNameItem) -> Unit,
            onOpenBirthDatePicker: () -> Unit,
            onDismissBirthDatePicker: () -> Unit,
            onBirthDateSelected: (Int, Int, Int) -> Unit,
            onSave: () -> Unit,
            modifier: Modifier,
        ) {
            // Returning before BackHandler means back presses are only captured while the form is
            // visible.
            if (!state.visible) return
            // Back presses are swallowed while the sheet is shown
            BackHandler(enabled = true) {}

            // Error messages
            val errors = object {
                val gender = state.genderError
                val province = state.provinceError
                val city = state.cityError
                val birthDate = state.birthDateError
                val height = state.heightError
                val weight = state.weightError
            }

            // Inputs / display
            val display = object {
                val weight = state.weightInput
                val height = state.heightInput
                val gender = state.selectedGender
                val province = state.selectedProvince
                val city = state.selectedCity
                val birthDate = state.birthDateDisplay
            }

            Box(modifier = modifier.fillMaxSize()) {
                // Dimmed scrim that consumes clicks behind the sheet
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.55f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                )

                // Bottom sheet
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .fillMaxHeight(0.92f)
                        .clip(RoundedCornerShape(topStart = AppDimens.cornerRadius, topEnd = AppDimens.cornerRadius))
                        .background(appColors().surface)
                        .navigationBarsPadding()
                        .imePadding()
                ) {
                    // Drag handle
                    Box(
                        modifier = Modifier
                            .padding(top = AppDimens.spaceMedium)
                            .align(Alignment.CenterHorizontally)
                            .width(40.dp)
                            .height(4.dp)
                            .clip(CircleShape)
                            .background(appColors().outline)
                    )

                    // weight(1f) gives the scrolling fields the height left over after the handle
                    // and save button. This keeps the button pinned at the bottom while the fields
                    // scroll.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = AppDimens.horizontalPadding)
                            .padding(top = AppDimens.spaceLarge, bottom = AppDimens.spaceMedium)
                    ) {
                        Text(
                            text = "تکمیل اطلاعات",
                            modifier = Modifier.fillMaxWidth(),
                            color = appColors().textPrimary,
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(Modifier.height(AppDimens.spaceSmall))
                        Text(
                            text = "همه فیلدها الزامی است. پس از تکمیل، ذخیره کنید.",
                            modifier = Modifier.fillMaxWidth(),
                            color = appColors().textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(Modifier.height(AppDimens.spaceXLarge))

                        // Height & weight inputs row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
                        ) {
                            MeasurementField(
                                title = "قد",
                                unit = "سانتی\u200cمتر",
                                value = display.height,
                                onValueChange = onHeightChange,
                                error = errors.height,
                                iconRes = R.drawable.apg_measure,
                                modifier = Modifier.weight(1f),
                                numericOnly = true
                            )
                            MeasurementField(
                                title = "وزن",
                                unit = "کیلوگرم",
                                value = display.weight,
                                onValueChange = onWeightChange,
                                error = errors.weight,
                                iconRes = R.drawable.apg_weight,
                                modifier = Modifier.weight(1f),
                                numericOnly = true
                            )
                        }
                        Spacer(Modifier.height(AppDimens.spaceMedium))

                        // Gender selector
                        RenderSelector(
                            text = display.gender?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب کنید",
                            isEnabled = true,
                            isPlaceholder = display.gender?.displayLabel()?.let { it.isBlank() } ?: true,
                            showArrow = true,
                            isError = errors.gender != null,
                            label = "جنسیت",
                            iconRes = R.drawable.ic_gender,
                            onClick = { onOpenPicker(ActivePicker.GENDER) })
                        showText(errors.gender)

                        // Province selector
                        RenderSelector(
                            text = display.province?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب استان",
                            isEnabled = true,
                            isPlaceholder = display.province?.displayLabel()?.let { it.isBlank() } ?: true,
                            showArrow = true,
                            isError = errors.province != null,
                            label = "استان",
                            iconRes = R.drawable.apg_province,
                            onClick = { onOpenPicker(ActivePicker.PROVINCE) })
                        showText(errors.province)

                        // City selector (enabled only when province selected)
                        RenderSelector(
                            text = display.city?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب شهرستان",
                            isEnabled = display.province != null,
                            isPlaceholder = display.city?.displayLabel()?.let { it.isBlank() } ?: true,
                            showArrow = true,
                            isError = errors.city != null,
                            label = "شهرستان",
                            iconRes = R.drawable.apg_province,
                            onClick = { onOpenPicker(ActivePicker.CITY) })
                        showText(errors.city)

                        // Birth date selector
                        val displayBirthDate =
                            if (display.birthDate.isBlank()) "انتخاب کنید" else PersianNumberFormatter.toPersianDigits(
                                display.birthDate
                            )
                        PickerField(
                            text = displayBirthDate,
                            onClick = onOpenBirthDatePicker,
                            modifier = Modifier.fillMaxWidth(),
                            label = "تاریخ تولد",
                            isPlaceholder = display.birthDate.isBlank(),
                            isError = errors.birthDate != null,
                            showArrow = true,
                            iconRes = R.drawable.apg_birthday,
                            layoutDirection = LayoutDirection.Ltr
                        )
                        showText(errors.birthDate)
                    }

                    // Save button
                    val canSave =
                        parseIntOrNull(display.height)?.let { it in 100..230 } == true &&
                                parseIntOrNull(display.weight)?.let { it in 30..250 } == true &&
                                display.gender?.id?.let { it > 0 } == true &&
                                display.province?.id?.let { it > 0 } == true &&
                                display.city?.id?.let { it > 0 } == true &&
                                !state.birthDateIso.isNullOrBlank()

                    ProfileSetupAction(
                        saveState = state.saveState,
                        onSave = onSave,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppDimens.horizontalPadding)
                            .padding(bottom = AppDimens.spaceXLarge),
                        canSave = canSave
                    )
                }
            }

            // Birth date picker dialog
            if (state.showBirthDatePicker) {
                // If the stored ISO date is missing or fails to parse, the dialog receives three
                // nulls. Otherwise it receives the three parts in the order given by the parsed
                // triple.
                val result = parseIsoDate(state.birthDateIso)
                BirthDatePickerDialog(
                    onDismissBirthDatePicker,
                    onBirthDateSelected,
                    result?.first,
                    result?.second,
                    result?.third
                )
            }

            // Picker dialogs
            when (state.activePicker) {
                ActivePicker.GENDER ->
                    SelectionSheet(
                        title = "انتخاب جنسیت",
                        items = state.genderTypes,
                        isLoading = false,
                        onItemSelected = onGenderSelected,
                        onDismiss = onDismissPicker,
                        selectedId = display.gender?.id
                    )

                ActivePicker.PROVINCE ->
                    SelectionSheet(
                        title = "انتخاب استان",
                        items = state.provinces,
                        isLoading = false,
                        onItemSelected = onProvinceSelected,
                        onDismiss = onDismissPicker,
                        selectedId = display.province?.id
                    )

                ActivePicker.CITY ->
                    SelectionSheet(
                        title = "انتخاب شهرستان",
                        items = state.cities,
                        isLoading = state.citiesLoading,
                        onItemSelected = onCitySelected,
                        onDismiss = onDismissPicker,
                        selectedId = display.city?.id
                    )

                null -> {}
            }
        }

        @JvmStatic
        @Composable
        fun showText(text: String?) {
            // Null or blank text emits nothing, so no error row or padding takes space under the
            // field.
            if (text.isNullOrBlank()) return
            Text(
                text = text,
                modifier = Modifier.padding(bottom = AppDimens.spaceSmall),
                color = appColors().error,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // Formats a slice of the array, marking references to the owning collection
        @JvmStatic
        fun subarrayToString(array: Array<Any?>, offset: Int, length: Int, owner: f_2): String {
            // The capacity is only a starting size. For example, length 4 reserves 14 chars. There
            // is no bounds check, so offset + length past the array end throws
            // ArrayIndexOutOfBoundsException. Length 0 yields "[]".
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                // This is an identity check, so a collection that contains itself prints a marker
                // instead of calling its own toString again, which would recurse.
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun requireArgumentWithMessage(message: String?, condition: Boolean) {
            if (!condition) {
                // A null message becomes the text "null" through toString, not a null exception
                // message.
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun requireArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireInRange(name: String?, value: Int, lower: Int, upper: Int) {
            // Both bounds are inclusive, and the lower bound is checked first. For example, value
            // 5 with [0, 3] reports "(too high)", and -1 reports "(too low)". Locale.US keeps the
            // digits ASCII whatever the device locale.
            if (value < lower) {
                throw IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", name, lower, upper)
                )
            }
            if (value > upper) {
                throw IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", name, lower, upper)
                )
            }
        }

        @JvmStatic
        fun requireNonNullValue(value: Any?, message: String?) {
            if (value == null) {
                // As above, a null message turns into the text "null".
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun requireStateWithMessage(message: String?, condition: Boolean) {
            if (!condition) {
                // Unlike the argument checks, the message is passed through as it is, so it may be
                // null.
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun currentThreadId(): Long = Thread.currentThread().id

        // Uses the bidi run direction unless the offset stands alone on its line
        @JvmStatic
        fun TextLayoutResult.textDirectionAt(offset: Int): ResolvedTextDirection {
            // Empty text has no characters to query, so it falls back to the paragraph direction.
            if (layoutInput.text.length != 0) {
                val line = getLineForOffset(offset)
                // The zero and length checks stop the neighbor lookups from going out of range.
                // The offset may equal the text length, which is the position after the last
                // character.
                if ((offset != 0 && line == getLineForOffset(offset - 1)) ||
                    (offset != layoutInput.text.length && line == getLineForOffset(offset + 1))
                ) {
                    return getBidiRunDirection(offset)
                }
            }
            return getParagraphDirection(offset)
        }

        @JvmStatic
        fun Array<Any?>.clearRange(fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex is exclusive, and fromIndex >= toIndex clears
            // nothing. Nulling the slots drops references held by the array.
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        @JvmStatic
        fun Modifier.rotated(degrees: Float): Modifier {
            // A zero angle returns the receiver unchanged, so no graphics layer is added.
            if (degrees == 0f) {
                return this
            }
            return graphicsLayer(rotationZ = degrees)
        }
    }
}
