/*
 * Converts support ticket DTOs and paged envelopes into domain tickets and pages, filling missing
 * text with defaults and dropping tickets that lack an id.
 */
package com.quavevex.gam_iran.core.support

import com.quavevex.gam_iran.core.shared.ApiEnvelope

/**
 * Returns null when id is missing, so the page mapper drops that ticket; a blank subject or status
 * gets fixed placeholder text, and createdAt wins over requestDate.
 */
internal fun UserSupportTicketDto.toDomain(): UserSupportTicket? {
    val ticketId = id ?: return null
    val ticketSubject = subject?.takeIf { it.isNotBlank() } ?: "بدون موضوع"
    val ticketDescription = description.orEmpty()
    val ticketCreatedAt = createdAt ?: requestDate
    val ticketStatusId = answerStatusId
    val ticketStatus = (answerStatus ?: answerStatusName)?.takeIf { it.isNotBlank() }
        ?: "در انتظار پاسخ"
    val ticketAnswer = answer.orEmpty()
    return UserSupportTicket(
        id = ticketId,
        subject = ticketSubject,
        description = ticketDescription,
        requestDate = ticketCreatedAt,
        answerStatusId = ticketStatusId,
        answerStatusName = ticketStatus,
        answer = ticketAnswer,
    )
}

internal fun ApiEnvelope<List<UserSupportTicketDto>>.toUserSupportPage(
    requestedPage: Int,
    pageSize: Int,
): UserSupportPage {
    val items = data.orEmpty().mapNotNull { it.toDomain() }
    val pagination = meta
    // The hasNextPage flag from meta wins, then the page is compared with totalPages, and
    // otherwise a full page implies more: with pageSize 10, ten items give true and seven give
    // false.
    val hasMore = when {
        pagination?.hasNextPage != null -> pagination.hasNextPage
        pagination?.totalPages != null -> {
            val totalPages = pagination.totalPages
            val currentPage = pagination.page ?: requestedPage
            currentPage < totalPages
        }
        else -> items.size >= pageSize
    }
    val currentPage = meta?.page ?: requestedPage
    return UserSupportPage(
        tickets = items,
        currentPage = currentPage,
        hasNextPage = hasMore,
    )
}
