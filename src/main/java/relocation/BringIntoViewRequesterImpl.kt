package relocation

import androidx.compose.runtime.collections.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import util.BringIntoViewUtils

/**
 * Holds the attached request nodes and asks each of them in turn to bring [Rect] into view.
 */
internal class BringIntoViewRequesterImpl {
    val requests = mutableVectorOf<BringIntoViewRequestNode>()

    /**
     * Forwards to every registered node in list order; a null rect is passed through unchanged.
     */
    suspend fun bringIntoView(rect: Rect?) {
        requests.forEach { BringIntoViewUtils.bringChildIntoView(it, rect) }
    }
}
