/*
 * Support request record; hasAnswer is true only when answer contains non-whitespace text.
 */
package com.quavevex.gam_iran.core.support

data class UserSupportTicket(
    val id: Int,
    val subject: String,
    val description: String,
    val requestDate: String?,
    val answerStatusId: Int?,
    val answerStatusName: String,
    val answer: String,
) {
    val hasAnswer: Boolean get() = !answer.isBlank()
}
