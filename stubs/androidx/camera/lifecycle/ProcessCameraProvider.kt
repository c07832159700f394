/*
 * Stand-in for CameraX's ProcessCameraProvider (see androidx/camera/core/CameraX.kt): binds the use
 * cases to a lifecycle, so frames flow while it is started.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    /**
     * Ignores cameraSelector and returns nothing, unlike CameraX, which opens the selected camera
     * and returns a Camera.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        useCases.forEach { it.bind(lifecycleOwner) }
        bound += useCases
    }

    fun unbindAll() {
        bound.forEach { it.unbind() }
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}
