package com.example.ticketchecker.utills

import android.content.Context

/**
 * The stored session: the token, user id and counter id that login answered.
 */
object SharedPreferencesHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun saveSession(context: Context, token: String, userId: Int, counterId: Int) {
        prefs(context).edit().putString("token", token).putInt("userid", userId).putInt("counterid", counterId).apply()
    }

    fun getToken(context: Context): String? = prefs(context).getString("token", null)

    /** -1 when no session is stored. */
    fun getUserId(context: Context): Int = prefs(context).getInt("userid", -1)

    /** -1 when no session is stored. */
    fun getCounterId(context: Context): Int = prefs(context).getInt("counterid", -1)

    fun clear(context: Context) {
        prefs(context).edit().clear().apply()
    }
}
