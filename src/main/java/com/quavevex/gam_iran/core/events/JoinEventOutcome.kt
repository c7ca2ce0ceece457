/*
 * Wraps an optional message, which stays null when none is given.
 */
package com.quavevex.gam_iran.core.events

data class JoinEventOutcome(val message: String? = null)
