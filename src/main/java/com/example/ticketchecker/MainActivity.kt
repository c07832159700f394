/*
 * Sets up the app's main screen. The bottom bar and the navigation host are taken from
 * activity_main, and selecting an item then navigates to its destination.
 */
package com.example.ticketchecker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts Home and Dashboard; the bottom navigation moves between them.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: both lookups below search the layout inflated here.
        setContentView(R.layout.activity_main)
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.nav_view),
            Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        )
    }
}
