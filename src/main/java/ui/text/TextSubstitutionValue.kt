/*
 * Pairs original text with its substitution, a flag saying which is shown, and an optional layout
 * cache. equals and hashCode cover all four fields, including the three mutable ones, so the hash
 * changes when TextFieldLambda updates them. TextLayoutCache does not override equals, so
 * layoutCache is compared by identity.
 */
package ui.text

internal class TextSubstitutionValue(
    val original: s1.g_2,
    substitution: s1.g_2
) {
    var substitution: s1.g_2 = substitution
    var isShowingSubstitution: Boolean = false
    var layoutCache: TextLayoutCache? = null

    override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + substitution.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        result = 31 * result + (layoutCache?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitutionValue) return false

        if (original != other.original) return false
        if (substitution != other.substitution) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false

        return true
    }

    override fun toString(): String {
        return "TextSubstitutionValue(" +
            "original=$original, " +
            "substitution=$substitution, " +
            "isShowingSubstitution=$isShowingSubstitution, " +
            "layoutCache=$layoutCache" +
            ")"
    }
}
