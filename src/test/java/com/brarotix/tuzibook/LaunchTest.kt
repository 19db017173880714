/*
 * Robolectric tests that start the whole app. One checks the application object, the version, the
 * notification channels and the order of the main screen's bottom navigation. The other sends a
 * request through the app's HTTP client to the backend named by the tuzibook.bookUrl property,
 * which TestApp sets.
 */
package com.brarotix.tuzibook

import android.app.NotificationManager
import app.network.RetrofitClient
import com.brarotix.tuzibook.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun appStartsAndMainActivityShowsBottomNavigation() {
        val app = RuntimeEnvironment.getApplication()
        // App.instance must be the very object Robolectric created.
        assertSame(app, App.instance)
        assertEquals("1.0.0", App.versionName)
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Both channels must already exist after the application starts, before any activity runs.
        assertNotNull(notifications.getNotificationChannel("channel_download"))
        assertNotNull(notifications.getNotificationChannel("channel_read_aloud"))
        // setup drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).menu
        // Order matters: the three ids must appear in exactly this sequence.
        assertEquals(listOf(R.id.menu_mail, R.id.menu_bookshelf, R.id.menu_my_config),
            (0 until menu.size()).map { menu.getItem(it).itemId })
    }

    @Test
    fun aRequestWithoutABodyPassesTheAppsInterceptors() {
        // The property ends with a slash, so the path is appended directly.
        val get = Request.Builder().url(System.getProperty("tuzibook.bookUrl") + "api/book/searchTermsList").build()
        // clientBuilder.build() makes a client carrying the app's interceptors; use closes the
        // response even if the assertion fails.
        RetrofitClient.clientBuilder.build().newCall(get).execute().use { assertEquals(200, it.code()) }
    }
}
