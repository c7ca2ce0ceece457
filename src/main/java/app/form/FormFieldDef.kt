package app.form

/**
 * A single form field definition.
 */
data class FormFieldDef(
    val type: String,
    val key: String,
    val label: String,
    val hint: String?,
    val placeholder: String?,
    val required: Any?,
    val visible: Any?,
    val disabled: Any?,
    val dependsOn: String?,
    val defaultValue: Any?,
    val options: List<FormOptionDef>,
    val apiSourceEndpoint: String?,
    val validation: FormValidationRule?,
    val fields: List<FormFieldDef>,
    val layout: String?,
    val ui: FormFieldUi,
    val addButtonText: String?,
    val removeButtonText: String?,
    val minItems: Int,
    val maxItems: Int,
    val template: FormFieldDef?,
    val maxLines: Int?,
)
