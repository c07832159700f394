/*
 * Stand-in for ML Kit's InputImage (see ../barcode/BarcodeScanning.kt).
 */
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(internal val mediaImage: Image, internal val rotationDegrees: Int) {
    companion object {
        /**
         * Any rotation passes here; ML Kit rejects all but 0, 90, 180 and 270.
         */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}
