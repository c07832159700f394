package com.example.ticketchecker.utills

/**
 * A server reply whose error text SessionHelper reads to tell an expired session.
 */
interface SessionExpirableResponse {
    val errorMessage: String
}
