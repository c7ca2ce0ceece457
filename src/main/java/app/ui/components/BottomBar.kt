/*
 * Builds the home bar as one full-width Box. BottomNavContent lays out the tabs and reports taps
 * through onHomeTabSelected. A round dashboard button is drawn over the centre and calls
 * onHomeNavButtonClick. The tabs receive the centre button's size, and the bar's content height is
 * also set from it.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home2.HomeTab
import app.theme.AppDimens
import app.theme.appColors
import app.ui.home.BottomNavContent

/**
 * The home shell's bottom bar: two tabs on each side of a centre button that returns to the
 * dashboard. selectedTab null (the dashboard) marks no tab.
 */
@Composable
fun BottomBar(
    selectedTab: HomeTab?,
    onHomeTabSelected: (HomeTab) -> Unit,
    onHomeNavButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This one value sizes the button, fixes the bar's content height and is passed to
    // BottomNavContent, so all three change together.
    val centerButtonSize = 56.dp
    // The background comes before navigationBarsPadding, so the surface colour also fills the
    // system navigation inset. The height comes after the padding, so 56 dp is the inner height.
    // That makes the bar 8 + 56 + 16 = 80 dp above the inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(appColors().surface)
            .navigationBarsPadding()
            .padding(top = AppDimens.bottomBarTopPadding, bottom = AppDimens.bottomBarBottomPadding)
            .height(centerButtonSize),
        contentAlignment = Alignment.Center
    ) {
        BottomNavContent(selectedTab, centerButtonSize, onHomeTabSelected)
        // It is declared after the tabs, so it is drawn on top of them, centred by the Box's
        // contentAlignment.
        FloatingActionButton(
            onClick = onHomeNavButtonClick,
            modifier = Modifier.size(centerButtonSize),
            shape = CircleShape,
            containerColor = appColors().primary,
            contentColor = appColors().onPrimary
        ) {
            Icon(Icons.Filled.Dashboard, contentDescription = null)
        }
    }
}
