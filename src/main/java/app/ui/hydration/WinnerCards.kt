package app.ui.hydration

import app.brands.model.Award
import com.quavevex.gam_iran.core.awards.UserAwardListItem
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper

/**
 * Maps a users/awards page to winner rows, the way the home screen maps its recent winners: a null
 * award id falls back to the list position, and a non-blank award image is preferred over the
 * user image.
 */
fun List<UserAwardListItem>.toWinnerCards(): List<Award> = mapIndexed { i, award ->
    Award(
        id = award.id ?: i,
        fullName = UserAwardUiMapper.formatFullName(award.firstName, award.lastName),
        imageUrl = award.awardImageUrl.takeIf { it?.isNotBlank() == true }
            ?: award.imageUrl.takeIf { it?.isNotBlank() == true },
        awardLabel = UserAwardUiMapper.awardLabelFor(award),
        eventSource = UserAwardUiMapper.eventSourceFor(award),
        receivedLabel = UserAwardUiMapper.formatRelativeReceivedDate(award.receivedDate),
        provinceName = award.provinceName,
        accent = UserAwardUiMapper.accentForIndex(award.id ?: i),
        avatarInitial = UserAwardUiMapper.avatarInitialFor(award),
    )
}
