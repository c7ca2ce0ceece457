/*
 * Holds two reusable composable lambdas for the event list: a centered progress spinner sized by
 * AppDimens.progressSize, and a retry label. Both take their color from the current theme's
 * primary color.
 */
package eventlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

internal object EventListComposables {
    /**
     * The LazyItemScope receiver means this can only run as the content of a lazy list item, such
     * as a footer shown while more rows load.
     */
    val loadingContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.itemSpacing),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(AppDimens.progressSize),
                color = AppColors.current().primary
            )
        }
    }

    /**
     * It only fills a RowScope slot, such as a button's content, so the click is handled by
     * whatever places it.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "تلاش مجدد",
            color = AppColors.current().primary
        )
    }
}
