/*
 * Groups field definitions under an id and title, with a loosely typed visibility value.
 */
package app.form

data class FormSection(
    val sectionId: String,
    val sectionTitle: String,
    val fields: List<FormFieldDef>,
    val visible: Any?
)
