/*
 * Dispatches one-argument UI callbacks for several screens. The Kind chosen at construction
 * decides how the argument is cast, what the receiver is cast to, and what gets changed. Hydration
 * settings kinds edit a draft config, so edits build on that draft rather than on the stored
 * config. Other kinds update a view model's state flow, reload data, or launch a coroutine in the
 * view model's scope. Every branch returns Unit except two: CheckUpdate returns the validator's
 * result, and ProcessKeyEvent returns whether the key event was consumed.
 */
package app.hydration2

import X.B0_2

import android.view.KeyCharacterMap
import android.view.KeyEvent

import androidx.lifecycle.viewModelScope

import com.quavevex.gam_iran.core.appconfig.AppConfig
import com.quavevex.gam_iran.core.awards.AwardListSearchQuery
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer

import app.awards.AwardListViewModel
import app.awards.AwardSearchCoroutine
import app.awards.model.AwardFilter
import app.common.LinkOpener
import app.eventdetail.EventDetailContent
import app.eventdetail.EventDetailViewModel
import app.eventdetail.FieldActionCoroutine
import app.eventdetail.FieldResetCoroutine
import eventlist.EventListViewModel
import app.eventlist.state.AnyProvinceFilter
import app.eventlist.SelectedProvinceFilter
import app.form.FormFieldDef
import app.health.ui.HealthMetric
import app.health.ui.HealthPeriod
import app.health.summary.HealthMetricsViewModel
import validation.AppVersionValidator

import auth.AuthOtpViewModel
import auth.OtpViewModel

import hydration.ReminderAction
import hydration.ReminderMode
import hydration.ReminderSound

import j0.r0

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import n0.G_2

import s1.M_2

/**
 * The receiver and argument must match the types the chosen kind casts to; a mismatch fails with
 * ClassCastException at the cast, as nothing checks types first.
 */
class ScreenActionHandler(
    private val kind: Kind,
    private val receiver: Any
) : Function1<Any?, Any> {

    /**
     * Each constant selects exactly one branch of invoke, and that branch fixes the expected
     * receiver type.
     */
    enum class Kind {
        SetItemSound,
        SetActivated,
        SetGoalMl,
        SetGoalSingle,
        SetCupMl,
        SetTimeFrom,
        SetTimeTo,
        SetMode,
        SetInterval,
        AddCupAction,
        AddMl,
        PublishAction,
        SetFilter,
        SetSearch,
        SetShowOnlyFollowed,
        OpenLinkPrimary,
        OpenLinkSecondary,
        CheckUpdate,
        OnSmsOtpReceived,
        OnOtpInput,
        FocusOtpDigit,
        DeleteOtpDigit,
        OnPhoneChanged,
        SelectField,
        FieldAction,
        FieldReset,
        SelectProvince,
        ProcessKeyEvent,
        SelectMetric,
        SelectPeriod,
    }

    /**
     * The return type is Any so one handler type can serve both Unit callbacks and the Boolean
     * key-event result.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        Kind.SetItemSound -> {
            val sound = p1 as ReminderSound
            val viewModel = receiver as HydrationSettingsViewModel
            // The draft wins when present; only when it is null is the stored config copied, so
            // the first edit seeds the draft and later edits build on it.
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            viewModel.draft.value = config.copy(soundId = sound.id)
            Unit
        }
        Kind.SetActivated -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            viewModel.draft.value = config.copy(enabled = enabled)
            // The draft is updated before the coroutine is launched, so the new enabled value is
            // in the draft even while ReminderToggleCoroutine is still running.
            viewModel.viewModelScope.launch { ReminderToggleCoroutine(viewModel, enabled).run() }
            Unit
        }
        Kind.SetGoalMl -> {
            val goal = p1 as Int
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            // The goal is clamped to 500..4000 ml, e.g. 5000 is stored as 4000 and 200 as 500.
            viewModel.draft.value = config.copy(dailyGoalMl = goal.coerceIn(500, 4000))
            Unit
        }
        Kind.SetGoalSingle -> {
            val goal = p1 as Int
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            // Uses the same clamping as SetGoalMl, so both kinds store the same value for the same
            // input.
            viewModel.draft.value = config.copy(dailyGoalMl = goal.coerceIn(500, 4000))
            Unit
        }
        Kind.SetCupMl -> {
            val cup = p1 as Int
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            // The cup size is clamped to 50..2000 ml, e.g. 10 is stored as 50 and 3000 as 2000.
            viewModel.draft.value = config.copy(cupSizeMl = cup.coerceIn(50, 2000))
            Unit
        }
        Kind.SetTimeFrom -> {
            val time = p1 as String
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            // The time string is stored as given, with no parsing and no check against the end
            // time.
            viewModel.draft.value = config.copy(startTime = time)
            Unit
        }
        Kind.SetTimeTo -> {
            val time = p1 as String
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            viewModel.draft.value = config.copy(endTime = time)
            Unit
        }
        Kind.SetMode -> {
            val mode = p1 as ReminderMode
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            viewModel.draft.value = config.copy(mode = mode)
            Unit
        }
        Kind.SetInterval -> {
            val interval = p1 as Int
            val viewModel = receiver as HydrationSettingsViewModel
            val config = viewModel.draft.value ?: viewModel.uiState.value.config
            // The interval is stored without clamping, unlike the goal and cup values.
            viewModel.draft.value = config.copy(intervalMinutes = interval)
            Unit
        }
        Kind.AddCupAction -> {
            val ml = p1 as Int
            val viewModel = receiver as WaterDashboardViewModel
            // Both add kinds launch in viewModelScope, so their work is tied to the view model's
            // lifetime.
            viewModel.viewModelScope.launch { AddCupCoroutine(viewModel, ml).run() }
            Unit
        }
        Kind.AddMl -> {
            val ml = p1 as Int
            val viewModel = receiver as WaterDashboardViewModel
            viewModel.viewModelScope.launch { AddMlCoroutine(viewModel, ml).run() }
            Unit
        }
        Kind.PublishAction -> {
            val action = p1 as ReminderAction
            val viewModel = receiver as WaterDashboardViewModel
            viewModel.viewModelScope.launch { PreloadCoroutine(viewModel, action).run() }
            Unit
        }
        Kind.SetFilter -> {
            val filter = p1 as AwardFilter
            val viewModel = receiver as AwardListViewModel
            // An equal filter leaves the state untouched, so reselecting the current filter
            // triggers no reload.
            if (viewModel.uiState.value.filter != filter) {
                viewModel.uiState.update { it.copy(filter = filter) }
                viewModel.reload()
            }
            Unit
        }
        Kind.SetSearch -> {
            val text = p1 as String
            val viewModel = receiver as AwardListViewModel
            // The text passes through PersianTextNormalizer and then through the query's input
            // normalizer, so the state holds the processed query, not the raw text.
            val query = AwardListSearchQuery.normalizeInput(PersianTextNormalizer.normalize(text))
            viewModel.uiState.update { it.copy(query = query) }
            // Restart the pending search for the new query
            viewModel.searchJob?.cancel()
            // Keeping the job lets the next call cancel it, so only the search for the newest
            // query keeps running.
            viewModel.searchJob = viewModel.viewModelScope.launch { AwardSearchCoroutine(viewModel).run() }
            Unit
        }
        Kind.SetShowOnlyFollowed -> {
            val showOnlyFollowed = p1 as Boolean?
            val viewModel = receiver as AwardListViewModel
            // A null value is stored as is, and the filter sheet is hidden in the same update
            // before the reload.
            viewModel.uiState.update { it.copy(isFilterSheetVisible = false, showOnlyFollowed = showOnlyFollowed) }
            viewModel.reload()
            Unit
        }
        Kind.OpenLinkPrimary -> {
            (receiver as LinkOpener).open(p1 as String)
            Unit
        }
        // Behaves exactly like OpenLinkPrimary; the two differ only in their Kind value.
        Kind.OpenLinkSecondary -> {
            (receiver as LinkOpener).open(p1 as String)
            Unit
        }
        // The validator is invoked as a function, and its result becomes this handler's result.
        Kind.CheckUpdate -> {
            (receiver as AppVersionValidator)(p1 as AppConfig)
        }
        Kind.OnSmsOtpReceived -> {
            val code = p1 as String
            val viewModel = receiver as AuthOtpViewModel
            // The code is stored before the length check, so a partial code stays in state even
            // though it is not verified.
            viewModel.setCode(code)
            // A complete 5-digit code is verified right away
            if (code.length == 5) {
                viewModel.verifyCode(code)
            }
            Unit
        }
        Kind.OnOtpInput -> {
            val input = p1 as String
            val viewModel = receiver as AuthOtpViewModel
            // The input is filtered by asciiDigitsOnly and then cut to at most five characters,
            // e.g. seven characters keep the first five.
            viewModel.setCode(PersianNumberFormatter.asciiDigitsOnly(input).take(5))
            Unit
        }
        Kind.FocusOtpDigit -> {
            val index = p1 as Int
            val viewModel = receiver as AuthOtpViewModel
            // Only the focus index changes; the digits are left as they are.
            viewModel.uiState.update { it.copy(focusedIndex = index) }
            Unit
        }
        Kind.DeleteOtpDigit -> {
            val index = p1 as Int
            val viewModel = receiver as AuthOtpViewModel
            // Index 0 does nothing. Otherwise the digit before the index is cleared and focus
            // moves to it, e.g. index 3 clears digit 2 and focuses 2.
            if (index > 0) {
                val previous = index - 1
                viewModel.uiState.update {
                    // Edits a mutable copy, so the list in the previous state is not changed in
                    // place.
                    val digits = it.digits.toMutableList()
                    digits[previous] = ""
                    it.copy(digits = digits, focusedIndex = previous)
                }
            }
            Unit
        }
        Kind.OnPhoneChanged -> {
            val phone = p1 as String
            val viewModel = receiver as OtpViewModel
            viewModel.uiState.update {
                val updated = it.copy(phone = phone)
                // The phone is always stored; the invalid flag and error are cleared only when
                // clearErrorOnEdit is set.
                if (updated.clearErrorOnEdit) updated.copy(isPhoneInvalid = false, error = null) else updated
            }
            Unit
        }
        Kind.SelectField -> {
            val field = p1 as FormFieldDef
            val viewModel = receiver as EventDetailViewModel
            val current = viewModel.state.value
            // Only the EventDetailContent state can take an active field; any other state ignores
            // the selection.
            if (current is EventDetailContent) {
                viewModel.state.update { current.copy(activeField = field) }
            }
            Unit
        }
        Kind.FieldAction -> {
            val field = p1 as FormFieldDef
            val viewModel = receiver as EventDetailViewModel
            // Field action and reset both run as coroutines in viewModelScope, so they stop when
            // the view model is cleared.
            viewModel.viewModelScope.launch { FieldActionCoroutine(viewModel, field).run() }
            Unit
        }
        Kind.FieldReset -> {
            val field = p1 as FormFieldDef
            val viewModel = receiver as EventDetailViewModel
            viewModel.viewModelScope.launch { FieldResetCoroutine(viewModel, field).run() }
            Unit
        }
        Kind.SelectProvince -> {
            val item = p1 as IdNameItem?
            val viewModel = receiver as EventListViewModel
            // A null item and an item whose id is null both give AnyProvinceFilter.
            val filter = if (item?.id == null) AnyProvinceFilter else SelectedProvinceFilter(item)
            // The picker is closed in the same update that sets the filter, and the list is then
            // reloaded.
            viewModel.uiState.update { it.copy(provinceFilter = filter, isProvincePickerVisible = false) }
            viewModel.reload()
            Unit
        }
        // Returns a Boolean telling whether the key event was consumed, not Unit.
        Kind.ProcessKeyEvent -> {
            val keyEvent = (p1 as Z0.b_2).a
            val input = receiver as r0
            val selectionState = input.f
            val editable = input.d
            // Only a key-down event with a non-control character can produce text; any other event
            // goes on to command handling.
            val commitCommand = if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                // Dead keys: the accent is remembered and combined with the next character
                val combiner = input.i
                val unicodeChar = keyEvent.unicodeChar
                // The accent flag is masked off before storing, and the null result means this key
                // commits no text.
                val codePoint = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    combiner.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    null
                } else {
                    val deadChar = combiner.a
                    if (deadChar != null) {
                        combiner.a = null
                        // getDeadChar returns 0 when the pair has no combined form, and then the
                        // plain character is used; either way the stored accent is cleared.
                        KeyCharacterMap.getDeadChar(deadChar, unicodeChar).takeIf { it != 0 } ?: unicodeChar
                    } else {
                        unicodeChar
                    }
                }
                // appendCodePoint writes a surrogate pair for code points above the Basic
                // Multilingual Plane, so the string may hold two chars.
                if (codePoint != null) x1.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1) else null
            } else {
                null
            }
            if (commitCommand != null) {
                // A text key on a non-editable input returns false and commits nothing.
                if (editable) {
                    input.a(listOf(commitCommand))
                    selectionState.a = null
                    true
                } else {
                    false
                }
            } else if (Z0.c_2.y(keyEvent) == 2) {
                // A result of 0 ends handling with false.
                val command = input.j.a(keyEvent)
                if (command != 0) {
                    // Commands 18..25 and 44..48 change the text
                    val editsText = when (command) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    // Commands that do not change text run even when the input is not editable;
                    // text-changing commands also require editable.
                    if (!editsText || editable) {
                        // consumed starts true and is handed to the command, so the branch returns
                        // whatever the command leaves in it.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val editCommand = B0_2(command, input, consumed)
                        val value = input.c
                        // The command acts on this prepared selection rather than on value, so
                        // value keeps the state read beforehand for the comparison below.
                        val preparedSelection = G_2(value, input.g, input.a.d(), selectionState)
                        editCommand.invoke(preparedSelection)
                        // input.k is called only when the comparison finds a difference, so a
                        // command that changes nothing reports no new value.
                        if (!M_2.a(preparedSelection.f, value.b) || preparedSelection.g != value.a) {
                            input.k.invoke(x1.v_2.a(value, preparedSelection.g, preparedSelection.f, 4))
                        }
                        input.h?.e = true
                        consumed.element
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }
        Kind.SelectMetric -> {
            val metric = p1 as HealthMetric
            val viewModel = receiver as HealthMetricsViewModel
            // Paging restarts at 0 and the old data is cleared before loading, so results for the
            // previous metric are not appended to the new ones.
            viewModel.selectedMetric = metric
            viewModel.page = 0
            viewModel.resetData()
            viewModel.load()
            Unit
        }
        Kind.SelectPeriod -> {
            val period = p1 as HealthPeriod
            val viewModel = receiver as HealthMetricsViewModel
            // Follows the same reset-then-load order as SelectMetric, keyed on the period instead.
            viewModel.selectedPeriod = period
            viewModel.page = 0
            viewModel.resetData()
            viewModel.load()
            Unit
        }
    }
}
