package app.brands.model

import com.quavevex.gam_iran.core.awards.WinnerAccent

/** One row of the winners list, built from a users/awards item. */
data class Award(
    val id: Int,
    val fullName: String,
    val imageUrl: String?,
    val awardLabel: String,
    val eventSource: String,
    val receivedLabel: String,
    val provinceName: String?,
    val accent: WinnerAccent,
    val avatarInitial: String,
)
