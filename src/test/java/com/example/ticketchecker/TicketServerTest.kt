/*
 * Tests the ticket server's rules through the app's own Retrofit calls rather than through
 * screens. Before each test, the app is launched so the server is running, and gate1 signs in to
 * get a token. The tests check that search returns only the matching ticket, that a ticket can be
 * verified once, and that a token only counts as a session for the user it was issued to.
 */
package com.example.ticketchecker

import com.example.ticketchecker.model.LoginRequest
import com.example.ticketchecker.model.SearchRequest
import com.example.ticketchecker.model.VerifyTicketRequest
import com.example.ticketchecker.utills.RetrofitInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ticket server's rules, through the app's own calls. */
@RunWith(RobolectricTestRunner::class)
class TicketServerTest {
    /**
     * A getter, not an initializer: RetrofitInstance reads its base URL once, so it must not be
     * touched before launch() has set the server address.
     */
    private val api get() = RetrofitInstance.api
    private var token = ""

    @Before
    fun logIn() {
        // Starts the server and points ticketserver.url at it.
        TestApp.launch()
        token = api.login(LoginRequest("gate1", "gate1pass")).execute().body()!!.token
    }

    private fun search(ticket: String) =
        api.searchTickets(SearchRequest(ticket, true, false, 1000, 0, false, "first"), 101, token, 7).execute().body()!!

    @Test
    fun searchFindsOnlyTheTicketWithThatNumber() {
        val found = search("TKT1002")
        assertTrue(found.isresponse)
        assertEquals("SUCCESS", found.responsestatus)
        // Exactly one ticket comes back, the one whose number was asked for.
        assertEquals(listOf("TKT1002"), found.data.map { it.ticketuniquenumber })
        val missing = search("TKT9999")
        assertFalse(missing.isresponse)
        assertEquals("No ticket found", missing.errormsg)
    }

    @Test
    fun verifyMarksTheTicketEnteredOnce() {
        val first = api.verifyTicket(VerifyTicketRequest("TKT1006"), 101, 7, token).execute().body()!!
        assertTrue(first.isresponse)
        val ticket = search("TKT1006").data[0]
        assertTrue(ticket.isticketverify)
        // The server records which user verified the ticket and under what name.
        assertEquals(101, ticket.ticketverifycounteruserid)
        assertEquals("gate1", ticket.counterremarkusername)
        val again = api.verifyTicket(VerifyTicketRequest("TKT1006"), 101, 7, token).execute().body()!!
        // A second verification of the same ticket is refused.
        assertFalse(again.isresponse)
        assertEquals("Ticket already entered", again.errormsg)
    }

    @Test
    fun aTokenNotIssuedToThatUserIsAnExpiredSession() {
        // A token the server never issued is treated as an expired session.
        token = "not-issued"
        assertEquals("Session expired. Please log in again.", search("TKT1002").errormsg)
        logIn()
        // A valid token sent with another user id, 102, is also rejected, because the token is
        // bound to user 101.
        val otherUser = api.searchTickets(SearchRequest("TKT1002", true, false, 1000, 0, false, "first"), 102, token, 7).execute().body()!!
        assertEquals("Session expired. Please log in again.", otherUser.errormsg)
    }
}
