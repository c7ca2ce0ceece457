package com.quavevex.gam_iran

import actions.ActivityAction
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.theme.AppTheme
import app.ui.home.SplashHost
import app.ui.screens.RewardScreen
import kotlinx.coroutines.launch
import startup.StartupJob

/**
 * The launcher activity. Its content is to be startup/MainContentLambda (theme, splash shell,
 * content, callback and overlay hosts); until its callback and overlay hosts are in the build it
 * shows the theme, the splash shell and the content host (the version gate) that it nests.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashFinished = ActivityAction(20, this)
        setContent { AppTheme { SplashHost(onFinished = splashFinished) { RewardScreen(Modifier) { app.util3.ProfileScreen() } } } }
        lifecycleScope.launch { StartupJob(this@MainActivity).run() }
    }

    /** Ends the splash once the post-splash theme is set: the window takes that theme's background. */
    fun n() {
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        window.setBackgroundDrawable(attributes.getDrawable(0))
        attributes.recycle()
    }
}
