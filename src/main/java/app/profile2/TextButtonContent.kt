package app.profile2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

/** Label of the retry text button. */
val TextButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "تلاش مجدد", color = AppColors.colors().accent)
}
