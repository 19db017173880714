/*
 * Tests the search screen: hot terms, results shown while typing, stored history cleared only
 * after confirming, and the error view with a tap-to-retry. type() sets the field and settles, and
 * the search runs from that text change. row, texts and names read rows only after scrolling to
 * them and settling. @After brings the backend back up even when a test fails midway.
 */
package com.brarotix.tuzibook.search

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.TestApp
import com.brarotix.tuzibook.settle
import com.brarotix.tuzibook.ui.info.BookInfoActivity
import com.brarotix.tuzibook.ui.search.SearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 8: search with hot terms, stored history and results from the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    @After
    fun up() = TestApp.backend.setDown(false)

    /**
     * Settles so that the hot terms and history loaded on start are in place.
     */
    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get().also { settle() }

    private fun SearchActivity.list(id: Int) = findViewById<RecyclerView>(id)

    /**
     * Setting the text is enough to start a search; settle waits for its answer.
     */
    private fun SearchActivity.type(text: String) {
        findViewById<EditText>(R.id.tv_search).setText(text)
        settle()
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        settle()
        // Without the scroll and settle, an off-screen holder would be null and the `!!` would
        // fail.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The text of every row of a term list (hot terms, history). */
    private fun RecyclerView.texts() = (0 until adapter!!.itemCount).map { (row(it) as TextView).text.toString() }

    private fun RecyclerView.names() =
        (adapter as BaseQuickAdapter<*, *>).data.indices.map { row(it).findViewById<TextView>(R.id.tv_book_name).text.toString() }

    private fun confirm(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Settles so that the dialog's database change and list refresh are done before the test
        // asserts.
        settle()
    }

    @Test
    fun typingShowsResultsAndAResultOpensItsDetail() {
        val a = open()
        // The hot terms must appear in the order the backend sends them.
        assertEquals(listOf("逆天神尊", "凤倾天下", "都市", "重生"), a.list(R.id.rlv_hot).texts())
        a.type("重生")
        // Once there is a query, both term lists hide and only results show.
        assertEquals(View.GONE, a.list(R.id.rlv_hot).visibility)
        assertEquals(View.GONE, a.list(R.id.rlv_history).visibility)
        val results = a.list(R.id.rlv_search)
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(listOf("万古剑帝", "凤倾天下", "重生之星光璀璨"), results.names())
        // Row 1 is 凤倾天下. The test checks only that some extra holds "10005", whatever its key.
        results.row(1).performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookInfoActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.extras!!.keySet().any { detail.extras!!.get(it) == "10005" })
    }

    @Test
    fun aSearchedTermIsStoredAndClearedOnlyAfterConfirming() {
        open().run {
            type("剑帝")
            // The enter key's down and up events submit the term. The second open() then finds it
            // in stored history.
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                findViewById<EditText>(R.id.tv_search).dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_ENTER))
            }
            settle()
        }
        val a = open()
        val history = a.list(R.id.rlv_history)
        assertEquals(listOf("剑帝"), history.texts())
        // Tapping a history term fills the field and searches it.
        history.row(0).performClick()
        settle()
        assertEquals("剑帝", a.findViewById<EditText>(R.id.tv_search).text.toString())
        assertEquals(listOf("万古剑帝"), a.list(R.id.rlv_search).names())

        // Clearing the query brings back the history panel and its clear button.
        a.type("")
        a.findViewById<View>(R.id.tv_clear_history).performClick()
        // Cancel must keep the single stored term.
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, App.database.searchDao.getListByTime().size)
        a.findViewById<View>(R.id.tv_clear_history).performClick()
        confirm(DialogInterface.BUTTON_POSITIVE)
        assertTrue(App.database.searchDao.getListByTime().isEmpty())
        assertEquals(0, history.adapter!!.itemCount)
    }

    @Test
    fun aFailedSearchShowsTheNetErrorViewAndATapSearchesAgain() {
        val a = open()
        TestApp.backend.setDown(true)
        a.type("重生")
        val results = a.list(R.id.rlv_search)
        // With the backend down, the only row holds the error view; its first child takes the
        // retry tap.
        val error = (results.row(0) as ViewGroup).getChildAt(0)
        assertEquals(1, results.adapter!!.itemCount)
        TestApp.backend.setDown(false)
        // The tap searches again, now against the working backend, and must give the three
        // results.
        error.performClick()
        settle()
        assertEquals(3, results.names().size)
    }
}
