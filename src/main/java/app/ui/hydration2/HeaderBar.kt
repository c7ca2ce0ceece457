/*
 * Lays out the water screens' top bar as three slots spread across the width. The first slot holds
 * a settings button or a spacer of the same size, the middle holds a centred two-line title, and
 * the last holds an info button. showSettings decides both whether the settings slot can show and
 * which subtitle appears. Taps go straight to the callbacks passed in.
 */
package app.ui.hydration2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.components.InfoButton

// The water screens' header: the dashboard shows it with
// the settings button, the settings screen without.

@Composable
fun HeaderBar(onInfoClick: () -> Unit, onSettingsClick: (() -> Unit)?, showSettings: Boolean, modifier: Modifier = Modifier) {
    // SpaceBetween pushes the first and last children to the edges and leaves the title column
    // between them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Settings shows only when it is enabled and a handler exists.
        if (showSettings && onSettingsClick != null) {
            SettingsIconButton(Icons.Outlined.Settings, onSettingsClick)
        } else {
            // This matches the 40dp settings button so the centred title keeps its place when the
            // button is hidden.
            Spacer(modifier = Modifier.size(40.dp))
        }
        // The subtitle depends on showSettings alone. With showSettings true and a null handler,
        // the spacer appears but the dashboard subtitle is still shown.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "پایش آب بدن", color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            Text(
                text = if (showSettings) "داشبورد روزانه هیدراتاسیون" else "یادآور هوشمند هیدراتاسیون",
                color = AppTheme.colors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The info button is always present at 44dp and forwards taps to onInfoClick.
        InfoButton(onClick = onInfoClick, modifier = Modifier.size(44.dp))
    }
}


/**
 * A 40dp round button. Clip comes before background, border and clickable, so the fill, the
 * outline and the ripple are all round.
 */
@Composable
fun SettingsIconButton(icon: ImageVector, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(AppTheme.colors.surface)
            .border(1.dp, AppTheme.colors.outline, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // This icon has a content description, since it is the button's only content.
        Icon(imageVector = icon, contentDescription = "تنظیمات", modifier = Modifier.size(20.dp), tint = AppTheme.colors.textPrimary)
    }
}

