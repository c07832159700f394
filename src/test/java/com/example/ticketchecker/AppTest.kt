/*
 * Tests the app's start, sign-in and session handling as a user meets them. TestApp launches the
 * splash screen and follows each activity the app starts. It runs against the ticket server that
 * it starts itself. These tests check which screen opens, which toast appears and what
 * SharedPreferencesHelper holds. Each test begins with no stored session, as the first assertion
 * of splashOpensLoginWithoutSessionAndMainWithOne relies on.
 */
package com.example.ticketchecker

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.example.ticketchecker.TestApp.app
import com.example.ticketchecker.databinding.CustomBarcodeScannerBinding
import com.example.ticketchecker.utills.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Start, log in and session expiry. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun splashOpensLoginWithoutSessionAndMainWithOne() {
        // With no token stored, the splash routes to login. follow() idles the looper past the
        // 1500 ms delay.
        assertTrue(TestApp.launch() is LoginActivity)
        // The session is written directly, without the server. This shows that the splash only
        // checks that a token exists, not that it is valid.
        SharedPreferencesHelper.saveSession(app, "token", 101, 7)
        assertTrue(TestApp.launch() is MainActivity)
    }

    @Test
    fun loginStoresTheSessionAndOpensMain() {
        // logIn signs in as gate1, and the server answers with user 101 and counter 7.
        assertTrue(TestApp.logIn() is MainActivity)
        assertTrue(SharedPreferencesHelper.getToken(app)!!.isNotEmpty())
        assertEquals(101, SharedPreferencesHelper.getUserId(app))
        assertEquals(7, SharedPreferencesHelper.getCounterId(app))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStoresNothing() {
        val login = TestApp.launch()
        login.findViewById<TextView>(R.id.et_username).text = "gate1"
        login.findViewById<TextView>(R.id.et_password).text = "wrong"
        login.findViewById<View>(R.id.btn_login).performClick()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast text is the server's errormsg, passed on by LoginActivity.
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())
        assertNull(SharedPreferencesHelper.getToken(app))
        // launch() already took the LoginActivity intent from the queue, so null means the failed
        // login started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun emptyFieldIsRefusedBeforeAnyCall() {
        val login = TestApp.launch()
        login.findViewById<TextView>(R.id.et_username).text = "gate1"
        // The password stays empty. No wait is needed because the refusal happens synchronously
        // inside the click.
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tokenTheServerDidNotIssueEndsTheSession() {
        // The server answers a token it never issued with a session-expired message. The test
        // expects the app to react by clearing the session and opening login.
        SharedPreferencesHelper.saveSession(app, "not-issued", 101, 7)
        val main = TestApp.launch()
        main.findViewById<TextView>(R.id.manualInputField).text = "TKT1002"
        main.findViewById<View>(R.id.submitManualButton).performClick()
        assertTrue(TestApp.follow() is LoginActivity)
        assertNull(SharedPreferencesHelper.getToken(app))
        // The cleared preferences fall back to the -1 default.
        assertEquals(-1, SharedPreferencesHelper.getUserId(app))
    }

    @Test
    fun homeOpenedWithoutSessionSendsATypedTicketToLogin() {
        TestApp.launch()
        // MainActivity is built directly, skipping the splash check, so Home runs with no token
        // stored.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.manualInputField).text = "TKT1002"
        main.findViewById<View>(R.id.submitManualButton).performClick()
        assertTrue(TestApp.follow() is LoginActivity)
    }

    @Test
    fun customBarcodeScannerInflates() {
        // Inflating the scanner layout on its own must already show its default message.
        val binding = CustomBarcodeScannerBinding.inflate(LayoutInflater.from(app))
        assertEquals("Place the QR code inside the frame", binding.scannerMessage.text)
    }
}
