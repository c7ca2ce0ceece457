package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.route.ui.HomeWidget
import app.route.ui.HomeWidgetInset
import app.route.ui.HomeWidgetSize
import app.theme.AppDimens
import app.stats.ui.LayoutDefaults

/**
 * Overlays the home widget from the top start corner, offset by the horizontal padding
 * plus half the difference between the widget size and the icon size.
 */
@Composable
internal fun BoxScope.HomeContentLambda() {
    val modifier = Modifier.align(Alignment.TopStart)
    // Half sizes line up the icon center with the widget center. HomeWidgetInset shifts only the
    // horizontal offset; the vertical offset has no inset.
    val iconHalf = LayoutDefaults.iconSize / 2
    val widgetHalf = HomeWidgetSize / 2
    HomeWidget(
        modifier.offset(
            x = AppDimens.horizontalPadding + widgetHalf - iconHalf - HomeWidgetInset,
            y = widgetHalf - iconHalf,
        ),
    )
}
