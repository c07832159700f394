package com.example.ticketchecker

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.ticketchecker.model.LoginRequest
import com.example.ticketchecker.model.VerifyTicketRequest
import com.example.ticketchecker.utills.RetrofitInstance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ticketserver.TicketServer
import java.time.Duration

/**
 * Runs the app as a user does: from the launcher activity, against the ticket server stand-in,
 * following each activity the app starts.
 */
object TestApp {
    /** One server for each Robolectric sandbox, whose RetrofitInstance it points at itself. */
    private val server by lazy {
        TicketServer(0).also { System.setProperty("ticketserver.url", "http://127.0.0.1:${it.port}/") }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the launcher activity and returns the screen it opens. */
    fun launch(grantCamera: Boolean = true): Activity {
        server
        if (grantCamera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return follow()
    }

    fun logIn(grantCamera: Boolean = true, password: String = "gate1pass"): Activity {
        val login = launch(grantCamera)
        login.findViewById<TextView>(R.id.et_username).text = "gate1"
        login.findViewById<TextView>(R.id.et_password).text = password
        login.findViewById<View>(R.id.btn_login).performClick()
        return follow()
    }

    /** Opens the activity the app started last. */
    fun follow(): Activity {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Lets the main looper, its clock and the network run until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Does the action as the screen turns, so that its reply comes to the screen that was left. */
    fun turnBeforeTheReply(screen: Activity, action: () -> Unit) {
        screen.recreate()
        action()
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
    }

    /** The texts a user sees on the screen. */
    fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) texts += view.text.ifEmpty { view.hint ?: "" }.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts.filter { it.isNotEmpty() }
    }

    /** Marks a ticket entered through another gate's session. */
    fun verifyElsewhere(ticket: String) {
        server
        val login = RetrofitInstance.api.login(LoginRequest("gate2", "gate2pass")).execute().body()!!
        RetrofitInstance.api.verifyTicket(VerifyTicketRequest(ticket), login.userid, login.counterid, login.token).execute()
    }
}
