/*
 * Draws a full-width horizontal divider in the theme's divider colour. Kind 0 gives section
 * spacing and an inset divider; any other kind gives divider spacing with no inset.
 */
package app.health.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.AppColors

class SupportSectionRenderer(
    private val kind: Int
) {
    @Composable
    fun LazyItemScope.Render() {
        when (kind) {
            0 -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.sectionDividerSpacing)
            ) {
                HorizontalDivider(
                    modifier = Modifier.padding(AppDimens.dividerInset),
                    color = AppColors.palette().divider
                )
            }

            else -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.dividerSpacing)
            ) {
                HorizontalDivider(
                    color = AppColors.palette().divider
                )
            }
        }
    }

    /**
     * These are shared instances for the two kinds; any kind other than 0 renders like
     * plainDivider.
     */
    companion object {
        val insetDivider = SupportSectionRenderer(0)
        val plainDivider = SupportSectionRenderer(1)
    }
}
