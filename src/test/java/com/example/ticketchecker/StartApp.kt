package com.example.ticketchecker

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the ticket server stand-in, then the app from its launcher activity
 * in Robolectric, printing the screen it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val screen = TestApp.launch()
        println("Screen: ${screen.javaClass.simpleName}")
        TestApp.texts(screen).forEach { println("  $it") }
    }
}
