/*
 * Sends the join request for the view model's event and passes the result to handleJoinResult.
 * When a dynamic form is present, the visible sections are serialized to JSON and sent with the
 * request; otherwise a plain join is sent.
 */
package app.eventdetail

import app.ui.controls.HeartRateState
import app.form.DynamicForm
import app.form.FormFieldLogic
import app.forms.FormValues
import app.network.GsonProvider
import kotlinx.coroutines.flow.update

import java.util.LinkedHashMap

class SubmitJoinCoroutine(
    private val viewModel: EventDetailViewModel,
    private val form: DynamicForm?,
    private val readyState: ReadyState,
) {
    suspend fun run() {
        val state2 = viewModel.uiStateFlow
        val repo2 = viewModel.eventsRepository
        val eventId2 = viewModel.eventId
        val current = state2.value
        // The button switches to Loading and the previous error is cleared only while the screen
        // is in ReadyState.
        if (current is ReadyState) {
            state2.update { current.copy(joinButtonState = HeartRateState.Loading, errorMessage = null) }
        }
        // The form values come from the readyState captured at construction, not from the live
        // state flow.
        val result = form?.let {
            val formValues = readyState.formValues
            val selectOptions = readyState.selectOptions
            val gson = GsonProvider.getDefaultGson()
            // Payload: form id/version plus the values of every visible section
            val payload = LinkedHashMap<String, Any>()
            // A blank version or form id is left out of the payload instead of being sent empty.
            it.metadata?.version?.takeIf { version -> !version.isBlank() }?.let { version ->
                payload["_form_version"] = version
            }
            it.formId.takeIf { id -> !id.isBlank() }?.let { id ->
                payload["_form_id"] = id
            }
            for (section in it.sections) {
                // Values from sections hidden under the current form values are never collected,
                // so they are not sent.
                if (FormFieldLogic.isSectionVisible(section, formValues)) {
                    FormValues.collectFormValues(section.fields, formValues, selectOptions, payload)
                }
            }
            val jsonObject = GsonProvider.getDefaultGson().toJsonTree(payload).asJsonObject
            repo2.joinEventWithForm(
                eventId = eventId2,
                formJson = gson.toJson(jsonObject)
            )
        } ?: repo2.joinEvent(eventId2)
        // Both join paths hand their result to the same handler.
        viewModel.handleJoinResult(result)
    }
}
