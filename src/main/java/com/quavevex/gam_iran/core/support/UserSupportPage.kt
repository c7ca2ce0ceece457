/*
 * One page of support tickets, its page number and whether more follow.
 */
package com.quavevex.gam_iran.core.support

internal data class UserSupportPage(
    val tickets: List<UserSupportTicket>,
    val currentPage: Int,
    val hasNextPage: Boolean,
)
