package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.brands.ui.AccentColor
import app.brands.ui.ScreenInfo
import app.brands.ui.ScreenInfoState
import app.theme.AppDimens
import app.theme.AppTheme

@Composable
fun rememberScreenInfoState(): ScreenInfoState = remember { ScreenInfoState() }

/** A screen's help sheet as a bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenInfoDialog(info: ScreenInfo, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = AppTheme.colors.surface) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.SheetHorizontalPadding)
                .padding(bottom = AppDimens.sheetBottomPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.sheetItemSpacing),
        ) {
            Text(info.title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            Text(info.intro, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            info.actions.forEach { InfoRow(it.title, it.description, it.iconRes, it.tint) }
            Text(info.sectionTitle, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            info.badges.forEach { InfoRow(it.label, it.description, it.iconRes, it.tint) }
            Text(info.footer, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun InfoRow(title: String, description: String, iconRes: Int, accent: AccentColor) {
    val tint: Color = when (accent) {
        AccentColor.Lime -> AppTheme.colors.lime
        AccentColor.Violet -> AppTheme.colors.violet
        AccentColor.Coral -> AppTheme.colors.coral
    }
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall), verticalAlignment = Alignment.Top) {
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        Column {
            Text(title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(description, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}
