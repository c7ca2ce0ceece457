/*
 * Lays out three equal-width tappable stat cards for calories, BPM and sleep, each drawn by
 * LabeledValueRow with its own label, icon resource, theme colour and click handler. All three
 * share one height, corner radius and the two padding values from StatsLayoutKt, and each
 * container colour is derived from that card's theme colour.
 */
package app.route.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.LabeledValueRow
import app.theme.AppColors
import app.theme.Dimens
import app.player2.pickContainerColor
import app.player2.pickOverlayColor
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

@Composable
internal fun StatsRowContent(
    calories: Int,
    onCaloriesClick: () -> Unit,
    onBpmClick: () -> Unit,
    bpm: String,
    onSleepClick: () -> Unit,
    sleepDuration: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.cardSpacing)
    ) {
        // Only calories arrives as a number and is formatted here; bpm and sleepDuration are shown
        // as the strings passed in.
        val caloriesValue = PersianNumberFormatter.formatInt(calories)
        val cardHeight = 92.dp
        // Arguments are positional, so their order must follow LabeledValueRow's parameter list;
        // weight(1f) on each card splits the width left after the cardSpacing gaps equally.
        LabeledValueRow(
            "KCAL",
            caloriesValue,
            R.drawable.bg_bmi_card,
            Modifier.weight(1f).clickable(onClick = onCaloriesClick),
            AppColors.current.primary,
            cardHeight,
            Dimens.cornerRadius,
            smallPadding,
            largePadding,
            pickOverlayColor(AppColors.current.primary),
            pickContainerColor(AppColors.current.primary)
        )
        LabeledValueRow(
            "BPM",
            bpm,
            R.drawable.ic_person_standing,
            Modifier.weight(1f).clickable(onClick = onBpmClick),
            AppColors.current.error,
            cardHeight,
            Dimens.cornerRadius,
            smallPadding,
            largePadding,
            pickOverlayColor(AppColors.current.error),
            pickContainerColor(AppColors.current.error)
        )
        LabeledValueRow(
            "SLEEP",
            sleepDuration,
            R.drawable.ic_zzz,
            Modifier.weight(1f).clickable(onClick = onSleepClick),
            AppColors.current.secondary,
            cardHeight,
            Dimens.cornerRadius,
            smallPadding,
            largePadding,
            AppColors.current.surfaceVariant,
            pickContainerColor(AppColors.current.secondary)
        )
    }
}
