/*
 * Stand-in for ML Kit barcode scanning, which cannot run off a device: ZXing reads the QR codes in
 * the luminance held by the image's first plane. A URL is typed TYPE_URL, any other text TYPE_TEXT.
 */
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader

object BarcodeScanning {
    @JvmStatic
    fun getClient() = BarcodeScanner()
}

class BarcodeScanner internal constructor() {
    fun process(image: InputImage): Task<List<Barcode>> = try {
        Tasks.forResult(decode(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun decode(input: InputImage): List<Barcode> {
        val image = input.mediaImage
        val plane = image.planes[0]
        val luma = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
        val source = PlanarYUVLuminanceSource(luma, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        val results = try {
            QRCodeMultiReader().decodeMultiple(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return results.map {
            val type = if (ResultParser.parseResult(it).type == ParsedResultType.URI) Barcode.TYPE_URL else Barcode.TYPE_TEXT
            Barcode(it.text, type)
        }
    }
}
