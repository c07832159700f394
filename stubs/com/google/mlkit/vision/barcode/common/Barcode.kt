/*
 * Stand-in for ML Kit's Barcode (see ../BarcodeScanning.kt): the code's text and its type.
 */
package com.google.mlkit.vision.barcode.common

class Barcode internal constructor(val rawValue: String?, val valueType: Int) {
    companion object {
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
    }
}
