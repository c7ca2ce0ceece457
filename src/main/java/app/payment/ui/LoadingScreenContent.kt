/*
 * Draws placeholders for a screen while its content loads, plus a standalone share icon.
 * LoadingContentSkeleton stacks grey SkeletonBox shapes in a scrollable column. It starts with a
 * header of two circles around a short bar. After that come short label bars, each followed by a
 * full-width rounded block of fixed height, and it ends with a pill-shaped bar. Every child is
 * separated by sectionSpacing. ShareIcon tints the share drawable with the primary text colour and
 * gives it a fixed literal content description.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.skeleton.SkeletonBox

@Composable
fun ShareIcon() {
    Icon(
        painter            = painterResource(R.drawable.ic_share),
        contentDescription = "اشتراک\u200cگذاری",
        tint               = AppColors.current.textPrimary,
    )
}

@Composable
fun LoadingContentSkeleton() {
    // The padding comes after verticalScroll, so it sits inside the scrolled content and the
    // bottom padding is reached only after scrolling to the end.
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppDimens.screenPaddingHorizontal)
            .padding(bottom = AppDimens.screenPaddingBottom),
        verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
    ) {
        // شبح header
        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Both circles are 44dp wide, so SpaceBetween pins them to the edges and leaves the
            // 100 by 16dp bar exactly centred.
            SkeletonBox(
                modifier = Modifier.size(44.dp),
                shape    = CircleShape,
            )
            SkeletonBox(modifier = Modifier.size(100.dp, 16.dp))
            SkeletonBox(
                modifier = Modifier.size(44.dp),
                shape    = CircleShape,
            )
        }
        // The block heights step 280, 160, 120, 140 and 100dp. The label bar before each one is
        // 80dp wide, except the last, which is 100dp.
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            shape    = RoundedCornerShape(AppDimens.cornerRadius),
        )
        SkeletonBox(modifier = Modifier.size(80.dp, 16.dp))
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            shape    = RoundedCornerShape(AppDimens.cornerRadius),
        )
        SkeletonBox(modifier = Modifier.size(80.dp, 16.dp))
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            shape    = RoundedCornerShape(AppDimens.cornerRadius),
        )
        SkeletonBox(modifier = Modifier.size(80.dp, 16.dp))
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            shape    = RoundedCornerShape(AppDimens.cornerRadius),
        )
        SkeletonBox(modifier = Modifier.size(100.dp, 16.dp))
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            shape    = RoundedCornerShape(AppDimens.cornerRadius),
        )
        // This spacer is a child of the column too, so the total gap before the final bar is two
        // sectionSpacing gaps plus itemSpacing.
        Spacer(Modifier.height(AppDimens.itemSpacing))
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape    = RoundedCornerShape(50),
        )
    }
}
