/*
 * Adapts two callbacks to one function type chosen by kind. Kind 0 takes a PreviewView and stores
 * it with the lifecycle owner on the view model, restarting the camera during an active session
 * when the view is new or no analyzer exists. Any other kind takes a Boolean and starts a session
 * on true.
 */
package app.measure

import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

class CameraPreviewCallback(
    public val viewModel: HeartRateViewModel,
    public val lifecycleOwner: LifecycleOwner,
    public val kind: Int
) : Function1<Any?, Unit> {
    public override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val newPreviewView = value as PreviewView
                val newLifecycleOwner = lifecycleOwner
                // Identity check, so any new view instance counts as a change.
                val previewChanged = viewModel.previewView !== newPreviewView
                viewModel.previewView = newPreviewView
                viewModel.lifecycleOwner = newLifecycleOwner

                // Start camera if we're detecting and the preview view changed or analyzer is null
                if (viewModel.detecting && (previewChanged || viewModel.analyzer == null)) {
                    viewModel.startCamera()
                }
            }
            else -> {
                val detected = value as Boolean
                if (detected) {
                    viewModel.onFingerDetected(lifecycleOwner)
                }
            }
        }
    }
}
