package app.form

/**
 * Finds the parent id a dependent select field's options are loaded for (EventDetailViewModel).
 */
object ParentIdResolver {

    /** A "{parent_id}" or "{parentId}" placeholder in an options endpoint. */
    val parentPlaceholderRegex = Regex("\\{(parent_id|parentId)\\}")

    /** The first number in an endpoint, e.g. 12 in "definitions/parent/12". */
    val numericIdRegex = Regex("(\\d+)")

    /** The selected value of the parent field [parentKey] as an id, or null when none is selected. */
    fun resolveParentId(parentKey: String?, formValues: Map<String, Any?>): Int? {
        if (parentKey.isNullOrBlank()) return null
        val value = formValues[parentKey] ?: return null
        return when (value) {
            is Number -> value.toInt()
            else -> value.toString().trim().toDoubleOrNull()?.toInt()
        }
    }
}
