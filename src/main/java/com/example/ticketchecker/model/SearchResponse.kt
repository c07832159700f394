/*
 * Holds the matching tickets plus the status and error fields of a search.
 */
package com.example.ticketchecker.model

import com.example.ticketchecker.utills.SessionExpirableResponse

data class SearchResponse(
    val data: List<TicketData>,
    val isresponse: Boolean,
    val responsestatus: String,
    val errorcode: String,
    val suberrorcode: Int,
    val errormsg: String
) : SessionExpirableResponse {
    /**
     * Meets SessionExpirableResponse by returning errormsg unchanged.
     */
    override val errorMessage: String
        get() = errormsg
}
