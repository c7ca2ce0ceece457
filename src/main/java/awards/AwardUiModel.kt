package awards

import com.quavevex.gam_iran.core.awards.WinnerAccent

/** One award as the winner detail shows it, built by UserAwardDetail.toAwardUiModel. */
data class AwardUiModel(
    val id: Int,
    val badgeLabel: String,
    val levelLabel: String,
    val winnerFullName: String,
    val provinceName: String,
    val championText: String,
    val avatarUrl: String?,
    val avatarInitial: String,
    val accent: WinnerAccent,
    val awardTitle: String,
    val awardDescription: String,
    val awardImageUrl: String?,
    val isLimited: Boolean,
    val certificateNumber: String,
    val gainedDate: String,
    val eventTitle: String,
    val status: String,
    val receivedDate: String,
    val provinceTitle: String,
    val summaryTemplate: String,
    val eventLevelUiModel: EventLevelUi?,
)

/** The event's level, when the award names one. */
data class EventLevelUi(val levelTitle: String)
