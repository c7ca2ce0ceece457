package app.eventdetail

import app.ui.controls.HeartRateState
import app.form.FormFieldDef

/**
 * Loaded screen state. SubmitJoinCoroutine clears errorMessage whenever it switches
 * joinButtonState to Loading.
 */
data class Ready(
    val content: event.EventDetailContent,
    val joinButtonState: HeartRateState,
    val formValues: Map<String, Any>,
    val fieldErrors: Map<String, Any> = emptyMap(),
    val selectOptions: Map<String, Any> = emptyMap(),
    val selectFieldStates: Map<String, Any> = emptyMap(),
    val activeSelectField: FormFieldDef? = null,
    val activeDateField: FormFieldDef? = null,
    val canUnregister: Boolean,
    val canJoin: Boolean,
    val joinDisabledReason: String?,
    val errorMessage: String? = null,
    val scrollToFormRequest: Long = 0L,
    val showUnregisterConfirm: Boolean = false
) : EventUiState
