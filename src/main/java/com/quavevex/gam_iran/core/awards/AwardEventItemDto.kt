/*
 * A compact award event row with id, name and province, each nullable.
 */
package com.quavevex.gam_iran.core.awards

data class AwardEventItemDto(
    val id: Int? = null,
    val name: String? = null,
    val provinceName: String? = null,
)
