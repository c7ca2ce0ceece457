/*
 * Draws the home screen's bottom navigation row: two tabs on the left, a blank gap in the middle,
 * two tabs on the right. Each item is marked selected by comparing its tab with `selected`, so a
 * null `selected` highlights none. Taps are passed to `onSelect` with that item's tab.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.home2.HomeTab
import app.ui.navbar.BottomNavItem
import app.theme.AppDimens

@Composable
fun BottomNavContent(selected: HomeTab?, centerGap: Dp, onSelect: (HomeTab) -> Unit) {
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.navHorizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BottomNavItem(HomeTab.Home, selected == HomeTab.Home, { onSelect(HomeTab.Home) })
        BottomNavItem(HomeTab.Discover, selected == HomeTab.Discover, { onSelect(HomeTab.Discover) })
        // The gap is the caller's `centerGap` plus a fixed spacing. With SpaceBetween, the
        // remaining free width is shared out between all five children.
        Spacer(Modifier.width(centerGap + AppDimens.navCenterSpacing))
        BottomNavItem(HomeTab.Trophy, selected == HomeTab.Trophy, { onSelect(HomeTab.Trophy) })
        BottomNavItem(HomeTab.Profile, selected == HomeTab.Profile, { onSelect(HomeTab.Profile) })
    }
}
