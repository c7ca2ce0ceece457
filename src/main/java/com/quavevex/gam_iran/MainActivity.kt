package com.quavevex.gam_iran

import actions.ActivityAction
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.theme.AppTheme
import app.ui.home.SplashHost
import app.steps.StepTrackingBootstrap
import app.ui.screens.RewardScreen
import callbacks.ActivityCallback
import kotlinx.coroutines.launch
import launcher.CallbackHost
import startup.StartupJob

/**
 * The launcher activity. Its content is to be startup/MainContentLambda (theme, splash shell,
 * content, callback and overlay hosts); until its overlay host (the auth gate) is in the build it
 * shows the theme, the splash shell, the content host (the version gate) and the callback host
 * (the step-tracking requirement prompts) that it nests.
 */
class MainActivity : ComponentActivity() {

    /** Starts step tracking once the requirement prompts are done (callbacks.ActivityCallback). */
    val stepTrackingBootstrap by lazy { StepTrackingBootstrap(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashFinished = ActivityAction(20, this)
        val promptsDone = ActivityCallback(17, this)
        setContent {
            AppTheme { SplashHost(onFinished = splashFinished) { RewardScreen(Modifier) { CallbackHost(0, null, promptsDone) } } }
        }
        lifecycleScope.launch { StartupJob(this@MainActivity).run() }
    }

    /** Ends the splash once the post-splash theme is set: the window takes that theme's background. */
    fun n() {
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        window.setBackgroundDrawable(attributes.getDrawable(0))
        attributes.recycle()
    }
}
