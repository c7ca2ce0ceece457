/*
 * Holds one process-wide ImageVector that stays null until something assigns it.
 */
package app.util2

import androidx.compose.ui.graphics.vector.ImageVector

var instance: ImageVector? = null
