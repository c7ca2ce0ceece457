/*
 * Named accent choices for winner entries: Lime, Violet and Coral.
 */
package com.quavevex.gam_iran.core.awards

enum class WinnerAccent {
    Lime,
    Violet,
    Coral,
}
