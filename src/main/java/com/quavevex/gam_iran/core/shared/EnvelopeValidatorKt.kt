/*
 * Skips blank text: error.message comes first, then the envelope's top-level message, else null.
 */
package com.quavevex.gam_iran.core.shared

fun <T> ApiEnvelope<T>.errorMessage(): String? = this.error?.message
    ?.takeUnless { it.isBlank() }
    ?: this.message?.takeUnless { it.isBlank() }
