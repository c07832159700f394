/*
 * Handles sign-in for the app. The Login button's listener reads both fields and shows a toast if
 * either is empty, without calling the server. Otherwise login() posts a LoginRequest through
 * RetrofitInstance.api, and the callbacks run on the main looper. A reply with a body and
 * isresponse true stores the token, userid and counterid through SharedPreferencesHelper, then
 * opens MainActivity. Any other reply, or a transport failure, shows a toast and leaves the user
 * on this screen.
 */
package com.example.ticketchecker

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.ticketchecker.databinding.ActivityLoginBinding
import com.example.ticketchecker.model.LoginRequest
import com.example.ticketchecker.model.LoginResponse
import com.example.ticketchecker.utills.RetrofitInstance
import com.example.ticketchecker.utills.SharedPreferencesHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the click listener can read it.
     */
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.btnLogin.setOnClickListener {
            val username = binding.etUsername.text.toString()
            val password = binding.etPassword.text.toString()
            // Only emptiness is checked, so a field holding just spaces still goes to the server.
            if (username.isNotEmpty() && password.isNotEmpty()) {
                login(username, password)
            } else {
                Toast.makeText(this, "Please enter username and password", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun login(username: String, password: String) {
        RetrofitInstance.api.login(LoginRequest(username, password)).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // Retrofit gives a null body when the HTTP status is not successful, so that case
                // falls to the else branch.
                val loginResponse = response.body()
                if (loginResponse != null && loginResponse.isresponse) {
                    SharedPreferencesHelper.saveSession(this@LoginActivity, loginResponse.token, loginResponse.userid, loginResponse.counterid)
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish()
                } else {
                    // A null body has no errormsg, so the generic "Login failed" text is shown.
                    Toast.makeText(this@LoginActivity, loginResponse?.errormsg ?: "Login failed", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                // Network or conversion errors reach here; a Throwable with no message shows as
                // "Error: null".
                Toast.makeText(this@LoginActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
