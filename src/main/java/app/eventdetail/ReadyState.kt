/*
 * Loaded state of the event screen: the event content, the form values, field errors and select
 * options, the open picker fields, and the join and unregister flags that EventDetailContent
 * reads.
 */
package app.eventdetail

import app.ui.controls.HeartRateState
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.form.SelectFieldState

/**
 * Six fields have no default and must always be supplied: content, joinButtonState, formValues,
 * canUnregister, canJoin and joinDisabledReason.
 */
data class ReadyState(
    val content: event.EventDetailContent,
    val joinButtonState: HeartRateState,
    val formValues: Map<String, Any?>,
    val fieldErrors: Map<String, String> = emptyMap(),
    val selectOptions: Map<String, List<FormOptionDef>> = emptyMap(),
    val selectFieldStates: Map<String, SelectFieldState> = emptyMap(),
    val activeSelectField: FormFieldDef? = null,
    val activeDateField: FormFieldDef? = null,
    val canUnregister: Boolean,
    val canJoin: Boolean,
    val joinDisabledReason: String?,
    val errorMessage: String? = null,
    val scrollToFormRequest: Long = 0L,
    val showUnregisterConfirm: Boolean = false,
    val isSubmitting: Boolean = false
) : EventUiState
