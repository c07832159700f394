package com.example.ticketchecker

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.example.ticketchecker.databinding.ActivitySplashBinding
import com.example.ticketchecker.utills.SharedPreferencesHelper

/**
 * Shows the splash briefly, then the main screen when a session is stored, else the login screen.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)

        Handler(Looper.getMainLooper()).postDelayed({
            val next = if (SharedPreferencesHelper.getToken(this) != null) MainActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this, next))
            finish()
        }, 1500)
    }
}
