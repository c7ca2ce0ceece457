package com.quavevex.gam_iran

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.steps.StepTrackingBootstrap
import kotlinx.coroutines.launch
import startup.MainContentLambda
import startup.StartupJob

/**
 * The launcher activity: theme, splash shell, content host (the version gate), the step-tracking
 * prompts and the auth gate, as [MainContentLambda] nests them.
 */
class MainActivity : ComponentActivity() {

    /** Starts step tracking once the requirement prompts are done (callbacks.ActivityCallback). */
    val stepTrackingBootstrap by lazy { StepTrackingBootstrap(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainContentLambda(this, 3)() }
        lifecycleScope.launch { StartupJob(this@MainActivity).run() }
    }

    /** Ends the splash once the post-splash theme is set: the window takes that theme's background. */
    fun n() {
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        window.setBackgroundDrawable(attributes.getDrawable(0))
        attributes.recycle()
    }
}
