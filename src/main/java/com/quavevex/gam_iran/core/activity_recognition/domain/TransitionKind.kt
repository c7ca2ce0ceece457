/*
 * Marks whether a transition signal reports entering or leaving an activity.
 */
package com.quavevex.gam_iran.core.activity_recognition.domain

enum class TransitionKind {
    ENTER,
    EXIT,
}
