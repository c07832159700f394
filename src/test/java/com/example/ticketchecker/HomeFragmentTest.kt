/*
 * Tests the Home screen's manual path. A typed ticket is searched, its details are shown with
 * Entry and Cancel, and Entry either verifies the ticket or opens the full record. search() clears
 * the status line first and waits for it to refill, so each check sees the new reply. A few tests
 * change server state mid-test: one verifies a ticket, and another has gate2 verify one behind the
 * screen's back, to trigger a refusal. The last test calls formatDateTime directly on a new
 * HomeFragment.
 */
package com.example.ticketchecker

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.ticketchecker.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home: a typed ticket, Entry, View more details and Cancel. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test signs in again.
     */
    private val main = TestApp.logIn()

    private fun search(ticket: String) {
        main.findViewById<TextView>(R.id.manualInputField).text = ticket
        // Without this, the wait below could pass on the status text of the previous search.
        main.findViewById<TextView>(R.id.txt_entered).text = ""
        main.findViewById<View>(R.id.submitManualButton).performClick()
        TestApp.waitUntil { main.findViewById<TextView>(R.id.txt_entered).text.isNotEmpty() }
    }

    /**
     * A view missing from the current layout counts as not shown.
     */
    private fun shown(id: Int) = main.findViewById<View>(id)?.isShown == true

    @Test
    fun typedTicketShowsItsDetails() {
        search("mbDK7zwiNDrWEULB")
        val texts = TestApp.texts(main)
        // An unverified ticket shows a pending status with the Entry button, and the scanner is
        // hidden while details are shown.
        assertTrue(texts.containsAll(listOf("Entry pending.!", "Entry", "mbDK7zwiNDrWEULB", "category", "Adult", "Child")))
        assertFalse(shown(R.id.ll_scannerView))
    }

    @Test
    fun emptyAndUnknownTicketsAreRefused() {
        main.findViewById<View>(R.id.submitManualButton).performClick()
        // Checked without waiting: an empty field is refused before any call.
        assertEquals("Please enter a QR code", ShadowToast.getTextOfLatestToast())
        main.findViewById<TextView>(R.id.manualInputField).text = "TKT9999"
        main.findViewById<View>(R.id.submitManualButton).performClick()
        // The validation toast is still the latest one, so the wait is for a different text.
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != "Please enter a QR code" }
        assertEquals("Ticket search failed: No ticket found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun entryVerifiesTheTicket() {
        search("TKT1003")
        main.findViewById<View>(R.id.btn_entry).performClick()
        TestApp.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Ticket verified. Entry allowed.", ShadowToast.getTextOfLatestToast())
        // After a successful entry, the details close and the scanner returns.
        assertTrue(shown(R.id.ll_scannerView))
        search("TKT1003")
        // The same ticket now reads as entered, names gate1 as the user who verified it, and
        // offers View more details.
        assertTrue(TestApp.texts(main).containsAll(listOf("Already entered.!", "View more details", "gate1")))
    }

    @Test
    fun refusedEntryShowsTheFailureDialog() {
        search("TKT1005")
        // gate2 verifies TKT1005 on the server, so the screen still shows it as pending while the
        // server will refuse it.
        TestApp.verifyElsewhere("TKT1005")
        main.findViewById<View>(R.id.btn_entry).performClick()
        TestApp.waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The refusal text appears in the AlertDialog's standard message view.
        assertEquals("Ticket already entered", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The same refusal, when it comes after the screen has turned, is dropped.
        TestApp.turnBeforeTheReply(main) { main.findViewById<View>(R.id.btn_entry).performClick() }
    }

    @Test
    fun viewMoreDetailsOpensTheFullRecord() {
        search("TKT1002")
        // TKT1002 is already entered on the server, so this button opens the full record instead
        // of verifying.
        main.findViewById<View>(R.id.btn_entry).performClick()
        TestApp.waitUntil { shown(R.id.scrollView) }
        assertTrue(TestApp.texts(main).containsAll(listOf("Ticket Unique Number", "TKT1002", "Bank RRN", "RRN000000002")))
    }

    @Test
    fun cancelBringsTheScannerBack() {
        search("TKT1002")
        // Cancel acts synchronously: details hide and the scanner shows without any wait.
        main.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(shown(R.id.ll_scannerView))
        assertFalse(shown(R.id.ticketDetailsLayout))
    }

    @Test
    fun eachDetailDataFormShows() {
        search("TKT1002")
        assertTrue(TestApp.texts(main).containsAll(listOf("zone", "gate", "\"North\"")))
        search("TKT1003")
        assertTrue(TestApp.texts(main).containsAll(listOf("category", "Senior")))
        search("TKT1004")
        assertTrue(TestApp.texts(main).containsAll(listOf("Detail Data", "VIP pass")))
        search("TKT1006")
        assertTrue(TestApp.texts(main).containsAll(listOf("category", "Student")))
        // A detail value that is not valid JSON is shown under the "Detail Data" label with an
        // error text.
        search("TKT1005")
        assertTrue(TestApp.texts(main).containsAll(listOf("Detail Data", "Invalid JSON Format")))
    }

    @Test
    fun formatDateTimeReadsOnlyTheServerForm() {
        val home = HomeFragment()
        // "2024-03-05T14:05:09.123" parses as 14:05 on 5 March, and prints as "05 Mar 2024 02:05
        // PM" with seconds and milliseconds dropped. The space-separated form without seconds is
        // rejected.
        assertEquals("05 Mar 2024 02:05 PM", home.formatDateTime("2024-03-05T14:05:09.123"))
        assertEquals("Invalid Date", home.formatDateTime("2024-03-05 14:05"))
    }
}
