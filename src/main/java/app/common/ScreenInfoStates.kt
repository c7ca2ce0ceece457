/*
 * Gives each composition one ScreenInfoState that survives recomposition but not leaving it.
 */
package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.brands.ui.ScreenInfoState

@Composable
fun rememberScreenInfoState(): ScreenInfoState = remember { ScreenInfoState() }
