/*
 * Wraps the single ticket unique number used to verify a ticket.
 */
package com.example.ticketchecker.model

data class VerifyTicketRequest(
    val ticketuniquenumber: String
)
