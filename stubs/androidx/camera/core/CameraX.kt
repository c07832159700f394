/*
 * Stand-in for CameraX (androidx.camera), which is not served here and needs a device: only the
 * members that HomeFragment and fragment_home use. The camera sees the picture in the image file
 * that the system property camera.image names; with no setting it sees nothing and sends no frame.
 */
package androidx.camera.core

import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

/** A use case is live while bound to a lifecycle that is at least started. */
abstract class UseCase {
    private var owner: LifecycleOwner? = null
    private val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) onActive()
        if (event == Lifecycle.Event.ON_DESTROY) unbind()
    }

    internal val isActive get() = owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    internal fun bind(lifecycleOwner: LifecycleOwner) {
        unbind()
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
        onActive()
    }

    internal fun unbind() {
        owner?.lifecycle?.removeObserver(observer)
        owner = null
    }

    internal open fun onActive() {}
}

class Preview private constructor() : UseCase() {
    /** The preview draws nothing here. */
    interface SurfaceProvider

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {}

    class Builder {
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private val main = Handler(Looper.getMainLooper())
    @Volatile private var analyzer: Analyzer? = null
    private var executor: Executor? = null
    /** A frame is out with the analyzer; the next one waits until it is closed. */
    @Volatile private var frameOut = false

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
        main.post { onActive() }
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    /** Hands the next frame to the analyzer, on the main thread. */
    override fun onActive() {
        val analyzer = analyzer ?: return
        if (frameOut || !isActive) return
        val image = System.getProperty("camera.image")?.let { LumaImage.read(File(it)) } ?: return
        frameOut = true
        executor!!.execute {
            analyzer.analyze(object : ImageProxy {
                override val image: Image = image
                override val imageInfo = object : ImageInfo {
                    override val rotationDegrees = 0
                }

                override fun close() {
                    frameOut = false
                    main.postDelayed({ onActive() }, FRAME_INTERVAL_MS)
                }
            })
        }
    }

    class Builder {
        fun build() = ImageAnalysis()
    }

    companion object {
        private const val FRAME_INTERVAL_MS = 100L
    }
}

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
}

/** A YUV frame whose first plane holds the picture's luminance, one byte a pixel. */
private class LumaImage(private val width: Int, private val height: Int, private val luma: ByteArray) : Image() {
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun close() {}
    override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
        override fun getRowStride() = width
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
    })

    companion object {
        fun read(file: File): Image? {
            val picture = ImageIO.read(file) ?: return null
            val luma = ByteArray(picture.width * picture.height)
            for (y in 0 until picture.height) for (x in 0 until picture.width) {
                val rgb = picture.getRGB(x, y)
                luma[y * picture.width + x] = (((rgb shr 16 and 0xff) * 299 + (rgb shr 8 and 0xff) * 587 + (rgb and 0xff) * 114) / 1000).toByte()
            }
            return LumaImage(picture.width, picture.height, luma)
        }
    }
}
