/*
 * Draws a scrollable loading skeleton built only from SkeletonBlock placeholders. From top to
 * bottom it has a header row, a wide bar, a short caption, a tall block, another caption and two
 * equal tiles side by side. It takes no state or callbacks, so every size is either a fixed dp
 * value or comes from Dimens, and the layout is the same on every call.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.SkeletonBlock
import app.theme.Dimens

object ResultContent {
    // Skeleton placeholder layout
    @Composable
    fun Content() {
        // The fixed heights add up to at least 568 dp plus spacing, so vertical scrolling keeps
        // the lower tiles reachable on short screens; top padding stays zero, while the sides and
        // bottom use the screen insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = Dimens.screenHorizontalPadding,
                    end = Dimens.screenHorizontalPadding,
                    bottom = Dimens.screenBottomPadding
                ),
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the two 44 dp squares to the edges, with the two-line stack
            // centered between them; that stack is 24 dp plus 14 dp plus smallSpacing tall.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SkeletonBlock(Modifier.size(44.dp), RoundedCornerShape(Dimens.cardCornerRadius))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SkeletonBlock(Modifier.size(140.dp, 24.dp), RoundedCornerShape(8.dp))
                    Spacer(Modifier.height(Dimens.smallSpacing))
                    SkeletonBlock(Modifier.size(100.dp, 14.dp), RoundedCornerShape(6.dp))
                }
                SkeletonBlock(Modifier.size(44.dp), RoundedCornerShape(Dimens.cardCornerRadius))
            }
            // This block takes the button corner radius, while the 260 dp block below uses the
            // card radius.
            SkeletonBlock(Modifier.fillMaxWidth().height(48.dp), RoundedCornerShape(Dimens.buttonCornerRadius))
            SkeletonBlock(Modifier.size(120.dp, 18.dp), RoundedCornerShape(6.dp))
            SkeletonBlock(Modifier.fillMaxWidth().height(260.dp), RoundedCornerShape(Dimens.cardCornerRadius))
            SkeletonBlock(Modifier.size(100.dp, 18.dp), RoundedCornerShape(6.dp))
            // weight(1f) on both tiles splits the width left after itemSpacing evenly, so each 180
            // dp tile gets half.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SkeletonBlock(Modifier.weight(1f).height(180.dp), RoundedCornerShape(Dimens.buttonCornerRadius))
                SkeletonBlock(Modifier.weight(1f).height(180.dp), RoundedCornerShape(Dimens.buttonCornerRadius))
            }
        }
    }
}
