/*
 * Holds optional per-field display hints; every property may be null.
 */
package app.form

data class FormFieldUi(
    val width: String?,
    val order: Int?,
    val layout: String?,
    val searchable: Boolean?,
)
