/*
 * Maps a winner's award detail into the display model for one award, filling each blank or missing
 * text with a fallback. The names, titles, province and received date are worked out once and
 * reused across several fields of the model. A summary sentence and a certificate number are built
 * from those values.
 */
package app.util3

import awards.AwardUiModel
import awards.EventLevelUi
import com.quavevex.gam_iran.core.awards.UserAwardDetail
import com.quavevex.gam_iran.core.awards.UserAwardListItem
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.WinnerAccent
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

// The winner detail's mapping.
internal fun UserAwardDetail.toAwardUiModel(): AwardUiModel {
    // A missing id becomes 0, and that 0 then appears in the badge and the certificate number.
    val awardId = id ?: 0
    val winnerFullName = UserAwardUiMapper.formatFullName(
        firstName = firstName,
        lastName = lastName
    )
    val eventTitle = eventName?.trim().orEmpty()
    // Falls back from the award's name to the event title and then to a fixed label, so the result
    // is never blank.
    val awardTitle = award?.name?.takeIf { it.isNotBlank() }
        ?: eventTitle.takeIf { it.isNotBlank() }
        ?: "جایزه"
    val awardDescription = award?.description?.trim().orEmpty()
    // Formatted once and used for both the gained-date and received-date fields.
    val receivedDateFormatted = UserAwardUiMapper.formatAbsoluteReceivedDate(receivedDate)
    val provinceDisplayName = provinceName?.takeIf { it.isNotBlank() }.orEmpty()
    val championText = if (eventTitle.isBlank()) {
        "قهرمان گامیران"
    } else {
        "قهرمان $eventTitle"
    }
    // A list item holding only the names; the avatar initial below is taken from it.
    val item = UserAwardListItem(
        firstName = firstName,
        lastName = lastName
    )

    // The certificate number uses the Jalali year of the received date, or of today when that date
    // does not parse, then the id zero-padded to four digits. For example, id 37 gives ...-0037,
    // while 12345 stays whole.
    return AwardUiModel(
        id = awardId,
        badgeLabel = "برنده #${PersianNumberFormatter.formatInt(awardId)}",
        levelLabel = eventLevelName?.takeIf { it.isNotBlank() } ?: "برنده",
        winnerFullName = winnerFullName,
        provinceName = provinceDisplayName,
        championText = championText,
        avatarUrl = avatarUrl?.takeIf { it.isNotBlank() },
        avatarInitial = UserAwardUiMapper.avatarInitialFor(item),
        accent = WinnerAccent.Lime,
        awardTitle = awardTitle,
        awardDescription = awardDescription.ifBlank { eventTypeName?.takeIf { it.isNotBlank() }.orEmpty() },
        awardImageUrl = imageUrl?.takeIf { it.isNotBlank() },
        isLimited = award?.isExquisite == true,
        certificateNumber = "GMR-AW-${(JalaliCalendar.toJalali(DateUtils.parseLocalDateTimeToDate(receivedDate) ?: DateUtils.today())?.year ?: 1404)}-${awardId.toString().padStart(4, '0')}",
        gainedDate = receivedDateFormatted,
        eventTitle = eventTitle.ifBlank { "رویداد گامیران" },
        status = eventTypeName?.takeIf { it.isNotBlank() }.orEmpty(),
        receivedDate = receivedDateFormatted,
        provinceTitle = provinceDisplayName,
        summaryTemplate = buildString {
            // The summary always starts with the winner's name. The province clause is added only
            // when a province is known.
            append(winnerFullName)
            if (provinceDisplayName.isNotBlank()) {
                append(" از ")
                append(provinceDisplayName)
            }
            if (eventTitle.isNotBlank() && awardTitle.isNotBlank()) {
                append(" با کسب ")
                append(awardTitle)
                append(" در ")
                append(eventTitle)
                append(" به جمع برندگان گامیران پیوست.")
            } else if (eventTitle.isNotBlank()) {
                append(" با تلاش در ")
                append(eventTitle)
                append(" به جمع برندگان گامیران پیوست.")
            } else {
                append(" به جمع برندگان گامیران پیوست.")
            }
        },
        eventLevelUiModel = eventLevelName?.takeIf { it.isNotBlank() }?.let {
            // A level model exists only for a non-blank level name; otherwise the field is null.
            EventLevelUi(
                levelTitle = it
            )
        }
    )
}
