package app.eventdetail

import android.content.Context
import android.content.Intent
import app.sync.StorePublisher
import app.sync.buildStoreLink
import app.sync.getStoreType
import event.EventDetailContent

// The event's share button (ResultHeader).
internal fun onOpenClub(target: EventDetailContent, argument: Context) {
    val scopeAwards = target.awards
    val sb = StringBuilder()
    sb.append(target.title)
    val description = target.descriptionParagraphs.joinToString("\n")
    // A blank description is left out entirely, including its line break.
    if (description.isBlank().not()) {
        sb.append('\n')
        sb.append(description)
    }
    if (scopeAwards.isEmpty().not()) {
        sb.append("\n\n")
        sb.append("جوایز قهرمانی")
        sb.append('\n')
        for (item in scopeAwards) {
            sb.append("•")
            sb.append(' ')
            val special = item.isExquisite
            val title = item.title
            val subject = item.subtitle
            if (special) sb.append("جایزه ویژه — ")
            sb.append(title)
            // The subtitle is added only when it is non-blank and differs from the
            // title, so no line repeats itself.
            if (subject.isBlank().not() && subject != title) sb.append(" — ").append(subject)
            sb.append('\n')
        }
    }
    sb.append("\n\n")
    val publisher = getStoreType()
    val store = buildStoreLink(publisher, "com.example.app").webUrl
    sb.append(
        when (publisher) {
            StorePublisher.CAFE_BAZAAR -> "«گامیران» در بازار:\n" + store
            StorePublisher.MYKET -> "«گامیران» در مایکت:\n" + store
            StorePublisher.DIRECT -> store
        }
    )
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, sb.toString())
    }
    argument.startActivity(Intent.createChooser(shareIntent, "اشتراک\u200cگذاری"))
}
