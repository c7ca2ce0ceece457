/*
 * Holds one award's id, name, description, image and special flag, all nullable.
 */
package com.quavevex.gam_iran.core.awards

data class UserAwardInfo(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val isExquisite: Boolean? = null,
    val imageUrl: String? = null
)
