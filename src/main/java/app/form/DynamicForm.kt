package app.form

/**
 * Top-level form definition.
 */
data class DynamicForm(
    val formId: String,
    val formTitle: String,
    val formDescription: String?,
    val sections: List<FormSection>,
    val actions: FormActions?,
    val metadata: FormMetadata?,
)
