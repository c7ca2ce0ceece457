package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The speaker icon beside the reminder card's play-sound title. */
val soundIcon: ImageVector
    get() = Icons.AutoMirrored.Outlined.VolumeUp
