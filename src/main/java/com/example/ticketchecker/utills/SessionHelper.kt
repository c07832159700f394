package com.example.ticketchecker.utills

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.example.ticketchecker.LoginActivity

object SessionHelper {
    /**
     * When the reply says the session expired, the stored session is cleared and the login screen
     * opened as a new task; true tells the caller to stop. A null reply (an unsuccessful HTTP
     * answer has no body) is not an expiry.
     */
    fun handleSessionExpiration(context: Context, response: SessionExpirableResponse?): Boolean {
        if (response == null || !response.errorMessage.contains("session expired", ignoreCase = true)) {
            return false
        }
        SharedPreferencesHelper.clear(context)
        Toast.makeText(context, "Session expired. Please log in again.", Toast.LENGTH_SHORT).show()
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        return true
    }
}
