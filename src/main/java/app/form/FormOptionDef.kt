/*
 * Describes one selectable option, whose parentId may point to another option's id.
 */
package app.form

data class FormOptionDef(
    val id: Any,
    val value: String,
    val parentId: Any?,
    val icon: String?
)
