/*
 * Shared cache for the fire icon; null until getLocalFireDepartment first builds it.
 */
package app.util

import androidx.compose.ui.graphics.vector.ImageVector

var localFireDepartment: ImageVector? = null
