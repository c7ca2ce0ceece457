/*
 * Two settings rows share one private row layout. Each public item supplies a fixed title, an icon
 * and a click action, and hands on its optional modifier, which falls back to the empty Modifier
 * when null. The shared row draws the icon at the start, and the title fills the width that is
 * left.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import app.capabilities.AppCapabilities
import app.theme.AppDimens
import app.theme.appColors

/** Settings row that opens the system settings page of the app. */
@Composable
fun AppSettingsItem(modifier: Modifier?) {
    // Read during composition so that the click lambda captures this context for
    // AppCapabilities.openAppSettings.
    val context = LocalContext.current
    SettingsRow("تنظیمات برنامه", Icons.Filled.Settings, { AppCapabilities.openAppSettings(context) }, modifier ?: Modifier)
}

/** Settings row that opens the water (hydration) settings. */
@Composable
fun WaterSettingsItem(onClick: () -> Unit, modifier: Modifier?) {
    SettingsRow("تنظیمات آب", Icons.Filled.WaterDrop, onClick, modifier ?: Modifier)
}

@Composable
private fun SettingsRow(title: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier) {
    // Clip comes before background and clickable, so the surface fill and the press ripple stay
    // inside the rounded shape. Padding is last, so it insets the content inside the clickable
    // area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppDimens.cornerRadius))
            .background(appColors().surface)
            .clickable(onClick = onClick)
            .padding(AppDimens.spacingLg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative: contentDescription is null, so accessibility services read only the title.
        Icon(icon, contentDescription = null, tint = appColors().primary)
        Text(
            title,
            modifier = Modifier.weight(1f).padding(horizontal = AppDimens.spacingMd),
            color = appColors().textPrimary,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
