/*
 * Pairs one page of award items with its pagination; both may be null.
 */
package com.quavevex.gam_iran.core.awards

data class UserAwardsListData(
    val list: List<UserAwardListItem>? = null,
    val pagination: UserAwardsPagination? = null,
)
