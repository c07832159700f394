/*
 * The login call's body: the typed username and password.
 */
package com.example.ticketchecker.model

data class LoginRequest(
    val username: String,
    val password: String
)
