/*
 * Holds optional descriptive metadata for a form, and any of its fields may be null.
 */
package app.form

data class FormMetadata(
    val version: String?,
    val createdAt: String?,
    val author: String?,
    val description: String?
)
