package stubs.camera

import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the phone's back camera (Robolectric has none): binding to it succeeds and its
 * torch can be switched; it makes the RGBA frames a finger held over the lens with the torch on
 * would give, and hands them to the analyser the app set on its ImageAnalysis, the way CameraX
 * calls it. The app computes the pulse itself. Tests install it with
 * `@Config(shadows = [CapturingImageAnalysis::class, StandInCameraProvider::class],
 * instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"])`.
 */
object FingerOnLens {
    /** The analyser the app last set on an ImageAnalysis (see [CapturingImageAnalysis]). */
    @Volatile var analyzer: ImageAnalysis.Analyzer? = null

    /** Whether the app has the torch on. */
    @Volatile var torchOn = false

    private fun <T> standIn(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "stand-in ${type.simpleName}"
                else -> answer(method.name, args ?: emptyArray())
            }
        })

    private val control: CameraControl = standIn(CameraControl::class.java) { name, args ->
        if (name == "enableTorch") torchOn = args[0] as Boolean
        Futures.immediateFuture(null)
    }

    /** The back camera the app binds to. */
    val camera: Camera = standIn(Camera::class.java) { name, _ -> if (name == "getCameraControl") control else null }

    /**
     * [seconds] of frames at [fps] from [startMs]: with a finger, a bright red level that rises and
     * falls [bpm] times a minute by [swing]; without one, a dim grey room.
     */
    fun frames(bpm: Double, seconds: Double, startMs: Long = 1_000L, fps: Int = 30, finger: Boolean = true, swing: Double = 4.0): List<ImageProxy> =
        (0 until (seconds * fps).toInt()).map { i ->
            val timeMs = startMs + i * 1000L / fps
            // The wave follows the clock, so frames made in several batches continue it.
            val pulse = sin(2 * PI * bpm / 60.0 * timeMs / 1000.0)
            val red = if (finger) 200.0 + swing * pulse else 70.0
            val green = if (finger) 30.0 else 70.0
            Frame(timeMs * 1_000_000L, red.toInt(), green.toInt())
        }

    /** Feeds [frames] to the app's analyser, as CameraX would, one after the other. */
    fun feed(frames: List<ImageProxy>) {
        val target = checkNotNull(analyzer) { "the app has set no analyser" }
        frames.forEach(target::analyze)
    }

    /** One 16 x 16 RGBA frame of a single colour. */
    class Frame(private val timestampNs: Long, red: Int, green: Int) : ImageProxy {
        private val size = 16
        private val bytes = ByteBuffer.allocate(size * size * 4).apply {
            repeat(size * size) { put(red.toByte()); put(green.toByte()); put(green.toByte()); put(255.toByte()) }
            rewind()
        }
        private var crop = Rect(0, 0, size, size)

        override fun close() = Unit
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, size, size) }
        override fun getFormat(): Int = android.graphics.PixelFormat.RGBA_8888
        override fun getHeight(): Int = size
        override fun getWidth(): Int = size
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride(): Int = size * 4
            override fun getPixelStride(): Int = 4
            override fun getBuffer(): ByteBuffer = bytes
        })
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp(): Long = timestampNs
            override fun getRotationDegrees(): Int = 0
            override fun getSensorToBufferTransformMatrix(): Matrix = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
        override fun getImage(): Image? = null
    }
}

/** Records the analyser the app sets, so [FingerOnLens] can feed it; CameraX's own frames never come. */
@Implements(ImageAnalysis::class)
class CapturingImageAnalysis {
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        FingerOnLens.analyzer = analyzer
    }
}

/** Binds the app's use cases to the stand-in camera instead of a device's. */
@Implements(ProcessCameraProvider::class)
class StandInCameraProvider {
    @Implementation
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera =
        FingerOnLens.camera
}
