/*
 * Describes one winner entry; either image URL may be null, and avatarInitial is carried as a
 * String.
 */
package app.home2

data class HomeWinnerItem(
    val id: Int,
    val fullName: String,
    val imageUrl: String?,
    val awardImageUrl: String?,
    val awardLabel: String,
    val eventSource: String,
    val receivedLabel: String,
    val accent: Accent,
    val avatarInitial: String
)
