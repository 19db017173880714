/*
 * Checks when a return to the app shows an interstitial. With no user, every second return starts
 * AdActivity. An active VIP never sees one, and a VIP whose period has ended sees one again.
 * leaveAndReturn takes a single MainActivity controller through pause, stop, one minute on the
 * main looper clock, restart and resume. It then builds and closes whatever activity the return
 * started, so every round begins from MainActivity.
 */
package com.brarotix.tuzibook.ui

import android.app.Activity
import android.os.Looper
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.help.UserSession
import com.brarotix.tuzibook.settle
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Job 23 through the process lifecycle (a class of its own: the process lifecycle keeps the observers of the apps
 * that earlier tests in the same JVM created).
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialTest {

    /** The user leaves the app for a minute and comes back; the activity that the return started, if any, is closed. */
    private fun leaveAndReturn(main: ActivityController<MainActivity>): Activity? {
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        main.restart().resume()
        settle()
        // Returns null when the return started nothing. Reading the intent also removes it, so a
        // later round sees only the intents it started itself.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
        shown.get().finish()
        shown.pause().stop().destroy()
        return shown.get()
    }

    @Test
    fun interstitialOnEveryOtherReturnButNeverForVip() {
        UserSession.currentUser = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(leaveAndReturn(main))
        // The first return shows nothing, the second shows the ad and the third nothing again.
        assertEquals(AdActivity::class.java, leaveAndReturn(main)!!.javaClass)
        assertNull(leaveAndReturn(main))

        val now = System.currentTimeMillis()
        // The VIP window runs from a second ago to a day ahead, so neither of the next two returns
        // may show an ad, although one of them falls on an ad turn.
        UserSession.currentUser = User(userId = 1, idToken = "t", vipStatus = 1, vipStartTime = now - 1000, vipEndTime = now + 86400000)
        repeat(2) { assertNull(leaveAndReturn(main)) }

        // Both times lie in the past, so the VIP period is over and the next return shows the ad
        // again.
        UserSession.currentUser = User(userId = 1, idToken = "t", vipStatus = 1, vipStartTime = now - 2000, vipEndTime = now - 1000)
        assertEquals(AdActivity::class.java, leaveAndReturn(main)!!.javaClass)
    }
}
