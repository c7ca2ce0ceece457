/*
 * Shows a modal bottom sheet holding a privacy header: a shield badge, a centred title and
 * subtitle, a close button and a divider below them. PrivacyPolicySheet opens fully expanded and
 * uses DividerLine as its drag handle. The sheet's own dismiss request and the close button both
 * call the same onDismiss. The caller therefore decides visibility: it keeps the sheet on screen
 * by composing it and removes it by no longer composing it once onDismiss runs.
 */
package app.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.R
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * The sheet never hides itself. It stays visible for as long as the caller composes it, and
 * onDismiss is the caller's cue to stop. Only the top corners are rounded, because the sheet's
 * bottom edge meets the screen edge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyPolicySheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Skipping the partial state opens the sheet fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // ModalBottomSheet calls onDismissRequest on a swipe down, a tap on the scrim or a back press,
    // so every exit goes through onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = AppDimens.SheetCornerRadius,
            topEnd = AppDimens.SheetCornerRadius
        ),
        containerColor = AppTheme.colors.sheetBackground,
        dragHandle = { DividerLine() }
    ) {
        // The content gets the same onDismiss, so the close button and a swipe both end in one
        // callback.
        PrivacyPolicyContent(onDismiss)
    }
}

/**
 * The header is public and takes its own modifier, so it can also be placed outside the sheet. Its
 * close button calls onDismiss directly.
 */
@Composable
fun PrivacyPolicyContent(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The two padding calls stack: the first sets the left and right insets, the second the
        // top and bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.SheetHorizontalPadding)
                .padding(top = AppDimens.HeaderTopPadding, bottom = AppDimens.HeaderBottomPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 40dp circle filled with the primary colour at 18% alpha. It sits behind a 20dp
            // icon, which leaves a 10dp ring on each side, since (40 − 20) / 2 = 10.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.primary.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    painter = painterResource(R.drawable.ic_shield),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppTheme.colors.iconTint
                )
            }
            // weight(1f) gives the text column all the width left after the two 40dp boxes.
            // Because both side boxes are the same size, the centred titles are also centred in
            // the whole row.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "حریم خصوصی",
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "سیاست\u200cنامه حفاظت از اطلاعات شخصی",
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // clip comes before background, so the button's fill is drawn as a circle and not as a
            // square.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.closeButtonBackground)
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
        // The divider spans the column's full width, outside the row's horizontal padding.
        HorizontalDivider(color = AppTheme.colors.divider)
    }
}

/**
 * Takes the place of the default drag handle. The outer box fills the width and adds vertical
 * space, and the inner box draws a centred 40×4dp bar whose CircleShape rounds both ends fully.
 */
@Composable
fun DividerLine(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .padding(top = AppDimens.DragHandleTopPadding, bottom = AppDimens.DividerSpace),
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.divider)
        )
    }
}
