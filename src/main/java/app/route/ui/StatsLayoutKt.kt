/*
 * Holds the padding sizes shared by the stats cards and the public entry point for the calories,
 * BPM and sleep row, which forces left-to-right order so the cards keep their sequence in any
 * layout direction.
 */
package app.route.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

val smallPadding = 16.dp
val largePadding = 26.dp

@Composable
fun drawStatsRow(
    calories: Int,
    bpm: String,
    sleepDuration: String,
    onBpmClick: () -> Unit,
    onCaloriesClick: () -> Unit,
    onSleepClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Arguments are reordered to match StatsRowContent's parameter list.
        StatsRowContent(calories, onCaloriesClick, onBpmClick, bpm, onSleepClick, sleepDuration)
    }
}
