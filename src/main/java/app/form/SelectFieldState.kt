/*
 * Pairs a select field's status with an optional error message that defaults to null.
 */
package app.form

data class SelectFieldState(
    val status: FieldStatus,
    val errorMessage: String? = null
)
