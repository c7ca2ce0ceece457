/*
 * Drives a camera-based heart-rate measurement and exposes its screen state. onFingerDetected
 * resets state and starts the camera once a preview view and lifecycle owner are known. Each
 * analyzer frame then switches between Detected and Measuring and feeds ProgressUpdater, which
 * calls saveReading on a complete frame. Saving inserts the reading and moves to Done, while
 * HeartRateCollector refills the history from the database.
 */
package app.measure

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.camera.CameraPpgAnalyzer
import app.dispatch.ScreenTimingTracker
import app.heartrate.LiveHeartRateState
import app.heartrate.SessionController
import app.persistence.dao.ActivitySyncScheduler
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import heartrate.HeartRateHistory
import heartrate.HeartRatePhase
import heartrate.HeartRateQuality
import heartrate.HeartRateUiState
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class HeartRateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Mutable and public so that ProgressUpdater and HeartRateCollector can update it; the UI
     * reads the read-only uiState view.
     */
    public val stateFlow: MutableStateFlow<HeartRateUiState> = MutableStateFlow(
        HeartRateUiState(
            phase = HeartRatePhase.Idle,
            progress = 0f,
            liveBpm = 0,
            collectedBeats = 0,
            beatEvent = null,
            finalBpm = null,
            quality = HeartRateQuality.Poor,
            history = emptyList(),
            fingerOnCamera = false,
        )
    )

    public val uiState: StateFlow<HeartRateUiState> = stateFlow.asStateFlow()

    private val sessionController = SessionController()
    /**
     * True from onFingerDetected until save or cancel; CameraPreviewCallback checks it to decide
     * whether a new preview view should restart the camera.
     */
    internal var detecting: Boolean = false
    internal var analyzer: CameraPpgAnalyzer? = null
    internal var previewView: PreviewView? = null
    internal var lifecycleOwner: LifecycleOwner? = null
    /**
     * Last finger state reported by a frame; ProgressUpdater forces progress to 0 while it is
     * false.
     */
    internal var fingerDetected: Boolean = false
    private var readingStarted: Boolean = false
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var warmedUp: Boolean = false
    private var stopped: Boolean = false

    /**
     * The container is initialized before its repository is read; the collector runs in
     * viewModelScope and stops when the view model is cleared.
     */
    init {
        ScreenTimingTracker.markHidden("HeartRate")
        AppContainer.initialize(application)
        val repository = AppContainer.heartRateRepository
        viewModelScope.launch { HeartRateCollector(repository, this@HeartRateViewModel).collectReadings() }
    }

    private fun setIdleState() {
        detecting = false
        fingerDetected = false
        readingStarted = false
        startTime = null
        endTime = null
        warmedUp = false
        stopped = false
        sessionController.reset()
        stopCamera()
        stateFlow.update {
            it.copy(
                phase = HeartRatePhase.Idle,
                progress = 0f,
                liveBpm = 0,
                collectedBeats = 0,
                beatEvent = null,
                finalBpm = null,
                quality = HeartRateHistory.qualityFor(HeartRatePhase.Idle),
                fingerOnCamera = false,
            )
        }
    }

    override fun onCleared() {
        stopCamera()
    }

    /**
     * Returns the screen to Idle; saveReading also ends here when given a non-positive bpm.
     */
    public fun cancelMeasurement() {
        detecting = false
        fingerDetected = false
        readingStarted = false
        startTime = null
        endTime = null
        warmedUp = false
        stopped = false
        sessionController.reset()
        stopCamera()
        setIdleState()
    }

    /**
     * fingerDetected starts false so the first frame reporting a finger flips the phase to
     * Measuring. Without a preview view, startCamera returns, and CameraPreviewCallback starts it
     * later because detecting is true and analyzer is null.
     */
    public fun onFingerDetected(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        detecting = true
        fingerDetected = false
        readingStarted = false
        startTime = null
        endTime = null
        warmedUp = false
        stopped = false
        sessionController.reset()
        stateFlow.update {
            it.copy(
                phase = HeartRatePhase.Detected,
                progress = 0f,
                liveBpm = 0,
                collectedBeats = 0,
                beatEvent = null,
                finalBpm = null,
                quality = HeartRateHistory.qualityFor(HeartRatePhase.Detected),
                // The preview shows from here on; the camera binds once it is on screen.
                fingerOnCamera = true,
            )
        }
        startCamera()
    }

    internal fun startCamera() {
        // Without a preview view or lifecycle owner this does nothing; any earlier analyzer's
        // binding, torch and executor are released first.
        val preview = previewView ?: return
        val owner = lifecycleOwner ?: return
        stopCamera()
        val application: Application = getApplication()
        val analyzer = CameraPpgAnalyzer(application, preview)
        analyzer.onFrame = ::onCameraFrame
        analyzer.running = true
        runCatching { analyzer.boundCamera?.cameraControl?.enableTorch(true) }
        val providerFuture = ProcessCameraProvider.getInstance(application)
        // Bind the analyzer once the camera provider is ready
        providerFuture.addListener({ analyzer.bindTo(providerFuture.get(), owner) }, application.mainExecutor)
        this.analyzer = analyzer
    }

    private fun onCameraFrame(frame: LiveHeartRateState) {
        viewModelScope.launch {
            // A finger on the lens starts the Measuring phase; lifting it goes back to Detected.
            if (frame.fingerDetected != fingerDetected) {
                fingerDetected = frame.fingerDetected
                val phase = if (fingerDetected) HeartRatePhase.Measuring else HeartRatePhase.Detected
                stateFlow.update { it.copy(phase = phase, quality = HeartRateHistory.qualityFor(phase)) }
            }
            ProgressUpdater(this@HeartRateViewModel, frame).update()
        }
    }

    private fun stopCamera() {
        analyzer?.run {
            // The bound camera is captured before the reference is cleared so the torch can still
            // be switched off; torch errors are ignored.
            val toStop = boundCamera
            cameraProvider?.unbindAll()
            boundCamera = null
            if (toStop != null) {
                runCatching { toStop.cameraControl?.enableTorch(false) }
            }
            running = false
            executor.shutdown()
        }
        analyzer = null
    }

    internal suspend fun saveReading(bpm: Int) {
        // A non-positive bpm ends the session without saving; values above 250 make require throw
        // IllegalArgumentException before anything is stored.
        if (bpm <= 0) {
            cancelMeasurement()
            return
        }
        val repository = AppContainer.heartRateRepository
        val recordedAt = Instant.now()
        require(bpm in 1..250) { "bpm out of range" }
        // This insert changes the heart_rate_reading table, which makes HeartRateCollector
        // re-query and refresh history.
        repository.heartRateReadingDao.insertHeartRateReading(HeartRateReadingEntity(bpm = bpm, measuredAtEpochMillis = recordedAt.toEpochMilli()))
        ActivitySyncScheduler.scheduleActivitySync(getApplication())
        stopCamera()
        detecting = false
        fingerDetected = false
        // Done keeps collectedBeats and beatEvent from the last frame while pinning progress to 1
        // and both bpm fields to the saved value.
        stateFlow.update {
            it.copy(
                phase = HeartRatePhase.Done,
                progress = 1f,
                liveBpm = bpm,
                finalBpm = bpm,
                quality = HeartRateHistory.qualityFor(HeartRatePhase.Done),
                fingerOnCamera = false,
            )
        }
    }
}
