package app.sync

import androidx.compose.runtime.MutableIntState

/** The item count and its limit that CountCheckLambda compares. */
class CountState(
    @JvmField val items: MutableIntState,
    @JvmField val limit: MutableIntState,
)
