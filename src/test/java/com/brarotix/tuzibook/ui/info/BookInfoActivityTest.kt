/*
 * Opens BookInfoActivity for book 10001 and checks the name, the author, a non-empty list of
 * similar books, and that the shelf button stores the book through bookDao and then switches to
 * its remove label. A second test calls K17ContentProvider directly with the unknown id "99999".
 * It expects onError to carry the display message "书籍不存在".
 */
package com.brarotix.tuzibook.ui.info

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldebex.k17reader_sdk.K17ContentProvider
import com.beldebex.k17reader_sdk.exception.ApiException
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 9: a book's detail from the content stand-in, added to the shelf; then the SDK's error path. */
@RunWith(RobolectricTestRunner::class)
class BookInfoActivityTest {

    @Test
    fun detailShowsBookAndAddsItToTheShelf() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookInfoActivity::class.java)
            .putExtra("bookId", "10001").putExtra("channelId", "1")
        val activity = Robolectric.buildActivity(BookInfoActivity::class.java, intent).setup().get()
        settle()
        assertEquals("逆天神尊", activity.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("风云笑", activity.findViewById<TextView>(R.id.tv_author).text.toString())
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_similar).adapter!!.itemCount > 0)

        val shelf = activity.findViewById<TextView>(R.id.tv_shelf)
        shelf.performClick()
        settle()
        assertEquals("逆天神尊", App.database.bookDao.getBook("10001")!!.bookName)
        assertEquals(activity.getString(R.string.remove_from_bookshelf), shelf.text.toString())
    }

    @Test
    fun unknownBookReachesOnErrorWithItsMessage() {
        var error: ApiException? = null
        // onNext is left empty because only the error path is under test. If onError never runs,
        // error stays null and the assert compares against null and fails.
        K17ContentProvider.getInstance().getBookDetail("99999", object : onRequestFinishedListener<Any>() {
            override fun onNext(t: Any) {}

            override fun onError(ex: ApiException) {
                error = ex
            }
        })
        settle()
        assertEquals("书籍不存在", error?.displayMessage)
    }
}
