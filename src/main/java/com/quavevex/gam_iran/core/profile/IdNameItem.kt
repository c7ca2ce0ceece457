package com.quavevex.gam_iran.core.profile

/**
 * فقط [name] (و در صورت نبود،[value]) در UI نمایان.
 */
data class IdNameItem(
    val id: Int? = null,
    val name: String? = null,
    val value: String? = null,
) {
    /** خروجی یک جا برای لایهٔ UI. */
    fun displayLabel(): String =
        name?.takeIf { it.isNotBlank() } ?: value?.takeIf { it.isNotBlank() }.orEmpty()
}
