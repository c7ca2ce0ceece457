/*
 * Holds the nullable validation constraints for one field, and FormValidation reads its regex and
 * maxLength.
 */
package app.form

data class FormValidationRule(
    val regex: String?,
    val errorMessage: String?,
    val minLength: Int?,
    val maxLength: Int?,
    val minValue: Double?,
    val maxValue: Double?,
    val compareField: String?,
    val compareOperator: String?
)
