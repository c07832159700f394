/*
 * Retrofit builds this interface's implementation in RetrofitInstance, which uses its base URL and
 * a Gson converter, and each method returns a Call for the caller to enqueue or execute. Login
 * needs no session. Its reply supplies the values that the other two calls send as headers.
 */
package com.example.ticketchecker.utills

import com.example.ticketchecker.model.LoginRequest
import com.example.ticketchecker.model.LoginResponse
import com.example.ticketchecker.model.SearchRequest
import com.example.ticketchecker.model.SearchResponse
import com.example.ticketchecker.model.VerifyTicketRequest
import com.example.ticketchecker.model.VerifyTicketResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The ticket server's calls. The stored session travels in the userid, counterid and token headers.
 */
interface ApiService {
    /**
     * The path is relative, so it is resolved against the base URL.
     */
    @POST("login")
    fun login(@Body request: LoginRequest): Call<LoginResponse>

    /**
     * The header parameters here are ordered userId, token, counterId. Positional callers must
     * follow this order, which differs from verifyTicket.
     */
    @POST("searchtickets")
    fun searchTickets(
        @Body request: SearchRequest,
        @Header("userid") userId: Int,
        @Header("token") token: String,
        @Header("counterid") counterId: Int
    ): Call<SearchResponse>

    /**
     * The header parameters here are ordered userId, counterId, token, unlike searchTickets.
     */
    @POST("verifyticket")
    fun verifyTicket(
        @Body request: VerifyTicketRequest,
        @Header("userid") userId: Int,
        @Header("counterid") counterId: Int,
        @Header("token") token: String
    ): Call<VerifyTicketResponse>
}
