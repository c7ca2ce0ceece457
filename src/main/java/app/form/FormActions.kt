/*
 * Holds button captions for a form; only the submit text is mandatory.
 */
package app.form

data class FormActions(
    val submitText: String,
    val cancelText: String?,
    val resetText: String?,
)
