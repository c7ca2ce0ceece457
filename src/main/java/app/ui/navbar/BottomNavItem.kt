/*
 * Draws one bottom-bar tab as a tappable icon above a label, both coloured by the selected flag.
 * Two private extensions map each HomeTab value to a fixed Material icon and a fixed label string.
 */
package app.ui.navbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.home2.HomeTab
import app.theme.AppDimens
import app.theme.appColors

/** One tab of the bottom bar: its icon and label, in the accent colour while selected. */
@Composable
fun BottomNavItem(tab: HomeTab, selected: Boolean, onClick: () -> Unit) {
    // Selected tabs use primary and other tabs use textSecondary; the icon and the label share
    // that colour.
    val color = if (selected) appColors().primary else appColors().textSecondary
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(AppDimens.spacingXs),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description because the label below it names the tab.
        Icon(tab.icon(), contentDescription = null, tint = color)
        Text(tab.label(), color = color, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * A when expression without else compiles only while every HomeTab value has a branch. Adding a
 * tab therefore needs a branch here and in label.
 */
private fun HomeTab.icon(): ImageVector = when (this) {
    HomeTab.Home -> Icons.Filled.Home
    HomeTab.Discover -> Icons.Filled.Explore
    HomeTab.Trophy -> Icons.Filled.EmojiEvents
    HomeTab.Profile -> Icons.Filled.Person
}

/**
 * The labels are literal strings in the code, not string resources.
 */
private fun HomeTab.label(): String = when (this) {
    HomeTab.Home -> "خانه"
    HomeTab.Discover -> "کاوش"
    HomeTab.Trophy -> "جوایز"
    HomeTab.Profile -> "پروفایل"
}
