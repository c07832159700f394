package com.example.ticketchecker.utills

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    /**
     * The ticket server. It defaults to the stand-in on this machine's loopback; the system
     * property ticketserver.url points the app at another one.
     */
    private val baseUrl = System.getProperty("ticketserver.url", "http://127.0.0.1:8080/")

    /**
     * Callbacks are posted to the main looper, where the screens expect them, on any platform.
     */
    val api: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
