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
import app.navigation.NavTab
import app.ui.navbar.BottomNavItem
import app.theme.AppDimens

@Composable
fun BottomNavContent(selected: NavTab, centerGap: Dp, onSelect: (NavTab) -> Unit) {
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.navHorizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If selected is none of these four tabs, no item shows as selected.
        BottomNavItem(NavTab.Home, selected == NavTab.Home, { onSelect(NavTab.Home) })
        BottomNavItem(NavTab.Discover, selected == NavTab.Discover, { onSelect(NavTab.Discover) })
        // Keeps at least centerGap plus navCenterSpacing open in the middle of the row, with two
        // items on each side; SpaceBetween spreads any leftover width.
        Spacer(Modifier.width(centerGap + AppDimens.navCenterSpacing))
        BottomNavItem(NavTab.Trophy, selected == NavTab.Trophy, { onSelect(NavTab.Trophy) })
        BottomNavItem(NavTab.Profile, selected == NavTab.Profile, { onSelect(NavTab.Profile) })
    }
}
