/*
 * Shows one AwardUiModel in two ways for the winner detail. The first is an inline card of text
 * lines with two buttons. The second is an AlertDialog with a shorter certificate summary. Both
 * only read the model and send taps back through callbacks. The dialog has no visibility state of
 * its own, so it shows for as long as the caller composes it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens
import awards.AwardUiModel

/** The award card of the winner detail: winner, award, date and certificate, with view and share. */
@Composable
fun CertificateOperations(
    item: AwardUiModel,
    onViewClick: () -> Unit,
    onDownloadClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(AppDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
    ) {
        // The badge and level are joined by a middle dot into one line.
        Text(item.badgeLabel + " · " + item.levelLabel, color = AppColors.current.subtitle)
        Text(item.winnerFullName, color = AppColors.current.text, style = MaterialTheme.typography.titleLarge)
        // Only the province and description lines are dropped when blank. Every other field gets a
        // line even when it is empty.
        if (item.provinceName.isNotBlank()) Text(item.provinceName, color = AppColors.current.subtitle)
        Text(item.championText, color = AppColors.current.text)
        Text(item.awardTitle, color = AppColors.current.text, style = MaterialTheme.typography.titleMedium)
        if (item.awardDescription.isNotBlank()) Text(item.awardDescription, color = AppColors.current.subtitle)
        Text(item.receivedDate, color = AppColors.current.subtitle)
        Text(item.certificateNumber, color = AppColors.current.text)
        // Only this line uses the scheme's body colour. The others use text or subtitle.
        Text(item.summaryTemplate, color = AppColors.current.body)
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm)) {
            Button(onClick = onViewClick) { Text("مشاهده گواهی") }
            OutlinedButton(onClick = onDownloadClick) { Text("اشتراک\u200cگذاری") }
        }
    }
}

/** The certificate itself, over the winner detail. */
@Composable
fun CertificateDialog(item: AwardUiModel, onDismiss: () -> Unit) {
    // The only button, a tap outside and back all call onDismiss. The dialog does not hide itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("بستن") } },
        title = { Text("گواهی " + item.championText) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm)) {
                Text(item.winnerFullName)
                Text(item.awardTitle + " · " + item.eventTitle)
                // The dialog shows gainedDate, while the card above shows receivedDate.
                Text(item.gainedDate)
                Text(item.certificateNumber)
            }
        },
    )
}
