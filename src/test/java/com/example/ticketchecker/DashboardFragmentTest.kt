/*
 * Tests the Dashboard screen, reached through the bottom bar, as a signed-in user. The search
 * helper types a ticket number, submits it and waits for the progress bar to hide. The tests then
 * read the visible texts through TestApp.texts. One test turns the screen while a reply is
 * pending, to check that a late reply to the destroyed screen does no harm.
 */
package com.example.ticketchecker

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dashboard, reached from the bottom navigation: a typed ticket's full record. */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test signs in again.
     */
    private val main = TestApp.logIn()

    private fun search(ticket: String) {
        main.findViewById<TextView>(R.id.ticketNumberEditText).text = ticket
        main.findViewById<View>(R.id.submitTicketButton).performClick()
        // Hiding the progress bar is taken as the sign that the reply has been handled.
        TestApp.waitUntil { main.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    private fun openDashboard() {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        // The Dashboard's submit button exists only once its fragment view has been created.
        TestApp.waitUntil { main.findViewById<View>(R.id.submitTicketButton) != null }
    }

    @Test
    fun submitShowsTheTypedTicketOrNoData() {
        openDashboard()
        search("TKT1004")
        assertTrue(main.findViewById<View>(R.id.scrollView).isShown)
        // TKT1004's record must show its number and detail text, plus the "N/A" and "Invalid Date"
        // fallbacks.
        assertTrue(TestApp.texts(main).containsAll(listOf("TKT1004", "VIP pass", "Payer Name", "N/A", "Invalid Date")))
        search("TKT9999")
        // An unknown number swaps the record for the no-data message.
        assertTrue(main.findViewById<View>(R.id.noDataTextView).isShown)
    }

    @Test
    fun searchReplyAfterTheScreenTurnsIsDropped() {
        openDashboard()
        main.findViewById<TextView>(R.id.ticketNumberEditText).text = "TKT1002"
        // The click goes to the screen that was left. The test passes if nothing fails while its
        // reply arrives during the one-second wait.
        TestApp.turnBeforeTheReply(main) { main.findViewById<View>(R.id.submitTicketButton).performClick() }
    }

    @Test
    fun eachDetailDataFormShows() {
        openDashboard()
        // These five tickets cover the shapes of detail data the screen renders. TKT1002's value
        // must appear with its JSON quotes, and TKT1005 must fall back to "Invalid JSON Format".
        search("mbDK7zwiNDrWEULB")
        assertTrue(TestApp.texts(main).containsAll(listOf("category", "qty", "Adult", "Child")))
        search("TKT1002")
        assertTrue(TestApp.texts(main).containsAll(listOf("zone", "\"North\"")))
        search("TKT1003")
        assertTrue(TestApp.texts(main).containsAll(listOf("category", "Senior")))
        search("TKT1006")
        assertTrue(TestApp.texts(main).containsAll(listOf("category", "Student")))
        search("TKT1005")
        assertTrue(TestApp.texts(main).containsAll(listOf("Detail Data", "Invalid JSON Format")))
    }
}
