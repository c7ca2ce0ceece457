package app.ui.icons.extra

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The third compact stat's icon (the trend): the trending-up arrow. */
val ThirdStatIcon: ImageVector get() = Icons.AutoMirrored.Outlined.TrendingUp
