package com.example.ticketchecker.model

import com.example.ticketchecker.utills.SessionExpirableResponse

/**
 * The reply to a verification: SearchResponse's fields without data. On success errormsg holds
 * the server's message.
 */
data class VerifyTicketResponse(
    val isresponse: Boolean,
    val responsestatus: String,
    val errorcode: String,
    val suberrorcode: Int,
    val errormsg: String
) : SessionExpirableResponse {
    override val errorMessage: String
        get() = errormsg
}
