/*
 * Tests MainActivity's bottom tabs and back handling, the update dialog that opens at launch, and
 * the rating dialog, which depends on a launch count and an install time kept in preferences.
 * launch() builds and settles a fresh activity each time. back() calls onKeyUp directly with a
 * back event, bypassing onKeyDown.
 */
package com.brarotix.tuzibook.ui

import android.app.AlertDialog
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.widget.dialog.AppraiseDialog
import com.brarotix.tuzibook.utils.ext.putPrefInt
import com.brarotix.tuzibook.utils.ext.putPrefLong
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    private fun back(activity: MainActivity) {
        // The event has device id -1 and FLAG_TRACKING, so it looks like the end of a tracked
        // press even though no down event was sent.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, -1, 0, KeyEvent.FLAG_TRACKING))
    }

    @Test
    fun tabsSwitchPagesAndBackReturnsHomeThenLeaves() {
        val activity = launch()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager_main)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        nav.findViewById<android.view.View>(R.id.menu_my_config).performClick()
        settle()
        assertEquals(2, pager.currentItem)
        assertTrue(nav.menu.findItem(R.id.menu_my_config).isChecked)
        nav.findViewById<android.view.View>(R.id.menu_bookshelf).performClick()
        settle()
        assertEquals(1, pager.currentItem)

        // From the shelf tab, back returns to page 0 and checks menu_mail. The next back only
        // shows a toast, and the one after that moves the task to the back instead of finishing.
        back(activity)
        assertEquals(0, pager.currentItem)
        assertTrue(nav.menu.findItem(R.id.menu_mail).isChecked)
        back(activity)
        assertEquals(activity.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        back(activity)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun newerEditionOpensVersionDialog() {
        launch()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Title and message come from the update data for version 1.1.0.
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).title.toString())
        assertEquals("新增繁体中文，优化阅读体验", shadowOf(dialog).message.toString())
    }

    @Test
    fun ratingDialogOnceAfterSevenLaunchesAndAWeek() {
        val app = App.instance
        // The launch count starts at 6 and the install time lies 8 days back. The test expects no
        // dialog on the first launch, one on the second and still only one after the third,
        // because shown dialogs accumulate in the list.
        app.putPrefInt("installCount", 6)
        app.putPrefLong("installTime", System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        val appraisals = { ShadowDialog.getShownDialogs().filterIsInstance<AppraiseDialog>().size }
        launch()
        assertEquals(0, appraisals())
        launch()
        assertEquals(1, appraisals())
        launch()
        assertEquals(1, appraisals())
    }
}
