/*
 * Shared helpers for the Robolectric tests. settle drives the main looper and polls in real time
 * until neither looper work nor a local HTTP call has been seen for quietMillis.
 * launchNextActivity turns the latest started-activity intent into a running activity and then
 * settles it. Tests call settle after any step that posts work or sends a request.
 */
package com.brarotix.tuzibook

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper until it has stayed idle, with no request to the stand-in servers on its way, for a while, so
 * that loopback requests and coroutines finish.
 */
fun settle(quietMillis: Long = 400, maxMillis: Long = 15000) {
    // maxMillis caps the wall-clock wait. On timeout the loop just returns without failing, so a
    // later assertion reports the stuck state.
    val end = System.currentTimeMillis() + maxMillis
    // Any sign of work resets quietSince. With the defaults (400 ms quiet, 20 ms polls), return
    // needs roughly 20 polls in a row with nothing pending.
    var quietSince = System.currentTimeMillis()
    while (System.currentTimeMillis() < end) {
        if (!shadowOf(Looper.getMainLooper()).isIdle) {
            ShadowLooper.idleMainLooper()
            quietSince = System.currentTimeMillis()
        } else if (requestsInFlight()) {
            quietSince = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - quietSince > quietMillis) {
            return
        }
        // Sleeping lets OkHttp and coroutine threads run between polls.
        Thread.sleep(20)
    }
}

/** OkHttp's calls to 127.0.0.1 that run (their thread takes the call's URL as its name) and the servers' unanswered ones. */
private fun requestsInFlight() = TestApp.backend.inFlight() + TestApp.content.inFlight() > 0 ||
    Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http://127.0.0.1") }

/** Creates and shows the activity that the app last started, as the system would. */
fun launchNextActivity(): Activity {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: throw AssertionError("no activity was started")
    // component!! requires an explicit intent that names its class.
    val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    // setup() takes the activity through create, start, postCreate, resume and visible before
    // settling.
    return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
}
