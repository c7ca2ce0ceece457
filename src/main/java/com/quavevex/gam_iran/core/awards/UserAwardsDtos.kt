/*
 * Maps network DTOs into the awards domain types used by the list screen.
 */
package com.quavevex.gam_iran.core.awards

import com.quavevex.gam_iran.core.shared.PaginationMetaDto

/**
 * Flags the item exquisite if either the award or the row is special, puts fullName into
 * firstName, and uses the award image for both image fields.
 */
internal fun AwardListItemDto.toUserAwardListItem(): UserAwardListItem =
    UserAwardListItem(
        id = id,
        isExquisite = award?.isSpecial == true || isSpecial == true,
        eventName = event?.name,
        receivedDate = receivedDate,
        firstName = fullName,
        imageUrl = award?.imageUrl?.takeIf(String::isNotBlank),
        awardName = award?.name?.takeIf(String::isNotBlank),
        provinceName = provinceName?.takeIf(String::isNotBlank)
            ?: event?.provinceName?.takeIf(String::isNotBlank),
        awardImageUrl = award?.imageUrl?.takeIf(String::isNotBlank),
    )

/**
 * The arguments are positional, so their order must match the UserAwardsPagination constructor.
 */
internal fun PaginationMetaDto.toUserAwardsPagination(): UserAwardsPagination =
    UserAwardsPagination(
        page,
        totalPages,
        total,
        perPage,
        hasPrevPage,
        hasNextPage,
    )
