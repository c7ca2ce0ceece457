package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.ui.graphics.vector.ImageVector

/** The second compact stat's icon (the period's best): a cup. */
val SecondStatIcon: ImageVector get() = Icons.Outlined.EmojiEvents
