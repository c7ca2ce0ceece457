/*
 * Holds one permission round's requested, granted and denied lists together.
 */
package permissions

data class PermissionEvaluation(
    val requested: List<String>,
    val granted: List<String>,
    val denied: List<String>
)
