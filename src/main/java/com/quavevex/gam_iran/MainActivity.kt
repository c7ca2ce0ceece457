package com.quavevex.gam_iran

import actions.ActivityAction
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.AppTheme
import app.ui.home.SplashHost

/**
 * The launcher activity. Its content is to be startup/MainContentLambda (theme, splash shell,
 * content, callback and overlay hosts); until its hosts are in the build it shows the theme and
 * the splash shell that MainContentLambda nests.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashFinished = ActivityAction(20, this)
        setContent { AppTheme { SplashHost(onFinished = splashFinished) {} } }
    }

    /** Ends the splash once the post-splash theme is set: the window takes that theme's background. */
    fun n() {
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        window.setBackgroundDrawable(attributes.getDrawable(0))
        attributes.recycle()
    }
}
