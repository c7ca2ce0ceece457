/*
 * Holds the state of one event's detail page: it turns fetched event data into display content,
 * sends join and leave requests, and runs the event's dynamic registration form. All state lives
 * in one MutableStateFlow that moves from LoadingState to ReadyState, and most handlers copy the
 * current ReadyState and do nothing while the state is not ready. One-shot snackbar messages and
 * navigation destinations go out through two channels exposed as flows. Select fields get their
 * options in this order: static definitions, then an in-memory cache, then a resolved endpoint URL
 * or a definitions lookup by parent id. A per-field request counter makes sure only the newest
 * fetch writes its result, and changing a parent field clears every dependent field before options
 * are reloaded.
 */
package app.eventdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.dispatch.ScreenTimingTracker
import app.eventcontent.AwardTier
import event.EventAwardItem
import event.EventDetailContent
import app.eventcontent.EventDetailMapper
import app.form.ConditionEvaluator
import app.form.DynamicForm
import app.form.FieldStatus
import app.form.FormFieldDef as FormField
import app.form.FormFieldLogic
import app.form.FormOptionDef as FormOption
import app.form.FormValidation
import app.form.ParentIdResolver
import app.form.SelectFieldState
import app.formcheck.hasNonEmptyItems
import app.forms.flattenFields
import app.forms.FormValues
import app.forms.TrackerUtils
import app.hydration.HydrationHelpers
import app.ui.controls.HeartRateState
import com.google.gson.JsonParser
import com.quavevex.gam_iran.core.events.EventDetailData
import com.quavevex.gam_iran.core.events.JoinEventOutcome
import com.quavevex.gam_iran.core.events.UserEventRegistrationRecord
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class EventDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The navigation arguments must carry an Int "eventId"; checkNotNull throws
     * IllegalStateException when it is missing, so the ViewModel cannot be built without it.
     */
    internal val eventId: Int = checkNotNull(savedStateHandle.get<Int>("eventId"))
    internal val eventsRepository = AppContainer.eventsRepository
    private val userEventsStore = AppContainer.userEventsStore
    private val userProfileStore = AppContainer.userProfileStore

    /**
     * Options cache for the ViewModel's lifetime, keyed by a resolved endpoint URL or by
     * "definitions:<parentId>"; fields that resolve to the same key share one entry, and a retry
     * overwrites it.
     */
    private val eventCache = mutableMapOf<String, List<FormOption>>()

    /** Latest options request per select field; only that request may apply its result. */
    private val selectRequestIds = mutableMapOf<String, Int>()

    /**
     * Starts as LoadingState; loadEvent replaces it with a ReadyState, and every form and select
     * update afterwards copies that ReadyState.
     */
    private val _uiState = MutableStateFlow<EventUiState>(LoadingState)
    val uiState: StateFlow<EventUiState> = _uiState.asStateFlow()
    /**
     * Gives module-internal code write access to the same flow that uiState exposes read-only.
     */
    internal val uiStateFlow: MutableStateFlow<EventUiState> get() = _uiState

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until the screen
     * collects the message; receiveAsFlow hands each message to a single collector and never
     * replays it to a later one.
     */
    private val _messages = Channel<UiMessage>()
    val messages: Flow<UiMessage> = _messages.receiveAsFlow()

    /**
     * Same one-shot delivery as messages, used for navigation destinations.
     */
    private val _navigationActions = Channel<EventDestination>()
    val navigationActions: Flow<EventDestination> = _navigationActions.receiveAsFlow()

    init {
        ScreenTimingTracker.markHidden("EventDetail")
        val usedCache = _uiState.value is ReadyState
        if (usedCache) ScreenTimingTracker.finishScreen(
            "EventDetail",
            mapOf("FromCache" to true)
        )
        // Every new instance fetches the event once on creation; later reloads come from load()
        // after a join or leave succeeds.
        load()
    }

    fun load() {
        // Each call launches a new coroutine in viewModelScope, so the load is cancelled when the
        // ViewModel is cleared; two calls in a row do not cancel each other.
        viewModelScope.launch {
            LoadEventCoroutine(this@EventDetailViewModel).run()
        }
    }

    // No-op: diagnostic messages are built but not emitted.
    private fun logDebug(message: String) {
    }

    /**
     * Builds EventDetailContent from the fetched data and publishes a ReadyState;
     * showOrgMismatchSnackbar only decides whether the organization-mismatch reason is also sent
     * as a snackbar.
     */
    internal suspend fun loadEvent(data: EventDetailData, showOrgMismatchSnackbar: Boolean) {
        val formPreview = data.form?.take(120)?.replace('\n', ' ') ?: "null"
        logDebug(
            "loadEvent fetched eventId=$eventId name=${data.name} userEventId=${data.userEventId} formPreview=$formPreview"
        )
        // If this event is in "my events" list but API didn't put the record in event detail, merge it in.
        val localRecord: UserEventRegistrationRecord? = userEventsStore.getRegistration(eventId)
        // Server values win and the locally stored registration only fills nulls. Example:
        // data.registerNo is null and the local record has 42, so registerNo becomes 42, which
        // marks the event as joined below.
        val mergedData = if (localRecord != null) {
            data.copy(
                userEventId = data.userEventId ?: localRecord.userEventId,
                registerNo = data.registerNo ?: localRecord.registerNo,
                registrationProvinceName = data.registrationProvinceName
                    ?: localRecord.provinceName
            )
        } else data
        // Description text is split into word-list paragraphs and checklist items
        val mainDesc = mergedData.baseDescription.orEmpty().replace("\r\n", "\n").trim()
        val extraDesc = mergedData.description.orEmpty().replace("\r\n", "\n").trim()
        // Both texts are CRLF-normalized and trimmed; when both are present they are joined by a
        // blank line, so the extra text starts its own paragraph.
        val mergedDescription = when {
            mainDesc.isBlank() -> extraDesc
            extraDesc.isBlank() -> mainDesc
            else -> mainDesc + "\n\n" + extraDesc
        }
        // Matches bullet lines and numbered lines such as "1. Walk" or "2) Rest"; the number must
        // be followed by whitespace, so "10.5 km" is not a list item.
        val isListItem: (String) -> Boolean = { t ->
            t.startsWith("•") || t.startsWith("*") || t.startsWith("-") ||
                Pattern.compile("^\\d+[\\.\\)]\\s+.*").matcher(t).matches()
        }
        val checklistItems: List<String>
        val wordListCleaned: List<String>
        if (mergedDescription.isBlank()) {
            checklistItems = emptyList()
            wordListCleaned = emptyList()
        } else {
            val allLines = mergedDescription.lines()
            val clItems = mutableListOf<String>()
            val wlParts = mutableListOf<String>()
            // Once set, this flag stays true: after the first list line or marker line, every
            // later non-blank line goes into the checklist, even plain prose.
            var inCl = false
            // A line containing "دستورالعمل" starts the checklist but is not itself added
            allLines.forEach { line ->
                val trimmed = line.trim()
                if (!trimmed.contains("دستورالعمل")) {
                    if (!isListItem(trimmed) && !inCl) {
                        // The untrimmed line is kept; blank lines are kept too and become the
                        // paragraph breaks split on below.
                        wlParts.add(line)
                        return@forEach
                    }
                    // Strips the bullet or number prefix with the mapper's shared regex; a line
                    // that is empty after stripping is dropped.
                    val clean = EventDetailMapper.bulletPrefixRegex.replace(trimmed, "").trim()
                    if (clean.isNotBlank()) clItems.add(clean)
                }
                inCl = true
            }
            checklistItems = clItems
            // Example: lines "Walk daily", "", "Stay hydrated" join to "Walk daily\n\nStay
            // hydrated" and split into two paragraphs; a separating line that holds only spaces
            // does not split, and blank pieces are filtered out.
            wordListCleaned = wlParts.joinToString("\n").split("\n\n").map { it.trim() }
                .filter { it.isNotBlank() }
        }
        val totalDays = DateUtils.daysBetweenFromIso(mergedData.startDate, mergedData.endDate)
        val today = DateUtils.remainingDaysUntil(mergedData.endDate)
        // Example: totalDays 30 with 10 days remaining gives passed 20 and a date progress of
        // 20/30, about 0.67; if remaining exceeds the total, passed is clamped to 0, and a
        // zero-length event shows 0.
        val passed = (totalDays - today).coerceAtLeast(0)
        val progressDaysRaw = if (totalDays > 0) passed.toFloat() / totalDays else 0f
        val progressDays = progressDaysRaw.coerceIn(0f, 1f)
        val distance = mergedData.distance ?: 0
        val stepCount = mergedData.stepCount ?: 0
        // Step progress is stepCount divided by the distance target; a missing or zero target
        // gives 0 and overshoot is capped at 1. Example: 25000 of 100000 gives 0.25.
        val progressDistanceRaw = if (distance > 0) stepCount.toFloat() / distance else 0f
        val progressDistance = progressDistanceRaw.coerceIn(0f, 1f)
        val title = mergedData.name.orEmpty()
        val levelForLabel = mergedData.eventLevelName?.takeIf { it.isNotBlank() }
        val typeForLabel = mergedData.eventTypeName?.takeIf { it.isNotBlank() }
        // Non-blank level and type names follow a fixed prefix in that order; with neither, a
        // fixed generic label is used.
        val typeLabel = when {
            levelForLabel != null && typeForLabel != null -> "رویداد ${levelForLabel} ${typeForLabel}"
            levelForLabel != null -> "رویداد ${levelForLabel}"
            typeForLabel != null -> "رویداد ${typeForLabel}"
            else -> "رویداد ورزشی"
        }
        val levelName = mergedData.eventLevelName.orEmpty()
        val eventTypeName = mergedData.eventTypeName.orEmpty()
        val organizationName = mergedData.organizationName.orEmpty()
        val categoryLabel = organizationName
        val city = mergedData.cityName?.takeIf { it.isNotBlank() }
        val province = mergedData.provinceName?.takeIf { it.isNotBlank() }
        // Province comes first, joined to the city with an Arabic comma; with neither, a fixed
        // fallback text is shown.
        val levelAndRegion = when {
            city != null && province != null -> "$province، $city"
            city != null -> city
            province != null -> province
            else -> "سراسر کشور"
        }
        val startDateStr = mergedData.startDate
        val endDateStr = mergedData.endDate
        val daysRemaining = today
        val durationDays = totalDays
        val participantEvent = mergedData.eventParticipantCount ?: 0
        val participantTotal = mergedData.participantCount ?: 0
        // goalValue is the distance target formatted by PersianNumberFormatter; goalUnit places
        // the formatted total day count in a fixed sentence.
        val totalDistanceKm = PersianNumberFormatter.formatInt(distance)
        val daysFormatted = PersianNumberFormatter.formatInt(totalDays)
        val totalDurationLabel = "گام در $daysFormatted روز"
        val awardsList = mergedData.awards ?: emptyList()
        // Only the first three awards are shown, ranked from 1. The tier follows AwardTier's
        // declaration order by index and falls back to Gold when the enum has fewer entries, and a
        // blank name gets a fixed default title.
        val awardItems = awardsList.take(3).mapIndexed { index, dto ->
            EventAwardItem(
                rank = index + 1,
                title = dto.name?.trim().orEmpty().ifBlank { "جایزه" },
                subtitle = dto.description?.takeIf { it.isNotBlank() } ?: "",
                imageUrl = dto.imageUrl?.takeIf { it.isNotBlank() },
                tier = AwardTier.entries.getOrElse(index) { AwardTier.Gold },
                isExquisite = dto.isExquisite == true
            )
        }
        val rawForm = mergedData.form
        val eventIdStr = mergedData.id?.let { "eventId=$it " } ?: ""

        // There is no form when the raw value is null, blank or exactly "[]"; a value such as "[
        // ]" with a space reaches the parser instead.
        val dynamicForm: DynamicForm? =
            if (rawForm == null || rawForm.isBlank() || rawForm == "[]") {
                logDebug("${eventIdStr}form parse: empty or null (raw=${if (rawForm != null) "[]" else "null"})")
                null
            } else {
                // A JSON array is read as the legacy form layout and an object as the schema. Any
                // other root, or any exception from Gson or the helpers, yields null, so a broken
                // form only hides the form and does not fail the load.
                val parseResult = runCatching {
                    val element = JsonParser.parseString(rawForm)
                    val parsed = when {
                        element.isJsonArray -> HydrationHelpers.parseLegacyForm(element.asJsonArray)
                        element.isJsonObject -> HydrationHelpers.parseFormSchema(element.asJsonObject)
                        else -> null
                    }
                    if (parsed != null) {
                        val fieldCount = parsed.sections.flatMap { section ->
                            section.fields.flatMap { field -> listOf(field) + flattenFields(field.fields) }
                        }.size
                        logDebug(
                            "${eventIdStr}form parse: success formId=${parsed.formId} sections=${parsed.sections.size}" +
                                " fields=$fieldCount hasFields=${parsed.hasNonEmptyItems()}"
                        )
                    } else {
                        logDebug("${eventIdStr}form parse: unsupported JSON root type")
                    }
                    parsed
                }
                parseResult.onFailure {
                    logDebug("${eventIdStr}form parse failed")
                }.getOrNull()
            }
        // Any registerNo counts as joined, even 0; the number text is then a dash. Example:
        // registerNo 42 shows "GMR-" followed by 42 as formatted by PersianNumberFormatter.
        val hasBeenRegistered = mergedData.registerNo != null
        val registerNoVal = mergedData.registerNo ?: 0
        val registrationNumberText =
            if (registerNoVal > 0) "GMR-${PersianNumberFormatter.formatInt(registerNoVal)}" else "—"
        val provinceDisplay = mergedData.registrationProvinceName ?: ""
        val loadedParent = EventDetailContent(
            id = mergedData.id ?: 0,
            title = title,
            subtitle = typeLabel,
            levelLabel = levelName,
            typeLabel = eventTypeName,
            organization = categoryLabel,
            organizationId = mergedData.organizationId,
            location = levelAndRegion,
            startDateIso = startDateStr,
            endDateIso = endDateStr,
            remainingDays = daysRemaining,
            durationDays = durationDays,
            dateProgress = progressDays,
            participants = participantEvent,
            registrations = participantTotal,
            goalValue = totalDistanceKm,
            goalUnit = totalDurationLabel,
            progressFraction = progressDistance,
            descriptionParagraphs = wordListCleaned,
            instructions = checklistItems,
            awards = awardItems,
            dynamicForm = dynamicForm,
            isJoined = hasBeenRegistered,
            registrationNumber = registrationNumberText,
            registrationProvinceName = provinceDisplay,
            distanceSteps = distance,
            userStepCount = stepCount
        )
        // True when the local store holds a record for this event or the merged data has a
        // register number; this value forces isJoined and decides canJoin and canUnregister below.
        val isRegistered =
            userEventsStore.getRegistration(eventId) != null || hasBeenRegistered
        val parentContent = if (isRegistered) {
            loadedParent.copy(isJoined = true)
        } else {
            loadedParent
        }

        val content = parentContent
        // Initial field values come from the form definition; they also seed the select loading
        // further down.
        val defaultFormValues =
            content.dynamicForm?.let { TrackerUtils.formToFieldMap(it) }.orEmpty()

        val eventOrgId: Int? = data.organizationId
        val userOrgId: Int? = userProfileStore.load().organizationId
        // A mismatch needs a positive event organization id and a known user organization that
        // differs. Example: event 5 with user 7 is a mismatch; event 5 with user null, or event 0,
        // is not.
        val isOrgMismatch =
            eventOrgId != null && eventOrgId > 0 &&
                userOrgId != null && userOrgId != eventOrgId
        // Registered users keep an enabled button even on a mismatch, so they can still leave; in
        // that case the reason text is still set on the state.
        if (!isOrgMismatch || isRegistered) {
            val loadedJoinButtonState = HeartRateState.Enabled
            val disabledReason = if (isOrgMismatch) {
                val eventOrgName = data.organizationName ?: ""
                "این رویداد مختص $eventOrgName می\u200Cباشد، سازمان خود را انتخاب کنید"
            } else null
            // canJoin and canUnregister are exact opposites here, and onJoinClick routes on them.
            _uiState.value = ReadyState(
                content = content,
                joinButtonState = loadedJoinButtonState,
                formValues = defaultFormValues,
                canUnregister = isRegistered,
                canJoin = !isRegistered,
                joinDisabledReason = disabledReason
            )
            // This runs after ReadyState is set because the option loaders write into the current
            // ReadyState and do nothing otherwise.
            populateSelectOptionsForVisibleFields(content.dynamicForm, defaultFormValues)
            // Log state after load so you can see form, join/cancel state and which button is used
            logReadyState(
                content = content,
                userEventId = data.userEventId,
                canJoin = !isRegistered,
                joinButtonState = loadedJoinButtonState,
                disabledReason = disabledReason
            )
            ScreenTimingTracker.finishScreen("EventDetail", mapOf("EventId" to eventId))
            // Returning here keeps the mismatch branch below from overwriting this state.
            return
        }
        val disabledReason = run {
            val eventOrgName = data.organizationName ?: ""
            "این رویداد مختص $eventOrgName می\u200Cباشد، سازمان خود را انتخاب کنید"
        }
        logDebug(
            "loadEvent org mismatch eventId=$eventId eventOrgId=$eventOrgId userOrgId=$userOrgId — join disabled, showing buttons"
        )
        // For an unregistered user from another organization, the content and form still show, but
        // both actions are off and the button is disabled.
        _uiState.value = ReadyState(
            content = content,
            joinButtonState = HeartRateState.Disabled,
            formValues = defaultFormValues,
            canUnregister = false,
            canJoin = false,
            joinDisabledReason = disabledReason
        )
        if (showOrgMismatchSnackbar) {
            // send suspends until the screen collects the message, so the select loading and
            // screen timing below wait for it.
            _messages.send(ShowSnackbar(disabledReason))
        }
        populateSelectOptionsForVisibleFields(content.dynamicForm, defaultFormValues)
        logReadyState(
            content = content,
            userEventId = data.userEventId,
            canJoin = false,
            joinButtonState = HeartRateState.Disabled,
            disabledReason = disabledReason
        )
        ScreenTimingTracker.finishScreen("EventDetail", mapOf("EventId" to eventId))
    }

    /**
     * Only builds a summary string for logDebug; nothing in it changes state.
     */
    private fun logReadyState(
        content: EventDetailContent,
        userEventId: Int?,
        canJoin: Boolean,
        joinButtonState: HeartRateState,
        disabledReason: String?
    ) {
        val form = content.dynamicForm
        val hasForm = form != null
        val hasFormFields = form != null && form.hasNonEmptyItems()
        val useForm = form != null && form.hasNonEmptyItems()
        val showTopButton = true
        val showBottomButton = true
        logDebug(
            "loadEvent ready eventId=$eventId uiState=Ready " +
                "isJoined=${content.isJoined} userEventId=$userEventId " +
                "hasForm=$hasForm hasFormFields=$hasFormFields canJoin=$canJoin " +
                "joinButtonState=$joinButtonState disabledReason=$disabledReason " +
                "joinUsesForm=$useForm showTopButton=$showTopButton showBottomButton=$showBottomButton"
        )
    }

    /**
     * Turns server id/name items into options. An item without an id or with a blank display label
     * is dropped, and the last two option fields are left null.
     */
    private fun toFormOptions(items: List<IdNameItem>): List<FormOption> =
        items.mapNotNull { item ->
            val id = item.id ?: return@mapNotNull null
            val label = item.displayLabel()
            if (label.isBlank()) null else FormOption(id, label, null, null)
        }

    /**
     * The bottom button: a registered user is asked to confirm leaving; otherwise the visible form
     * is validated (the first errors stay on their fields and the form is scrolled into view) and
     * the join is sent, with the form's values when there is a form.
     */
    fun onJoinClick() {
        val state = _uiState.value as? ReadyState ?: return
        // Either flag is enough to open the leave confirmation; the dialog is driven by
        // showUnregisterConfirm.
        if (state.canUnregister || state.content.isJoined) {
            _uiState.update { state.copy(showUnregisterConfirm = true) }
            return
        }
        // This covers the organization-mismatch state, where both flags are false.
        if (!state.canJoin) return
        // A form with no items is treated as no form, so the join goes out without values.
        val form = state.content.dynamicForm?.takeIf { it.hasNonEmptyItems() }
        if (form != null) {
            // LinkedHashMap keeps insertion order, so errors follow section and field order;
            // sections hidden by their condition are not validated.
            val errors = LinkedHashMap<String, String>()
            for (section in form.sections) {
                if (FormFieldLogic.isSectionVisible(section, state.formValues)) {
                    FormValues.validateFormValues(section.fields, state.formValues, state.selectOptions, errors)
                }
            }
            if (errors.isNotEmpty()) {
                // scrollToFormRequest is a counter: each failed attempt gives it a new value, so
                // repeated failures with identical errors still produce a changed state.
                _uiState.update { state.copy(fieldErrors = errors, scrollToFormRequest = state.scrollToFormRequest + 1) }
                return
            }
        }
        // SubmitJoinCoroutine receives the state snapshot taken at click time and the validated
        // form, or null when there is none.
        viewModelScope.launch { SubmitJoinCoroutine(this@EventDetailViewModel, form, state).run() }
    }

    /** Leaving, once confirmed: DELETE of the registration, then handleCancelResult. */
    fun confirmUnregister() {
        val state = _uiState.value as? ReadyState ?: return
        // The button shows loading, and isSubmitting stays set until handleCancelResult resets it
        // on failure; on success a reload is started instead.
        _uiState.update { state.copy(showUnregisterConfirm = false, joinButtonState = HeartRateState.Loading, isSubmitting = true) }
        // leaveEvent runs inside the coroutine, and its result decides between snackbar plus
        // reload or re-enabling the button.
        viewModelScope.launch { handleCancelResult(eventsRepository.leaveEvent(eventId)) }
    }

    fun dismissUnregisterConfirm() {
        val state = _uiState.value as? ReadyState ?: return
        _uiState.update { state.copy(showUnregisterConfirm = false) }
    }

    /** Opens the options of a select field; a field already loaded keeps its state. */
    fun onSelectClick(field: FormField) {
        viewModelScope.launch {
            // The form values used for loading are those in the state when the coroutine starts,
            // not those after the update below.
            val readyState = _uiState.value as? ReadyState ?: return@launch
            // An existing state for the field is kept; only a field that was never opened starts
            // as Loading. The field also becomes the active picker.
            _uiState.update { current ->
                if (current !is ReadyState) current else current.copy(
                    selectFieldStates = current.selectFieldStates +
                        (field.key to (current.selectFieldStates[field.key] ?: SelectFieldState(FieldStatus.Loading))),
                    activeSelectField = field
                )
            }
            // forApiCall false lets static options or the cache answer without a request; a field
            // with neither triggers a fetch.
            loadSelectOptions(field, readyState.formValues, false)
        }
    }

    /** Loads a select field's options again from the server. */
    fun onSelectRetry(field: FormField) {
        viewModelScope.launch {
            val readyState = _uiState.value as? ReadyState ?: return@launch
            // Retry always resets the field to Loading and passes forApiCall true, so a cached
            // entry is bypassed and then replaced by the new result.
            _uiState.update { current ->
                if (current !is ReadyState) current else current.copy(
                    selectFieldStates = current.selectFieldStates + (field.key to SelectFieldState(FieldStatus.Loading))
                )
            }
            loadSelectOptions(field, readyState.formValues, true)
        }
    }

    fun onSelectOption(field: FormField, value: String) {
        // The picker closes first, then the value is stored, which also clears dependent fields
        // and reloads their options.
        onSelectDismiss()
        onFormFieldValueChange(value, field.key)
    }

    fun onSelectDismiss() {
        val state = _uiState.value as? ReadyState ?: return
        _uiState.update { state.copy(activeSelectField = null) }
    }

    /**
     * Sets the field whose date picker is open; onDateSelected and onDateDismiss clear it again.
     */
    fun onDateClick(field: FormField) {
        val state = _uiState.value as? ReadyState ?: return
        _uiState.update { state.copy(activeDateField = field) }
    }

    fun onDateSelected(field: FormField, value: String) {
        onDateDismiss()
        onFormFieldValueChange(value, field.key)
    }

    fun onDateDismiss() {
        val state = _uiState.value as? ReadyState ?: return
        _uiState.update { state.copy(activeDateField = null) }
    }

    /** The form's own action button: its values go back to the form's defaults. */
    fun onFormReset() {
        val state = _uiState.value as? ReadyState ?: return
        val form = state.content.dynamicForm ?: return
        // Defaults are rebuilt from the form definition and all errors are cleared; loaded option
        // lists and select states stay as they are until the reload below replaces them.
        val defaults = TrackerUtils.formToFieldMap(form)
        _uiState.update { state.copy(formValues = defaults, fieldErrors = emptyMap()) }
        populateSelectOptionsForVisibleFields(form, defaults)
    }

    fun onFormFieldValueChange(value: Any?, key: String) {
        // The lookup walks every section and nested field; the first field with this key decides
        // how the value is normalized.
        val formDef = (uiState.value as? ReadyState)?.content?.dynamicForm
        val fieldDef = formDef?.sections
            ?.flatMap { s -> s.fields.flatMap { f -> listOf(f) + flattenFields(f.fields) } }
            ?.firstOrNull { it.key == key }
        // For an unknown key, a string value still has its Persian digits turned into English
        // digits; other values pass through unchanged.
        val converted = if (fieldDef != null) {
            FormValidation.normalizeFieldValue(fieldDef, value)
        } else if (value is String) {
            PersianNumberFormatter.toEnglishDigits(value)
        } else {
            value
        }
        val current = _uiState.value
        if (current is ReadyState) {
            _uiState.update {
                // Update value; clear error on change
                val withValue = current.copy(
                    formValues = current.formValues + (key to converted),
                    fieldErrors = current.fieldErrors - key
                )
                // When parent (e.g. province) changes, reset all descendants so child field reloads with new parent's options
                val form = withValue.content.dynamicForm
                if (form != null) {
                    val allFields = form.sections.flatMap { s ->
                        s.fields.flatMap { f -> listOf(f) + flattenFields(f.fields) }
                    }
                    // Maps each parent key to its child fields via dependsOn, then walks
                    // breadth-first from the changed key. Example: city depends on province and
                    // district on city; changing province visits city, then district, and both
                    // lose their values, errors, options and select states. The visited set stops
                    // a dependency loop from running forever.
                    val fieldsWithParent = allFields.filter { !it.dependsOn.isNullOrBlank() }
                    val childrenByParent = fieldsWithParent.groupBy { it.dependsOn!! }
                    val visited = mutableSetOf<String>()
                    val deque = ArrayDeque<String>()
                    deque.addLast(key)
                    while (deque.isNotEmpty()) {
                        val parentKey = deque.removeFirst()
                        childrenByParent[parentKey]?.forEach { child ->
                            if (visited.add(child.key)) deque.addLast(child.key)
                        }
                    }
                    // With no dependent fields, the plain value update stands.
                    if (visited.isNotEmpty()) {
                        withValue.copy(
                            formValues = withValue.formValues.filterKeys { it !in visited },
                            fieldErrors = withValue.fieldErrors.filterKeys { it !in visited },
                            selectOptions = withValue.selectOptions.filterKeys { it !in visited },
                            selectFieldStates = withValue.selectFieldStates.filterKeys { it !in visited }
                        )
                    } else withValue
                } else withValue
            }
        }
        // Reads the state after the update, so option loading sees the cleared dependents and the
        // new parent value.
        val latestState = (uiState.value as? ReadyState) ?: return
        populateSelectOptionsForVisibleFields(
            formDef = latestState.content.dynamicForm,
            formValues = latestState.formValues
        )
    }

    private fun populateSelectOptionsForVisibleFields(
        formDef: DynamicForm?,
        formValues: Map<String, Any?>
    ) {
        if (formDef == null) return
        val selectFields = formDef.sections
            .flatMap { flattenFields(it.fields) }
            .filter { it.type == "select" }
        // Each load started here moves the field's request counter, so a sweep triggered by a
        // later change supersedes fetches from an earlier one.
        selectFields
            .filter { field ->
                // Static-option fields follow their condition; dynamic ones need a selected parent value
                field.type == "select" && if (!FormFieldLogic.hasDynamicOptions(field)) {
                    // A static-option field loads when ConditionEvaluator.evaluateValueOrTrue
                    // accepts its visible condition for the current values.
                    ConditionEvaluator.evaluateValueOrTrue(field.visible, formValues)
                } else {
                    // A dynamic field waits until its dependsOn field holds a non-blank value and
                    // FormFieldLogic.isValueReady agrees; a field with no dependsOn is never
                    // loaded here, only when it is opened.
                    val parentValue = field.dependsOn?.let { formValues[it] }
                    if (parentValue != null && parentValue.toString().isNotBlank()) {
                        FormFieldLogic.isValueReady(field, formValues)
                    } else {
                        false
                    }
                }
            }
            .forEach { loadSelectOptions(it, formValues, forApiCall = false) }
    }

    /**
     * If field has static options, set them and return true. Otherwise return false.
     */
    private fun applyStaticOptionsIfAvailable(field: FormField, formValues: Map<String, Any?>): Boolean {
        // FormFieldLogic.resolveOptions is called with an empty map as its third argument; a
        // non-empty result becomes the field's options without any request.
        val staticFieldOptions =
            FormFieldLogic.resolveOptions(field, formValues, emptyMap())
        if (staticFieldOptions.isNotEmpty()) {
            setPreloadedOptions(field, staticFieldOptions, cacheKey = "static")
            return true
        }
        // A dynamic field whose defined options resolve to nothing gets an empty list, which
        // setPreloadedOptions turns into clearing the field's value and error. Returning true
        // stops any fetch.
        if (field.options.isNotEmpty() && FormFieldLogic.hasDynamicOptions(field)) {
            setPreloadedOptions(field, emptyList(), cacheKey = "static-empty")
            return true
        }
        // false sends the caller on to the cache and network lookups.
        return false
    }

    /**
     * Resolve select options from cache or API. [forApiCall] true skips the cache.
     */
    private fun loadSelectOptions(
        field: FormField,
        formValues: Map<String, Any?>,
        forApiCall: Boolean = false
    ) {
        val isSelectField      = field.type == "select"
        val fieldKey           = field.key
        val explicitParentId   = field.dependsOn

        // Use apiSourceEndpoint when present (works for root and child fields)
        val serviceEndpoint    = field.apiSourceEndpoint
        val endpointParts      = serviceEndpoint

        // Non-select fields return before the request counter moves.
        if (!isSelectField)               return
        // Every call for a field, including one answered from static options or the cache, bumps
        // its counter. Example: request 1 is in flight, the parent changes and request 2 starts;
        // when request 1 returns, its id no longer matches and its result is ignored.
        val requestId = (selectRequestIds[fieldKey] ?: 0) + 1
        selectRequestIds[fieldKey] = requestId
        if (applyStaticOptionsIfAvailable(field, formValues)) return

        val cacheMap = eventCache

        // ── Step 1: Service endpoint lookup ──────────────────────────────
        if (endpointParts != null) {
            val resolvedEndpoint: String? = run {
                // Placeholders in braces are filled from the form values, while parent_id and
                // parentId go through ParentIdResolver with the field's dependsOn. Example:
                // "/cities/{parent_id}" with a resolved parent of 12 becomes "/cities/12".
                var trimmedEndpoint = endpointParts.trim()
                if (trimmedEndpoint.isBlank()) return@run null
                val placeholderRegex = Regex("\\{([^}]+)\\}")
                val placeholders = placeholderRegex
                    .findAll(trimmedEndpoint)
                    .map { it.groupValues[1] }
                    .toList()
                if (placeholders.isEmpty()) return@run trimmedEndpoint
                for (placeholderKey in placeholders) {
                    val resolvedValue: String? = when (placeholderKey) {
                        "parent_id", "parentId" ->
                            ParentIdResolver.resolveParentId(explicitParentId, formValues)?.toString()
                        else ->
                            formValues[placeholderKey]?.toString()
                    }
                    // Any placeholder without a non-blank value abandons the endpoint, and the
                    // lookup falls through to the definitions step.
                    if (resolvedValue.isNullOrBlank()) return@run null
                    trimmedEndpoint = trimmedEndpoint.replace("{$placeholderKey}", resolvedValue)
                }
                // A leftover brace, such as one from an unclosed placeholder, also abandons the
                // endpoint.
                if (trimmedEndpoint.isBlank() || trimmedEndpoint.contains('{')) null else trimmedEndpoint
            }

            if (resolvedEndpoint != null) {
                val endpointKey = resolvedEndpoint
                // The resolved URL is the cache key, so each parent value gets its own cache
                // entry.
                if (!forApiCall) {
                    cacheMap[endpointKey]?.let { cached ->
                        setPreloadedOptions(field, cached, cacheKey = "cache:$endpointKey")
                        return
                    }
                }
                // Loading is shown before the fetch; the counter check after it drops a stale
                // result, whether it is a success or a failure.
                setFieldLoading(fieldKey)
                viewModelScope.launch {
                    val result = eventsRepository.fetchOptionsFromUrl(endpointKey)
                    if (selectRequestIds[fieldKey] != requestId) return@launch
                    when (result) {
                        is ApiResult.Success -> {
                            val options = toFormOptions(result.value)
                            // Only successful results are cached; a failure clears the field's
                            // options and shows an error state with a fixed fallback message.
                            cacheMap[endpointKey] = options
                            setPreloadedOptions(field, options, cacheKey = endpointKey)
                        }
                        is ApiResult.Failure -> setFieldError(
                            fieldKey,
                            UserFacingErrorMessage.from(result, "دریافت اطلاعات با خطا مواجه شد.")
                        )
                    }
                }
                // Once a fetch is launched, the definitions lookup is skipped.
                return
            }
        }

        // ── Step 2: Definitions API lookup (parent id → definitions) ─────
        // No endpoint or endpoint with a parent placeholder → resolve parent; otherwise take the id from the endpoint
        val parentId = if (endpointParts == null) {
            ParentIdResolver.resolveParentId(explicitParentId, formValues)
        } else if (ParentIdResolver.parentPlaceholderRegex.containsMatchIn(endpointParts)) {
            ParentIdResolver.resolveParentId(explicitParentId, formValues)
        } else {
            // Example: an endpoint with no parent placeholder whose text matches
            // ParentIdResolver.numericIdRegex uses group 1 as the id; without a match, the parent
            // value is resolved as for a field with no endpoint.
            ParentIdResolver.numericIdRegex.find(endpointParts)?.groupValues?.getOrNull(1)?.toIntOrNull()
                ?: ParentIdResolver.resolveParentId(explicitParentId, formValues)
        }
        // With no parent id nothing is loaded, and the field's select state stays as it was.
        if (parentId != null) {
            // Definitions are cached per parent id and shared by every field that resolves to the
            // same parent.
            val cacheKey = "definitions:$parentId"
            if (!forApiCall) {
                cacheMap[cacheKey]?.let { cached ->
                    setPreloadedOptions(field, cached, cacheKey)
                    return
                }
            }
            setFieldLoading(fieldKey)
            viewModelScope.launch {
                // The same stale-request check and caching rules apply as for the endpoint fetch.
                val result = eventsRepository.fetchDefinitions(parentId)
                if (selectRequestIds[fieldKey] != requestId) return@launch
                when (result) {
                    is ApiResult.Success -> {
                        val options = toFormOptions(result.value)
                        cacheMap[cacheKey] = options
                        setPreloadedOptions(field, options, cacheKey)
                    }
                    is ApiResult.Failure -> setFieldError(
                        fieldKey,
                        UserFacingErrorMessage.from(result, "دریافت اطلاعات با خطا مواجه شد.")
                    )
                }
            }
        }
    }

    /**
     * Marks the field Success and stores its options; cacheKey only labels the debug message. An
     * empty list also removes the field's value and error, so no selection is left without
     * options.
     */
    private fun setPreloadedOptions(
        field: FormField,
        options: List<FormOption>,
        cacheKey: String
    ) {
        val key = field.key
        logDebug("select preload field=$key loaded ${options.size} options from $cacheKey")
        val state = _uiState.value
        // Nothing is written unless the state is ready.
        if (state !is ReadyState) return
        _uiState.update {
            state.copy(
                selectOptions = state.selectOptions + (key to options),
                selectFieldStates = state.selectFieldStates + (key to SelectFieldState(FieldStatus.Success)),
                formValues = if (options.isEmpty()) state.formValues - key else state.formValues,
                fieldErrors = if (options.isEmpty()) state.fieldErrors - key else state.fieldErrors
            )
        }
    }

    private fun setFieldLoading(fieldKey: String) {
        val state = _uiState.value
        if (state !is ReadyState) return
        _uiState.update {
            state.copy(
                selectFieldStates = state.selectFieldStates + (fieldKey to SelectFieldState(FieldStatus.Loading))
            )
        }
    }

    /**
     * Drops the field's options and records the message with Error status; a later load or
     * onSelectRetry sets Loading again.
     */
    private fun setFieldError(fieldKey: String, errorMessage: String?) {
        val state = _uiState.value
        if (state !is ReadyState) return
        _uiState.update {
            state.copy(
                selectOptions = state.selectOptions - fieldKey,
                selectFieldStates = state.selectFieldStates + (
                    fieldKey to SelectFieldState(FieldStatus.Error, errorMessage)
                )
            )
        }
    }

    /**
     * Shows the server's message on success (none if it is null) or a user-facing error with a
     * fixed fallback. The send suspends until the message is collected, so the button update waits
     * for it.
     */
    internal suspend fun handleJoinResult(result: ApiResult<JoinEventOutcome>) {
        val snackMessage = when (result) {
            is ApiResult.Success -> result.value.message
            is ApiResult.Failure -> UserFacingErrorMessage.from(result, "ثبت نام با خطا مواجه شد.")
        }
        snackMessage?.let { _messages.send(ShowSnackbar(it)) }
        when (result) {
            is ApiResult.Success -> {
                _uiState.value.let { s ->
                    if (s is ReadyState) _uiState.update {
                        // Success is shown on the button until load() fetches the event again.
                        s.copy(joinButtonState = HeartRateState.Success, isSubmitting = false)
                    }
                }
                load()
            }
            is ApiResult.Failure -> {
                _uiState.value.let { s ->
                    if (s is ReadyState) {
                        _uiState.update {
                            // After a failure the button is enabled only while a join or a leave
                            // is still allowed.
                            s.copy(
                                joinButtonState = if (s.canJoin || s.canUnregister) HeartRateState.Enabled else HeartRateState.Disabled,
                                isSubmitting = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The leave counterpart of handleJoinResult, with its own fallback error text.
     */
    private suspend fun handleCancelResult(result: ApiResult<JoinEventOutcome>) {
        val snackMessage = when (result) {
            is ApiResult.Success -> result.value.message
            is ApiResult.Failure -> UserFacingErrorMessage.from(result, "لغو ثبت نام با خطا مواجه شد.")
        }
        snackMessage?.let { _messages.send(ShowSnackbar(it)) }
        when (result) {
            is ApiResult.Success -> {
                // Invalidates the repository's events cache before starting the reload.
                eventsRepository.invalidateEventsCache()
                load()
            }
            is ApiResult.Failure -> {
                _uiState.value.let { s ->
                    if (s is ReadyState) _uiState.update {
                        // A failed leave always re-enables the button, regardless of canJoin or
                        // canUnregister.
                        s.copy(joinButtonState = HeartRateState.Enabled, isSubmitting = false)
                    }
                }
            }
        }
    }
}
