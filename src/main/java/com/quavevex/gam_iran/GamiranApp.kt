package com.quavevex.gam_iran

import android.app.Application

/** The application: installs the crash handler and runs the start-up work (see README). */
class GamiranApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
