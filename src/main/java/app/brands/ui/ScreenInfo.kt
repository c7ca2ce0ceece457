package app.brands.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Accent of one help entry: the lime, violet or coral of the app theme. */
enum class AccentColor { Lime, Violet, Coral }

/**
 * One screen's help page, in the order its constants pass it: title, description, the actions,
 * the title of the sections part, the sections, and a closing hint.
 */
data class ScreenInfo(
    val title: String,
    val description: String,
    val actions: List<InfoAction>,
    val sectionsTitle: String?,
    val sections: List<InfoBadge>,
    val hint: String,
)

/** The help sheet's state: the page shown, or null while the sheet is closed. */
class ScreenInfoState {
    var info: ScreenInfo? by mutableStateOf(null)
        private set

    fun updateInfo(info: ScreenInfo) {
        this.info = info
    }

    fun hide() {
        info = null
    }
}
