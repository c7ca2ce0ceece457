/*
 * Launches MainActivity and checks the splash's version text.
 */
package com.quavevex.gam_iran

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun launchShowsTheSplash() {
        // With the clock frozen, the splash cannot move on before the text is checked.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("نسخه 1.0").assertExists()
    }
}
