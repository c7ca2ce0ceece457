/*
 * Names the activity recognition backend a provider reports, GMS or HMS.
 */
package com.quavevex.gam_iran.core.activity_recognition.domain

enum class ActivityRecognitionBackend {
    GMS,
    HMS,
}
