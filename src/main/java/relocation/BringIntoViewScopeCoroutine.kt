/*
 * Brings a child's bounds into view at two levels at once: the first coroutine queues a request on
 * this node's responder and waits until that request is resumed or cancelled, while the second
 * forwards the request to an ancestor responder or a default parent. coroutineScope returns only
 * after both finish, and its value is the Job of the second launch.
 */
package relocation

import androidx.compose.ui.geometry.Rect
import hydration.HydrationSettingsState
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import node.Coordinates
import node.DownloadUtils
import scroll.BringIntoViewRequest

internal suspend fun bringIntoViewScope(
    node: BringIntoViewResponderNode,
    childCoordinates: Coordinates,
    boundsProvider: () -> Rect?,
    parentBounds: HydrationSettingsState,
): Any =
    coroutineScope {
        // Nothing is queued when the bounds are null or already fully inside the viewport.
        launch {
            val responder = node.responder
            val childBounds = ChildBoundsProvider(node, childCoordinates, boundsProvider)
            val bounds = childBounds()
            if (bounds != null && !responder.isFullyVisible(bounds, responder.viewportSize)) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val request = BringIntoViewRequest(childBounds, continuation)
                    val queue = responder.requestQueue
                    val requests = queue.requests
                    // Bounds are read afresh; if they have become null the caller resumes at once
                    // rather than waiting in the queue.
                    val currentBounds = childBounds()
                    if (currentBounds == null) {
                        continuation.resume(Unit)
                    } else {
                        continuation.invokeOnCancellation { queue.requests.remove(request) }
                        // Queue the request right after the newest one whose bounds contain it.
                        run enqueue@{
                            // Scans from newest to oldest. With current (0,0,100,100) and an
                            // existing (20,20,40,40), the intersection equals the existing one, so
                            // scanning continues; an existing (0,0,200,200) contains the current
                            // one, so the request is inserted right after it.
                            for (i in requests.size - 1 downTo 0) {
                                val existingBounds = requests[i].currentBounds() ?: continue
                                val intersection = currentBounds.intersect(existingBounds)
                                if (intersection == currentBounds) {
                                    requests.add(i + 1, request)
                                    return@enqueue
                                }
                                // Partial overlap, for example existing (50,0,150,100) against
                                // current (0,0,100,100), cancels that request and every newer one.
                                if (intersection != existingBounds) {
                                    val cause = CancellationException(
                                        "bringIntoView call interrupted by a newer, non-overlapping call"
                                    )
                                    for (j in requests.size - 1 downTo i) {
                                        requests[j].continuation.cancel(cause)
                                    }
                                }
                            }
                            // No older request contains these bounds, so this request becomes the
                            // oldest.
                            requests.add(0, request)
                        }
                        if (!responder.isAnimationRunning) {
                            responder.launchAnimation()
                        }
                    }
                }
            }
        }
        launch {
            if (node.isAttached) {
                val parent =
                    if (!node.node.isAttached) {
                        null
                    } else {
                        DownloadUtils.findAncestor(node, BringIntoViewResponderNode.TraversalKey) as Action0?
                            ?: DefaultBringIntoViewParent(node)
                    }
                if (parent != null) {
                    parent.bringChildIntoView(DownloadUtils.createSubcomposeItem(node), parentBounds)
                }
            }
        }
    }
