/*
 * Tests Home's camera scanning end to end. showQr draws a QR code with ZXing, saves it as a PNG
 * and names the file in the camera.image system property. The camera hands that picture to the
 * analyzer frame after frame, until the property changes or the @After method clears it. The tests
 * cover a failed scan followed by a good one, a scan with no session, a URL code that must be
 * ignored, a denied camera permission, and scanning again after returning from the full record.
 */
package com.example.ticketchecker

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Home's camera: QR pictures through the CameraX and ML Kit stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {

    /** Puts a QR code of the text in front of the camera. */
    private fun showQr(text: String) {
        // The encoder scales the code up to 240 by 240 pixels.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val picture = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        // Set modules become black pixels and the rest white, so the code reads as dark on light.
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) picture.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        // The file must outlive this method because the camera rereads it for every frame.
        val file = File.createTempFile("ticket-qr", ".png").apply { deleteOnExit() }
        ImageIO.write(picture, "png", file)
        // Changing this property changes what the next frame shows.
        System.setProperty("camera.image", file.path)
    }

    @After
    fun takeQrAway() {
        // With no property set, the camera sends no frames, so no picture carries over into the
        // next test.
        System.clearProperty("camera.image")
    }

    /**
     * A missing or hidden status line yields the text "null", which never matches an expected
     * status.
     */
    private fun entered(main: android.app.Activity) = main.findViewById<TextView>(R.id.txt_entered)?.takeIf { it.isShown }?.text.toString()

    @Test
    fun qrOfATicketShowsItsDetails() {
        showQr("TKT9999")
        val main = TestApp.logIn()
        // The second failure comes after the re-arm that opening Home sets, so only Home's own
        // handling of a failed search can let the next code through.
        repeat(2) {
            // Each pass clears the latest toast, so the wait needs a fresh failure toast, showing
            // that the same code was scanned and refused twice.
            ShadowToast.reset()
            TestApp.waitUntil { ShadowToast.getTextOfLatestToast() == "Ticket search failed: No ticket found" }
        }
        // The next frame carries TKT1002, which must be searched despite the earlier failures.
        showQr("TKT1002")
        TestApp.waitUntil { entered(main) == "Already entered.!" }
    }

    @Test
    fun qrWithNoStoredSessionLeadsToLogin() {
        showQr("TKT1002")
        TestApp.launch()
        // Home is built directly with no session stored, and scanning a ticket must lead to login.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(TestApp.follow() is LoginActivity)
    }

    @Test
    fun qrOfAUrlIsSkipped() {
        showQr("https://example.com/TKT1002")
        val main = TestApp.logIn()
        val end = System.currentTimeMillis() + 1500
        // Lets the camera run for 1.5 seconds of wall time. The URL code must then have produced
        // neither details nor a toast.
        TestApp.waitUntil { System.currentTimeMillis() > end }
        assertFalse(main.findViewById<View>(R.id.ticketDetailsLayout).isShown)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deniedCameraShowsWhyItIsNeeded() {
        // With the camera not granted, Home requests it. The denial is then fed back to the
        // activity by hand.
        val main = TestApp.logIn(grantCamera = false)
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Camera permission is required to scan QR codes", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scanningWorksAfterComingBackFromTheFullRecord() {
        showQr("TKT1002")
        val main = TestApp.logIn()
        TestApp.waitUntil { entered(main) == "Already entered.!" }
        main.findViewById<View>(R.id.btn_entry).performClick()
        // TKT1002 is already entered, so this button opens the full record in the Dashboard.
        TestApp.waitUntil { main.findViewById<View>(R.id.submitTicketButton) != null }
        main.onBackPressed()
        // Back returns to Home, where the camera must scan the same code again.
        TestApp.waitUntil { entered(main) == "Already entered.!" }
    }
}
